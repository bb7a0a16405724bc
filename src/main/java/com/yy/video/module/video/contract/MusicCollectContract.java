/*
 * Pairs a presenter that sends a collect request built from a parameter map with a view that
 * receives the returned bean or the failure's cause.
 */
package com.yy.video.module.video.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.MusicCollectBean;

import java.util.Map;

public class MusicCollectContract {


    public interface Presenter extends BasePresenter {

        void collectMusic(Map map);
    }

    public interface View extends BaseView {
        //请求成功
        void onMusicCollectSuccess(MusicCollectBean bean);

        //请求失败
        void onMusicCollectFailure(Throwable throwable);

    }


}
