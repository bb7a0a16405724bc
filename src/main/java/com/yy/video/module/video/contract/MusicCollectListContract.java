/*
 * Pairs a presenter that asks for the collected-music list with no arguments with a view told of
 * the result bean, or only that the request failed.
 */
package com.yy.video.module.video.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.MusicInformationBean;

public interface MusicCollectListContract {
    interface Presenter extends BasePresenter {

        void requestMusicCollectList();
    }

    interface View extends BaseView {
        //请求成功
        void onMusicCollectListSuccess(MusicInformationBean bean);

        //请求失败
        void onMusicCollectListFailure();

    }
}
