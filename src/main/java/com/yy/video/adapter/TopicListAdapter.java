/*
 * Shows topic search results as rows holding a hash-prefixed title and a content line, and hides
 * either view when its text is empty. Rows are inflated from recycle_topiclist_item using the
 * constructor's context. Items are read straight from the given list, so the list must be
 * non-null, and changes to it show only after the adapter is notified.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.module.find.bean.CompositeSearchResultBean;

import java.util.List;

/**
 * 话题 rv适配器
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {

    @NonNull
    private Context context;

    private List<CompositeSearchResultBean.TopicBean> topicList;

    public TopicListAdapter(Context context, List<CompositeSearchResultBean.TopicBean> topicList) {
        this.context = context;
        this.topicList = topicList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row proper layout params
        // while leaving it to RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_topiclist_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompositeSearchResultBean.TopicBean topicBean = topicList.get(position);
        // A null entry is skipped, so the recycled row keeps the text it showed before.
        if (topicBean != null) {
            if (!TextUtils.isEmpty(topicBean.getContent())) {
                holder.text.setText(topicBean.getContent());
                holder.text.setVisibility(View.VISIBLE);
            } else {
                holder.text.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(topicBean.getTitle())) {
                // The title is prefixed with a hash and a space, so the title Music displays as #
                // Music.
                holder.title.setText("# "+topicBean.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        private final TextView text;

        public ViewHolder(View view){
            super(view);
            title = (TextView) view.findViewById(R.id.topicTitle);
            text = (TextView) view.findViewById(R.id.topicText);
        }
    }
}
