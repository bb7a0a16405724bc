/*
 * Loads the hot-search list and passes it, or a failure with no details, to the view given at
 * construction.
 */
package com.yy.video.module.find.presenter;

import com.yy.video.module.find.bean.HotSearchBean;
import com.yy.video.module.find.contract.HotSearchContract;
import com.yy.video.module.find.model.HotSearchModel;

import java.util.List;

public class HotSearchPresenter implements HotSearchContract.Presenter {

    private HotSearchContract.View mHotSearchView;

    /**
     * Holds the model from the latest request. Each call to requestHotSearchInfo replaces it with
     * a new one, and it stays null until the first call.
     */
    private HotSearchModel mHotSearchModel;

    public HotSearchPresenter(HotSearchContract.View view) {
        mHotSearchView = view;
    }

    @Override
    public void requestHotSearchInfo() {
        mHotSearchModel = new HotSearchModel(mOnSearchListener);

        mHotSearchModel.requestHotSearchInfo();
    }

    public interface OnSearchListener {
        void onSuccess(List<HotSearchBean> data);

        void onFailure();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when any
     * request method is called.
     */
    private OnSearchListener mOnSearchListener = new OnSearchListener() {
        @Override
        public void onSuccess(List<HotSearchBean> data) {
            mHotSearchView.onSuccess(data);
        }

        @Override
        public void onFailure() {
            mHotSearchView.onFailure();
        }
    };
}
