/*
 * Runs a combined search and passes either the result bean or the error to the view. Each request
 * builds a new CompositeSearchModel around the one shared listener, so every response reaches the
 * same view whichever request it answers.
 */
package com.yy.video.module.find.presenter;

import com.orhanobut.logger.Logger;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.contract.CompositeSearchContract;
import com.yy.video.module.find.model.CompositeSearchModel;

import java.util.Map;

public class CompositeSearchPresenter implements CompositeSearchContract.Presenter {

    private CompositeSearchContract.View mCompositeSearchView;

    public CompositeSearchPresenter(CompositeSearchContract.View view) {
        mCompositeSearchView = view;
    }

    @Override
    public void requestCompositeSearchInfo(Map params) {
        // The params map goes on unchanged. The listener is given through the model's constructor,
        // not the request call.
        CompositeSearchModel model = new CompositeSearchModel(mOnSearchListener);
        model.requestCompositionSearchInfo(params);
    }

    public interface OnSearchListener {
        void onSuccess(CompositeSearchResultBean data);

        void onFailure(Throwable e);
    }

    private OnSearchListener mOnSearchListener = new OnSearchListener() {
        @Override
        public void onSuccess(CompositeSearchResultBean data) {
            // Logs the result bean through Logger before the view receives it.
            Logger.d(data);
            mCompositeSearchView.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable e) {
            mCompositeSearchView.onFailure(e);
        }
    };
}
