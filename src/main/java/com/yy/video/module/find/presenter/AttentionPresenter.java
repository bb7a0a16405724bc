/*
 * Sends a follow-status change between two user ids and passes the outcome to the view given at
 * construction. attention packs its three arguments into a string map and hands it, with the
 * shared listener, to a new AttentionModel. The listener passes a result bean, or a failure with
 * no details, straight on to the view.
 */
package com.yy.video.module.find.presenter;

import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.module.find.contract.AttentionContract;
import com.yy.video.module.find.model.AttentionModel;

import java.util.HashMap;
import java.util.Map;

public class AttentionPresenter implements AttentionContract.Presenter {

    private AttentionContract.View mAttentionView;

    public AttentionPresenter(AttentionContract.View view) {
        mAttentionView = view;
    }

    @Override
    public void attention(String id, String beId, int attentionStatus) {
        // Capacity 3 fits the three keys put below. attentionStatus is sent as its decimal text,
        // so 1 becomes "1".
        Map<String, String> params = new HashMap<>(3);
        params.put("yipaiId", id);
        params.put("beYipaiId", beId);
        params.put("attentionStatus", String.valueOf(attentionStatus));

        AttentionModel model = new AttentionModel();
        model.payAttentionTo(params, mOnAttentionListener);
    }

    private OnAttentionListener mOnAttentionListener = new OnAttentionListener() {

        @Override
        public void onSuccess(AttentionBean attentionBean) {
            mAttentionView.onAttentionSuccess(attentionBean);
        }

        @Override
        public void onFailure() {
            mAttentionView.onAttentionFailure();
        }
    };

    public interface OnAttentionListener {

        void onSuccess(AttentionBean attentionBean);

        void onFailure();
    }
}
