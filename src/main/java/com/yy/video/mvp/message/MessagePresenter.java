/*
 * Bridges the message view and MessageModel. Each implemented query creates a fresh MessageModel
 * and passes it an anonymous MessageCallback. On success that callback forwards the data to the
 * view, tagged with one of the integer codes declared here, so the view's doSuccess can switch on
 * the code to know how to cast the payload. Failures reach view.doFailure without a code. The only
 * state is the view reference given at construction.
 */
package com.yy.video.mvp.message;

public class MessagePresenter implements MessageContract.Presenter {

    /**
     * Request codes 1 to 10, one per query. They must stay distinct because the view tells results
     * apart only by this number.
     */
    public static final int FIND_TOPIC_NEW_ANDCOUNT = 1;
    public static final int LOOK_TOPIC_LIST = 2;
    public static final int FIND_SYSTEM_NEW_ANDCOUNT = 3;
    public static final int LOOK_SYSTEM_LIST = 4;
    public static final int FIND_FANS_NEW_ANDCOUNT = 5;
    public static final int LOOK_FANS_LIST = 6;
    public static final int FIND_ZAN__NEW_ANDCOUNT = 7;
    public static final int LOOK_VIDEO_ANDCOMMENT_ZAN = 8;
    public static final int FIND_COMMENT_NEW_ANDCOUNT = 9;
    public static final int LOOK_COMMENT_LIST = 10;

    /**
     * Held for the presenter's lifetime and called from the asynchronous callbacks, so it must not
     * be null when a response arrives or the call throws.
     */
    private MessageContract.View view;

    public MessagePresenter(MessageContract.View view) {
        this.view = view;
    }


    @Override
    public void find_topic_new_andcount(String userId) {

    }

    @Override
    public void look_topic_list(int pageNum, int pageSize, String userId) {

    }

    @Override
    public void look_system_list(String userId, int page, int pageSize) {

    }

    /**
     * 发现用户粉丝新的和关注总数
     */
    @Override
    public void find_fans_new_andcount(String userId) {
        // The userId argument is sent as the model's access_token parameter.
        new MessageModel().find_fans_new_andcount(userId, new MessageContract.MessageCallback() {
            @Override
            public void doSuccess(Object data) {
                view.doSuccess(FIND_FANS_NEW_ANDCOUNT, data);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }

    /**
     * * 查看有哪些用户关注了该用户
     */
    @Override
    public void look_fans_list(String userId) {
        new MessageModel().look_fans_list(userId, new MessageContract.MessageCallback() {
            @Override
            public void doSuccess(Object data) {
                view.doSuccess(LOOK_FANS_LIST, data);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }



    @Override
    public void findZanNewAndCount(String access_token) {
        new MessageModel().findZanNewAndCount(access_token, new MessageContract.MessageCallback() {
            @Override
            public void doSuccess(Object data) {
                // Uses code 7, FIND_ZAN__NEW_ANDCOUNT with its double underscore, which the view
                // must match exactly.
                view.doSuccess(FIND_ZAN__NEW_ANDCOUNT, data);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }

    @Override
    public void look_video_andcomment_zan(String pageNum, String pagesize, String type, String access_token) {
        // Parameters are passed through in unchanged order (page number, page size, type, then
        // token), matching MessageModel's signature.
        new MessageModel().look_video_andcomment_zan(pageNum, pagesize, type, access_token, new MessageContract.MessageCallback() {
            @Override
            public void doSuccess(Object data) {
                view.doSuccess(LOOK_VIDEO_ANDCOMMENT_ZAN, data);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }

    @Override
    public void findCommentNewAndCount(String access_token) {
        // Code 9 marks this result. The view must keep it apart from code 7, which carries the
        // same ListResponseBean<PraiseBean> payload type.
        new MessageModel().findCommentNewAndCount(access_token, new MessageContract.MessageCallback() {
            @Override
            public void doSuccess(Object data) {
                view.doSuccess(FIND_COMMENT_NEW_ANDCOUNT, data);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }

    @Override
    public void look_comment_list(long srcobjid, String srcobjtype, String type, String accessToken) {
        // Success is tagged LOOK_COMMENT_LIST (10), and the data is the model's ListResponseBean
        // of PraiseBean passed as an Object.
        new MessageModel().look_comment_list(srcobjid, srcobjtype, type, accessToken, new MessageContract.MessageCallback() {
            @Override
            public void doSuccess(Object data) {
                view.doSuccess(LOOK_COMMENT_LIST, data);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }


}
