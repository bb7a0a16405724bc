/*
 * Connects a screen to QueryRelationshipModel for relationship-state lookups. The model's result
 * returns through an internal listener that routes the callbacks to the view's onQueryRelation
 * methods.
 */
package com.yy.video.module.mine.presenter;

import com.yy.video.module.mine.contract.QueryRelationshipStateContract;
import com.yy.video.module.mine.model.QueryRelationshipModel;

import java.util.Map;

public class QueryRelationshipStatePresenter implements QueryRelationshipStateContract.Presenter {

    private QueryRelationshipStateContract.View mRelationshipStateView;

    public QueryRelationshipStatePresenter(QueryRelationshipStateContract.View view){
        this.mRelationshipStateView = view;
    }

    /**
     * Forwards the Byte state unchanged, including null if the model delivers one.
     */
    private OnQueryRelationshipStateListener mQueryRelationshipStateListener = new OnQueryRelationshipStateListener() {
        @Override
        public void onSuccess(Byte state) {
            mRelationshipStateView.onQueryRelationSuccess(state);
        }

        @Override
        public void onFailure(Throwable e) {
            mRelationshipStateView.onQueryRelationFailure(e);

        }
    };

    @Override
    public void queryRelationshipState(Map params) {
        // Each query builds its own model, and all of them report through the one listener above,
        // so the view cannot tell which query a result answers.
        new QueryRelationshipModel(mQueryRelationshipStateListener).queryRelationshipState(params);
    }

    public interface OnQueryRelationshipStateListener{
        void onSuccess(Byte state);
        void onFailure(Throwable e);
    }
}
