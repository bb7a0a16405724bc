/*
 * Asks the server for a relationship state through the shared Retrofit client and relays the boxed
 * Byte result, or the error, to a presenter listener. The value is passed on as received, with no
 * interpretation in this class.
 */
package com.yy.video.module.mine.model;

import com.yy.video.ApiService;
import com.yy.video.module.mine.presenter.QueryRelationshipStatePresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class QueryRelationshipModel {

    /**
     * Null is tolerated, because both callbacks check it before forwarding.
     */
    private QueryRelationshipStatePresenter.OnQueryRelationshipStateListener mOnRelationshipStateListener;
    public QueryRelationshipModel(QueryRelationshipStatePresenter.OnQueryRelationshipStateListener onRelationshipStateListener){
        this.mOnRelationshipStateListener = onRelationshipStateListener;
    }

    /**
     * The params map goes to the service untouched, so its keys must match what that endpoint
     * expects; the result comes back asynchronously.
     */
    public void queryRelationshipState(Map params){
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).queryRelationshipState(params), new BaseObserver<Byte>() {
            @Override
            public void onSuccess(Byte response){
                if (mOnRelationshipStateListener != null){
                    mOnRelationshipStateListener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (mOnRelationshipStateListener != null){
                    mOnRelationshipStateListener.onFailure(e);
                }
            }
        });

    }
}
