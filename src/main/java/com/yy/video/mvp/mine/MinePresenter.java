/*
 * Turns each presenter call for profile, follow, video, upload and feedback data into one request
 * on a fresh MineModel, and reports the outcome to the single view given at construction. Every
 * method passes its arguments straight through and supplies an anonymous MessageCallback. On
 * success the callback forwards the payload, and on failure it forwards nothing; either way the
 * result is tagged with one of the int constants below. The view tells responses apart only by
 * that tag, so one screen can fire several requests and route each result to the right place. No
 * state is kept between calls except the view reference.
 */
package com.yy.video.mvp.mine;

import java.util.Map;

import okhttp3.RequestBody;

public class MinePresenter implements MineContract.Presenter {
    /**
     * Request tags passed as the first argument of view.doSuccess and view.doFailure. Each value a
     * view handles must stay distinct, because the tag is the only thing that identifies which
     * request answered.
     */
    public static final int GET_FAN_MESSAGE = 1;
    public static final int ATTENTION_MESSAGE = 2;
    public static final int NOT_AUDIT = 3;
    public static final int MESSAGE_AUDIT = 4;
    public static final int BASE_MESSAGE = 5;
    public static final int GET_MY_VIDEO_LIST = 6;
    public static final int GET_LIKE_VIDEO_LIST = 8;
    /**
     * Reported by both getUploadSign and getUploadSignV2, so the tag alone cannot tell a view
     * which of the two produced a result.
     */
    public static final int GET_UPLOAD_SIGN = 9;
    public static final int UPLOAD = 10;
    public static final int UP_LOAD_VIDEO = 11;
    public static final int ADDFEEDBACK = 12;
    public static final int WHETHER = 13;
    public static final int MUTUAL_ATTENTION_STATUS = 14;
    public static final int MODIFY_USERINFO = 15;
    public static final int GET_OTHER_VIDEO_LIST = 16;
    public static final int GET_OTHER_LIKE_VIDEO_LIST = 17;
    public static final int OTHER_ATTENTION_MESSAGE = 18;
    public static final int OTHER_FAN_MESSAGE = 19;
    public static final int GET_VIDEO_MESSAGE_BYID = 20;
    public static final int REMOVE_VIDEO = 23;
    /**
     * The anonymous callbacks capture this presenter, so the view stays reachable for as long as
     * the model holds a pending callback.
     */
    private MineContract.View view;


    /**
     * Passing null here does not fail at once; it fails only later, when a callback tries to
     * report to the view.
     */
    public MinePresenter(MineContract.View view) {
        this.view = view;
    }

