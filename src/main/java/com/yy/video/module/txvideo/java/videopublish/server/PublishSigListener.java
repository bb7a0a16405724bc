package com.yy.video.module.txvideo.java.videopublish.server;

/**
 * Receives the upload signature issued by the backend, or the error code of a refusal.
 */
public interface PublishSigListener {
    void onSuccess(String signature);

    void onFail(int errCode);
}
