/*
 * Builds analytics events and sends them through RxHttpUtil. Each reporting method gathers the
 * current user id from StorageUtil, the device IMEI and the network name, then adds its own event
 * fields. It either passes everything as a positional list to reportDataToServer, or joins the
 * fields with ReportStringBuilder and passes the string to sendRequestForDataStatistics. The class
 * keeps no mutable state, so the methods can be called in any order. getPageInfo maps the current
 * Activity, or MainActivity's visible tab fragment, to a numeric page type and an optional id, in
 * the shape the page arguments of the report methods take.
 */
package com.yy.video;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.utils.ScreenUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.yy.video.jsonUtil.NetStateUtils;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.module.find.SearchActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.txvideo.java.videopublish.TCVideoPublishActivity;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.MusicDetailActivity;
import com.yy.video.ui.SplashActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.FindFragment;
import com.yy.video.ui.fragment.HomeFragment;
import com.yy.video.ui.fragment.MineFragment;
import com.yy.video.ui.fragment.message.MsgFragment;
import com.yy.video.ui.mine.EditDataActivity;
import com.yy.video.ui.mine.SettingActivity;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.ReportStringBuilder;
import com.yy.video.utils.StorageUtil;

import java.util.List;

/**
 * 数据统计工具
 */

public class StatisticsDataUtil {
    /**
     * Log tag for the debug output of the launch and video playback reports.
     */
    private static final String TAG = "StatisticsDataUtil";
    /**
     * jumpType value for a page going back; the jumpApp docs pair it with the current page as the
     * id.
     */
    public static final String JUMP_BACK="back";//jumpType回退
    /**
     * jumpType value for leaving the app; the jumpApp docs pair it with the target app's name as
     * the id.
     */
    public static final String JUMP_OUT="jump";//跳转



    //用户激活
    public static void launchApp(String jumpType,String configSwitch,String fromSource) {
        // With no application instance the launch event is dropped. Every device lookup below
        // needs a Context.
        SampleApplication application = SampleApplication.getApp();
        if (application == null){
            return;
        }

        // The channel is read from the installed package through the Walle library and logged to
        // help check channel builds.
        String channel = WalleChannelReader.getChannel(application);
        Log.d(TAG, "reportLaunch: channel=" + channel);
        int width = ScreenUtils.getScreenWidth(application);
        int realScreenHeight = ScreenUtils.getRealScreenHeight(application);

        // The height comes first, then the width, joined by "×". For example, a 2340-pixel screen
        // height and a 1080-pixel width give "2340×1080".
        String resolution = realScreenHeight + "×" + width;

        Log.d(TAG, "reportLaunch: resolution=" + resolution);

        // Fields are positional, so their order here is the report format. The last field is "1"
        // when StorageUtil reports a first open and "2" otherwise.
        RxHttpUtil.reportDataToServer("land",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(application),
                "Android", RxDeviceTool.getSystemVersionRelease(),
                RxDeviceTool.getBuildManufacturer(), RxDeviceTool.getSimCountryIso(application),
                fromSource, NetStateUtils.getNetName(application),
                RxDeviceTool.getSimOperatorName(application),
                RxDeviceTool.getAppVersionName(application),channel,resolution,jumpType,configSwitch,StorageUtil.isFirstOpen()?"1":"2");
    }

    //退出
    public static void killApp(String fromMsg,String fromVideo,String fromUser,String fromAd) {
        SampleApplication application = SampleApplication.getApp();
        if (application == null)return;

        // The "kill" event sends the four caller-supplied source values between the device id and
        // the network name.
        RxHttpUtil.reportDataToServer("kill",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(application),fromMsg,fromVideo,fromUser,fromAd, NetStateUtils.getNetName(application));
    }

    /**
     * 跳转到另一个app类型
     * @param jumpType 类型
     = back :页面回退trigger
    = jump :跳出app
     * @param reportType
     = leave :页面停留
    break :插入页面
     * @param jumpId
     */
    public static void jumpApp(String reportType,String jumpType, String jumpId) {
        // The two leading id slots are sent as null, so the single jumpId fills the third id
        // position.
        jumpApp(reportType,jumpType,null,null,jumpId);
    }

