/*
 * Pairs the view and presenter for the video search tab: the presenter takes a raw parameter map,
 * and the view gets the home module's video beans or the error.
 */
package com.yy.video.module.find.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.module.home.bean.VideoBean;

import java.util.List;
import java.util.Map;

public class VideoSearchContract {

    public interface View extends BaseView {

        void onSuccess(List<VideoBean> videoBeans);

        void onFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter {
        void requestVideoSearchInfo(Map map);
    }
}
