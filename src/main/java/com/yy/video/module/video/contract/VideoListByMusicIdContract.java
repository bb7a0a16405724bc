/*
 * Pairs a presenter whose video request takes a parameter map with a view that receives a
 * VideoInfoTotalBean on success or the Throwable on failure.
 */
package com.yy.video.module.video.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.VideoInfoTotalBean;

import java.util.Map;

public class VideoListByMusicIdContract {

    public interface Presenter extends BasePresenter {

        void requestVideoInfoByMusicId(Map map);
    }

    public interface View extends BaseView {
        //请求成功
        void onVideoInfoRequestSuccess(VideoInfoTotalBean bean);

        //请求失败
        void onVideoInfoRequestFailure(Throwable throwable);

    }
}
