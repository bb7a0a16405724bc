package com.yy.video.jsonUtil;

/**
 * Connects the user profile screen's view, its presenter and the model callbacks.
 */
public interface UserMsgContract {

    /**
     * 个人资料回调
     */
    interface MessageCallback {
        void doSuccess(Object bean);

        void doFailure();
    }

    /**
     * 关注状态回调
     */
    interface AttentionCallBack {
        void doAttentionSuccess(Integer status);

        void doAttentionFailure();
    }

    /**
     * state is UserMsgPresenter.BASE_MESSAGE or ATTENTION. The follow status lookup reports
     * through doAttentionSuccess instead.
     */
    interface View {
        /**
         * @param state 获取数据的状态
         */
        void doSuccess(int state, Object o);

        /**
         * @param state 获取数据的状态
         */
        void doFailure(int state);

        void doAttentionSuccess(Integer status);

        void doAttentionFailure();
    }

    interface Presenter {
        /**
         * 获取用户资料
         *
         * @param targetId 目标用户id
         */
        void getBaseMessage(String targetId);

        /**
         * 获取关注状态
         *
         * @param userId   用户id
         * @param targetId 目标用户id
         */
        void getAttentionStatus(String userId, String targetId);

        /**
         * 用户关注
         *
         * @param userId   用户id
         * @param targetId 目标用户id
         * @param flag     关注标志
         */
        void attention(String userId, String targetId, int flag);
    }
}
