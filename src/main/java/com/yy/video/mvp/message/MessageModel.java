/*
 * Sends the message-screen HTTP requests. Each method builds an ApiService proxy from the shared
 * RetrofitClient and gets an Observable of HttpResponse that wraps the expected payload. It hands
 * that to RxHttpUtil.subscribe with a BaseObserver, whose handlers report to the caller's
 * MessageCallback. The class keeps no fields, so a new instance per request, as MessagePresenter
 * creates, behaves the same as a shared one. Results arrive later through the callback, not as
 * return values.
 */
package com.yy.video.mvp.message;

import com.yy.video.ApiService;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.bean.mine.PraiseBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.bean.HotSearchBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.HttpResponse;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.List;

import io.reactivex.Observable;

public class MessageModel {


    /**
     * 发现用户粉丝新的和关注总数
     */
    public void find_fans_new_andcount(String access_token, final MessageContract.MessageCallback callback){
        // The observable is typed to a list of HotSearchBean, and BaseObserver is given the same
        // inner type, so onSuccess receives the list rather than the HttpResponse wrapper.
        Observable<HttpResponse<List<HotSearchBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class)
                .find_fans_new_andcount(access_token);
        RxHttpUtil.subscribe(observable, new BaseObserver<List<HotSearchBean>>() {
            @Override
            public void onSuccess(List<HotSearchBean> listResponseBean) {

            }

            @Override
            public void onFailure(Throwable e) {
                // The callback is notified first and the stack trace is printed afterwards; the
                // callback gets no details of the error.
                callback.doFailure();
                e.printStackTrace();
            }
        });
    }

    /**
     * * 查看有哪些用户关注了该用户
     */
    public void look_fans_list(String access_token, final MessageContract.MessageCallback callback){
        Observable<HttpResponse<List<HotSearchBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).look_fans_list(access_token);
        RxHttpUtil.subscribe(observable, new BaseObserver<List<HotSearchBean>>() {
            @Override
            public void onSuccess(List<HotSearchBean> listResponseBean) {

            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
                e.printStackTrace();
            }
        });
    }


    /**
     * Passes the server's ListResponseBean of PraiseBean to the callback unchanged but typed only
     * as Object, so the receiver must cast it back.
     */
    public void findZanNewAndCount(String access_token, final MessageContract.MessageCallback callback){
        Observable<HttpResponse<ListResponseBean<PraiseBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).findZanNewAndCount(access_token);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<PraiseBean>>() {
            @Override
            public void onSuccess(ListResponseBean<PraiseBean> listResponseBean) {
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
     * Arguments go to ApiService.look_video_andcomment_zan in the same order: page number, page
     * size, type, access token. All are strings, so no range check happens here.
     */
    public void look_video_andcomment_zan(String pageNum, String pagesize, String type, String access_token, final MessageContract.MessageCallback callback){
        Observable<HttpResponse<ListResponseBean<PraiseBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).look_video_andcomment_zan(pageNum, pagesize, type, access_token);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<PraiseBean>>() {
            @Override
            public void onSuccess(ListResponseBean<PraiseBean> listResponseBean) {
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
     * Uses the same PraiseBean list payload type as the like queries, so the receiver casts to
     * ListResponseBean<PraiseBean> for comment results too.
     */
    public void findCommentNewAndCount(String access_token, final MessageContract.MessageCallback callback){
        Observable<HttpResponse<ListResponseBean<PraiseBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).findCommentNewAndCount(access_token);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<PraiseBean>>() {
            @Override
            public void onSuccess(ListResponseBean<PraiseBean> listResponseBean) {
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
     * srcobjid is the only numeric argument in this class. It is a long and is passed straight
     * through together with srcobjtype, type and the token.
     */
    public void look_comment_list(long srcobjid, String srcobjtype, String type, String accessToken, final MessageContract.MessageCallback callback){
        Observable<HttpResponse<ListResponseBean<PraiseBean>>> observable = RetrofitClient.getInstance().createService(ApiService.class).look_comment_list(srcobjid, srcobjtype, type, accessToken);
        RxHttpUtil.subscribe(observable, new BaseObserver<ListResponseBean<PraiseBean>>() {
            @Override
            public void onSuccess(ListResponseBean<PraiseBean> listResponseBean) {
                callback.doSuccess(listResponseBean);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.doFailure();
                e.printStackTrace();
            }
        });
    }



}
