/*
 * Declares the contract for loading a video's top-level comments and a comment's replies. The
 * presenter takes an id, a page number and a page size, and the view gets either a list response
 * or a failure signal for each kind.
 */
package com.yy.video.mvp.home.comment;

import com.yy.video.base.BasePresenter;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoCommentBean;

/**
 * 视频评论Contract
 */
public interface CommentContract {

    interface Presenter extends BasePresenter {

        void requestCommentList(String videoId, int currentPage, int pageSize);

        void requestSonCommentList(String commentId, int currentPage, int pageSize);

    }

    interface View {

        void onCommentListSuccess(ListResponseBean<VideoCommentBean> bean);

        void onCommentListFailure();

        void onSonCommentListSuccess(ListResponseBean<VideoCommentBean> bean);

        void onSonCommentListFailure();

    }

}
