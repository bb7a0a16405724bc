/*
 * Fetches the videos tied to a music item for a view. requestVideoInfoByMusicId creates a new
 * model per request and gives it mOnVideoInfoRequestListener. That listener sends the model's
 * VideoInfoTotalBean to the view's success method, or its Throwable to the view's failure method.
 */
package com.yy.video.module.video.presenter;

import com.yy.video.bean.VideoInfoTotalBean;
import com.yy.video.module.video.contract.VideoListByMusicIdContract;
import com.yy.video.module.video.model.VideoListByMusicIdModel;

import java.util.Map;

public class VideoListByMusicIdPresenter implements VideoListByMusicIdContract.Presenter {
    private VideoListByMusicIdContract.View mVideoByIdView;

    public VideoListByMusicIdPresenter(VideoListByMusicIdContract.View videoByIdView) {
        mVideoByIdView = videoByIdView;
    }

    @Override
    public void requestVideoInfoByMusicId(Map map) {
        // The map holding the request parameters is handed to the model as is, and a new model is
        // built for every request.
        new VideoListByMusicIdModel(mOnVideoInfoRequestListener).requestVideoInfo(map);

    }

    public interface OnVideoInfoRequestListener {
        void onSuccess(VideoInfoTotalBean videoBean);

        void onFailure(Throwable e);
    }

    /**
     * This is shared across all requests made by this presenter. Each callback goes to
     * mVideoByIdView, which is fixed in the constructor.
     */
    private OnVideoInfoRequestListener mOnVideoInfoRequestListener = new OnVideoInfoRequestListener() {
        @Override
        public void onSuccess(VideoInfoTotalBean videoBean) {
            mVideoByIdView.onVideoInfoRequestSuccess(videoBean);
        }

        @Override
        public void onFailure(Throwable e) {
            mVideoByIdView.onVideoInfoRequestFailure(e);
        }
    };
}
