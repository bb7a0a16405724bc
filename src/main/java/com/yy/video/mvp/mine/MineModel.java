/*
 * Performs the profile-related HTTP requests. Nearly every method gets an ApiService proxy from
 * RetrofitClient and subscribes to the returned Observable of HttpResponse through RxHttpUtil with
 * a BaseObserver. It then reports the unwrapped payload, or a bare failure, to the caller's
 * MineContract.MessageCallback. getUploadSignV2 differs: it builds its request path by hand and
 * goes through RetrofitClient2, HttpResponse2, BaseObserver2 and RxHttpUtil2. The class has no
 * fields, and otherAttentionMessage is the only method that reads shared state, the stored user
 * info. The upload, sign, feedback, status, edit, lookup and removal methods are package-private.
 */
package com.yy.video.mvp.mine;

import com.yy.video.ApiService;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.mine.UserBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.BaseObserver2;
import com.yy.video.network.HttpResponse;
import com.yy.video.network.HttpResponse2;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.RetrofitClient2;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.network.utils.RxHttpUtil2;
import com.yy.video.utils.StorageUtil;

import java.util.Map;

import android.net.Uri;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class MineModel {
    /**
     * 获取用户基本信息
     */
    public void getBaseMessage(String userId, final MineContract.MessageCallback callback) {
        // The BaseMessageBean payload reaches the callback as a plain Object, and the receiver
        // casts it back.
        Observable<HttpResponse<BaseMessageBean>> observable = RetrofitClient.getInstance().createService(ApiService.class).getBaseMessage(userId);
        // BaseObserver is given BaseMessageBean, the same type held inside HttpResponse, so
        // onSuccess sees the payload rather than the wrapper.
        RxHttpUtil.subscribe(observable, new BaseObserver<BaseMessageBean>() {
            @Override
            public void onSuccess(BaseMessageBean listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                // The callback is told first, then the trace is printed; the error itself never
                // reaches the callback.
                callback.doFailure();
                e.printStackTrace();
            }

        });
    }


    /**
     * userId, pageNum and pageSize are strings forwarded verbatim to ApiService.getMyVideoList,
     * and no paging arithmetic happens here.
     */
    public void getMyVideoList(String userId, String pageNum, String pageSize, final MineContract.MessageCallback callback) {
        Observable<HttpResponse<ListResponseBean<VideoBean>>> observable =
                RetrofitClient.getInstance().createService(ApiService.class).getMyVideoList(userId, pageNum, pageSize);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<VideoBean>>() {
            @Override
            public void onSuccess(ListResponseBean<VideoBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
                e.printStackTrace();
            }
        });
    }

    /**
     * @param userId     用户id
     * @param pageNum    页码
     * @param pageSize   页码数量
     * @param otherUserId 其它人用户id
     * @param callback
     */
    public void getOtherVideoList(String userId, String pageNum, String pageSize, String otherUserId, final MineContract.MessageCallback callback) {
        // otherUserId is sent as a fourth argument after the caller's own userId and the two
        // paging values, in that order.
        Observable<HttpResponse<ListResponseBean<VideoBean>>> observable =
                RetrofitClient.getInstance().createService(ApiService.class).getOtherVideoList(userId, pageNum, pageSize,otherUserId);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<VideoBean>>() {
            @Override
            public void onSuccess(ListResponseBean<VideoBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
                e.printStackTrace();
            }
        });
    }


    /**
     * 获取个人喜欢视频
     */
    public void getMyLikeVideoList(String userId, String pageNum, String pageSize, final MineContract.MessageCallback callback) {
        // Returns the same ListResponseBean<VideoBean> payload type as getMyVideoList, so the
        // payload type alone does not say which list it is.
        Observable<HttpResponse<ListResponseBean<VideoBean>>> observable =
                RetrofitClient.getInstance().createService(ApiService.class).getMyLikeVideoList(userId, pageNum, pageSize);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<VideoBean>>() {
            @Override
            public void onSuccess(ListResponseBean<VideoBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取他人喜欢视频
     */
    public void getOtherLikeVideoList(String userId, String pageNum, String pageSize, String otherUserId, final MineContract.MessageCallback callback) {
        // Argument order mirrors getOtherVideoList: own userId, page number, page size, then the
        // other user's id.
        Observable<HttpResponse<ListResponseBean<VideoBean>>> observable =
                RetrofitClient.getInstance().createService(ApiService.class).getOtherLikeVideoList(userId, pageNum, pageSize,otherUserId);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<VideoBean>>() {
            @Override
            public void onSuccess(ListResponseBean<VideoBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
                e.printStackTrace();
            }

        });
    }


    /**
     * * 获取个人粉丝
     */
    public void getFanMessage(String userId, String pageNum, String pageSize,final MineContract.MessageCallback callback) {
        // Delegates to ApiService.getfanmessage, spelled in lower case unlike this method, and
        // yields a list of UserBean.
        Observable<HttpResponse<ListResponseBean<UserBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).getfanmessage(userId, pageNum, pageSize);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ListResponseBean<UserBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                // From here on, failure handlers only notify the callback; the Throwable is
                // neither printed nor passed on.
                callback.doFailure();
            }
        });
    }

    /**
     * 获取他人粉丝列表
     */
    public void getotherfanmessage(String userId, String pageNum, String pageSize, String otherUserId, final MineContract.MessageCallback callback) {
        // Uses the same four-argument order as the other-user video queries but returns a UserBean
        // list.
        Observable<HttpResponse<ListResponseBean<UserBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).getotherfanmessage(userId, pageNum, pageSize,otherUserId);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ListResponseBean<UserBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }
    /**
     * 获取关注信息
     */
    public void attentionMessage(String userId, String pageNum, String pageSize,final MineContract.MessageCallback callback) {
        // Follow list for userId; it shares the UserBean list payload type with the fan queries.
        Observable<HttpResponse<ListResponseBean<UserBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).attentionMessage(userId, pageNum, pageSize);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ListResponseBean<UserBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 获取他人关注列表
     */
    public void otherAttentionMessage( String pageNum, String pageSize,String otherUserId,final MineContract.MessageCallback callback) {
        // The requesting user's id is not a parameter. It is read from StorageUtil's stored user
        // info at call time, so a null getUserInfo() result would throw a NullPointerException
        // before any request is sent.
        String yipaiId = StorageUtil.getUserInfo().getYipaiId();
        // That stored id takes the first slot, followed by the paging values and the other user's
        // id.
        Observable<HttpResponse<ListResponseBean<UserBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).otherAttentionMessage(yipaiId, pageNum, pageSize,otherUserId);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ListResponseBean<UserBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 上传
     */
    void upload(RequestBody body, final MineContract.MessageCallback callback){
        // The server reply is typed as Object, so success hands the callback whatever BaseObserver
        // unwrapped, without inspecting it.
        Observable<HttpResponse<Object>> observable = RetrofitClient.getInstance().createService(ApiService.class).upload(body);
        RxHttpUtil.subscribe(observable, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                callback.doSuccess(object);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 上传视频获取签名
     */
    void getUploadSignV2(String descriptiaon, String topicId, String musicId, String videoTime,
                         String deviceType, String musicName, final MineContract.MessageCallback callback){
        // Builds the whole request path, query string included, by hand. description and musicName
        // are percent-encoded with Uri.encode, and a null musicName first becomes empty. Null
        // topicId and musicId become empty, while videoTime (sent as sourceType) and deviceType
        // (sent as source) go in as given. Example: description "a b", topicId null, musicId "7",
        // videoTime "1", deviceType "2", musicName null gives
        // ...?description=a%20b&topicId=&musicId=7&sourceType=1&source=2&musicName=&timeStamp=
        // followed by the current epoch milliseconds.
        String sign = "v2.0/shoot/api/getUploadSign/?description=" + Uri.encode(descriptiaon)
                + "&topicId=" + (topicId != null ? topicId : "")
                + "&musicId=" + (musicId != null ? musicId : "")
                + "&sourceType=" + videoTime
                + "&source=" + deviceType
                + "&musicName=" + Uri.encode(musicName != null ? musicName : "")
                + "&timeStamp=" + System.currentTimeMillis();
        // Uses RetrofitClient2 and HttpResponse2, so the reply goes through RxHttpUtil2 and
        // BaseObserver2 rather than the stack the other methods use; the success value is a
        // String.
        Observable<HttpResponse2<String>> observable = RetrofitClient2.getInstance().createService(ApiService.class).getUploadSignV2(sign);
        RxHttpUtil2.subscribe(observable, new BaseObserver2<String>() {
            @Override
            public void onSuccess(String s) {
                callback.doSuccess(s);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 上传视频获取签名
     */
    void getUploadSign(String descriptiaon, String topicId, String musicId, String videoTime,
                       String deviceType, String musicName, String appid, final MineContract.MessageCallback callback){
        // Passes every field, plus appid, as separate ApiService arguments and leaves building the
        // request to that interface, with no local encoding or null replacement.
        Observable<HttpResponse<String>> observable = RetrofitClient.getInstance().createService(ApiService.class)
                .getUploadSign(descriptiaon,topicId,musicId,videoTime,deviceType,musicName,appid);
        RxHttpUtil.subscribe(observable, new BaseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                callback.doSuccess(s);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 提交反馈
     */
    void addFeedback(RequestBody body, final MineContract.MessageCallback callback){
        // The prepared RequestBody is sent as is, and success carries the untyped reply.
        Observable<HttpResponse<Object>> observable = RetrofitClient.getInstance().createService(ApiService.class).addFeedback(body);
        RxHttpUtil.subscribe(observable, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                callback.doSuccess(object);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });

    }

    /**
     * 获取关注状态
     */
    void mutualAttentionStatus(String userId, String otherUserId, final MineContract.MessageCallback callback){
        // Calls ApiService.getAttentionStatus with the caller's id first and the other user's
        // second. The status comes back as a raw String for the caller to interpret.
        Observable<HttpResponse<String>> observable = RetrofitClient.getInstance().createService(ApiService.class).getAttentionStatus(userId, otherUserId);
        RxHttpUtil.subscribe(observable, new BaseObserver<String>() {
            @Override
            public void onSuccess(String object) {
                callback.doSuccess(object);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 修改用户信息
     */

    void modifyUserinfo(Map<String, String> map, final MineContract.MessageCallback callback){
        // The map is passed to ApiService.modifyUserinfo unchanged; no keys are added or checked
        // here.
        Observable<HttpResponse<Object>> observable = RetrofitClient.getInstance().createService(ApiService.class).modifyUserinfo(map);
        RxHttpUtil.subscribe(observable, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                callback.doSuccess(object);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    /**
     * 根据id获取视频信息
     */
    void getVideoMessageById(String videoId, String userId, final MineContract.MessageCallback callback){
        // The video id comes first, then the user id, matching ApiService.getVideoMessageById; a
        // single VideoBean is delivered on success.
        Observable<HttpResponse<VideoBean>> observable = RetrofitClient.getInstance().createService(ApiService.class).getVideoMessageById(videoId, userId);
        RxHttpUtil.subscribe(observable, new BaseObserver<VideoBean>() {
            @Override
            public void onSuccess(VideoBean object) {
                callback.doSuccess(object);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }

    void removeVideo(String videoId, final MineContract.MessageCallback callback){
        // Only the video id is sent, and the untyped reply is handed to the callback on success.
        Observable<HttpResponse<Object>> observable = RetrofitClient.getInstance().createService(ApiService.class).removeVideo(videoId);
        RxHttpUtil.subscribe(observable, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                callback.doSuccess(object);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
            }
        });
    }


}
