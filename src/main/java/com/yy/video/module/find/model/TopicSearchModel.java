/*
 * Runs a topic search with the caller's parameter map. The decoded list of
 * CompositeSearchResultBean.TopicBean, or the error, goes to the listener given at construction.
 * Each call creates a service from the shared RetrofitClient instance.
 */
package com.yy.video.module.find.model;

import com.yy.video.ApiService;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.presenter.TopicSearchPresenter;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.List;
import java.util.Map;

public class TopicSearchModel {

  private TopicSearchPresenter.OnSearchListener mOnSearchListener;

  public TopicSearchModel(TopicSearchPresenter.OnSearchListener listener) {
    mOnSearchListener = listener;
  }

  public void requestTopicSearchInfo(Map params) {
    RetrofitClient retrofitClient = RetrofitClient.getInstance();
    ApiService apiService = retrofitClient.createService(ApiService.class);

    // Both callbacks check the listener for null first, so a model built with a null listener runs
    // the request and drops its outcome.
    RxHttpUtil.subscribe(apiService.getTopicSearchInfo(params),
        new BaseObserver<List<CompositeSearchResultBean.TopicBean>>() {
          @Override public void onFailure(Throwable throwable) {
            if (mOnSearchListener != null) {
              mOnSearchListener.onFailure(throwable);
            }
          }

          @Override public void onSuccess(List<CompositeSearchResultBean.TopicBean> topicBeans) {
            if (mOnSearchListener != null) {
              mOnSearchListener.onSuccess(topicBeans);
            }
          }
        });
  }
}
