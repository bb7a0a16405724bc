package com.yy.video.module.txvideo.java.videopublish.server;

import com.yy.video.ApiService;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.ErrorCode;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.exception.ApiException;
import com.yy.video.network.utils.RxHttpUtil;

/**
 * Holds the publish screen's listeners and fetches the upload signature from the backend. The
 * listeners are called on the main thread.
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

    /**
     * Asks the backend (getUploadSign) for a signature carrying the video's information and hands
     * it to the PublishSigListener set at the time of the answer. The error code is the server's
     * status, or -1 when the request itself failed.
     */
    public void getPublishSig(String yipaiId, String description, String topicId, String musicId,
                              String sourceType, String source, String musicName) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                        .getUploadSign(yipaiId, description, topicId, musicId, sourceType, source, musicName),
                new BaseObserver<String>() {
                    @Override
                    public void onFailure(Throwable e) {
                        int errCode = e instanceof ApiException && ((ApiException) e).response != null
                                ? ((ApiException) e).response.getStatus() : -1;
                        if (mPublishSigListener != null) {
                            mPublishSigListener.onFail(errCode);
                        }
                    }

                    @Override
                    public void onSuccess(String signature) {
                        if (mPublishSigListener == null) {
                            return;
                        }
                        if (signature == null) {
                            mPublishSigListener.onFail(ErrorCode.ERROR_CODE_DATA_FILED_IS_NULL);
                        } else {
                            mPublishSigListener.onSuccess(signature);
                        }
                    }
                });
    }
}
