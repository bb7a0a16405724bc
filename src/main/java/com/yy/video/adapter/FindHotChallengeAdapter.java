/*
 * Binds each topic entry to a row with its title, a fixed label and a horizontal strip of video
 * covers. Tapping the row logs a statistics event and opens TopicActivity with the topic id.
 * Tapping a cover logs a second event and opens VodPlayerActivity with the topic's full video list
 * and the tapped index. The inner ItemAdapter draws the cover strip, and MyViewHolder and
 * ImageViewHolder look up the views again on every bind.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.app.library.view.ItemClickSupport;
import com.jakewharton.rxbinding2.view.RxView;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindHotChallengeAdapter extends CommonAdapter<TopicResult.TopicBean> {


    /**
     * Rows are inflated from item_find_hot_challenge, and the given list becomes the data that
     * CommonAdapter binds by position.
     */
    public FindHotChallengeAdapter(Context context, List<TopicResult.TopicBean> datas) {
        super(context, R.layout.item_find_hot_challenge, datas);
    }


    @Override
    protected void convert(ViewHolder viewHolder, TopicResult.TopicBean topicBean, int position) {
        // A new MyViewHolder is built on every bind, so the three child views are found by id each
        // time rather than cached on the row.
        MyViewHolder holder = new MyViewHolder(viewHolder.getConvertView());
        TopicResult.TopicBean bean = topicBean;
        // A null entry returns before any view is touched, so the row keeps whatever text and
        // strip it showed for the item bound before it.
        if(topicBean == null) {
            return;
        }

        if (topicBean.getTopic() != null) {
            String title = topicBean.getTopic().getTitle();
            // A null title or a missing topic clears the text view; the "更多" label is set only
            // when a topic exists.
            holder.textTopic.setText(title != null ? title : "");
            holder.textNum.setText("更多");
        } else {
            holder.textTopic.setText("");
            holder.textNum.setText("");
        }

        // The row is forced to the parent's width and to wrap its content in height, replacing the
        // layout params it had after inflation.
        viewHolder.getConvertView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap starts TopicActivity once. The topic is read again when the click arrives,
        // and the id goes out under the extra key topic_id.
        RxView.clicks(viewHolder.getConvertView()).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            //打开 topic
            if (topicBean.getTopic() == null) {
                return;
            }
            StatisticsDataUtil.operateTopic(mContext, 4, 20, topicBean.getTopic().getId(), null);
            mContext.startActivity(new Intent(mContext, TopicActivity.class).putExtra("topic_id",topicBean.getTopic().getId()));

        });

        // The layout manager and the 150dp strip height are set up fresh on every bind, whether or
        // not the strip ends up visible.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp2px(150)));

        // The strip is shown only for a non-null, non-empty video list; otherwise it is GONE and
        // takes no space in the row.
        if (topicBean.getUcvideoVos() != null && topicBean.getUcvideoVos().size() != 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // One ArrayList copy feeds both the inner adapter and the click handler, so a tapped
            // strip position indexes the same list that is sent to the player. Being an ArrayList
            // also makes it Serializable for the bundle.
            List<VideoBean> datas = new ArrayList<>(topicBean.getUcvideoVos());
            ItemAdapter adapter = new ItemAdapter(mContext, datas);
            holder.recyclerView.setAdapter(adapter);
            ItemClickSupport.addTo(holder.recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The topic id is read when the click happens and goes on as null if the topic
                    // is missing.
                    String topicID = bean.getTopic() != null ? bean.getTopic().getId() : null;
                    openTopicPage(datas, position, topicID);
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the event with the topic id and the tapped video's id, then starts VodPlayerActivity
     * with the list type, the whole list and the position. For example, tapping the third cover
     * sends position 2 together with all videos.
     */
    private void openTopicPage(List<VideoBean> datas, int position, String topicID) {
        String videoId = datas != null && datas.get(position) != null ? datas.get(position).getId() : null;
        StatisticsDataUtil.operateTopic(mContext, 8, 21, topicID, videoId);

        Bundle bundle = new Bundle();
        bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
        bundle.putSerializable("items", (Serializable) datas);
        bundle.putInt("position", position);
        Intent intent = new Intent(mContext, VodPlayerActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Converts dp to pixels with the adapter's context, so dp2px(150) gives the strip height for
     * the current screen density.
     */
    private int dp2px(int dp) {
        return ScreenUtils.dp2px(mContext, dp);
    }

    static class MyViewHolder {
        RecyclerView recyclerView;
        TextView textTopic, textNum;

        MyViewHolder(View view) {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            textTopic = (TextView) view.findViewById(R.id.text_topic);
            textNum = (TextView) view.findViewById(R.id.text_num);

        }
    }

    /**
     * An inner class, so its bind code can use the outer adapter's dp2px helper.
     */
    class ItemAdapter extends CommonAdapter<VideoBean> {

        public ItemAdapter(Context context, List<VideoBean> datas) {
            super(context, R.layout.item_find_hot_challenge_inner, datas);
        }

        @Override
        protected void convert(ViewHolder holder, VideoBean bean, int position) {
            ImageViewHolder holder1 = new ImageViewHolder(holder.getConvertView());

            // Each cover is 112dp wide and fills the strip's height. Position 0 gets a 16dp left
            // inset, and every later cover sits 3dp after the one before it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(112), ViewGroup.LayoutParams.MATCH_PARENT);
            if (position == 0) {
                layoutParams.leftMargin = dp2px(16);
            } else {
                layoutParams.leftMargin = dp2px(3);
            }
            holder.getConvertView().setLayoutParams(layoutParams);
            // The cover URL is used when it is non-empty; otherwise the first frame is loaded,
            // with the same placeholder in both cases.
            if (!TextUtils.isEmpty(bean.getCoverUrl())) {
                ImageLoader.load(bean.getCoverUrl(), holder1.imageView, R.drawable.placeholder_works_like);
            }else {
                ImageLoader.load(bean.getFirstFrame(), holder1.imageView, R.drawable.placeholder_works_like);
            }
        }
    }


    class ImageViewHolder {
        ImageView imageView;

        ImageViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
        }
    }
}
