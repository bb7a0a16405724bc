/*
 * Shows FilmCriticsBean items as rows with title, description, time and a 16:9 image as wide as
 * the screen minus 30 dp. A tap on a row passes the row's position to the listener set through
 * setOnItemClickListner. A fresh NewsViewHolder is made on each convert, and ButterKnife finds its
 * views.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.bean.FilmCriticsBean;
import com.yy.video.utils.OnItemClickListner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FilmCriticsAdapter extends CommonAdapter<FilmCriticsBean> {
    /**
     * Holds the constructor's context for the screen-size and dp lookups in convert.
     */
    private Context mContext;
    private OnItemClickListner onItemClickListner;

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public FilmCriticsAdapter(Context context, List<FilmCriticsBean> datas) {
        super(context, R.layout.item_film_critics_layout, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, FilmCriticsBean item, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position the row was bound at; the listener has to be set before any
                // row is tapped.
                onItemClickListner.onItemClick(position);
            }
        });
        NewsViewHolder viewHolder = new NewsViewHolder(holder.getConvertView());
        viewHolder.tvTime.setText(item.getTime());
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tvDesc.setText(item.getDesc());


        // Example: on a 1080 px wide screen where 30 dp is 90 px, width is 990 px and height is
        // 990 * 9 / 16 = 556 px after integer division.
        int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30);
        // The cast requires the image's parent in item_film_critics_layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 9 / 16;
        viewHolder.imageView.setLayoutParams(layoutParams);
        ImageLoader.load(item.getImgs(), viewHolder.imageView, R.drawable.placeholder_banner);
    }

    /**
     * Holds six row views, but convert fills only the title, image, description and time.
     */
    public static class NewsViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_thumb)
        ImageView imageView;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_collection)
        ImageView ivCollection;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        NewsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
