/*
 * Binds a list of strings into news collection cards made of a rounded cover image, a title and a
 * time. ButterKnife looks up each card's views through a fresh NewsViewHolder on every bind.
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewsCollectionAdapter extends CommonAdapter<String> {

    public NewsCollectionAdapter(Context context, List<String> mDatas) {
        super(context, R.layout.item_news_collection_layout, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        NewsViewHolder viewHolder = new NewsViewHolder(holder.getConvertView());

        // The cover is loaded with a corner radius of 5 and falls back to the banner placeholder.
        ImageLoader.loadRoundCornerImage("http://t8.baidu.com/it/u=1530104993,3021506077&fm=193", viewHolder.ivCover, 5, R.drawable.placeholder_banner);
        viewHolder.tvTitle.setText("男人必看的电影《肖申克的救赎》中的“救赎”到底指什么？");
        viewHolder.tvTime.setText("2020-06-05 11:22");
    }

    static class NewsViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_time)
        TextView tvTime;

        NewsViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
