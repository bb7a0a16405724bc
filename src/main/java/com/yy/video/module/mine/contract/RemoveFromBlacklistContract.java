/*
 * Pairs the callbacks a screen implements for removing someone from the blacklist with the single
 * request a presenter must accept.
 */
package com.yy.video.module.mine.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;

import java.util.Map;

public class RemoveFromBlacklistContract {

    public interface View extends BaseView{
        void onRemoveFromBlacklistSuccess();
        void onRemoveFromBlacklistFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter{
        void removeFromBlacklist(Map params);
    }
}
