/*
 * Connects a music collect list view to its model: each page request builds a new model that is
 * given one shared listener. That listener passes the model's result bean, or a bare failure
 * signal, on to the view supplied at construction.
 */
package com.yy.video.module.video.presenter;

import com.yy.video.bean.MusicInformationBean;
import com.yy.video.module.video.contract.MusicCollectListContract;
import com.yy.video.module.video.model.MusicCollectListModel;

public class MusicCollectListPresenter {
    /**
     * This is initialised before the constructor body runs. It reads view only when a callback
     * fires, so it sees the view set in the constructor.
     */
    private OnMusicCollectListListener listener = new OnMusicCollectListListener() {
        @Override
        public void onSuccess(MusicInformationBean bean) {
            view.onMusicCollectListSuccess(bean);
        }

        @Override
        public void onFailure() {
            view.onMusicCollectListFailure();
        }
    };
    private MusicCollectListContract.View view;

    public MusicCollectListPresenter(MusicCollectListContract.View view) {
        this.view = view;
    }

    public void getMusicCollectList(String token, int page, int pageCount) {
        // A new model is made for every call. The token, page and pageCount are handed over
        // unchanged.
        new MusicCollectListModel(listener).getMusicCollectList(token, page, pageCount);
    }

    public interface OnMusicCollectListListener {
        void onSuccess(MusicInformationBean bean);

        void onFailure();
    }
}
