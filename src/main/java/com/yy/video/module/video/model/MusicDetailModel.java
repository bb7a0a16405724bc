/*
 * Requests music detail. requestMusicDetail builds an ApiService through the RetrofitClient
 * singleton, passes the map unchanged to getMusicDetail, and subscribes with RxHttpUtil using a
 * BaseObserver typed to MusicalCreationDetailBean. The observer forwards either the bean or the
 * Throwable to the listener stored at construction. That listener is the only way results leave
 * this class, since requestMusicDetail itself returns nothing.
 */
package com.yy.video.module.video.model;

import com.yy.video.ApiService;
import com.yy.video.bean.MusicalCreationDetailBean;
import com.yy.video.module.video.presenter.MusicDetailPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class MusicDetailModel {

    /**
     * Set once in the constructor. It may be null, and then every result is discarded.
     */
    private MusicDetailPresenter.OnMusicDetailRequestListener mOnMusicDetailRequestListener;

    public MusicDetailModel(MusicDetailPresenter.OnMusicDetailRequestListener OnMusicDetailRequestListener) {
        this.mOnMusicDetailRequestListener = OnMusicDetailRequestListener;
    }

    public void requestMusicDetail(Map map) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getMusicDetail(map),
                new BaseObserver<MusicalCreationDetailBean>() {
                               @Override
                               public void onFailure(Throwable e) {
                                   if (mOnMusicDetailRequestListener != null) {
                                       mOnMusicDetailRequestListener.onFailure(e);
                                   }
                               }

                               @Override
                               public void onSuccess(MusicalCreationDetailBean musicInformationBean) {
                                   if (mOnMusicDetailRequestListener != null) {
                                       mOnMusicDetailRequestListener.onSuccess(musicInformationBean);
                                   }
                               }
                           }
                );
    }
}
