/*
 * Requests the hot search list and passes the decoded HotSearchBean list to the listener given at
 * construction, when that listener is non-null. Each call creates a service from the shared
 * RetrofitClient instance, and errors go no further than the observer.
 */
package com.yy.video.module.find.model;

import com.yy.video.ApiService;
import com.yy.video.module.find.bean.HotSearchBean;
import com.yy.video.module.find.presenter.HotSearchPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSearchModel {

  private HotSearchPresenter.OnSearchListener mOnSearchListener;

  public HotSearchModel(HotSearchPresenter.OnSearchListener listener) {
    mOnSearchListener = listener;
  }

  /*
   * 请求热门搜索信息
   */
  public void requestHotSearchInfo() {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    ApiService apiService = retrofitClient.createService(ApiService.class);
    // The map is sized for one entry but left empty, so the request carries no parameter values.
    Map<String, String> params = new HashMap<>(1);

    RxHttpUtil.subscribe(apiService.getSearchHotInfo(params), new BaseObserver<List<HotSearchBean>>() {
      @Override public void onFailure(Throwable throwable) {

      }

      @Override public void onSuccess(List<HotSearchBean> hotSearchBeans) {
        if (mOnSearchListener != null) {
          mOnSearchListener.onSuccess(hotSearchBeans);
        }
      }
    });
  }
}
