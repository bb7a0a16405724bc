/*
 * Pairs a presenter that runs a music search from a parameter map with a view that receives a
 * MusicInformationBean on success or the Throwable on failure.
 */
package com.yy.video.module.video.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.MusicInformationBean;

import java.util.Map;

public class MusicSearchContract {

    public interface Presenter extends BasePresenter {

        void requestMusicInfo(Map map);
    }

    public interface View extends BaseView {
        //请求成功
        void onMusicSearchSuccess(MusicInformationBean bean);

        //请求失败
        void onMusicSearchFailure(Throwable throwable);

    }
}
