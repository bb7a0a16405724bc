/*
 * Binds each BeautyBean to an item_beauty row: the name goes into a text view, and a selected
 * background marks pressed items. Every row is also given a fixed 65 × 65 dp size, with a wider
 * left margin on the first row. On each bind, convert wraps the row view in a small holder that
 * finds its two children, and converts dp to pixels through ScreenUtils with the adapter's
 * context.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.bean.BeautyBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 美颜
 */

public class BeautyAdapter extends CommonAdapter<BeautyBean> {


    public BeautyAdapter(Context context, List<BeautyBean> datas) {
        super(context, R.layout.item_beauty, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BeautyBean item, final int position) {

        MyViewHolder myViewHolder = new MyViewHolder(holder.getConvertView());
        myViewHolder.textName.setText(item.getName());
        if (item.isPressed()) {
            myViewHolder.imageView.setBackgroundResource(R.drawable.icon_bg_selected);
        } else {
            // Resource 0 clears the background, so a recycled row that was selected before loses
            // the highlight.
            myViewHolder.imageView.setBackgroundResource(0);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(65), dp2px(65));
        // The first item gets 20 dp of left margin and every later item 10 dp, which is also the
        // gap between neighbouring items.
        layoutParams.leftMargin = position == 0 ? dp2px(20) : dp2px(10);
        holder.getConvertView().setLayoutParams(layoutParams);
    }

    private int dp2px(int dp) {
        return ScreenUtils.dp2px(mContext, dp);
    }

    static class MyViewHolder {
        ImageView imageView;
        TextView textName;

        MyViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_music_cover);
            textName = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
