/*
 * Searches for users with a param map built by the caller and forwards the user list or the error
 * to the view. Each request builds a new UserSearchModel around the single shared listener, and
 * the presenter keeps no model between calls.
 */
package com.yy.video.module.find.presenter;

import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.contract.UserSearchContract;
import com.yy.video.module.find.model.UserSearchModel;

import java.util.List;
import java.util.Map;

public class UserSearchPresenter implements UserSearchContract.Presenter {

    private UserSearchContract.View mUserSearchView;

    public UserSearchPresenter(UserSearchContract.View view) {
        mUserSearchView = view;
    }

    @Override
    public void requestUserSearchInfo(Map params) {
        UserSearchModel model = new UserSearchModel(mOnSearchListener);
        model.requestUserSearchInfo(params);
    }

    public interface OnSearchListener {
        /**
         * Items are UserBean entries nested in CompositeSearchResultBean, the same type the
         * combined search returns.
         */
        void onSuccess(List<CompositeSearchResultBean.UserBean> data);

        void onFailure(Throwable e);
    }

    private OnSearchListener mOnSearchListener = new OnSearchListener() {
        @Override
        public void onSuccess(List<CompositeSearchResultBean.UserBean> data) {
            mUserSearchView.onSuccess(data);
        }

        @Override
        public void onFailure(Throwable e) {
            mUserSearchView.onFailure(e);
        }
    };
}
