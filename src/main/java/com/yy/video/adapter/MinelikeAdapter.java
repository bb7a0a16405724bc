/*
 * Fills the grid of liked videos from VideoBean items with the cover image or first frame and the
 * like count. A banned label is added when isBannedStatus accepts the status. The adapter has no
 * click handling of its own.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @Function: 我喜欢
 */

public class MinelikeAdapter extends CommonAdapter<VideoBean> {
    public MinelikeAdapter(Context context, List<VideoBean> datas) {
        super(context, R.layout.item_mine_like, datas);
    }

    @Override
    protected void convert(ViewHolder parentHolder, VideoBean videoBean, int position) {
        ImgViewHolder holder = new ImgViewHolder(parentHolder.getConvertView());
        // Both branches set visibility so a recycled cell never keeps a previous item's label.
        if (isBannedStatus(videoBean.getStatus())) {
            holder.textBanned.setVisibility(View.VISIBLE);
        } else {
            holder.textBanned.setVisibility(View.GONE);
        }
        String coverUrl = videoBean.getCoverUrl();
        // An empty or null cover URL falls back to the first frame.
        ImageLoader.load(TextUtils.isEmpty(coverUrl)?videoBean.getFirstFrame():coverUrl, holder.imageView, R.drawable.placeholder_header);
        // A null like count shows as 0.
        if (videoBean.getLikeNum() != null) {
            holder.text_like_num.setText(String.valueOf(videoBean.getLikeNum()));
        } else {
            holder.text_like_num.setText("0");
        }
    }

    static class ImgViewHolder {
        ImageView imageView;
        TextView text_like_num;
        TextView textBanned;

        ImgViewHolder(View view) {
            imageView = view.findViewById(R.id.image_view);
            text_like_num = view.findViewById(R.id.text_like_num);
            textBanned = view.findViewById(R.id.banned);
        }
    }

    /**
     * Converts a dp value to pixels for this adapter's Context through ScreenUtils.
     */
    public int dp2px(int padding) {
        return ScreenUtils.dp2px(mContext, padding);
    }

    // statuses for which the banned label is shown
    private boolean isBannedStatus(int status) {
        // Only 5, 7 and 10 show the label, so status 6, for example, returns false; this set does
        // not overlap the review set in MineWorksAdapter.
        if (status == 5 || status == 7 || status == 10) {
            return true;
        }
        return false;
    }
}
