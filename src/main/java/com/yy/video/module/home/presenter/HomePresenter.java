/*
 * Connects the home screen's view to HomeModel: each request method hands its arguments to the
 * model along with an OnRequestListener, which reports the outcome back through view.onSuccess or
 * view.onFailure, tagged with one of the integer codes below. The view, the model and an optional
 * Activity are shared by every request. Only videoPraise switches to the UI thread, through the
 * Activity. Every other callback calls the view on whatever thread the model invokes the listener
 * from. loadVideo and playVideo pass no listener, so they produce no view callback.
 */
package com.yy.video.module.home.presenter;

import android.app.Activity;

import com.yy.video.module.OnRequestListener;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.model.HomeModel;

import java.util.Map;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Request codes sent as the first argument of view.onSuccess and view.onFailure, so that one
     * pair of view callbacks can tell which request finished; each value must stay distinct from
     * the others.
     */
    public final static int RECOMMEND_VIDEO_LIST = 110;//获取视频列表
    public final static int VIDEO_COMMENT_LIST = 120;//获取视频评论列表
    public final static int ADD_COMMENT = 130;//新增评论
    public final static int COMMENT_PRAISE = 140;//评论点赞
    public final static int VIDEO_PRAISE = 150;//视频点赞

    public final static int ATTENTION = 160;//关注某人或者取关
    public final static int ATTENTION_VIDEO_LIST = 170;//关注视频列表
    public final static int REPORT_CATEGORY_LIST = 180;//举报类型列表
    public final static int REPORT_USER = 190;//投诉某人
    public final static int REPORT_VIDEO = 200;//投诉视频
    public final static int REPORT_COMMENT = 210;//投诉评论
    public final static int RECOMMEND_USER_LIST = 220;//首页推荐用户
    public final static int UNINTERESTED_VIDEO = 230;//不想看视屏
    public final static int DELETE_VIDEO_COMMENT = 240;//删除评论
    public final static int START_ADVERTISEMENT = 250;//获取开始广告
    public final static int LOAD_VIDEO = 260;//加载视频
    public final static int PLAY_VIDEO = 270;//播放视频
    public final static int GET_NEW_COMMENT_LIST = 280;//获取最新评论
    public final static int GET_VIDEO_ADVERTISEMENT = 290;//获取视频插播广告
    /**
     * Breaks the steps of ten used above, but 143 still matches no other code, so rim-video
     * results stay distinguishable in the view callbacks.
     */
    public final static int RIM_VIDEO_LIST = 143;//获取周边视频列表

    /**
     * Receives every result; it is set once by a constructor and never checked for null in this
     * class.
     */
    private HomeContract.View view;

    /**
     * Each presenter creates its own HomeModel in both constructors, so two presenters never share
     * a model instance.
     */
    private HomeModel model;
    /**
     * Read only by videoPraise to marshal results onto the UI thread; stays null when the
     * one-argument constructor is used.
     */
    private Activity activity;

    /**
     * With this constructor activity is null, so videoPraise results never reach the view, while
     * every other request still reports normally.
     */
    public HomePresenter(HomeContract.View view) {
        this.view = view;
        model = new HomeModel();
    }

    public HomePresenter(Activity activity, HomeContract.View view) {
        this.activity = activity;
        this.view = view;
        model = new HomeModel();
    }

    @Override
    public void requestAdvertisementPicture() {
        // The success object goes to the view unchanged; this presenter neither casts nor inspects
        // it.
        model.requestAdvertisementPicture(new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(START_ADVERTISEMENT, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(START_ADVERTISEMENT);
            }
        });
    }
      /**
       * Reports under the same START_ADVERTISEMENT code as the first variant, so the view cannot
       * tell from the code alone which variant answered.
       */
      @Override
    public void requestAdvertisementPicture_V2() {
        model.requestAdvertisementPicture_V2(new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(START_ADVERTISEMENT, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(START_ADVERTISEMENT);
            }
        });
    }
    /**
     * paramsMap goes to the model as passed; the presenter neither reads nor copies it.
     */
    @Override
    public void getRecommendVideoList(Map<String, String> paramsMap) {
        // No thread switch is done here, unlike in videoPraise, so the view must cope with being
        // called on the model's callback thread.
        model.getRecommendVideoList(paramsMap, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(RECOMMEND_VIDEO_LIST, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(RECOMMEND_VIDEO_LIST);
            }
        });
    }

    @Override
    public void getVideoCommentList(Map<String, String> paramsMap) {
        model.getVideoCommentList(paramsMap, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(VIDEO_COMMENT_LIST, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(VIDEO_COMMENT_LIST);
            }
        });
    }

    @Override
    public void commentPraise(Map<String, String> paramsMap) {
        model.commentPraise(paramsMap, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(COMMENT_PRAISE, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(COMMENT_PRAISE);
            }
        });
    }

    /**
     * The presenter method, the model method getRimVideo and the RIM_VIDEO_LIST code carry
     * different names, but they all belong to this one request.
     */
    @Override
    public void rimVideo(Map<String, String> paramsMap) {
        model.getRimVideo(paramsMap, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(RIM_VIDEO_LIST, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(RIM_VIDEO_LIST);
            }
        });
    }
    @Override
    public void videoPraise(Map<String, String> paramsMap) {
        model.videoPraise(paramsMap, new OnRequestListener() {
            @Override
            public void onSuccess(final Object oj) {
                // Without an Activity there is no way to reach the UI thread here, so the result
                // is dropped. For example, after new HomePresenter(view), a successful praise
                // produces no view call at all.
                if (activity == null) {
                    return;
                }
                // runOnUiThread runs the Runnable at once when already on the UI thread, and
                // otherwise posts it to the UI thread's queue.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onSuccess(VIDEO_PRAISE, oj);
                    }
                });
            }

            @Override
            public void onFailure() {
                // The failure path applies the same null guard, so a failed praise is also silent
                // when no Activity was given.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onFailure(VIDEO_PRAISE);
                    }
                });
            }
        });
    }

    @Override
    public void addComment(Map<String, String> paramsMap) {
        model.addComment(paramsMap, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(ADD_COMMENT, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(ADD_COMMENT);
            }
        });
    }

    /**
     * type is forwarded untouched. Both following and unfollowing report under the same ATTENTION
     * code, so the caller must remember which action it asked for.
     */
    @Override
    public void attention(String userId, String targetId, int type) {
        model.attention(userId, targetId, type, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(ATTENTION, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(ATTENTION);
            }
        });
    }

    /**
     * page and pageCount are passed through without any range check; whether paging starts at zero
     * or one is left to the model.
     */
    @Override
    public void getAttentionVideoList(String userId, int page, int pageCount) {
        model.getAttentionVideoList(userId, page, pageCount, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(ATTENTION_VIDEO_LIST, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(ATTENTION_VIDEO_LIST);
            }
        });
    }

    @Override
    public void getRecommendUserList(String videoId, int page, int pageCount) {
        model.getRecommendUserList(videoId, page, pageCount, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(RECOMMEND_USER_LIST, oj);
            }
            @Override
            public void onFailure() {
                view.onFailure(RECOMMEND_USER_LIST);
            }
        });
    }

    @Override
    public void getReportCategory() {
        model.getReportType(new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(REPORT_CATEGORY_LIST, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(REPORT_CATEGORY_LIST);
            }
        });
    }

    @Override
    public void reportUser(String categoryId, String toUserId, String desc) {

        model.reportUser(categoryId, toUserId, desc, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(REPORT_USER, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(REPORT_USER);
            }
        });
    }

    @Override
    public void reportVideo(String categoryId, String videoId, String desc) {

        model.reportVideo(categoryId, videoId, desc, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(REPORT_VIDEO, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(REPORT_VIDEO);
            }
        });
    }

    @Override
    public void reportComment(String categoryId, String commentId, String desc) {
        model.reportComment(categoryId, commentId, desc, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(REPORT_COMMENT, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(REPORT_COMMENT);
            }
        });
    }

    @Override
    public void unInterestedVideo(String userId, String videoId) {
        model.unInterestedVideo(userId, videoId, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(UNINTERESTED_VIDEO, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(UNINTERESTED_VIDEO);
            }
        });
    }

    @Override
    public void deleteVideoComment(String commentId) {
        model.deleteVideoComment(commentId, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(DELETE_VIDEO_COMMENT, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(DELETE_VIDEO_COMMENT);
            }
        });
    }

    @Override
    public void loadVideo(String url) {
        model.loadVideo(url);
    }

    @Override
    public void playVideo(String url) {
        model.playVideo(url);
    }

    @Override
    public void getVideoAdvertisement(String advertiser_id) {
        model.getVideoAdvertisement(advertiser_id, new OnRequestListener() {
            @Override
            public void onSuccess(Object oj) {
                view.onSuccess(GET_VIDEO_ADVERTISEMENT, oj);
            }

            @Override
            public void onFailure() {
                view.onFailure(GET_VIDEO_ADVERTISEMENT);
            }
        });
    }


}
