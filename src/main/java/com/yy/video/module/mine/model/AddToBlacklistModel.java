/*
 * Sends an add-to-blacklist request through the shared Retrofit client and reports the outcome to
 * a presenter listener. The response body is discarded, so the listener learns only whether the
 * call succeeded or failed.
 */
package com.yy.video.module.mine.model;

import com.yy.video.ApiService;
import com.yy.video.module.mine.presenter.AddToBlacklistPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class AddToBlacklistModel {

    /**
     * Set once at construction and may be null, in which case both outcomes are dropped.
     */
    private AddToBlacklistPresenter.OnAddToBlacklistListener mOnAddToBlacklistListener;
    public AddToBlacklistModel(AddToBlacklistPresenter.OnAddToBlacklistListener onAddToBlacklistListener){
        this.mOnAddToBlacklistListener = onAddToBlacklistListener;
    }

    /**
     * Builds the API service, passes the caller's map straight to it and subscribes; the method
     * returns before any result arrives.
     */
    public void addToBlacklist(Map params){
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).addToBlacklist(params), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object response){
                if (mOnAddToBlacklistListener != null){
                    mOnAddToBlacklistListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (mOnAddToBlacklistListener != null){
                    mOnAddToBlacklistListener.onFailure(e);
                }
            }
        });
    }

}
