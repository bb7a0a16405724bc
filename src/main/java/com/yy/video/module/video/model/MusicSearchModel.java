/*
 * Runs a music search. requestMusicSearchInfo builds an ApiService through the RetrofitClient
 * singleton, forwards the caller's map to getMusicSearchInfo, and subscribes through RxHttpUtil
 * with a BaseObserver for MusicInformationBean. Success or failure is relayed to the listener
 * handed to the constructor. Repeated calls start separate subscriptions, and each reports to that
 * same listener.
 */
package com.yy.video.module.video.model;

import com.yy.video.ApiService;
import com.yy.video.bean.MusicInformationBean;
import com.yy.video.module.video.presenter.MusicSearchPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class MusicSearchModel {

    private MusicSearchPresenter.OnSearchListener mOnSearchListener;

    public MusicSearchModel(MusicSearchPresenter.OnSearchListener onSearchListener) {
        this.mOnSearchListener = onSearchListener;
    }

    public void requestMusicSearchInfo(Map map) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getMusicSearchInfo(map),
                new BaseObserver<MusicInformationBean>() {
                               @Override
                               public void onFailure(Throwable e) {
                                   // A model built without a listener still fires requests because
                                   // of the null check, but their outcomes are ignored.
                                   if (mOnSearchListener != null) {
                                       mOnSearchListener.onFailure(e);
                                   }
                               }

                               @Override
                               public void onSuccess(MusicInformationBean musicInformationBean) {
                                   if (mOnSearchListener != null) {
                                       mOnSearchListener.onSuccess(musicInformationBean);
                                   }
                               }
                           }
                );
    }
}
