/*
 * Runs a video search with the caller's parameter map and reports the decoded VideoBean list, or
 * the error, to the listener held since construction. Both outcomes are dropped when that listener
 * is null.
 */
package com.yy.video.module.find.model;

import com.yy.video.ApiService;
import com.yy.video.module.find.presenter.VideoSearchPresenter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.List;
import java.util.Map;

public class VideoSearchModel {

  private VideoSearchPresenter.OnSearchListener mOnSearchListener;

  public VideoSearchModel(VideoSearchPresenter.OnSearchListener onSearchListener) {
    this.mOnSearchListener = onSearchListener;
  }

  /**
   * A new service comes from RetrofitClient's shared instance on every call, and RxHttpUtil
   * delivers the reply to the observer below.
   */
  public void requestVideoSearchInfo(Map params) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    ApiService apiService = retrofitClient.createService(ApiService.class);

    RxHttpUtil.subscribe(apiService.getVideoSearchInfo(params), new BaseObserver<List<VideoBean>>() {
      @Override public void onFailure(Throwable throwable) {
        if (mOnSearchListener != null) {
          mOnSearchListener.onFailure(throwable);
        }
      }

      @Override public void onSuccess(List<VideoBean> videoBeans) {
        if (mOnSearchListener != null) {
          mOnSearchListener.onSuccess(videoBeans);
        }
      }
    });
  }
}
