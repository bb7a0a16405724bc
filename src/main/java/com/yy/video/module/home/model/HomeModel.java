/*
 * Wraps the home screen's backend calls, and each method issues a single request. Most methods
 * create an ApiService from RetrofitClient, subscribe to it through RxHttpUtil, and use a
 * BaseObserver that passes the decoded payload to OnRequestListener.onSuccess and reduces any
 * error to a bare onFailure(). The two V2 ad methods take the same path through RetrofitClient2,
 * RxHttpUtil2 and BaseObserver2. videoPraise skips Retrofit and posts a form with OkHttp, then
 * parses the JSON itself. loadVideo and playVideo take no listener and ignore their outcome. The
 * class has no fields, so calls share no state and can run in any order.
 */
package com.yy.video.module.home.model;

import android.util.Log;

import com.app.library.http.HttpUtils;
import com.yy.video.ApiService;
import com.yy.video.base.VideoAdBean;
import com.yy.video.bean.AdvertisementBean;
import com.yy.video.bean.ReportBean;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.OnRequestListener;
import com.yy.video.module.home.bean.CommentResultBean;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.BaseObserver2;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.RetrofitClient2;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.network.utils.RxHttpUtil2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel {
    /**
     * The listener receives the List<VideoBean> as a plain Object, so the caller must cast it back
     * to that type.
     */
    public void getRecommendVideoList(Map<String, String> params, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getRecommendVideoList(params),
                new BaseObserver<List<VideoBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // The Throwable is dropped here because onFailure() takes no arguments, so
                        // the listener learns only that the call failed.
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(List<VideoBean> videoBeans) {
                        listener.onSuccess(videoBeans);
                    }
                });
    }

    /**
     * Same pattern as getRecommendVideoList, but it targets getRimVideoList; the result is still a
     * List<VideoBean>.
     */
    public void getRimVideo(Map<String, String> params, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getRimVideoList(params),
                new BaseObserver<List<VideoBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(List<VideoBean> videoBeans) {
                        listener.onSuccess(videoBeans);
                    }
                });
    }

    /**
     * The whole ListResponseBean wrapper is forwarded, not an unwrapped list, so the listener must
     * cast it to ListResponseBean<VideoCommentBean>.
     */
    public void getVideoCommentList(Map<String, String> map, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getVideoCommentList(map),
                new BaseObserver<ListResponseBean<VideoCommentBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(ListResponseBean<VideoCommentBean> commentBeanListResponseBean) {
                        listener.onSuccess(commentBeanListResponseBean);
                    }
                });
    }

    /**
     * The response is observed as Object, so the payload is forwarded exactly as the observer
     * decoded it, with no type of its own.
     */
    public void commentPraise(Map<String, String> map, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).commentPraise(map),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object);
                    }
                });
    }

    /**
     * The address is RetrofitClient.BASE_URL plus a fixed path, so it follows any change to that
     * base URL.
     */
    public void videoPraise(Map<String, String> map, final OnRequestListener listener) {
        //使用OKHttp调用
        String address = RetrofitClient.BASE_URL + "homepage/homePageNewAPI/videoZan/";
        // A null or empty map returns at once, no request is sent, and neither listener callback
        // ever fires for this call.
        if (map == null || map.size() == 0) return;
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field, so the request has as many fields as the map has
        // keys.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        HttpUtils.sendOKHttpRequest(address, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport-level IOExceptions reported by OkHttp arrive here; server replies
                // of any status go to onResponse.
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A null response or body also returns without calling the listener, so the
                    // caller hears nothing in that case either.
                    if (response == null || response.body() == null) return;
                    // body().string() consumes the body, which can be read only once, so
                    // responseText is the single copy used for both logging and parsing.
                    String responseText = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseText);

                    Log.d("OkHttp", responseText);
                    // The listener gets the "data" field as a String, not as parsed JSON. For
                    // example, a reply of {"data":"5"} yields "5". If the field is missing,
                    // optString returns its default value and no failure is raised.
                    listener.onSuccess(jsonObject.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure();
                }
            }
        });
    }

    public void addComment(Map<String, String> map, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).addComment(map),
                new BaseObserver<CommentResultBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(CommentResultBean beanResponse) {
                        listener.onSuccess(beanResponse);
                    }
                });
    }

    /**
     * userId, followId and the int type are passed unchanged to the attention endpoint, and the
     * decoded AttentionBean is forwarded.
     */
    public void attention(String userId, String followId, int type, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).attention(userId, followId, type),
                new BaseObserver<AttentionBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(AttentionBean attentionBeanResponse) {
                        listener.onSuccess(attentionBeanResponse);
                    }
                });
    }

    /**
     * pageIndex and pageSize go to the server as given, and the listener receives the paged
     * ListResponseBean<VideoBean> wrapper.
     */
    public void getAttentionVideoList(String userId, int pageIndex, int pageSize, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getAttentionVideoList(userId, pageIndex, pageSize),
                new BaseObserver<ListResponseBean<VideoBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(ListResponseBean<VideoBean> listBeanResponse) {
                        listener.onSuccess(listBeanResponse);
                    }
                });
    }

    /**
     * Same paging pattern as getAttentionVideoList, but the payload is a
     * ListResponseBean<RecommendUserBean>.
     */
    public void getRecommendUserList(String userId, int pageIndex, int pageSize, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getRecommendUserList(userId, pageIndex, pageSize),
                new BaseObserver<ListResponseBean<RecommendUserBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(ListResponseBean<RecommendUserBean> userListResponseBean) {
                        listener.onSuccess(userListResponseBean);
                    }
                });
    }

    /**
     * Takes no inputs; it fetches the list of ReportBean entries and forwards that list.
     */
    public void getReportType(final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getReportType(),
                new BaseObserver<List<ReportBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(List<ReportBean> reportBeanList) {
                        listener.onSuccess(reportBeanList);
                    }
                });
    }

    /**
     * The three report methods differ only in the endpoint they call and the id they send; each
     * forwards an untyped Object payload.
     */
    public void reportUser(String userId, String type, String content, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).reportUser(userId, type, content),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object);
                    }
                });
    }

    public void reportVideo(String videoId, String type, String content, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).reportVideo(videoId, type, content),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object);
                    }
                });
    }

    public void reportComment(String commentId, String type, String content, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).reportComment(commentId, type, content),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object);
                    }
                });
    }

    /**
     * The reason string is sent unchanged alongside the video id.
     */
    public void unInterestedVideo(String videoId, String reason, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).unInterestedVideo(videoId, reason),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object);
                    }
                });
    }

    /**
     * Takes only the comment's id, and the payload on success is untyped.
     */
    public void deleteVideoComment(String videoCommentId, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).deleteVideoComment(videoCommentId),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object);
                    }
                });
    }

    /**
     * Goes through the second client stack, RetrofitClient2 with RxHttpUtil2 and BaseObserver2,
     * unless requestAdvertisementPicture. It passes the current time in milliseconds, so each call
     * sends a different value.
     */
    public void requestAdvertisementPicture_V2(final OnRequestListener listener) {
        RxHttpUtil2.subscribe(RetrofitClient2.getInstance().createService(ApiService.class).requestAdvertisementPicture_V2(System.currentTimeMillis()),
                new BaseObserver2<AdvertisementBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(AdvertisementBean advertisementBean) {
                        listener.onSuccess(advertisementBean);
                    }
                });
    }

    /**
     * Same request as the V2 variant, sent through the primary RetrofitClient stack, also with the
     * current millisecond time as its argument.
     */
    public void requestAdvertisementPicture(final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).requestAdvertisementPicture(System.currentTimeMillis()),
                new BaseObserver<AdvertisementBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(AdvertisementBean advertisementBean) {
                        listener.onSuccess(advertisementBean);
                    }
                });
    }

    //视频res
    public void loadVideo(String videoName) {
        // Both callbacks are empty, so the response body and any error are dropped, and the caller
        // gets no signal about when the call ends or whether it worked.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).loadVideo(videoName),
                new BaseObserver<String>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }

    /**
     * Fire-and-forget like loadVideo: the request is sent, its String result and any error are
     * ignored, and there is no listener to notify.
     */
    public void playVideo(String videoId) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).playVideo(videoId),
                new BaseObserver<String>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }

    /**
     * The decoded VideoAdBean is forwarded as a single object through the primary client stack.
     */
    public void getVideoAdvertisement(String videoId, final OnRequestListener listener) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getVideoAdvertisement(videoId),
                new BaseObserver<VideoAdBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(VideoAdBean adBeanList) {
                        listener.onSuccess(adBeanList);
                    }
                });
    }
    /**
     * Builds the relative path and query string by hand, inserting videoId exactly as given and
     * adding a millisecond timestamp. For example, videoId 42 at time 1000 gives
     * v2.0/homepage/video/getVideoAd/?videoId=42&timeStamp=1000, and that whole string goes to
     * getVideoAdvertisementV2 on the second client stack.
     */
    public void getVideoAdvertisementV2(String videoId, final OnRequestListener listener) {
        String url = "v2.0/homepage/video/getVideoAd/?videoId=" + videoId + "&timeStamp=" + System.currentTimeMillis();
        RxHttpUtil2.subscribe(RetrofitClient2.getInstance().createService(ApiService.class).getVideoAdvertisementV2(url),
                new BaseObserver2<VideoAdBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onSuccess(VideoAdBean adBeanList) {
                        listener.onSuccess(adBeanList);
                    }
                });
    }
}
