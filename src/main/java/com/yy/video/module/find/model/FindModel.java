/*
 * Fetches data for the find section, such as banners, rankings, topic lists, topic details and
 * topic videos. Each method creates a service and subscribes to a single request. Two client
 * stacks are in use: the V2 methods go through RetrofitClient2, RxHttpUtil2 and BaseObserver2, and
 * the others through RetrofitClient, RxHttpUtil and BaseObserver. Every result, whatever its type,
 * reaches the same OnFindListener.onSuccess, so one listener method receives differently typed
 * objects. Every error becomes an onFailure call with no argument.
 */
package com.yy.video.module.find.model;

import com.yy.video.ApiService;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.bean.BannerBean;
import com.yy.video.module.find.bean.BannerResult;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.find.bean.TopicResultV2;
import com.yy.video.module.find.bean.TopicVideoResult;
import com.yy.video.module.find.presenter.FindPresenter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.mine.UserBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.BaseObserver2;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.RetrofitClient2;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.network.utils.RxHttpUtil2;
import com.yy.video.utils.StorageUtil;

import java.util.List;
import java.util.Map;

/**
 * @desc '发现'模块相关操作 Model
 */

public class FindModel {

    /**
     * 获取'发现'模块轮播图列表 V2
     */
    public void getFindBannersV2(final FindPresenter.OnFindListener listener) {
        RetrofitClient2 retrofitClient = RetrofitClient2.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        // The current time in milliseconds is passed as the request's time argument on each call.
        RxHttpUtil2.subscribe(apiService.getFindBannersV2(System.currentTimeMillis()),
                new BaseObserver2<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> bannerBeanList) {
                listener.onSuccess(bannerBeanList);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取'发现'模块轮播图列表
     */
    public void getFindBanners(final FindPresenter.OnFindListener listener) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        RxHttpUtil.subscribe(apiService.getFindBanners(System.currentTimeMillis()),
                new BaseObserver<BannerResult>() {
            @Override
            public void onSuccess(BannerResult result) {
                // Takes the banner list out of the reply. A null reply gives null, so the listener
                // receives null rather than a NullPointerException being raised here.
                List bannerBeanList =
                        (result != null) ? result.getBanners() : null;

                listener.onSuccess(bannerBeanList);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取'发现'模块排行榜信息
     */
    public void getFindRankingInfo(String yipaiId, int rankingListSize, int selectedYear,
                                   int selectedMonth, final FindPresenter.OnFindListener listener) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        // The user id, list size, year and month are forwarded in that order; the reply is a
        // ListResponseBean of UserBean.
        RxHttpUtil.subscribe(apiService.getFindRankingInfo(yipaiId, rankingListSize, selectedYear, selectedMonth),
                new BaseObserver<ListResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ListResponseBean<UserBean> recommendResults) {
                listener.onSuccess(recommendResults);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取'发现'模块视频话题列表
     */
    public void getFindTopicList(int currentPage, int pageSize,
                                 final FindPresenter.OnFindListener listener) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        RxHttpUtil.subscribe(apiService.getFindTopicList(currentPage, pageSize), new BaseObserver<TopicResult>() {
            @Override
            public void onSuccess(TopicResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取'发现'模块视频话题列表 V2
     */
    public void getFindTopicListV2(int currentPage, int pageSize, final FindPresenter.OnFindListener listener) {
        //StringBuilder优化字符串拼接过程
        StringBuilder requestUrl = new StringBuilder("v2.0/discover/queryTopicList");

        // Builds the relative path and query string by hand. For example, page 2 and size 10 give
        // v2.0/discover/queryTopicList?currentPage=2&pageSize=10&timeStamp= followed by the
        // current milliseconds.
        requestUrl.append("?");
        requestUrl.append("currentPage=");
        requestUrl.append(currentPage);
        requestUrl.append("&");
        requestUrl.append("pageSize=");
        requestUrl.append(pageSize);
        requestUrl.append("&");
        requestUrl.append("timeStamp=");
        requestUrl.append(System.currentTimeMillis());

        //已登录状态下非游客身份身份获取额外信息
        if (StorageUtil.isLogin()) {
            // The yipaiId parameter is appended only when StorageUtil reports a login; otherwise
            // the query ends at timeStamp.
            requestUrl.append("&yipaiId=");
            requestUrl.append(StorageUtil.getYipaiId());
        }

        RetrofitClient2 retrofitClient = RetrofitClient2.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        // The full path with its query string goes to getFindTopicList_v2 as a single argument.
        RxHttpUtil2.subscribe(apiService.getFindTopicList_v2(requestUrl.toString()),
                new BaseObserver2<TopicResultV2>() {
            @Override
            public void onSuccess(TopicResultV2 result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取'发现'模块话题基本信息
     */
    public void getTopicInfo(String topicId, final FindPresenter.OnFindListener listener) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        // The reply is decoded as TopicResult's nested TopicBaseBean, not as a whole TopicResult.
        RxHttpUtil.subscribe(apiService.getTopicInfo(topicId), new BaseObserver<TopicResult.TopicBaseBean>() {
            @Override
            public void onSuccess(TopicResult.TopicBaseBean result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取'发现'模块话题视频列表
     */
    public void getTopicVideoList(String topicId, int currentPage, int pageSize,
                                  final FindPresenter.OnFindListener listener) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        // The topic id, page and page size are forwarded as given; the reply is a
        // TopicVideoResult.
        RxHttpUtil.subscribe(apiService.getTopicVideoList(topicId, currentPage, pageSize),
                new BaseObserver<TopicVideoResult>() {
            @Override
            public void onSuccess(TopicVideoResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

    /**
     * 获取指定话题的视频列表（含完整信息）
     */
    public void getTopicVideoListWithAllInfo(Map<String, String> params, final FindPresenter.OnFindListener listener) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService apiService = retrofitClient.createService(ApiService.class);

        // The string parameter map is forwarded unchanged; the reply is a ListResponseBean of
        // VideoBean.
        RxHttpUtil.subscribe(apiService.getTopicVideoListWithAllInfo(params),
                new BaseObserver<ListResponseBean<VideoBean>>() {
            @Override
            public void onSuccess(ListResponseBean<VideoBean> bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure();
            }
        });
    }

}
