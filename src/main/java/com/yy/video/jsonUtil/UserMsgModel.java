/*
 * Issues the three profile requests over Retrofit and turns each response into a call on the
 * callback passed in. Each method builds an ApiService from the shared RetrofitClient instance,
 * hands the call to RxHttpUtil.subscribe, and relies on BaseObserver to choose onSuccess or
 * onFailure. The class keeps no state, so one instance per request works.
 */
package com.yy.video.jsonUtil;

import com.yy.video.ApiService;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.module.OnRequestListener;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

public class UserMsgModel {


    /**
     * 获取个人基本信息
     *
     * @param targetId            目标用户id
     * @param messageCallback 回调
     */
    public void getBaseMessage(String targetId, final UserMsgContract.MessageCallback messageCallback) {
        // The method returns right away and the result arrives later through the observer, so the
        // callback must still be usable when the response comes back.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getBaseMessage(targetId), new BaseObserver<BaseMessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                messageCallback.doFailure();
                // Only this request prints the error trace. The callback is told first and gets no
                // error detail.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BaseMessageBean baseMessageBean) {
                messageCallback.doSuccess(baseMessageBean);
            }
        });
    }

    /**
     * 获取关注状态
     *
     * @param userId          用户id
     * @param targetId        目标id
     * @param attentionCallBack 回调
     */
    void getAttention(String userId, String targetId, final UserMsgContract.AttentionCallBack attentionCallBack) {
        // Package-private, so only classes in this package, such as UserMsgPresenter, can call it.
        // The Integer from the service is passed on unchanged.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getAttentionStatusTwo(userId, targetId), new BaseObserver<Integer>() {
            @Override
            public void onFailure(Throwable e) {
                attentionCallBack.doAttentionFailure();
            }

            @Override
            public void onSuccess(Integer integer) {
                attentionCallBack.doAttentionSuccess(integer);
            }
        });
    }

    /**
     * user attention state
     *
     * @param userId   用户id
     * @param targetId 目标用户id
     * @param flag     关注标志
     * @param listener 回调
     */
    public void attention(String userId, String targetId, int flag, final OnRequestListener listener) {
        // Unlike the other two, this reports through the shared OnRequestListener and hands on the
        // whole AttentionBean as an Object. flag is sent as given, with no check here.
        RxHttpUtil.subscribe(RetrofitClient.getInstance()
                .createService(ApiService.class).attention(userId, targetId, flag), new BaseObserver<AttentionBean>() {
            @Override
            public void onFailure(Throwable e) {
                listener.onFailure();
            }

            @Override
            public void onSuccess(AttentionBean attentionBean) {
                listener.onSuccess(attentionBean);
            }
        });
    }
}