    @Override
    public void getotherfanmessage(String userId, String otherUserId, String pageIndex, String pageSize) {
        // A new MineModel is created per request, so no model state carries over between calls;
        // the callback object alone links this request to its tag.
        MineModel mine = new MineModel();
        mine.getotherfanmessage(userId, otherUserId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                // The payload is forwarded as a plain Object, so the view must cast it to whatever
                // type the model produced for OTHER_FAN_MESSAGE.
                view.doSuccess(OTHER_FAN_MESSAGE, array);
            }

            @Override
            public void doFailure() {
                // Failure carries no error detail, only the tag, so the view can react to which
                // request failed but not why.
                view.doFailure(OTHER_FAN_MESSAGE);
            }
        });
    }

    @Override
    public void otherAttentionMessage(String userId, String otherUserId, String pageIndex) {
        MineModel mine = new MineModel();
        mine.otherAttentionMessage(userId, otherUserId, pageIndex, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(OTHER_ATTENTION_MESSAGE, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(OTHER_ATTENTION_MESSAGE);
            }
        });
    }

    @Override
    public void getBaseMessage(String pageSize) {
        MineModel mine = new MineModel();
        mine.getBaseMessage(pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(BASE_MESSAGE, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(BASE_MESSAGE);
            }
        });
    }

    @Override
    public void getFanMessage(String userId, String pageIndex, String pageSize) {
        MineModel mine = new MineModel();
        mine.getFanMessage(userId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_FAN_MESSAGE, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_FAN_MESSAGE);
            }
        });
    }

    @Override
    public void attentionMessage(String userId, String pageIndex, String pageSize) {
        MineModel mine = new MineModel();
        mine.attentionMessage(userId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(ATTENTION_MESSAGE, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(ATTENTION_MESSAGE);
            }
        });
    }


    @Override
    public void addFeedback(RequestBody requestBody) {
        MineModel mine = new MineModel();
        mine.addFeedback(requestBody, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(ADDFEEDBACK, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(ADDFEEDBACK);
            }
        });
    }

    @Override
    public void getVideoMessageById(String userId, String videoId) {
        MineModel mine = new MineModel();
        mine.getVideoMessageById(userId, videoId, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_VIDEO_MESSAGE_BYID, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_VIDEO_MESSAGE_BYID);
            }
        });
    }

    @Override
    public void removeVideo(String videoId) {
        MineModel mine = new MineModel();
        mine.removeVideo(videoId, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(REMOVE_VIDEO, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(REMOVE_VIDEO);
            }
        });
    }

    @Override
    public void upload(RequestBody requestBody) {
        MineModel mine = new MineModel();
        mine.upload(requestBody, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(UPLOAD, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(UPLOAD);
            }
        });
    }

    @Override
    public void getMyVideoList(String userId, String pageIndex, String pageSize) {
        MineModel mineModel = new MineModel();
        mineModel.getMyVideoList(userId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_MY_VIDEO_LIST, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_MY_VIDEO_LIST);
            }
        });
    }

    @Override
    public void getOtherVideoList(String userId, String otherUserId, String pageIndex, String pageSize) {
        MineModel mineModel = new MineModel();
        mineModel.getOtherVideoList(userId, otherUserId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_OTHER_VIDEO_LIST, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_OTHER_VIDEO_LIST);
            }
        });
    }


    @Override
    public void getLikeVideoList(String userId, String pageIndex, String pageSize) {
        MineModel mineModel = new MineModel();
        // The interface method getLikeVideoList maps onto the model's getMyLikeVideoList, and its
        // results are tagged GET_LIKE_VIDEO_LIST.
        mineModel.getMyLikeVideoList(userId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_LIKE_VIDEO_LIST, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_LIKE_VIDEO_LIST);
            }
        });
    }

    @Override
    public void getOtherLikeVideoList(String userId, String otherUserId, String pageIndex, String pageSize) {
        MineModel mineModel = new MineModel();
        mineModel.getOtherLikeVideoList(userId, otherUserId, pageIndex, pageSize, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_OTHER_LIKE_VIDEO_LIST, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_OTHER_LIKE_VIDEO_LIST);
            }
        });
    }

    @Override
    public void getUploadSign(String userId, String fileName, String fileType, String videoSize, String md5, String videoId, String encryptExpireTime) {
        MineModel mineModel = new MineModel();
        mineModel.getUploadSign(userId, fileName, fileType, videoSize, md5, videoId, encryptExpireTime, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_UPLOAD_SIGN, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_UPLOAD_SIGN);
            }
        });
    }

    @Override
    public void getUploadSignV2(String userId, String fileName, String fileType, String videoSize, String md5, String videoId) {
        MineModel mineModel = new MineModel();
        mineModel.getUploadSignV2(userId, fileName, fileType, videoSize, md5, videoId, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(GET_UPLOAD_SIGN, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(GET_UPLOAD_SIGN);
            }
        });
    }


    @Override
    public void mutualAttentionStatus(String userId, String otherUserId) {
        MineModel mine = new MineModel();
        mine.mutualAttentionStatus(userId, otherUserId, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(MUTUAL_ATTENTION_STATUS, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(MUTUAL_ATTENTION_STATUS);
            }
        });
    }

    @Override
    public void modifyUserinfo(Map<String, String> map) {
        MineModel mine = new MineModel();
        mine.modifyUserinfo(map, new MineContract.MessageCallback() {
            @Override
            public void doSuccess(Object array) {
                view.doSuccess(MODIFY_USERINFO, array);
            }

            @Override
            public void doFailure() {
                view.doFailure(MODIFY_USERINFO);
            }
        });
    }


}
