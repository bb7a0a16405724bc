/*
 * Fetches the collected-music list. Each call builds an ApiService through the RetrofitClient
 * singleton, requests the list with the given token and paging values, and hands the observable
 * and a BaseObserver to RxHttpUtil.subscribe. The observer relays the outcome to the listener
 * supplied at construction, whose type is nested in the presenter. Each call is a separate
 * subscription, so repeated calls each report to that same listener.
 */
package com.yy.video.module.video.model;

import com.yy.video.ApiService;
import com.yy.video.bean.MusicInformationBean;
import com.yy.video.module.video.presenter.MusicCollectListPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

public class MusicCollectListModel {

    private MusicCollectListPresenter.OnMusicCollectListListener mListener;

    public MusicCollectListModel(MusicCollectListPresenter.OnMusicCollectListListener listener) {
        mListener = listener;
    }

    public void getMusicCollectList(String token,int pt, int ps) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getMusicCollectList(token,pt, ps),
                new BaseObserver<MusicInformationBean>() {
                               @Override
                               public void onFailure(Throwable e) {
                                   // Both outcomes are dropped when the listener is null, and on
                                   // failure the Throwable e is not passed on.
                                   if (mListener != null) {
                                       mListener.onFailure();
                                   }
                               }

                               @Override
                               public void onSuccess(MusicInformationBean musicInformationBean) {
                                   if (mListener != null) {
                                       mListener.onSuccess(musicInformationBean);
                                   }
                               }
                           }
                );
    }
}
