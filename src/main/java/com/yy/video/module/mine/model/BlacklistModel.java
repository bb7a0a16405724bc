/*
 * Loads the blacklist through the shared Retrofit client and forwards the returned list of
 * BlacklistBean, or the error, to a presenter listener. Each call starts its own request and
 * subscription.
 */
package com.yy.video.module.mine.model;

import com.yy.video.ApiService;
import com.yy.video.bean.mine.BlacklistBean;
import com.yy.video.module.mine.presenter.BlacklistPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.List;
import java.util.Map;

public class BlacklistModel {

    /**
     * Receives results from both callbacks; when it is null the outcome is ignored.
     */
    private BlacklistPresenter.OnBlacklistListener mOnBlacklistListener;

    public BlacklistModel(BlacklistPresenter.OnBlacklistListener onBlacklistListener){
        this.mOnBlacklistListener = onBlacklistListener;
    }

    /**
     * Returns at once; the list arrives later through BaseObserver.onSuccess and is passed on as
     * the same reference, with no filtering here.
     */
    public void requestBlacklistInfo(Map params){

        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getBlacklistData(params), new BaseObserver<List<BlacklistBean>>() {
            @Override
            public void onSuccess(List<BlacklistBean> response){
                if (mOnBlacklistListener != null){
                    mOnBlacklistListener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (mOnBlacklistListener != null){
                    mOnBlacklistListener.onFailure(e);
                }
            }
        });

    }

}
