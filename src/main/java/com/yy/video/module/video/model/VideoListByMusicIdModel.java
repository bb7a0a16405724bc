/*
 * Fetches video info for the map passed to requestVideoInfo. It builds an ApiService through the
 * RetrofitClient singleton, calls getVideoByMusicId with that map, and subscribes through
 * RxHttpUtil with a BaseObserver typed to VideoInfoTotalBean. The observer passes the bean or the
 * Throwable to the listener set in the constructor. Nothing is returned or cached here, so each
 * call starts its own subscription.
 */
package com.yy.video.module.video.model;

import com.yy.video.ApiService;
import com.yy.video.bean.VideoInfoTotalBean;
import com.yy.video.module.video.presenter.VideoListByMusicIdPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class VideoListByMusicIdModel {

    private VideoListByMusicIdPresenter.OnVideoInfoRequestListener mOnVideoInfoRequestListener;

    public VideoListByMusicIdModel(VideoListByMusicIdPresenter.OnVideoInfoRequestListener OnVideoInfoRequest) {
        this.mOnVideoInfoRequestListener = OnVideoInfoRequest;
    }

    public void requestVideoInfo(Map map) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getVideoByMusicId(map),
                new BaseObserver<VideoInfoTotalBean>() {
                               @Override
                               public void onFailure(Throwable e) {
                                   // Outcomes are dropped when the constructor received null.
                                   if (mOnVideoInfoRequestListener != null) {
                                       mOnVideoInfoRequestListener.onFailure(e);
                                   }
                               }

                               @Override
                               public void onSuccess(VideoInfoTotalBean musicInformationBean) {
                                   if (mOnVideoInfoRequestListener != null) {
                                       mOnVideoInfoRequestListener.onSuccess(musicInformationBean);
                                   }
                               }
                           }
                );
    }
}
