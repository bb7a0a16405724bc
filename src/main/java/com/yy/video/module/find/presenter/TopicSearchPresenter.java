/*
 * Searches for topics with a param map built by the caller and forwards the topic list or the
 * error to the view. Each request builds a new TopicSearchModel around the single shared listener,
 * so the presenter keeps no model between calls.
 */
package com.yy.video.module.find.presenter;

import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.contract.TopicSearchContract;
import com.yy.video.module.find.model.TopicSearchModel;

import java.util.List;
import java.util.Map;

public class TopicSearchPresenter implements TopicSearchContract.Presenter {

    private TopicSearchContract.View mTopicContractView;

    public TopicSearchPresenter(TopicSearchContract.View view) {
        mTopicContractView = view;
    }

    @Override
    public void requestTopicSearchInfo(Map params) {
        TopicSearchModel model = new TopicSearchModel(mOnSearchListener);
        model.requestTopicSearchInfo(params);
    }

    public interface OnSearchListener {
        /**
         * Items are TopicBean entries nested in CompositeSearchResultBean, so topic search reuses
         * the combined search's type.
         */
        void onSuccess(List<CompositeSearchResultBean.TopicBean> data);

        void onFailure(Throwable e);
    }

    private OnSearchListener mOnSearchListener = new OnSearchListener() {
        @Override
        public void onSuccess(List<CompositeSearchResultBean.TopicBean> data) {
            mTopicContractView.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable e) {
            mTopicContractView.onFailure(e);
        }
    };
}
