/*
 * Pairs the view and presenter for the combined search tab: the presenter takes a raw map of
 * request parameters and reports back a single result bean or the thrown error.
 */
package com.yy.video.module.find.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.module.find.bean.CompositeSearchResultBean;

import java.util.Map;

/**
 * @Description: 搜索页面， 综合搜索结果
 */
public class CompositeSearchContract {

    public interface View extends BaseView {

        void onSuccess(CompositeSearchResultBean bean);

        void onFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter {
        void requestCompositeSearchInfo(Map map);
    }
}
