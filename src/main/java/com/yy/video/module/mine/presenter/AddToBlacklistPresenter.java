/*
 * Connects an add-to-blacklist screen to AddToBlacklistModel. Each request goes to a fresh model,
 * and the model's result comes back through an internal listener that maps it onto the view's
 * callbacks.
 */
package com.yy.video.module.mine.presenter;

import com.yy.video.module.mine.contract.AddToBlacklistContract;
import com.yy.video.module.mine.model.AddToBlacklistModel;

import java.util.Map;

public class AddToBlacklistPresenter implements AddToBlacklistContract.Presenter {

    private AddToBlacklistContract.View mAddToBlacklistView;
    public AddToBlacklistPresenter(AddToBlacklistContract.View addToBlacklistView){
        this.mAddToBlacklistView = addToBlacklistView;
    }

    /**
     * Reads the view field only when a callback fires, so it uses whatever view the constructor
     * stored; that view must be non-null by then.
     */
    private OnAddToBlacklistListener mOnAddToBlacklistListener = new OnAddToBlacklistListener() {
        @Override
        public void onSuccess() {
            mAddToBlacklistView.onAddToBlacklistSuccess();
        }

        @Override
        public void onFailure(Throwable e) {
            mAddToBlacklistView.onAddToBlacklistFailure(e);
        }
    };

    @Override
    public void addToBlacklist(Map params){
        new AddToBlacklistModel(mOnAddToBlacklistListener).addToBlacklist(params);
    }

    public interface OnAddToBlacklistListener{
        void onSuccess();
        void onFailure(Throwable e);
    }
}
