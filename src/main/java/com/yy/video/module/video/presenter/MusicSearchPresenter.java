/*
 * Runs a music search for a view. requestMusicInfo creates a fresh model for each query and hands
 * it mOnSearchListener. That listener relays the resulting information bean, or the Throwable on
 * failure, to the view set in the constructor.
 */
package com.yy.video.module.video.presenter;

import com.yy.video.bean.MusicInformationBean;
import com.yy.video.module.video.contract.MusicSearchContract;
import com.yy.video.module.video.model.MusicSearchModel;

import java.util.Map;

public class MusicSearchPresenter implements MusicSearchContract.Presenter {
    private MusicSearchContract.View mMusicSearchView;

    public MusicSearchPresenter(MusicSearchContract.View musicSearchView) {
        this.mMusicSearchView = musicSearchView;
    }

    @Override
    public void requestMusicInfo(Map map) {
        // The search map is forwarded untouched, and calls made in a row each get their own model
        // instance.
        new MusicSearchModel(mOnSearchListener).requestMusicSearchInfo(map);
    }

    public interface OnSearchListener {
        void onSuccess(MusicInformationBean musicInformationBean);

        void onFailure(Throwable e);
    }

    /**
     * This one listener serves every model this presenter creates, so results from overlapping
     * searches all reach the same view.
     */
    private OnSearchListener mOnSearchListener = new OnSearchListener() {
        @Override
        public void onSuccess(MusicInformationBean musicInformationBean) {
            mMusicSearchView.onMusicSearchSuccess(musicInformationBean);
        }

        @Override
        public void onFailure(Throwable e) {

            mMusicSearchView.onMusicSearchFailure(e);
        }
    };
}
