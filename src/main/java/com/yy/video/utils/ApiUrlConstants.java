/*
 * Holds the server base URLs for four environments and the relative endpoint paths used by the
 * app's network calls. The paths are grouped by their first segment: homepage, userCenter,
 * discover, message, sso and shoot. Each base URL ends with a slash, and most paths begin directly
 * with a service segment, so a base followed by a path reads as one URL. A few paths begin with a
 * slash or carry a v2.0 prefix, and trailing slashes vary, so each path is used exactly as
 * written. All members are public static final String literals, which Java inlines into calling
 * classes; changing a value means recompiling those callers.
 */
package com.yy.video.utils;

/**
 * Has only string constants and no methods, so every value is fixed at compile time.
 */
public class ApiUrlConstants {
    /**
     * The four server constants are absolute base URLs ending in a slash; they differ only in
     * host, plus an explicit port for the test server, and all share the endpoint paths below.
     */
    public static final String SERVER_TEST = "http://192.168.12.119:8040/";
    public static final String SERVER_GRAY = "http://gray.service.example/";
    public static final String SERVER_PRODUCTION = "http://api.service.example/";
    public static final String SERVER_DEV = "http://dev.service.example/";


    //你的接口路径url----------------------------------------------------------------------------------------
    public static final String GET_VIDEO_LIST = "homepage/homePageNewAPI/getVideoList";//获取推荐列表
    public static final String GET_ATTENTION_VIDEO_LIST = "homepage/homePageNewAPI/getAttentionVideoList";//获取关注列表
    public static final String GET_VIDEO_MESSAGE_BYID = "homepage/homePageNewAPI/getVideoMessageById"; // 获取视频详细（个人信息，signature，comments)
    public static final String  GET_RIM_VIDEO = "homepage/homePageNewAPI/getPeripheryVideoList";  ///获取周边视频列表

    /**
     * Unlike the list paths just above, this one ends with a slash; trailing slashes vary across
     * this class and are part of each path's exact value.
     */
    public static final String  ATTENTION="homepage/homePageNewAPI/attention/";///画面关注
    public static final String  GET_RECOMMEND_USER_LIST="homepage/homePageNewAPI/getRecommendUserList";///关注用户推荐列表


    /**
     * The feedback and profile-edit paths sit under the userCenter service, and each ends with a
     * slash.
     */
    public static final String ADD_FEEDBACK = "userCenter/feedback/addFeedback/";  //意见反馈
    public static final String  MODIFY_MYMESSAGE_NOTAUDIT="userCenter/userCenter/modifyUserInfoNotAudit/"; ///修改个人信息不审核
    public static final String  MODIFY_USERINFO="userCenter/userCenter/modifyMyMessage/";  ///修改用户信息 需要审核

    //评论
    public static final String ADD_COMMENT="homepage/homePageNewAPI/remark/";//发送评论
    public static final String GET_COMMENT_LIST="homepage/homePageNewAPI/getRemarkList/";//获取评论列表
    public static final String COMMENT_PRAISE="homepage/homePageNewAPI/remarkZan/";//评论赞
    public static final String VIDEO_PRAISE="homepage/homePageNewAPI/videoZan/";//视频赞
    /**
     * These two comment paths begin with a slash and have no service segment, unlike the remark
     * paths above, which sit under homepage/homePageNewAPI.
     */
    public static final String NEW_COMMENT_LIST="/remark/getRemarkByVideoId";//根据视频id获取评论回复集合
    public static final String SON_COMMENT_LIST="/remark/getRemarkReply";//获取子集
    public static final String PLAY_VIDEO="/homepage/homePageNewAPI/videoPlay/";//视频查看次数
    public static final String START_ADVERTISEMENT="homepage/homePageNewAPI/getWelcomePic";//获取欢迎页面图片
    /**
     * The v2.0 path replaces the homepage/homePageNewAPI prefix with a version segment but keeps
     * the same final name as START_ADVERTISEMENT; both constants exist side by side.
     */
    public static final String START_ADVERTISEMENT_v2="v2.0/homepage/getWelcomePic";//获取欢迎页面图片
    public static final String GET_VIDEO_ADVERTISEMENT="/homepage/homePageNewAPI/getVideoAd/";//获取视频详情左上角广告图片
    /**
     * The same pattern applies to the ad-image pair: the v2.0 form swaps the leading-slash
     * homePageNewAPI prefix for v2.0/homepage/video and keeps the trailing getVideoAd/.
     */
    public static final String GET_VIDEO_ADVERTISEMENT_V2="v2.0/homepage/video/getVideoAd/";//获取视频详情左上角广告图片
    public static final String LOAD_VIDEO="/homepage/homePageNewAPI/videoLoad/";//视频加载完毕

    public static final String WHETHER = "userCenter/sensitiveWord/whether/"; //敏感词检测
    public static final String UPLOAD = "userCenter/file/upload/"; // 上传文件
    //发现
    public static final String  QUERY_TOPIC_LIST_V2="v2.0/discover/queryTopicList";
    public static final String QUERY_TOPIC_LIST="discover/discover/queryTopicList/";//话题列表接口

