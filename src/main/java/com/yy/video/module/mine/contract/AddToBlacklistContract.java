/*
 * Pairs the callbacks a screen implements for adding someone to the blacklist with the single
 * request a presenter must accept.
 */
package com.yy.video.module.mine.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;

import java.util.Map;

/**
 * 添加到黑名单
 */
public class AddToBlacklistContract {

    public interface View extends BaseView{
        void onAddToBlacklistSuccess();
        void onAddToBlacklistFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter{
        void addToBlacklist(Map params);
    }
}
