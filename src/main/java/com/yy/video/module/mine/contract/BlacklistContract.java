/*
 * Pairs the screen callbacks that receive a fetched blacklist, or its error, with the presenter
 * request that loads it from a parameter map.
 */
package com.yy.video.module.mine.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.mine.BlacklistBean;

import java.util.List;
import java.util.Map;

public class BlacklistContract {

    public interface View extends BaseView{
        void onSuccess(List<BlacklistBean> result);
        void onFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter{
        void requestBlacklistInfo(Map params);
    }
}
