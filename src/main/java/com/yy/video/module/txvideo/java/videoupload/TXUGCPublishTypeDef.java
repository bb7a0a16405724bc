package com.yy.video.module.txvideo.java.videoupload;

/**
 * The types of a video upload: what to publish, its outcome and the listener told of both.
 */
public class TXUGCPublishTypeDef {

    public static final int PUBLISH_RESULT_OK = 0;
    /** No signature, or a video or cover that is not there. */
    public static final int PUBLISH_RESULT_PARAM_ERROR = 1;
    /** The upload service could not be reached or did not answer readably. */
    public static final int PUBLISH_RESULT_NETWORK_ERROR = 2;
    /** The upload service refused the upload (for instance, the signature). */
    public static final int PUBLISH_RESULT_REFUSED = 3;

    public static class TXPublishParam {
        /** The upload signature issued by the backend. */
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        /** PUBLISH_RESULT_OK, or one of the error codes above. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
