/*
 * Binds NewsBean rows into news cards with a title, a time and either one large image or three
 * side-by-side images. The image container is sized from the screen width minus 30dp. A tap on a
 * row passes its position to the listener set through setOnItemClickListner.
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
import com.yy.video.bean.NewsBean;
import com.yy.video.utils.OnItemClickListner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewsAdapter extends CommonAdapter<NewsBean> {

    private Context mContext;
    private OnItemClickListner onItemClickListner;

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public NewsAdapter(Context context, List<NewsBean> mDatas) {
        super(context, R.layout.item_news_layout, mDatas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, NewsBean bean, int position) {
        NewsViewHolder viewHolder = new NewsViewHolder(holder.getConvertView());
        // The listener must be set before any row is tapped, because the click calls it directly.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击item

                onItemClickListner.onItemClick(position);
            }
        });
        viewHolder.tvTime.setText("2020  06-08  08:55");
        // The container width is the screen width minus 30dp of margins. It is used for both
        // layouts below.
        int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30);
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvTime.setText(bean.getTime());
        // Only a list of exactly three images uses the three-image layout; any other count shows
        // only the first, or the placeholder when the list is empty.
        if (bean.getImg().size() == 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llContainer.getLayoutParams();
            layoutParams.width = width;
            // Each of the three images gets a third of the width, less 20px, at a 16:9 ratio,
            // using integer arithmetic. For a width of 1050, (1050-20)/3 = 343, and 343*9/16 =
            // 192.
            layoutParams.height = (width - 20) / 3 * 9 / 16;
            viewHolder.llContainer.setLayoutParams(layoutParams);
            viewHolder.iv01.setVisibility(View.VISIBLE);
            viewHolder.iv02.setVisibility(View.VISIBLE);
            viewHolder.iv03.setVisibility(View.VISIBLE);
            ImageLoader.load(bean.getImg().get(0), viewHolder.iv01, R.drawable.placeholder_banner);
            ImageLoader.load(bean.getImg().get(1), viewHolder.iv02, R.drawable.placeholder_banner);
            ImageLoader.load(bean.getImg().get(2), viewHolder.iv03, R.drawable.placeholder_banner);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llContainer.getLayoutParams();
            layoutParams.width = width;
            // The single image fills the width at 16:9. For a width of 1050, the height is
            // 1050*9/16 = 590.
            layoutParams.height = width * 9 / 16;
            viewHolder.llContainer.setLayoutParams(layoutParams);
            viewHolder.iv01.setVisibility(View.VISIBLE);
            viewHolder.iv02.setVisibility(View.GONE);
            viewHolder.iv03.setVisibility(View.GONE);
            // An empty image list passes null to the loader, so the row shows the banner
            // placeholder.
            ImageLoader.load(bean.getImg().isEmpty() ? null : bean.getImg().get(0), viewHolder.iv01, R.drawable.placeholder_banner);
        }

    }

    public static class NewsViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_collection)
        ImageView ivCollection;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.iv_01)
        ImageView iv01;
        @BindView(R.id.iv_02)
        ImageView iv02;
        @BindView(R.id.iv_03)
        ImageView iv03;

        NewsViewHolder(View root) {
            // ButterKnife fills every @BindView field from the row's root view.
            ButterKnife.bind(this, root);
        }
    }
}
