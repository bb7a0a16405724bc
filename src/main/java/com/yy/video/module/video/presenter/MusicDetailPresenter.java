/*
 * Requests music detail data for a view through a model and routes the result back to it.
 * requestMusicDetailInfo makes a new model per call, handing it the shared
 * mOnMusicDetailRequestListener. That listener turns the model's callbacks into the view's success
 * and failure methods, passing the detail bean or the Throwable through as received.
 */
package com.yy.video.module.video.presenter;

import com.yy.video.bean.MusicalCreationDetailBean;
import com.yy.video.module.video.contract.MusicDetailContract;
import com.yy.video.module.video.model.MusicDetailModel;

import java.util.Map;

public class MusicDetailPresenter implements MusicDetailContract.Presenter {
    private MusicDetailContract.View mMusicDetailView;

    public MusicDetailPresenter(MusicDetailContract.View musicDetailView) {
        this.mMusicDetailView = musicDetailView;
    }

    @Override
    public void requestMusicDetailInfo(Map map) {
        // The request parameters in map are passed through unchanged, so the caller decides which
        // keys the request carries.
        new MusicDetailModel(mOnMusicDetailRequestListener).requestMusicDetail(map);
    }

    public interface OnMusicDetailRequestListener {
        void onSuccess(MusicalCreationDetailBean detailBean);

        void onFailure(Throwable e);
    }

    /**
     * This is a field initialiser, so it already exists when requestMusicDetailInfo first passes
     * it to a model.
     */
    private OnMusicDetailRequestListener mOnMusicDetailRequestListener = new OnMusicDetailRequestListener() {
        @Override
        public void onSuccess(MusicalCreationDetailBean detailBean) {
            mMusicDetailView.onMusicDetailRequestSuccess(detailBean);
        }

        @Override
        public void onFailure(Throwable e) {
            mMusicDetailView.onMusicDetailRequestFailure(e);
        }
    };
}
