/*
 * Connects the profile screen to UserMsgModel: each Presenter method starts one request on a fresh
 * model and relays the outcome to the single View it was built with. Profile and follow results go
 * through the View's generic doSuccess and doFailure, tagged with a state constant. The follow
 * status uses its own doAttentionSuccess and doAttentionFailure pair instead.
 */
package com.yy.video.jsonUtil;

import com.yy.video.module.OnRequestListener;

public class UserMsgPresenter implements UserMsgContract.Presenter {
    /**
     * Held for the presenter's whole life and called from response callbacks, so it must not be
     * null.
     */
    private UserMsgContract.View view;
    /**
     * 获取 bean
     */
    public static final int BASE_MESSAGE = 0;
    /**
     * 互相关注状态
     */
    public static final int MUTUAL_ATTENTION_STATUS = 1;
    /**
     * 关注
     */
    public static final int ATTENTION = 2;


    public UserMsgPresenter(UserMsgContract.View view) {
        this.view = view;
    }

    @Override
    public void getBaseMessage(String targetId) {
        // Tagged BASE_MESSAGE so the View can tell a profile result from a follow result arriving
        // through the same doSuccess. For example, a profile load reaches doSuccess(0, bean).
        new UserMsgModel().getBaseMessage(targetId, new UserMsgContract.MessageCallback() {
            @Override
            public void doSuccess(Object bean) {
                view.doSuccess(BASE_MESSAGE, bean);
            }

            @Override
            public void doFailure() {
                view.doFailure(BASE_MESSAGE);
            }
        });
    }

    @Override
    public void getAttentionStatus(String userId, String targetId) {
        new UserMsgModel().getAttention(userId, targetId, new UserMsgContract.AttentionCallBack() {
            @Override
            public void doAttentionSuccess(Integer status) {
                view.doAttentionSuccess(status);
            }

            @Override
            public void doAttentionFailure() {
                view.doAttentionFailure();
            }
        });
    }

    @Override
    public void attention(String userId, String targetId, int flag) {
        new UserMsgModel().attention(userId, targetId, flag, new OnRequestListener() {
            @Override
            public void onSuccess(Object o) {
                // Tagged ATTENTION, so a follow request shows up as doSuccess(2, bean) with the
                // AttentionBean, and a failure as doFailure(2).
                view.doSuccess(ATTENTION, o);
            }

            @Override
            public void onFailure() {
                view.doFailure(ATTENTION);
            }
        });
    }
}
