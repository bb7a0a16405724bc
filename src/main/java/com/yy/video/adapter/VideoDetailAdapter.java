/*
 * Binds videos to rows showing a cover, a description and play-count text, and forwards each row
 * tap by position to an OnItemClickListner. Views are bound through ButterKnife into a
 * ViewDetailViewHolder created on each bind.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.utils.OnItemClickListner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoDetailAdapter extends CommonAdapter<VideoBean> {

    private OnItemClickListner onItemClickListner;

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public VideoDetailAdapter(Context context, List<VideoBean> mDatas) {
        super(context, R.layout.item_video_detail_layout, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean item, final int position) {
        // The handler calls the listener without a null check, so setOnItemClickListner must run
        // before any row is tapped.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListner.onItemClick(position);
            }
        });
        ViewDetailViewHolder holder1 = new ViewDetailViewHolder(holder.getConvertView());
        holder1.tvDesc.setText(item.getDescription());
        // The play-count text is the same fixed string for every row and does not come from the
        // item.
        holder1.tvNum.setText("45次播放");
        ImageLoader.load(item.getCoverUrl(), holder1.ivCover, R.drawable.placeholder_banner);
    }

    public static class ViewDetailViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ViewDetailViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
