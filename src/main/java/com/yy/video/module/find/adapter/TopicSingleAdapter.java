/*
 * Binds topic rows from a list passed in at construction, showing title, count and content with no
 * highlighting.
 */
package com.yy.video.module.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.R;
import com.yy.video.module.find.bean.CompositeSearchResultBean;

import java.util.List;

/**
 * 功能描述：评论话题adapter
 */
public class TopicSingleAdapter extends BaseQuickAdapter<CompositeSearchResultBean.TopicBean, BaseViewHolder> {

    public TopicSingleAdapter(int layoutResId, List<CompositeSearchResultBean.TopicBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CompositeSearchResultBean.TopicBean item) {
        // The count is joined with a fixed suffix, which also makes it a String rather than a
        // resource id.
        helper.setText(R.id.tv_topic_title, item.getTitle())
                .setText(R.id.tv_topic_number, item.getNum() + "次挑战")
                .setText(R.id.tv_topic_content, item.getContent());
    }
}
