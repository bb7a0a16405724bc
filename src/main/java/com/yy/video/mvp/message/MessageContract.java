/*
 * Defines the message screen's contract. The view receives results tagged with an integer request
 * code, the presenter exposes one method per message query, and MessageCallback carries a single
 * result or failure from the model back to the presenter.
 */
package com.yy.video.mvp.message;

public interface MessageContract {
    /**
     * doFailure here takes no request code, so failures from different queries reach the view the
     * same way.
     */
    interface View{
        //请求成功调用doSuccess(requestCode)返回数据
        void doSuccess(int requestCode, Object data);

        //请求失败
        void doFailure();
    }

    interface Presenter{
        void find_topic_new_andcount(String userId);

        void look_topic_list(int pageNum, int pageSize, String userId);

        //查看系统发给该用户的消息
        void look_system_list(String userId, int page, int pageSize);

        //发现用户粉丝新的和关注总数
        void find_fans_new_andcount(String userId);

        //查看有哪些用户关注了该用户
        void look_fans_list(String s);

        //点赞信息
        void findZanNewAndCount(String toString);

        void look_video_andcomment_zan(String userId, String pagenum, String pageSize, String userId1);

        void findCommentNewAndCount(String toString);

        void look_comment_list(long topicId, String ommtype, String userId, String pageSize);
    }

    interface MessageCallback {
        //请求成功
        void doSuccess(Object data);

        //请求失败
        void doFailure();
    }
}
