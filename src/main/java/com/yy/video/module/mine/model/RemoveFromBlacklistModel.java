/*
 * Sends a remove-from-blacklist request through the shared Retrofit client and tells a presenter
 * listener whether it succeeded. The response body is typed as Object and ignored, so success
 * carries no data.
 */
package com.yy.video.module.mine.model;

import com.yy.video.ApiService;
import com.yy.video.module.mine.presenter.RemoveFromBlacklistPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class RemoveFromBlacklistModel {

    /**
     * Supplied by the presenter; when null, both outcomes are dropped without effect.
     */
    private RemoveFromBlacklistPresenter.OnRemoveFromBlacklistListener mOnRemoveFromBlacklistListener;

    public RemoveFromBlacklistModel(RemoveFromBlacklistPresenter.OnRemoveFromBlacklistListener onRemoveFromBlacklistListener){
        this.mOnRemoveFromBlacklistListener = onRemoveFromBlacklistListener;
    }

    /**
     * Only subscribes here; onSuccess or onFailure fires later, and each one at most forwards to
     * the listener.
     */
    public void removeFromBlacklist(Map params){
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).removeFromBlacklist(params), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object response){
                if (mOnRemoveFromBlacklistListener != null){
                    mOnRemoveFromBlacklistListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (mOnRemoveFromBlacklistListener != null){
                    mOnRemoveFromBlacklistListener.onFailure(e);
                }
            }
        });

    }
}
