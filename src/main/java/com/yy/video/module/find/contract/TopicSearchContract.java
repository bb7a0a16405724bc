/*
 * Pairs the view and presenter for the topic search tab: the presenter takes a raw parameter map,
 * and the view gets a list of topic entries from the combined search bean, or the error.
 */
package com.yy.video.module.find.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.module.find.bean.CompositeSearchResultBean;

import java.util.List;
import java.util.Map;

public class TopicSearchContract {

    public interface View extends BaseView {

        void onSuccess(List<CompositeSearchResultBean.TopicBean> videoBeans);

        void onFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter {
        void requestTopicSearchInfo(Map map);
    }
}
