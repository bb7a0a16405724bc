/*
 * Keeps one shared instance, created on the first getInstance call under the class lock, which
 * stores the latest listener given for the upload signature and for the video report. Each setter
 * replaces the listener set before it.
 */
package com.yy.video.module.txvideo.java.videopublish.server;

/**
 * Holds the publish screen's listeners for the upload signature and the video's report.
 */
public class VideoDataMgr {

    private static VideoDataMgr sInstance;

    private PublishSigListener mPublishSigListener;
    private ReportVideoInfoListener mReportVideoInfoListener;

    private VideoDataMgr() {
    }

    public static synchronized VideoDataMgr getInstance() {
        if (sInstance == null) {
            sInstance = new VideoDataMgr();
        }
        return sInstance;
    }

    public void setPublishSigListener(PublishSigListener listener) {
        mPublishSigListener = listener;
    }

    public void setReportVideoInfoListener(ReportVideoInfoListener listener) {
        mReportVideoInfoListener = listener;
    }
}
