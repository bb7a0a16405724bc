/*
 * Passes a music collect request from its view to a model and sends the model's answer back to
 * that same view. Each request creates a new model wired to the single mOnCollectListener. The
 * listener calls the view's success method with the returned bean, or its failure method with the
 * Throwable.
 */
package com.yy.video.module.video.presenter;

import com.yy.video.bean.MusicCollectBean;
import com.yy.video.module.video.contract.MusicCollectContract;
import com.yy.video.module.video.model.MusicCollectModel;

import java.util.Map;

public class MusicCollectPresenter implements MusicCollectContract.Presenter {
    private MusicCollectContract.View mMusicCollectView;

    public MusicCollectPresenter(MusicCollectContract.View musicCollectView) {
        mMusicCollectView = musicCollectView;
    }

    @Override
    public void collectMusic(Map map) {
        // The raw Map goes straight to collectMusicSearch, and this presenter adds or checks no
        // keys.
        new MusicCollectModel(mOnCollectListener).collectMusicSearch(map);
    }

    public interface OnCollectListener {
        void onSuccess(MusicCollectBean collectBean);

        void onFailure(Throwable e);
    }

    /**
     * This is declared below the methods but, as a field initialiser, it is set before the
     * constructor body runs, so collectMusic never sees it null.
     */
    private OnCollectListener mOnCollectListener = new OnCollectListener() {
        @Override
        public void onSuccess(MusicCollectBean collectBean) {
            mMusicCollectView.onMusicCollectSuccess(collectBean);
        }

        @Override
        public void onFailure(Throwable e) {
            mMusicCollectView.onMusicCollectFailure(e);
        }
    };
}
