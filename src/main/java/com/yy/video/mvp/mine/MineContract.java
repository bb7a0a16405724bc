/*
 * Declares the contract for the profile screen. The view gets results or failures keyed by an
 * integer request code. The presenter lists one method per profile, list, upload and account
 * request, and MessageCallback relays a single result or failure from MineModel to the presenter.
 */
package com.yy.video.mvp.mine;

import java.util.Map;

import okhttp3.RequestBody;

public interface MineContract {
    interface View{
        //请求成功调用doSuccess(requestCode)返回数据
        void doSuccess(int requestCode, Object data);

        //请求失败
        void doFailure(int requestCode);
    }

    interface Presenter{

        //获取用户基本信息
        void getBaseMessage(String userId);

        //获取粉丝信息
        void getFanMessage(String status, String page, String rows);

        //获取他人粉丝信息
        void getotherfanmessage(String status, String page, String rows, String userId);

        //获取关注信息
        void attentionMessage(String status, String page, String rows);

        //获取他人关注列表
        void otherAttentionMessage(String pageNum, String pageSize, String otherUserId);

        //个人视频列表
        void getMyVideoList(String pageNum, String page, String rows);

        //他人视频列表
        void getOtherVideoList(String status, String pageNum, String rows, String userId);

        //个人喜欢视频列表
        void getLikeVideoList(String pageNum, String page, String rows);

        //他人喜欢视频列表
        void getOtherLikeVideoList(String status, String pageNum,  String rows, String userId);

        void getUploadSign(String descriptiaon, String topicId, String musicId, String videoTime,
                           String deviceType, String musicName, String appid);

        /**
         * Takes a ready okhttp RequestBody, so the caller builds the upload content before
         * calling.
         */
        void upload(RequestBody body);

        /**
         * Unlike getUploadSign, this variant has no appid parameter.
         */
        void getUploadSignV2(String descriptiaon, String topicId, String musicId, String videoTime, String deviceType, String musicName);

        void addFeedback(RequestBody formBody);

        void mutualAttentionStatus(String yipaiId, String toString);

        void modifyUserinfo(Map<String, String> map);

        void getVideoMessageById(String toString, String yipaiId);

        void removeVideo(String id);
    }

    interface MessageCallback {
        //请求成功
        void doSuccess(Object data);

        //请求失败
        void doFailure();
    }
}