    public static final String QUERY_TOPIC_VIDEO="discover/discover/queryTopicVideoInfoByTopicId/";//话题视频列表
    /**
     * Differs from QUERY_TOPIC_VIDEO only by the trailing 1 in the last segment, so the two name
     * separate server routes and swapping them changes which route is called.
     */
    public static final String QUERY_TOPIC_VIDEO_ALL_INFO="discover/discover/queryTopicVideoInfoByTopicId1/";//话题视频列表

    public static final String QUERY_TOPIC_INFO="discover/discover/queryTopicInfo/";//话题综合信息
    public static final String  QUERY_RECOMMEND_ATTENTION="discover/discover/queryRecommendAttentionByPage/";  ///  //推荐关注用户
    public static final String QUERY_BANNER_V2= "v2.0/discover/queryBanners";
    public static final String QUERY_BANNER="discover/discover/queryBanner/";//广告
    public static final String QUERY_SEARCH_HOT_INFO = "/discover/discover/querySearchHotInfo"; // 查询关键搜索词

    /**
     * The four search paths end in ForES or ForES1; only VIDEO_SEARCH and COMPOSITE_SEARCH use the
     * 1-suffixed names, and none has a trailing slash.
     */
    public static final String USER_SEARCH = "discover/discover/queryUserForES"; // 用户搜索接口
    public static final String TOPIC_SEARCH = "discover/discover/queryTopicForES"; // 话题搜索接口
    public static final String VIDEO_SEARCH = "discover/discover/queryVideoForES1"; // 视频搜索接口
    public static final String COMPOSITE_SEARCH = "discover/discover/queryForES1"; // 综合搜索接口

    public static final String UNINTERESTED_VIDEO = "homepage/homePageNewAPI/unInterestedVideo"; // 不感兴趣
    public static final String REPORT_VIDEO = "homepage/homePageNewAPI/complaintVideo/"; // 视频举报
    public static final String GET_REPORT_TYPE = "homepage/homePageNewAPI/getComplaintType/"; // 获取举报类型

    public static final String REPORT_USER = "homepage/homePageNewAPI/complaintUser/"; // 用户举报
    public static final String REPORT_COMMENT = "homepage/homePageNewAPI/complaintRemark/"; //评论举报

    //消息
    public static final String FIND_FANS_NEW_ANDCOUNT = "message/messageApi/findFansNewAndCount/"; //是否有新粉丝
    public static final String FIND_COMMENT_NEW_ANDCOUNT = "message/messageApi/findCommentNewAndCount/"; //是否有新评论

    public static final String FIND_ZAN__NEW_ANDCOUNT = "message/messageApi/findZanNewAndCount/"; //是否有新点赞
    public static final String SYS_ISREADER = "message/messageApi/findSystemNewAndCount/"; //是否有新的系统通知

    public static final String OFFICEMSG_ISREADER = "message/messageApi/queryOfficialMessageCount/"; //是否有新的官方消息

    public static final String LOOK_VIDEO_ANDCOMMENT_ZAN = "message/messageApi/lookVideoAndCommentZan/"; //视频和评论点赞

    public static final String LOOK_FANS_LIST = "message/messageApi/lookFansList/";  //查看新粉丝列表
    public static final String SYS_READER = "message/messageApi/lookSystemList/";  //查看系统通知


    public static final String OFFICEMSG_READER = "message/messageApi/queryOfficialMessage/";  //查看官方消息
    public static final String LOOK_COMMENT_LIST = "message/messageApi/lookCommentList/"; //查看新评论列表

    public static final String HUANXIN_REGISTERED = "message/huanXinImApi/createNewIMUserSingle/"; //注册环信账号



    /**
     * The sso/user/login prefix is shared by the logout, mobile-change, login, phone-code, regId
     * binding and area-code paths in this class.
     */
    public static final String LOGOUT = "sso/user/login/logout/"; //用户登出

    public static final String GET_LIKE_VIDEO_BYPAGE = "userCenter/userCenter/video/getLikeVideoByPage/"; ///喜欢视频列表

    public static final String GET_MY_VIDEOBYPAGE = "userCenter/userCenter/video/getMyVideoByPage/"; ///个人主页视频列表
    public static final String MODIFY_MOBILE = "sso/user/login/modifyMobile/"; ///修改用户手机号

    public static final String BEFORE_MODIFY_MOBILE="sso/user/login/beforeModifyMobile/"; ///修改用户手机号 code  mobile
    /**
     * The shoot/shoot/api prefix is shared by the video upload, music, topic-list and upload-sign
     * paths.
     */
    public static final String UPLOAD_VIDEO = "shoot/shoot/api/uploadVideo/";
    public static final String GET_VIDEO_BY_MUSIC_ID = "shoot/shoot/api/getVideoByMusicId"; //根据music id 查询视频
    public static final String  REMMOVE_VIDEO  =  "userCenter/userCenter/video/removeMyVideo/";//删除视频

