/*
 * Sends a collect request. Each call to collectMusicSearch builds an ApiService through the
 * RetrofitClient singleton, passes the caller's map to collectMusic, and subscribes through
 * RxHttpUtil with a BaseObserver. That observer forwards the MusicCollectBean or the Throwable to
 * the listener given at construction. Every call is its own subscription, so overlapping calls all
 * report to that one listener.
 */
package com.yy.video.module.video.model;

import com.yy.video.ApiService;
import com.yy.video.bean.MusicCollectBean;
import com.yy.video.module.video.presenter.MusicCollectPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class MusicCollectModel {

    private MusicCollectPresenter.OnCollectListener mOnCollectListener;

    public MusicCollectModel(MusicCollectPresenter.OnCollectListener onCollectListener) {
        this.mOnCollectListener = onCollectListener;
    }

    public void collectMusicSearch(Map map) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .collectMusic(map),
                new BaseObserver<MusicCollectBean>() {
                               @Override
                               public void onFailure(Throwable e) {
                                   // When the listener is null, both the result and the error are
                                   // dropped.
                                   if (mOnCollectListener != null) {
                                       mOnCollectListener.onFailure(e);
                                   }
                               }

                               @Override
                               public void onSuccess(MusicCollectBean musicCollectBean) {
                                   if (mOnCollectListener != null) {
                                       mOnCollectListener.onSuccess(musicCollectBean);
                                   }
                               }
                           }
                );
    }
}
