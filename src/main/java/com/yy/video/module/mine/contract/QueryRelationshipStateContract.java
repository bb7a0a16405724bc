/*
 * Pairs the screen callbacks for a relationship-state lookup, which hand back a boxed Byte or an
 * error, with the presenter request that starts it.
 */
package com.yy.video.module.mine.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;

import java.util.Map;

public class QueryRelationshipStateContract {

    public interface View extends BaseView{
        void onQueryRelationSuccess(Byte state);
        void onQueryRelationFailure(Throwable e);
    }

    public interface Presenter extends BasePresenter{
        void queryRelationshipState(Map params);
    }


}
