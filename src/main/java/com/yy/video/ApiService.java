/*
 * Declares the app's HTTP API as a Retrofit service interface: each abstract method maps one
 * endpoint, and Retrofit generates the implementation from the annotations. Every method returns
 * an RxJava Observable that sends its request once subscribed and emits the parsed body inside a
 * wrapper. The wrapper is HttpResponse for most calls, HttpResponse2 for the v2.0 and
 * caller-supplied-URL calls, and Result for the single login(Map) call. Requests take four shapes:
 * form posts with named fields, form posts with a caller-built field map, POSTs of a prebuilt
 * RequestBody, and GETs that take a query parameter or a whole URL.
 */
package com.yy.video;

import com.app.library.http.Result;
import com.yy.video.base.VideoAdBean;
import com.yy.video.bean.AdvertisementBean;
import com.yy.video.bean.MusicCollectBean;
import com.yy.video.bean.MusicInformationBean;
import com.yy.video.bean.MusicalCreationDetailBean;
import com.yy.video.bean.ReportBean;
import com.yy.video.bean.VideoInfoTotalBean;
import com.yy.video.bean.mine.AccuontBean;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.bean.mine.BlacklistBean;
import com.yy.video.bean.mine.MessageBean;
import com.yy.video.bean.mine.PraiseBean;
import com.yy.video.login.LoginResultBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.bean.BannerBean;
import com.yy.video.module.find.bean.BannerResult;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.bean.HotSearchBean;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.find.bean.TopicResultV2;
import com.yy.video.module.find.bean.TopicVideoResult;
import com.yy.video.module.home.bean.CommentResultBean;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.module.huanxin.ui.OfficeMsgBean;
import com.yy.video.module.huanxin.ui.SysMsgBean;
import com.yy.video.module.mine.UserBean;
import com.yy.video.module.record.bean.MusicCategoryBean;
import com.yy.video.network.HttpResponse;
import com.yy.video.network.HttpResponse2;
import com.yy.video.ui.fragment.message.OfficialAssistantBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST("sso/user/login/loginByThirdParty/")
    Observable<HttpResponse<BaseMessageBean>> loginByThirdParty(@Field("uid") String uid,
                                                                @Field("deviceName") String deviceName,
                                                                @Field("token") String token);

    /**
     * 验证码登录以及注册
     * @param mobile
     * @param phoneCode
     * @param deviceName
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/loginByCode/")
    Observable<HttpResponse<BaseMessageBean>> loginByCode(@Field("mobile") String mobile,
                                                          @Field("phoneCode") String phoneCode,
                                                          @Field("deviceName") String deviceName);

    /**
     * 验证码登录
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("yipai-sso-web/user/login/loginByCode/")
    Observable<Result<LoginResultBean>> login(@FieldMap Map<String, String> params);

    /**
     * 绑定手机号
     * @param uid
     * @param thridPartyWay
     * @param mobile
     * @param phoneCode
     * @param deviceName
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/loginByThirdPartyWithPhone/")
    Observable<HttpResponse<BaseMessageBean>> loginByThirdithPhone(@Field("uid") String uid,
                                                                   @Field("thridPartyWay") int thridPartyWay,
                                                                   @Field("mobile") String mobile,
                                                                   @Field("phoneCode") String phoneCode,
                                                                   @Field("deviceName") String deviceName

    );

    /**
     * 绑定regid
     * @param yipaiId
     * @param registrationId
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/yipaiIdBindRegId/")
    Observable<HttpResponse<Object>> bindRegId(@Field("yipaiId") String yipaiId, @Field("registrationId") String registrationId);

    /**
     * 修改手机号前
     * @param yipaiId
     * @param mobile
     * @param phoneCode
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/beforeModifyMobile/")
    Observable<HttpResponse<Object>> beforeModifyMobile(@Field("yipaiId") String yipaiId,
                                                                   @Field("mobile") String mobile,
                                                                   @Field("phoneCode") String phoneCode

    );


    /**
     * 修改手机号
     * @param yipaiId
     * @param mobile
     * @param phoneCode
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/modifyMobile/")
    Observable<HttpResponse<String>> modifyMobile(@Field("yipaiId") String yipaiId,
                                                               @Field("mobile") String mobile,
                                                               @Field("phoneCode") String phoneCode

    );

    /**
     * 验证码获取
     * @param mobile
     * @param codeLength
     * @param auth
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/getPhoneCode/")
    Observable<HttpResponse<String>> getPhoneCode(@Field("mobile") String mobile,
                                                              @Field("codeLength") String codeLength,
                                                              @Field("auth") String auth);


    /**
     * 退出登录
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/logout/")
    Observable<HttpResponse<String>> logout(@Field("yipaiId") String yipaiId, @Field("registrationId") String registrationId);

    /**
     * 上送后台切换到app时间
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("sso/user/login/lastActive/")
    Observable<HttpResponse<String>> lastActive(@Field("yipaiId") String yipaiId);


    /**
     * 注册环信
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("message/huanXinImApi/createNewIMUserSingle/")
    Observable<HttpResponse<Object>> huanXinRegistered(@Field("yipaiId") String yipaiId);


    /***
     * 获取发现页banner
     * @return
     */
    @GET("discover/discover/queryBanner/")
    Observable<HttpResponse<BannerResult>> getFindBanners(@Query("timeStamp") long timeStamp);


    /***
     * get version 2
     * @return
     */
    @GET("v2.0/discover/queryBanners")
    Observable<HttpResponse2<List<BannerBean>>> getFindBannersV2(@Query("timeStamp") long timeStamp);

    /**
     * 涨粉排行版列表
     * @param yipaiId
     * @param status
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryRecommendAttentionByPage/")
    Observable<HttpResponse<ListResponseBean<UserBean>>> getFindRankingInfo(@Field("yipaiId") String yipaiId,@Field("status") int status,
                                                                                   @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);



    /**
     * 获取发现-话题列表
     * @param currentPage 当前页
     * @param pageSize    每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryTopicList/")
    Observable<HttpResponse<TopicResult>> getFindTopicList(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);



    /**
     * 获取topic详情- 版本2
     * @return
     */
    @GET
    Observable<HttpResponse2<TopicResultV2>> getFindTopicList_v2(@Url String url);


    /**
     * 获取视频广告页信息
     * @param videoId
     * @return
     */
    @FormUrlEncoded
    @POST("/homepage/homePageNewAPI/getVideoAd/")
    Observable<HttpResponse<VideoAdBean>> getVideoAdvertisement(@Field("videoId") String videoId);

    /***
     * get version 2
     * @return
     */
    @GET
    Observable<HttpResponse2<VideoAdBean>> getVideoAdvertisementV2(@Url String url);

    /***
     * get _new_ version 2
     * @return
     */
    @GET("v2.0/homepage/getWelcomePic")
    Observable<HttpResponse2<AdvertisementBean>> requestAdvertisementPicture_V2(@Query("timeStamp") long timeStamp);


    /**
     * 获取开屏广告信息的v1
     * @return
     */
    @GET("homepage/homePageNewAPI/getWelcomePic")
    Observable<HttpResponse<AdvertisementBean>> requestAdvertisementPicture(@Query("timeStamp") long timeStamp);



    /**
     * 上传图片
     * @return
     */
    @POST("userCenter/file/upload/")
    Observable<HttpResponse<Object>> upload(@Body RequestBody requestBody);

    /**
     * 修改信息
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/modifyMyMessage/")
    Observable<HttpResponse<Object>> modifyUserinfo(@FieldMap Map<String, String> params);






    /**
     * 第三方绑定
     * @param uid
     * @param thirdPartyWay
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userThreadParty/bandThirdParty/")
    Observable<HttpResponse<Object>> bindmymessageaudit(@Field("yipaiId") String yipaiId,@Field("uid") String uid,@Field("thirdPartyWay") String thirdPartyWay);

    /**
     * 我的获取第三方
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userThreadParty/getThirdParty/")
    Observable<HttpResponse<List<AccuontBean>>> getthirdparty(@Field("yipaiId") String yipaiId);


    /**
     * 解绑第三方
     * @param yipaiId
     * @param thirdPartyWay
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userThreadParty/unBandThirdParty/")
    Observable<HttpResponse<Object>> unbandthirdparty(@Field("yipaiId") String yipaiId,@Field("thirdPartyWay") String thirdPartyWay);

    /**
     * 获取我的关注用户列表
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/ucAttention/attentionMessage/")
    Observable<HttpResponse<ListResponseBean<UserBean>>> attentionMessage(@Field("yipaiId") String yipaiId, @Field("pageSize") String pageSize, @Field("currentPage") String currentPage);


    /**
     * 他人关注用户列表
     * @return
     */
    @FormUrlEncoded
    @POST("/userCenter/ucAttention/otherAttentionMessage/")
    Observable<HttpResponse<ListResponseBean<UserBean>>> otherAttentionMessage(@Field("myYipaiId") String myYipaiId,
                                                                               @Field("otherYipaiId") String otherYipaiId,
                                                                               @Field("pageSize") String pageSize,
                                                                               @Field("currentPage") String currentPage);


    /**
     * 获取我的粉丝列表数据
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/ucAttention/fansMessage/")
    Observable<HttpResponse<ListResponseBean<UserBean>>> getfanmessage(@Field("yipaiId") String yipaiId, @Field("pageSize") String pageSize, @Field("currentPage") String currentPage);


    /**
     * 获取他人粉丝列表数据
     * @return
     */
    @FormUrlEncoded
    @POST("/userCenter/ucAttention/otherFansMessage/")
    Observable<HttpResponse<ListResponseBean<UserBean>>> getotherfanmessage(@Field("myYipaiId") String myYipaiId,
                                                                            @Field("otherYipaiId") String otherYipaiId,
                                                                            @Field("pageSize") String pageSize,
                                                                            @Field("currentPage") String currentPage);



    /**
     * 获取互相关注或是关注状态
     * yipaiId;otherYipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/ucAttention/mutualAttentionStatus/")
    Observable<HttpResponse<String>> getAttentionStatus(@Field("myYipaiId") String myYipaiId, @Field("otherYipaiId") String otherYipaiId);


    /**
     * 获取发现-话题详情_版本2
     * @param topicId 话题id
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryTopicInfo/")
    Observable<HttpResponse<TopicResult.TopicBaseBean>> getTopicInfo(@Field("topicId") String topicId);

    /**
     * 获取发现-话题关联的视频列表
     * @param topicId     话题id
     * @param currentPage 当前页
     * @param pageSize    每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryTopicVideoInfoByTopicId/")
    Observable<HttpResponse<TopicVideoResult>> getTopicVideoList(@Field("topicId") String topicId,
                                                                 @Field("currentPage") int currentPage,
                                                                 @Field("pageSize") int pageSize);

    /**
     * 获取发现-话题关联的视频列表
     * _新_ 版本 返回的是视频的列表
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryTopicVideoInfoByTopicId1/")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getTopicVideoListWithAllInfo(@FieldMap Map<String, String> params);



    /**
     * 获取消息-系统消息详情
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/lookSystemList/")
    Observable<HttpResponse<ListResponseBean<MessageBean>>> getSyMsgReader(@Field("yipaiId") String yipaiId,
                                                           @Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize,
                                                            @Field("time") long time);

    /**
     * 判断系统消息是否有新消息
     * @param yipaiId  用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/findSystemNewAndCount/")
    Observable<HttpResponse<SysMsgBean>> getSyMsgIsReader(@Field("yipaiId") String yipaiId);

    /**
     * 判断官方消息是否有新消息
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/queryOfficialMessageCount/")
    Observable<HttpResponse<OfficeMsgBean>> getOfficrMsgIsReader(@Field("yipaiId") String yipaiId);

    /**
     * 获取官方消息列表
     * @param yipaiId
     * @param pageSize
     * @param currentPage
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/queryOfficialMessage/")
    Observable<HttpResponse<ListResponseBean<OfficialAssistantBean>>> getOfficeMsgReader(@Field("yipaiId") String yipaiId,
                                                           @Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize);

    /**
     *
     * 获取我的视频列表
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/video/getMyVideoByPage/")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getMyVideoList(@Field("yipaiId") String yipaiId,
                                                                         @Field("currentPage") String currentPage,
                                                                         @Field("pageSize") String pageSize);


    /**
     * 获取我的点赞视频列表
     * @param yipaiId
     * @param currentPage
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/video/getLikeVideoByPage/")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getMyLikeVideoList(@Field("yipaiId") String yipaiId,
                                                                             @Field("currentPage") String currentPage,
                                                                             @Field("pageSize") String pageSize);

    /**
     * 他人的视频列表
     * @param myYipaiId
     * @param otherYipaiId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/video/getOtherVideoByPage/")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getOtherVideoList(@Field("myYipaiId") String myYipaiId,
                                                                            @Field("otherYipaiId") String otherYipaiId,
                                                                            @Field("currentPage") String currentPage,
                                                                            @Field("pageSize") String pageSize);

    /**
     * 他人的点赞视频列表
     * @param yipaiId
     * @param otherYipaiId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/video/getOtherLikeVideoByPage/")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getOtherLikeVideoList(@Field("yipaiId") String yipaiId,
                                                                            @Field("otherYipaiId") String otherYipaiId,
                                                                            @Field("currentPage") String currentPage,
                                                                            @Field("pageSize") String pageSize);




    /**
     *  删除视频
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/video/removeMyVideo/")
    Observable<HttpResponse<Object>> removeVideo( @Field("videoId") String videoId);


    /**
     * 赞
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/videoZan/")
    Observable<HttpResponse<Object>> videoPraise(@FieldMap Map<String, String> params);


    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/remark/")
    Observable<HttpResponse<CommentResultBean>> addComment(@FieldMap Map<String, String> params);


    /**
     * 举报视频
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/complaintVideo/")
    Observable<HttpResponse<Object>> reportVideo(@Field("yipaiId") String yipaiId,
                                                 @Field("videoId") String videoId,
                                                 @Field("complaintId") String complaintId);

    /**
     * 举报用户
     * @param yipaiId
     * @param beYipaiId
     * @param complaintId
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/complaintUser/")
    Observable<HttpResponse<Object>> reportUser(@Field("yipaiId") String yipaiId,
                                                 @Field("beYipaiId") String beYipaiId,
                                                 @Field("complaintId") String complaintId);

    /**
     * 添加反馈
     */
    @POST("userCenter/feedback/addFeedback/")
    Observable<HttpResponse<Object>> addFeedback(@Body RequestBody requestBody);





    /**
     * 收藏
     * @param requestBody
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/musicCollect")
    Observable<HttpResponse<MusicCollectBean>> collectMusic(@FieldMap Map<String, String> requestBody);

    /***请求视频评论列表**/
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/getRemarkList/")
    Observable<HttpResponse<ListResponseBean<VideoCommentBean>>> getVideoCommentList(@FieldMap Map<String, String> params);

    /**
     * 获取用户收藏的音乐列表
     * @param yipaiId 用户标识
     * @param currentPage 当前页码
     * @param pageSize 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/getCollectList/")
    Observable<HttpResponse<MusicInformationBean>> getMusicCollectList(@Field("yipaiId") String yipaiId,
                                                                       @Field("currentPage") int currentPage,
                                                                       @Field("pageSize") int pageSize);

    /**
     * 通过条件搜索音乐
     * @param params 搜索条件
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/searchMusics/")
    Observable<HttpResponse<MusicInformationBean>> getMusicSearchInfo(@FieldMap Map<String, String> params);


    /**
     * 发现-各种条件搜索
     * @param params 搜索条件
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryForES1")
    Observable<HttpResponse<CompositeSearchResultBean>> getCompositeSearchInfo(@FieldMap Map<String, String> params);

    /**
     * 获取视频评论列表
     * @param url
     * @return
     */
    @GET
    Observable<HttpResponse2<ListResponseBean<VideoCommentBean>>> getNewCommentList(@Url String url);


    /**
     * 获取用户搜索结果
     * @param params 搜索键值
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryUserForES")
    Observable<HttpResponse<List<CompositeSearchResultBean.UserBean>>> getUserSearchInfo(@FieldMap Map<String, String> params);

    /**
     * 获取话题搜索结果
     * @param params 搜索键值
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryTopicForES")
    Observable<HttpResponse<List<CompositeSearchResultBean.TopicBean>>> getTopicSearchInfo(@FieldMap Map<String, String> params);

    /**
     * 获取视频搜索结果
     * @param params 搜索键值
     * @return
     */
    @FormUrlEncoded
    @POST("discover/discover/queryVideoForES1")
    Observable<HttpResponse<List<VideoBean>>> getVideoSearchInfo(@FieldMap Map<String, String> params);

    /**
     * 获取热门搜索
     * @param params 当前页码、每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("/discover/discover/querySearchHotInfo")
    Observable<HttpResponse<List<HotSearchBean>>> getSearchHotInfo(@FieldMap Map<String, String> params);

    /**
     * 获取二级评论数
     * @param url url 携带的参数请参考 Api 文档
     * @return 评论列表数据
     */
    @GET
    Observable<HttpResponse2<ListResponseBean<VideoCommentBean>>> getSonCommentList(@Url String url);

    /**
     * 获取新的上传签名
     * @return
     */
    @GET
    Observable<HttpResponse2<String>> getUploadSignV2(@Url String url);



    /**
     * 获取用户没有关注的账号
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/getRecommendUserList")
    Observable<HttpResponse<ListResponseBean<RecommendUserBean>>> getRecommendUserList(@Field("yipaiId") String yipaiId,
                                                                                       @Field("currentPage") int currentPage,
                                                                                       @Field("pageSize") int pageSize);

    /**
     * 热门关注home首页
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/getVideoList")
    Observable<HttpResponse<List<VideoBean>>> getRecommendVideoList(@FieldMap Map<String, String> params);

    /**
     * 关注 home首页
     * @param yipaiId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/getAttentionVideoList")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getAttentionVideoList(@Field("yipaiId") String yipaiId,
                                                                                @Field("currentPage") int currentPage,
                                                                                @Field("pageSize") int pageSize);


    /**
     * 周边视频 home首页
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/getPeripheryVideoList")
    Observable<HttpResponse<List<VideoBean>>> getRimVideoList(@FieldMap Map<String, String> params);

    /**
     * 不感兴趣视频
     * @param yipaiId
     * @param videoId
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/unInterestedVideo")
    Observable<HttpResponse<Object>> unInterestedVideo(@Field("yipaiId") String yipaiId,
                                                       @Field("videoId") String videoId);

    /**
     * 根据视频id获取视频信息
     * @param yipaiId
     * @param videoId
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/getVideoMessageById")
    Observable<HttpResponse<VideoBean>> getVideoMessageById(@Field("yipaiId") String yipaiId,
                                                            @Field("videoId") String videoId);

    /**
     * 评论点赞
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/remarkZan/")
    Observable<HttpResponse<Object>> commentPraise(@FieldMap Map<String, String> params);

    /**
     * 关注用户/取消关注用户
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/attention/")
    Observable<HttpResponse<AttentionBean>> payAttentionTo(@FieldMap Map<String, String> params);

    /**
     * 关注用户/取消关注用户
     * @param yipaiId
     * @param beYipaiId
     * @param attentionStatus
     * @return
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/attention/")
    Observable<HttpResponse<AttentionBean>> attention(@Field("yipaiId") String yipaiId,
                                                      @Field("beYipaiId") String beYipaiId,
                                                      @Field("attentionStatus") int attentionStatus);


    /**
     * 加载视频信息
     * @param videoId
     * @return
     */
    @FormUrlEncoded
    @POST("/homepage/homePageNewAPI/videoLoad/")
    Observable<HttpResponse<String>> loadVideo(@Field("videoId") String videoId);

    /**
     * 播放视频信息
     * @param videoId
     * @return
     */
    @FormUrlEncoded
    @POST("/homepage/homePageNewAPI/videoPlay/")
    Observable<HttpResponse<String>> playVideo(@Field("videoId") String videoId);


    /**
     *删除评论
     * @param commentId 回复ID
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/comment/remarkDel")
    Observable<HttpResponse<Object>> deleteVideoComment(@Field("commentId") String commentId);

    /**
     * 获取举报类型
     */
    @GET("homepage/homePageNewAPI/getComplaintType/")
    Observable<HttpResponse<List<ReportBean>>> getReportType();

    /**
     * Reports a comment. It has the same three-field shape as reportVideo and reportUser; only the
     * endpoint and the middle field differ, and here the middle field carries the comment's id.
     * The complaintId field is a plain String, so nothing here checks it against the list that
     * getReportType returns. The payload is declared as Object, so callers learn the outcome only
     * from the HttpResponse wrapper and not from a typed result. Two other paths are declared
     * twice: attention/ through payAttentionTo and attention, and mutualAttentionStatus/ as String
     * in getAttentionStatus and as Integer in getAttentionStatusTwo, so the method chosen sets the
     * payload type.
     */
    @FormUrlEncoded
    @POST("homepage/homePageNewAPI/complaintRemark/")
    Observable<HttpResponse<Object>> reportComment(@Field("yipaiId") String yipaiId,
                                                   @Field("commentId") String commentId,
                                                   @Field("complaintId") String complaintId);




    /**
     * 通过音乐id搜索对应的视频
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/getVideoByMusicId")
    Observable<HttpResponse<VideoInfoTotalBean>> getVideoByMusicId(@FieldMap Map<String, String> params);


    /**
     * 获取音乐分类列表
     * @param yipaiId  用户标识
     * @param currentPage 当前页
     * @param pageSize 每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/getMusicListByType/")
    Observable<HttpResponse<MusicInformationBean>> getMusicListByType(@Field("yipaiId") String yipaiId, @Field("typeId") String typeId,
                                                  @Field("currentPage") int currentPage,
                                                  @Field("pageSize") int pageSize);


    /**
     * 获取音乐分类名称
     * @return
     */
    @GET("shoot/shoot/api/getMusicTypeList/")
    Observable<HttpResponse<List<MusicCategoryBean>>> getMusicTypeList();



    /**
     * 获取话题列表
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/getTopicList/")
    Observable<HttpResponse<ListResponseBean<CompositeSearchResultBean.TopicBean>>> getTopicList(@Field("currentPage") int currentPage,
                                                                                @Field("pageSize") int pageSize);


    /**
     * 获取的上传签名
     * @param userId 用户id
     * @param title 标题
     * @param topicId 话题Id
     * @param musicId 音乐Id
     * @param sourceType 来源类型
     * @param fileString 文件地址
     * @param musicName  音乐名称
     * @return
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/getUploadSign/")
    Observable<HttpResponse<String>> getUploadSign(@Field("yipaiId") String userId,
                                                   @Field("description") String title,
                                                   @Field("topicId") String topicId,
                                                   @Field("musicId") String musicId,
                                                   @Field("sourceType") String sourceType,
                                                   @Field("source") String fileString,
                                                   @Field("musicName") String musicName);

    /***
     * 黑名单表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/black/getBlackList")
    Observable<HttpResponse<List<BlacklistBean>>> getBlacklistData(@FieldMap Map<String, String> params);

    /**
     * Adds a blacklist entry. Every form key comes from the caller's params map, so this
     * declaration fixes neither the field names nor the number of fields; a map missing a key the
     * server needs still compiles and sends. The return type is a raw HttpResponse with no type
     * argument, so the payload has no compile-time type and code that reads it works with an
     * unchecked value. Unlike getBlacklistData, this path starts with a slash, so it resolves from
     * the host root, not below any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/userCenter/userCenter/black/addBlackList")
    Observable<HttpResponse> addToBlacklist(@FieldMap Map<String, String> params);

    /**
     * Removes a blacklist entry and mirrors addToBlacklist. It uses a caller-built params map for
     * the form fields, a raw HttpResponse with an untyped payload, and a leading-slash path that
     * resolves from the host root. The interface does not make add and remove share a key set, so
     * code that builds the two maps must keep their keys consistent itself. A map with no entries
     * leaves the form body empty, and the request is still sent.
     */
    @FormUrlEncoded
    @POST("/userCenter/userCenter/black/removeBlackList")
    Observable<HttpResponse> removeFromBlacklist(@FieldMap Map<String, String> params);

    /**
     * Asks whether a blacklist relationship exists between the users named in params, with the
     * same caller-built map and root-relative path as the add and remove calls. The payload is
     * declared as a boxed Byte, so the server value must fit the Java byte range of -128 to 127 to
     * be held exactly. A Byte reference can be null, so unboxing it into a primitive byte without
     * a check throws NullPointerException.
     */
    @FormUrlEncoded
    @POST("/userCenter/userCenter/black/hasPullBlackList")
    Observable<HttpResponse<Byte>> queryRelationshipState(@FieldMap Map<String, String> params);

    /**
     * 获取用户基本信息
     * @param yipaiId
     * @return
     */
    @GET("userCenter/userCenter/getBaseMessage/")
    Observable<HttpResponse<BaseMessageBean>> getBaseMessage(@Query("yipaiId") String yipaiId);

    /**
     * 获取话题所关联的视频
     */
    @FormUrlEncoded
    @POST("userCenter/userCenter/topic/getTopicByVideoId/")
    Observable<HttpResponse<ListResponseBean<VideoBean>>> getTopicByVideo(@Field("videoId") String videoId);

    /**
     * 获取音乐详情接口
     */
    @FormUrlEncoded
    @POST("shoot/shoot/api/getMusicDetail")
    Observable<HttpResponse<MusicalCreationDetailBean>> getMusicDetail(@FieldMap Map<String, String> params);


    /**
     * 我的墙获取用户视频点赞和评论
     * @param yipaiId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/lookVideoAndCommentZan/")
    Observable<HttpResponse<ListResponseBean<PraiseBean>>> look_video_andcomment_zan(@Field("time")String time,
                                                                                     @Field("yipaiId") String yipaiId,
                                                                                     @Field("currentPage") String currentPage,
                                                                                     @Field("pageSize") String pageSize);

    /**
     * 获取用户评论
     * @param yipaiId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/lookCommentList/")
    Observable<HttpResponse<ListResponseBean<PraiseBean>>> look_comment_list(@Field("time")long time,
                                                                             @Field("yipaiId") String yipaiId,
                                                                             @Field("currentPage") String currentPage,
                                                                             @Field("pageSize") String pageSize);

    /**
     * 获取粉丝列表
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/lookFansList/")
    Observable<HttpResponse<List<HotSearchBean>>> look_fans_list(@Field("yipaiId") String yipaiId);

    /**
     * 获取有新消息的点赞评论个数
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/findCommentNewAndCount/")
    Observable<HttpResponse<ListResponseBean<PraiseBean>>> findCommentNewAndCount(@Field("yipaiId") String yipaiId);

    /**
     * 获取有新的点赞个数
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/findZanNewAndCount/")
    Observable<HttpResponse<ListResponseBean<PraiseBean>>> findZanNewAndCount(@Field("yipaiId") String yipaiId);

    /**
     * 判断是否有新粉丝
     * @param yipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("message/messageApi/findFansNewAndCount/")
    Observable<HttpResponse<List<HotSearchBean>>> find_fans_new_andcount(@Field("yipaiId") String yipaiId);


    /**
     * 获取有关注的状态
     * @param yipaiId
     * @param otherYipaiId
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/ucAttention/mutualAttentionStatus/")
    Observable<HttpResponse<Integer>> getAttentionStatusTwo(@Field("myYipaiId") String yipaiId,
                                                            @Field("otherYipaiId") String otherYipaiId);
}