    /**
     * 跳转到另一个app类型
     * @param jumpType 类型 jumpType=back回退(jumpId=当前页面),jumpType=jump跳转(jumpId=跳转的appName)
     *
     * @param reportType 上报类型（jump：跳出， back：返回，）
     * @param jumpId3 页面的ID
     */
    public static void jumpApp(String reportType,String jumpType,String jumpId1,String jumpId2, String jumpId3) {
        SampleApplication application = SampleApplication.getApp();
        if (application == null)return;

        // reportType is the event name in the first field, so one method can send both leave-style
        // and insert-style reports.
        RxHttpUtil.reportDataToServer(reportType,StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(application),jumpType,jumpId1,jumpId2,jumpId3, NetStateUtils.getNetName(application));
    }

    /**
     * 用户页面展示
     * @param context
     * @param pageType (7:我的,11:音乐页,12:修改资料页面,8:话题页面,5:消息界面,2:首页,3:视频播放界面,4:发现页,0:其他页面)
     */
    public static void operatePageOpenad( Context context, int pageType,String userId) {

        // Unlike launchApp, there is no null guard here; the caller must supply a usable Context.
        // pageType is sent as its decimal string.
        RxHttpUtil.reportDataToServer("openad",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),pageType+"",userId, NetStateUtils.getNetName(context));

    }

    /**
     * 页面停留时长
     * @param activity
     * @param pageType (7:我的,11:音乐页,12:修改资料页面,8:话题页面,5:消息界面,2:首页,3:视频播放界面,4:发现页,0:其他页面)
     * @param second 时长
     */
    public static void operatePageLeave(Context activity,int pageType,  String second) {
        // Reports the stay time on a page. second is passed through as given, so its unit and
        // format come from the caller.
        RxHttpUtil.reportDataToServer("leavepage",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(activity), pageType+"", second, NetStateUtils.getNetName(activity));
    }

    /**
     * 音乐开始、停止
     * @param context
     * @param type 1:开始播放，2：停止播放
     * @param pageId
     * @param second
     */
    public static void operateMusic(Context context,int type, int pageId, String second,String musicId) {
        // type 1 or 2 marks the start or stop of playback and is sent as a string, followed by the
        // page id, the duration and the music id.
        RxHttpUtil.reportDataToServer("music",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),type+"", pageId+"",second,musicId, NetStateUtils.getNetName(context));
    }

    /**
     *
     * @param context
     * @param type （首页/发现页/我的 type=2/4/7）
     * @param pageId
     * @param bannerId
     */
    public static void operateBanner(Context context, int type,String pageId,String bannerId,String jumpType,String jumpId ) {
        // A banner click: the page type (2, 4 or 7 per the docs), the page and banner ids, then
        // where the click leads.
        RxHttpUtil.reportDataToServer("banner",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),type+"", pageId, bannerId,jumpType,jumpId, NetStateUtils.getNetName(context));
    }

    /**
     * Sends a "bannerExposure" event with the numeric page id first, then the banner id and the
     * type string, in the same positional form.
     */
    public static void operateBannerExposure(Context context,int pageId,String bannerId, String type) {
        RxHttpUtil.reportDataToServer("bannerExposure",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),pageId+"",bannerId,type, NetStateUtils.getNetName(context));
    }

    /**
     * 页面曝光（首页/发现页/我的）
     * @param context
     * @param type （首页/发现页/我的 type=2/4/7）
     * @param openNum 打开次数
     */
    public static void operatePageExposure(Context context, int type,String openNum) {
        // openNum is sent as given; this method does no counting.
        RxHttpUtil.reportDataToServer("exposure",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),type+"", openNum, NetStateUtils.getNetName(context));
    }
    /**
     * 视频开始录制和结束录制
     * @param context
     * @param type  1:开始录制, 2:结束录制
     * @param pageId 录制从哪里进入 (7:我的,11:音乐页,12:修改资料页面,8:话题页面,5:消息界面,2:首页,3:视频播放界面,4:发现页,0:其他页面)
     * @param time 时间
     */
    public static void operateRecordVideo(Context context,int type, int pageId, String time) {
        // The start or end of recording (type 1 or 2), with the entry page id and a time value.
        RxHttpUtil.reportDataToServer("record",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),type+"", pageId+"",time, NetStateUtils.getNetName(context));
    }

    /**
     * 用户操作
     * @param context
     * @param type (1:我的(2:我的视频，3:我的喜欢),2:修改资料,3:上传用户头像,4:访问其他用户,5:关注/取消关注,6:私信,7:分享)
     * @param pageId
     * @param time
     */
    public static void operateUserShare(Context context, int type, int pageId, String time) {
        // Sends under the "user" event name, the same name as the four-value operateUser form. The
        // field layout matches that form.
        RxHttpUtil.reportDataToServer("user",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),type+"", pageId+"",time, NetStateUtils.getNetName(context));
    }

    /**
     * 话题
     * @param context
     * @param type (1:话题列表，2：话题类型)
     * @param pageId
     * @param time
     */
    public static void operateTopic(Context context ,int type, int pageId, String time,String topicType) {
        // topicType goes after the time, so a topic report has one more field than the user
        // reports.
        RxHttpUtil.reportDataToServer("topic",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context), type+"",pageId+"",time,topicType, NetStateUtils.getNetName(context));
    }
    /**
     * 评论列表
     * @param context
     * @param id
     */
    public static void operateComment(Context context,int id,String userId,String type) {
        // Derives the page id from the Context type: MainActivity gives 1, VodPlayerActivity gives
        // 3, and anything else stays 0. Page id 2, the follow list, is never produced here.
        int pageId=0;
        if (context instanceof MainActivity){
            //视频列表
            pageId=1;
        }else if (context instanceof VodPlayerActivity){
            //视频播放界面
            pageId=3;
        }
        // Delegates with the derived page id. The comment id is sent as a string after it.
        operateComment(context,pageId,id,userId,type);
    }
    /**
     * 评论列表
     * @param context
     * @param pageId （1:视频列表，2：关注列表，3：视频播放界面）
     * @param id
     * @param userId 用戶ID
     * @param type
     */
    public static void operateComment(Context context, int pageId, int id, String userId,String type) {
        // A null Context ends the call before the IMEI and network lookups, so this path sends
        // nothing.
        if (context == null)return;
        RxHttpUtil.reportDataToServer("comment",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context),pageId+"",id+"",userId,type, NetStateUtils.getNetName(context));
    }

    /**
     * 调用用户界面的方法
     * @param context
     * @param type (1:用户界面,2:其他用户,3:视频,4:录制,)
     * @param pageId
     * @param time
     */
    public static void operateUser(Context context,int type, int pageId, String time) {
       // Fills positionType and the label with null, keeping the same "user" layout as the full
       // overload.
       operateUser(context,type,pageId,time,null,null);
    }
    /**
     * 调用用户界面的方法
     * @param context
     * @param type
     * @param pageId
     * @param time
     */
    public static void operateUser(Context context, int type, int pageId, String time, String positionType, String lable) {
        // The same "user" event name and the first four fields as operateUserShare, plus the
        // position type and label before the network name.
        RxHttpUtil.reportDataToServer("user",StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(context), type+"",pageId+"",time
                , positionType,lable, NetStateUtils.getNetName(context));
    }


    /**
     * 调用视频界面的方法
     * @param context
     * @param type  1：视频页面类型
     * @param pageId 2：页面ID
     * @param videoId 3：视频ID
     * @param playId 4：播放ID
     * @param second 5：播放时长
     * @param musicId 音乐ID
     */
    public static void operateVideo(Context context, int type, int pageId, String videoId, String playId, String second, String musicId) {
        // Uses the string-builder transport instead of reportDataToServer. The int values are
        // appended directly rather than converted first.
        RxHttpUtil.sendRequestForDataStatistics(new ReportStringBuilder()
                .append("video")
                .append(StorageUtil.getYipaiId())
                .append(RxDeviceTool.getDeviceIdIMEI(context))
                .append(type)
                .append(pageId)
                .append(videoId)
                .append(playId)
                .append(second)
                .append(musicId)
                .append(NetStateUtils.getNetName(context)).toString());
    }

    /**
     * Short form for reports with no duration or music id.
     */
    public static void operateVideo(Context context, int type, int pageId, String videoId, String playId) {
        // Sends second and musicId as null, leaving those two positions empty for the builder.
        operateVideo(context,type,pageId,videoId,playId,null,null);
    }


    //录屏页面

    /**
     *
     * @param context
     * @param type （1:视频播放界面,2:视频类型选择界面（禁选：才艺，游戏）3:视频录制界面,4:视频编辑界面5:视频发布界面）
     * @param pageId 从哪里进入或者再看
     * @param time
     */
    public static void operateRecord(Context context,  int type, int pageId, String time) {
        // Shares the "record" event name with operateRecordVideo but goes through the string
        // transport and has no start/end flag.
        RxHttpUtil.sendRequestForDataStatistics(new ReportStringBuilder()
                .append("record")
                .append(StorageUtil.getYipaiId())
                .append(RxDeviceTool.getDeviceIdIMEI(context))
                .append(type)
                .append(pageId)
                .append(time)
                .append(NetStateUtils.getNetName(context)).toString());
    }

    /**
     * 视频播放开始
     * @param context
     * @param bean
     * @param website 网站
     * @param from 来自于这个页面
     */
    public static void videoPlayStart(Context context, VideoBean bean, String website, String from) {
        Log.d(TAG, "videoPlayStart: ");
        // Both the Context and the bean are needed below, so a missing one drops the event instead
        // of throwing.
        if(context==null||bean==null)return;

        ReportStringBuilder builder = new ReportStringBuilder();
        // The field order follows the comments on each line: event name, viewer, device, the
        // video's two ids, music, length, website, source position and network.
        builder.append("begin")//
        .append(StorageUtil.getYipaiId())//userYpId
        .append(RxDeviceTool.getDeviceIdIMEI(context)) //系统id
        .append(bean.getId())            //视频id
        .append(bean.getYipaiId())      //视频唯一标识
        .append(bean.getMusicId())     //音乐id
        .append(bean.getTimeSpan())   //影片时长
        .append(website)             //来源网站
        .append(from)               //来源于位置
        .append(NetStateUtils.getNetName(context));//网络类型

        RxHttpUtil.sendRequestForDataStatistics(builder.toString());
    }

    /**
     * 视频播放结束
     * @param context
     * @param bean
     */
    public static void videoPlayFinish(Context context, VideoBean bean) {
        Log.d(TAG, "videoPlayFinish: ");
        if(context==null||bean==null)return;
        // The end event stops after the music id; unlike the begin event, it carries no length,
        // website or source.
        RxHttpUtil.sendRequestForDataStatistics(new ReportStringBuilder()
                .append("end")//
                .append(StorageUtil.getYipaiId())//userYpId
                .append(RxDeviceTool.getDeviceIdIMEI(context)) //系统id
                .append(bean.getId())            //视频id
                .append(bean.getYipaiId())      //视频唯一标识
                .append(bean.getMusicId())     //音乐id
                .append(NetStateUtils.getNetName(context)).toString()
        );
    }



    /**
     * 离开视频播放
     * @param context
     * @param bean
     * @param from 来源于位置
     */
    public static void videoPlayLeave(Context context,  VideoBean bean, String from) {
        Log.d(TAG, "videoPlayLeave: ");
        ReportStringBuilder builder = new ReportStringBuilder();
        // The builder is created before this check but is only used after both values are known to
        // be present.
        if(context==null||bean==null)return;
        builder.append("leave")//
                .append(StorageUtil.getYipaiId())//userYpId
                .append(RxDeviceTool.getDeviceIdIMEI(context)) //系统id
                .append(bean.getId())            //视频id
                .append(bean.getYipaiId())      //视频唯一标识
                .append(bean.getMusicId())     //音乐id
                .append(from)             //来源于位置
                .append(NetStateUtils.getNetName(context));//网络类型

        RxHttpUtil.sendRequestForDataStatistics(builder.toString());
    }

    /**
     * 获取当前页面信息
     * @param activity
     * @return {页面类型, 相关ID}
     */
    public static String[] getPageInfo(Activity activity) {
        // Starts at 7. Only the UserMsgActivity and UserInfoActivity branches keep it, because
        // every other branch assigns its own type.
        int pageType = 7;
        String id = null;
        if (activity instanceof MainActivity) {
            String[] mainPageInfo = getPageInfoWhenMainActivity((MainActivity) activity);
            // The helper returns null only for a null activity; otherwise it gives a two-element
            // array. The else branch covers that null case with type 0.
            if (mainPageInfo != null && mainPageInfo.length == 2) {
                // Parses the helper's string form back to an int. For example, the message tab's
                // "5" becomes 5.
                pageType = Integer.valueOf(mainPageInfo[0]);
                id = mainPageInfo[1];
            } else {
                pageType = 0;
            }
        } else if (activity instanceof VodPlayerActivity) {
            pageType = 3;
        } else if (activity instanceof UserMsgActivity) {
            // Takes the id the message activity reports for itself; the page type stays 7.
            id = ((UserMsgActivity) activity).getYiPaiId();
        } else if (activity instanceof UserInfoActivity) {
            // The own-profile page uses the stored user id, with page type 7.
            id = StorageUtil.getYipaiId();
        } else if (activity instanceof TopicActivity) {
            pageType = 8;
            id = ((TopicActivity) activity).getTopicId();
        } else if (activity instanceof SettingActivity) {
            pageType = 9;
        } else if (activity instanceof LoginActivity) {
            pageType = 10;
        } else if (activity instanceof MusicDetailActivity) {
            pageType = 11;
            id = ((MusicDetailActivity) activity).getMusicId();
        } else if (activity instanceof EditDataActivity) {
            pageType = 12;
        } else if (activity instanceof VideoCaptureActivity) {
            pageType = 13;
        } else if (activity instanceof YpVideoEditActivity) {
            pageType = 14;
        } else if (activity instanceof TCVideoPublishActivity) {
            pageType = 15;
        } else if (activity instanceof SearchActivity) {
            pageType = 16;
        } else if (activity instanceof SplashActivity) {
            pageType = 17;
        } else {
            pageType = 0;
        }
        // Returns the type as a string plus an id that may be null. For example, a TopicActivity
        // gives {"8", topicId} and a SettingActivity gives {"9", null}.
        return new String[]{pageType + "", id};
    }

    /**
     * 主界面当前可见的tab页面信息
     * @param activity
     * @return {页面类型, 相关ID}
     */
    private static String[] getPageInfoWhenMainActivity(MainActivity activity) {
        String id = null;
        if (activity == null) {
            return null;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Every path below assigns pageType, so this starting value of 4 is never the one
        // returned.
        int pageType = 4;
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            // Relies on the first four fragments being the home, find, message and mine tabs, in
            // that order. With fewer than four fragments the page type is 0. The checks run in
            // order and the first visible tab wins.
            if (fragments != null && fragments.size() >= 4) {
                if (fragments.get(0) instanceof HomeFragment && fragments.get(0).isVisible()) {
                    // The home tab gives its own page id, so the type can be any value that
                    // fragment returns.
                    pageType = ((HomeFragment) fragments.get(0)).getPageId();
                } else if (fragments.get(1) instanceof FindFragment && fragments.get(1).isVisible()) {
                    //发现页
                    pageType = 4;
                } else if (fragments.get(2) instanceof MsgFragment && fragments.get(2).isVisible()) {
                    pageType = 5;
                } else if (fragments.get(3) instanceof MineFragment && fragments.get(3).isVisible()) {
                    pageType = 7;
                    // The mine tab is the only tab that carries an id, the stored user id.
                    id = StorageUtil.getYipaiId();
                } else {
                    pageType = 0;
                }
            } else {
                pageType = 0;
            }
        } else {
            pageType = 0;
        }
        // Same two-element shape as getPageInfo. getPageInfo reads the type back with
        // Integer.valueOf, so it must stay a decimal string.
        return new String[]{pageType + "", id};
    }
}
