/*
 * Binds topic search results to rows, highlighting the current query inside each title and showing
 * the topic's count and content.
 */
package com.yy.video.module.find.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.AppDataCenter;
import com.yy.video.R;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.utils.TextUtil;

import java.util.ArrayList;

/**
 * 功能描述：综合搜索话题adapter
 */
public class TopicAdapter extends BaseQuickAdapter<CompositeSearchResultBean.TopicBean, BaseViewHolder> {

    private ArrayList<String> mQueryContentList;
    private String mQueryContent;
    private SpannableString mContentSpannable;

    public TopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompositeSearchResultBean.TopicBean item) {
        // The history is re-read on every bind, and its first entry is the text highlighted in the
        // title; when history is empty or null the title is not set here.
        mQueryContentList = AppDataCenter.getInstance(mContext).getSearchHistory();
        if (mQueryContentList != null && !mQueryContentList.isEmpty()) {
            mQueryContent = mQueryContentList.get(0);
            mContentSpannable = TextUtil.highLightString(item.getTitle(), mQueryContent, ContextCompat.getColor(mContext, R.color.round_endpoint_line_indicator));
            helper.setText(R.id.tv_topic_title, mContentSpannable);
        }
        // Prefixing "" turns the int count into a String, so setText does not treat it as a string
        // resource id.
        helper.setText(R.id.tv_topic_number, "" + item.getNum())
                .setText(R.id.tv_topic_content, item.getContent());
    }
}
