/*
 * Searches for videos with a param map built by the caller and forwards the video list or the
 * error to the view. Each request builds a new VideoSearchModel around the single shared listener,
 * so no model is kept between calls.
 */
package com.yy.video.module.find.presenter;

import com.yy.video.module.find.contract.VideoSearchContract;
import com.yy.video.module.find.model.VideoSearchModel;
import com.yy.video.module.home.bean.VideoBean;

import java.util.List;
import java.util.Map;

public class VideoSearchPresenter implements VideoSearchContract.Presenter {

    private VideoSearchContract.View mVideoSearchView;

    public VideoSearchPresenter(VideoSearchContract.View view) {
        mVideoSearchView = view;
    }

    @Override
    public void requestVideoSearchInfo(Map params) {
        VideoSearchModel model = new VideoSearchModel(mOnSearchListener);
        model.requestVideoSearchInfo(params);
    }

    public interface OnSearchListener {
        /**
         * Results arrive as VideoBean items, the video type from the home bean package.
         */
        void onSuccess(List<VideoBean> data);

        void onFailure(Throwable e);
    }

    private OnSearchListener mOnSearchListener = new OnSearchListener() {
        @Override
        public void onSuccess(List<VideoBean> data) {
            mVideoSearchView.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable e) {
            mVideoSearchView.onFailure(e);
        }
    };
}
