/*
 * Pairs a view and presenter for a follow action: the presenter sends both user ids and an int
 * type, and the view receives a result bean or a bare failure call.
 */
package com.yy.video.module.find.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;
import com.yy.video.bean.mine.AttentionBean;

public class AttentionContract {

    public interface View extends BaseView {

        void onAttentionSuccess(AttentionBean bean);

        void onAttentionFailure();
    }

    public interface Presenter extends BasePresenter {

        void attention(String yipaiId, String attentionedYipaiId, int type);
    }
}
