/*
 * Builds paged comment-list URLs by hand and fetches them through RetrofitClient2 and RxHttpUtil2.
 * Each outcome goes to the view passed to the constructor. Top-level comments and replies follow
 * the same path and differ only in endpoint, id parameter and which view callback fires.
 */
package com.yy.video.mvp.home.comment;

import com.yy.video.ApiService;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.network.BaseObserver2;
import com.yy.video.network.RetrofitClient2;
import com.yy.video.network.utils.RxHttpUtil2;

/**
 * 视频评论
 */
public class CommentPresenter implements CommentContract.Presenter {


    /**
     * Set once in the constructor and used by every network callback, so it must be non-null when
     * a response arrives.
     */
    private CommentContract.View view;

    public CommentPresenter(CommentContract.View view) {
        this.view = view;
    }

    @Override
    public void requestCommentList(String videoId, int currentPage, int pageSize) {
        // The id is concatenated without URL encoding, so it must already be query-safe. The
        // timeStamp from System.currentTimeMillis() gives repeated requests for the same page
        // distinct URLs, e.g. videoId 12, page 1, size 20 ends with ...&pageSize=20&timeStamp=
        // plus the current milliseconds.
        String url = "v2.0/remark/getRemarkByVideoId?videoId=" + videoId + "&currentPage="
                + currentPage + "&pageSize=" + pageSize + "&timeStamp=" + System.currentTimeMillis();
        RxHttpUtil2.subscribe(RetrofitClient2.getInstance().createService(ApiService.class)
                .getNewCommentList(url), new BaseObserver2<ListResponseBean<VideoCommentBean>>() {
            @Override
            public void onFailure(Throwable e) {
                // The throwable is dropped here, so the view learns only that the load failed, not
                // why.
                view.onCommentListFailure();
            }

            @Override
            public void onSuccess(ListResponseBean<VideoCommentBean> bean) {
                view.onCommentListSuccess(bean);
            }
        });
    }

    @Override
    public void requestSonCommentList(String commentId, int currentPage, int pageSize) {
        // Same URL shape as requestCommentList, but keyed by commentId against the reply endpoint.
        String url = "v2.0/remark/getRemarkReply?commentId=" + commentId + "&currentPage="
                + currentPage + "&pageSize=" + pageSize + "&timeStamp=" + System.currentTimeMillis();
        RxHttpUtil2.subscribe(RetrofitClient2.getInstance().createService(ApiService.class)
                .getSonCommentList(url), new BaseObserver2<ListResponseBean<VideoCommentBean>>() {
            @Override
            public void onFailure(Throwable e) {
                view.onSonCommentListFailure();
            }

            @Override
            public void onSuccess(ListResponseBean<VideoCommentBean> bean) {
                view.onSonCommentListSuccess(bean);
            }
        });
    }
}
