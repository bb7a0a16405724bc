package com.yy.video.module.txvideo.java.videopublish.server;

/**
 * Told whether the published video's information reached the backend.
 */
public interface ReportVideoInfoListener {
    void onSuccess();

    void onFail(int errCode);
}
