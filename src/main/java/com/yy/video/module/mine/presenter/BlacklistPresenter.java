/*
 * Connects a blacklist screen to BlacklistModel. Each request builds a new model bound to one
 * shared listener, which passes the loaded list or the error to the view.
 */
package com.yy.video.module.mine.presenter;

import com.yy.video.bean.mine.BlacklistBean;
import com.yy.video.module.mine.contract.BlacklistContract;
import com.yy.video.module.mine.model.BlacklistModel;

import java.util.List;
import java.util.Map;

public class BlacklistPresenter implements BlacklistContract.Presenter {

    private BlacklistContract.View mBlacklistView;

    public BlacklistPresenter(BlacklistContract.View blacklistView){
        this.mBlacklistView = blacklistView;
    }

    /**
     * Shared by every model this presenter creates, so overlapping requests all report to the same
     * view.
     */
    private OnBlacklistListener mOnBlacklistListener = new OnBlacklistListener() {
        @Override
        public void onSuccess(List<BlacklistBean> result) {
            mBlacklistView.onSuccess(result);
        }

        @Override
        public void onFailure(Throwable e) {
            mBlacklistView.onFailure(e);
        }
    };
    @Override
    public void requestBlacklistInfo(Map params){
        // A new model per call means no state is kept between requests.
        new BlacklistModel(mOnBlacklistListener).requestBlacklistInfo(params);
    }

    public interface OnBlacklistListener{
        void onSuccess(List<BlacklistBean> result);
        void onFailure(Throwable e);
    }

}
