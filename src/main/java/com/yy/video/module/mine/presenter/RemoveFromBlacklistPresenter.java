/*
 * Connects a remove-from-blacklist screen to RemoveFromBlacklistModel. Each request goes to a new
 * model, and success or failure comes back through an internal listener that calls the matching
 * view method.
 */
package com.yy.video.module.mine.presenter;

import com.yy.video.module.mine.contract.RemoveFromBlacklistContract;
import com.yy.video.module.mine.model.RemoveFromBlacklistModel;

import java.util.Map;

public class RemoveFromBlacklistPresenter implements RemoveFromBlacklistContract.Presenter {

    private RemoveFromBlacklistContract.View mRemoveFromBlacklistView;
    public RemoveFromBlacklistPresenter(RemoveFromBlacklistContract.View removeFromBlacklistView){
        this.mRemoveFromBlacklistView = removeFromBlacklistView;
    }

    /**
     * The view field is read only when a callback runs, after the constructor has set it.
     */
    private OnRemoveFromBlacklistListener mOnRemoveFromBlacklistListener = new RemoveFromBlacklistPresenter.OnRemoveFromBlacklistListener() {
        @Override
        public void onSuccess() {
            mRemoveFromBlacklistView.onRemoveFromBlacklistSuccess();
        }

        @Override
        public void onFailure(Throwable e) {
            mRemoveFromBlacklistView.onRemoveFromBlacklistFailure(e);
        }
    };

    @Override
    public void removeFromBlacklist(Map params){
        new RemoveFromBlacklistModel(mOnRemoveFromBlacklistListener).removeFromBlacklist(params);
    }

    /**
     * Contract between this presenter and RemoveFromBlacklistModel; success carries no data
     * because the model discards the response body.
     */
    public interface OnRemoveFromBlacklistListener{
        void onSuccess();
        void onFailure(Throwable e);
    }

}
