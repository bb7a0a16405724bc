/*
 * Defines the home screen's View and Presenter pair. Presenter methods take request inputs such as
 * parameter maps, ids and paging values, and return nothing. Results come back to the View through
 * two callbacks that carry an int request type, so one View can tell apart the outcomes of the
 * different requests.
 */
package com.yy.video.module.home.contract;

import java.util.Map;

public interface HomeContract {

    interface View {
        /**
         * The payload is typed as Object, so the receiver must switch on requestType and cast data
         * to the type that request produces.
         */
        void onSuccess(int requestType, Object data);

        /**
         * Failure carries only the request type and no error detail, so the View can only react
         * per request, not per cause.
         */
        void onFailure(int requestType);
    }

    interface Presenter {
        //获取推荐视频
        void getRecommendVideoList(Map<String, String> params);

        void getVideoCommentList(Map<String, String> params);

        void playVideo(String userId);

        void commentPraise(Map<String, String> map);

        void videoPraise(Map<String, String> map);

        void addComment(Map<String, String> map);

        void attention(String userId, String targetId, int type);

        void getAttentionVideoList(String userId, int pageNo, int pageSize);

        void getRecommendUserList(String userId, int pageNo, int pageSize);

        void getReportCategory();

        void reportUser(String userId, String categoryId, String content);

        void reportVideo(String videoId, String methodName, String content);

        void reportComment(String commentId, String methodName, String content);

        void unInterestedVideo(String videoId, String reason);

        void deleteVideoComment(String videoComment);

        //广告
        void requestAdvertisementPicture_V2();

        void requestAdvertisementPicture();

        /**
         * The ad calls and the video calls below also return nothing, so any result can reach the
         * View only through onSuccess or onFailure.
         */
        void loadVideo(String videoId);

        void rimVideo(Map<String, String> params);

        void getVideoAdvertisement(String videoId);
    }
}
