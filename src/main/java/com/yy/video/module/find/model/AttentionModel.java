/*
 * Sends a follow request built from the caller's parameters and reports the outcome to the given
 * listener: the decoded AttentionBean on success, a bare onFailure call on error. Each call
 * creates its own service from the shared RetrofitClient instance.
 */
package com.yy.video.module.find.model;

import com.yy.video.ApiService;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.module.find.presenter.AttentionPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.Map;

/**
 * @desc '发现'模块中关注相关操作 Model
 */

public class AttentionModel {

  public void payAttentionTo(Map params, final AttentionPresenter.OnAttentionListener listener) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    ApiService apiService = retrofitClient.createService(ApiService.class);

    RxHttpUtil.subscribe(apiService.payAttentionTo(params), new BaseObserver<AttentionBean>() {
      @Override public void onSuccess(AttentionBean result) {
        listener.onSuccess(result);
      }

      @Override public void onFailure(Throwable t) {
        // The Throwable is dropped, so the listener learns only that the request failed.
        listener.onFailure();
      }
    });
  }
}
