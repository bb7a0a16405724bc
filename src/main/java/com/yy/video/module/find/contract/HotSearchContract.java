/*
 * Links the hot search view to a presenter whose single parameterless request delivers a list of
 * hot search entries or a failure that carries no detail.
 */
package com.yy.video.module.find.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.module.find.bean.HotSearchBean;

import java.util.List;

public interface HotSearchContract {

    interface View extends BaseView {

        void onSuccess(List<HotSearchBean> hotSearchList);

        void onFailure();
    }

    interface Presenter extends BasePresenter {

        void requestHotSearchInfo();
    }
}
