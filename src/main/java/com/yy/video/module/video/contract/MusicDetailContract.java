/*
 * Pairs a presenter that requests music detail from a parameter map with a view that receives a
 * MusicalCreationDetailBean on success or the Throwable on failure.
 */
package com.yy.video.module.video.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.MusicalCreationDetailBean;

import java.util.Map;

public class MusicDetailContract {

    public interface Presenter extends BasePresenter {

        void requestMusicDetailInfo(Map map);
    }

    public interface View extends BaseView {
        //请求成功
        void onMusicDetailRequestSuccess(MusicalCreationDetailBean bean);

        //请求失败
        void onMusicDetailRequestFailure(Throwable throwable);

    }
}
