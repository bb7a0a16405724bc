/*
 * Runs the composite search request with the caller's parameter map. The decoded
 * CompositeSearchResultBean or the error goes to the listener given at construction, which is kept
 * for the model's whole life and shared by every request made through it.
 */
package com.yy.video.module.find.model;

import com.yy.video.ApiService;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.presenter.CompositeSearchPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

public class CompositeSearchModel {

  private CompositeSearchPresenter.OnSearchListener mOnSearchListener;

  public CompositeSearchModel(CompositeSearchPresenter.OnSearchListener listener) {
    mOnSearchListener = listener;
  }

  /**
   * Each call creates a service from RetrofitClient's shared instance; RxHttpUtil subscribes to
   * the request and routes the outcome to the observer below.
   */
  public void requestCompositionSearchInfo(Map params) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    ApiService apiService = retrofitClient.createService(ApiService.class);

    RxHttpUtil.subscribe(apiService.getCompositeSearchInfo(params), new BaseObserver<CompositeSearchResultBean>() {
      @Override public void onFailure(Throwable throwable) {
        mOnSearchListener.onFailure(throwable);
      }

      @Override public void onSuccess(CompositeSearchResultBean compositeSearchResultBean) {
        if (mOnSearchListener != null) {
          mOnSearchListener.onSuccess(compositeSearchResultBean);
        }
      }
    });
  }
}