    public static final String QUERY_RELATIONSHIP_STATE = "/userCenter/userCenter/black/hasPullBlackList"; // 从黑名单拉出来 后判断对对方的喜欢关系
    /**
     * The paths for one's own follow and fan lists have no leading slash, while the other-user
     * variants two lines below begin with one.
     */
    public static final String ATTENTION_MESSAGE = "userCenter/ucAttention/attentionMessage/"; // 我的关注
    public static final String FAN_MESSAGE = "userCenter/ucAttention/fansMessage/"; // 我的粉丝
    public static final String OTHER_ATTENTION_MESSAGE = "/userCenter/ucAttention/otherAttentionMessage/"; // 他人的关注
    public static final String OTHER_FAN_MESSAGE = "/userCenter/ucAttention/otherFansMessage/"; // 他人的粉丝

    public static final String STATUS_BAND_TOKENS = "sso/user/login/lastActive/";//这里是你的服务器绑定手机、token路径
    public static final String LOGIN_BY_CODE = "sso/user/login/loginByCode/";

    public static final String LOGIN_BY_THIRPA_WITH_PHONE = "sso/user/login/loginByThirdPartyWithPhone/";

    public static final String GET_BASE_MESSAGE="userCenter/userCenter/getBaseMessage/";///根据用户id获取用户信息
    public static final String GET_PHONE_CODE = "sso/user/login/getPhoneCode/";

    public static final String GET_MUSIC_TYPE_LIST = "shoot/shoot/api/getMusicTypeList/";
    public static final String LOGIN_BY_THIRDPARY = "sso/user/login/loginByThirdParty/"; // 第三方登陆
    /**
     * The bind, change, unbind and get paths sit under userCenter/userThreadParty, while
     * third-party login itself uses the sso login prefix above.
     */
    public static final String BAND_THIRD_PARTY = "userCenter/userThreadParty/bandThirdParty/"; // 绑定第三方
    public static final String CHANGE_THIRD_PARTY = "userCenter/userThreadParty/changeThirdParty/"; // 切换第三方
    public static final String UNBAND_THIRD_PARTY = "userCenter/userThreadParty/unBandThirdParty/"; // 接绑第三方
    public static final String GET_THIRD_PARTY = "userCenter/userThreadParty/getThirdParty/"; // 获取绑定第三方

    public static final String BIND_REGID = "sso/user/login/yipaiIdBindRegId/";//将用户id与regId进行绑定
    public static final String GET_AREA_CODE = "sso/user/login/getAreaCode/"; // 获取国际化区号


    public static final String GET_TOPIC_LIST = "shoot/shoot/api/getTopicList/"; // 获取话题信息
    public static final String GET_TOPIC_BYVIDEOID = "userCenter/userCenter/topic/getTopicByVideoId/"; // 根据视频id获取话题

    public static final String GET_UPLOAD_SIGN = "shoot/shoot/api/getUploadSign/"; // 获取上传视频签名
    /**
     * Drops the repeated shoot segment in favour of v2.0 and keeps the trailing slash of
     * GET_UPLOAD_SIGN.
     */
    public static final String GET_UPLOAD_SIGN_V2="v2.0/shoot/api/getUploadSign/";// 获取上传视频签名
    public static final String  GET_OTHER_LIKE_VIDEO_BYPAGE="userCenter/userCenter/video/getOtherLikeVideoByPage/"; ///个人主页喜欢视频列表
    public static final String  GET_OTHER_VIDEOBYPAGE="userCenter/userCenter/video/getOtherVideoByPage/"; ///个人主页视频列表

    //收藏音乐接口
    public static final String COLLECT_MUSIC = "shoot/shoot/api/musicCollect"; // 收藏/取消收藏音乐
    public static final String GET_MUSIC_LIST_BY_TYPE = "shoot/shoot/api/getMusicListByType/"; // 根据类型获取音乐列表
    public static final String GET_MUSIC_DETAIL = "shoot/shoot/api/getMusicDetail"; // 根据分类或音乐id获取音乐列表
    public static final String SEARCH_MUSIC = "shoot/shoot/api/searchMusics/"; // 根据音乐名称或音乐主播搜索音乐
    public static final String MUSIC_COLLECT_LIST = "shoot/shoot/api/getCollectList/"; // 获取用户收藏的音乐
    public static final String MUTUAL_ATTENTION_STATUS = "userCenter/ucAttention/mutualAttentionStatus/"; //多个用户关系状态查询
    public static final String  GET_REGION_BYPARENTID="userCenter/region/getRegionByParentId/";  //自定义省市接口
    /**
     * ADD_BLACKLIST and REMOVE_BLACKLIST start with a slash while GET_BLACKLIST does not, though
     * all three share the userCenter/userCenter/black prefix.
     */
    public static final String ADD_BLACKLIST = "/userCenter/userCenter/black/addBlackList"; // 将用户加入黑名单
    public static final String REMOVE_BLACKLIST = "/userCenter/userCenter/black/removeBlackList"; // 从黑名单中拉出用户
    public static final String GET_BLACKLIST = "userCenter/userCenter/black/getBlackList"; // 获取黑名单列表

    /**
     * Comment deletion lives under userCenter, not with the homepage remark paths used to add and
     * list comments.
     */
    public static final String DELETE_VIDEO_COMMENT = "userCenter/userCenter/comment/remarkDel"; //删除用户评论
}
