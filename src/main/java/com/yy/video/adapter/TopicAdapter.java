/*
 * Binds videos to topic grid cells showing a cover image, a flag on the first-ranked cell and a
 * NO.n label on cells up to position 3. Each cell also gets a fixed height and margins chosen by
 * its position. Layout parameters are replaced on every bind, with dp converted to pixels through
 * dp2px.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Locale;

public class TopicAdapter extends CommonAdapter<VideoBean> {

    public TopicAdapter(Context context, List<VideoBean> list) {
        super(context, R.layout.item_topic, list);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean item, int position) {
        final ImgViewHolder imgViewHolder = new ImgViewHolder(holder.getConvertView());
        ImageLoader.load(item.getCoverUrl(), imgViewHolder.imageView, R.drawable.placeholder_header);

        // Only position 1 shows the flag, and every other position hides it so a recycled cell
        // does not keep it.
        if (position == 1) {
            imgViewHolder.imageFlag.setVisibility(View.VISIBLE);
        } else {
            imgViewHolder.imageFlag.setVisibility(View.GONE);
        }
        // Positions up to 3 get a label, so position 2 shows NO.2 and position 0 would show NO.0.
        if (position <= 3) {
            imgViewHolder.textNumber.setText(String.format(Locale.getDefault(), "NO.%d", position));
            imgViewHolder.textNumber.setVisibility(View.VISIBLE);
        } else {
            imgViewHolder.textNumber.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(158));
        layoutParams.bottomMargin = dp2px(3);
        // Positions 2, 5, 8 and so on get 3dp left and right margins on top of the 3dp bottom
        // margin every cell has. Cell height is always 158dp.
        if (position % 3 == 2) {
            layoutParams.leftMargin = dp2px(3);
            layoutParams.rightMargin = dp2px(3);
        }
        holder.getConvertView().setLayoutParams(layoutParams);
    }

    static class ImgViewHolder {
        ImageView imageView, imageFlag;
        TextView textNumber;

        ImgViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            imageFlag = (ImageView) view.findViewById(R.id.image_flag);
            textNumber = (TextView) view.findViewById(R.id.text_number);
        }
    }

    /**
     * Converts dp to pixels using the adapter's context.
     */
    public int dp2px(int dp) {
        return ScreenUtils.dp2px(mContext, dp);
    }
}
