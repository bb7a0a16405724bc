/*
 * Handles JPush broadcasts. A custom message goes to processCustomMessage, which posts an EventBus
 * event chosen by the extras type and shows a local notification that opens MainActivity. A tapped
 * push notification goes to openNotification, which reads the same type field and starts the
 * matching screen. Broadcasts for received notifications are ignored. Notification ids are read
 * from StorageUtil and written back incremented after each post, so successive messages get
 * distinct ids and PendingIntent request codes.
 */
package com.yy.video.jpush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.HomeFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.fragment.message.MsgFragment;
import com.yy.video.ui.fragment.message.OfficialAssistantActivity;
import com.yy.video.ui.fragment.message.SystemMessageActivity;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Channel id passed to NotificationCompat.Builder for every custom-message notification.
     */
    private static final String CHANNEL_ID = "channel_custom_message";
    //通知管理器
    private NotificationManager notifyManager = null;
    //通知栏消息创建器
    private NotificationCompat.Builder notifyBuilder = null;
    //创建的通知
    private Notification notification = null;
    /**
     * Id for the next notification; processCustomMessage loads it from StorageUtil, uses it, and
     * stores the incremented value.
     */
    private int notifyId = 001;
    /**
     * Extras key holding the target id for every tap type that needs one: a video id, a yipaiId or
     * a topic id, depending on type.
     */
    private static final String PARAM_ID = "videoIds";

    /**
     * Runs when the user taps a push notification: parses the JSON in EXTRA_EXTRA and starts the
     * screen named by its type field. A null bundle, a missing extras string or an unknown type
     * starts nothing, and malformed JSON is only logged.
     */
    private void openNotification(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String myValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (myValue != null) {
            try {
                Log.d("MyReceiver", "openNotification: json=" + myValue);
                JSONObject extrasJson = new JSONObject(myValue);
                String type = extrasJson.optString("type");
                // All three video types open the player with the id read from videoIds.
                if ("attention_video".equals(type) || "push_attention_video".equals(type)
                        || "push_recommend_video".equals(type)) {
                    String videoId = extrasJson.optString(PARAM_ID);
                    intentVodPlayerActivity(context, videoId);
                } else if ("fans".equals(type)) {
                    // fans, zan and comment all open MainActivity on tab 2 and differ only in the
                    // message sub-tab: 1, 2 and 3 respectively.
                    Intent openMsgIntent = new Intent(context, MainActivity.class);
                    openMsgIntent.putExtra("key_jump_to_selected_tab", 2);
                    openMsgIntent.putExtra("key_jump_to_msg_tab", 1);
                    // A receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
                    // on every start from here.
                    openMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openMsgIntent);
                } else if ("zan".equals(type)) {
                    Intent openMsgIntent = new Intent(context, MainActivity.class);
                    openMsgIntent.putExtra("key_jump_to_selected_tab", 2);
                    openMsgIntent.putExtra("key_jump_to_msg_tab", 2);
                    openMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openMsgIntent);
                } else if ("comment".equals(type)) {
                    Intent openMsgIntent = new Intent(context, MainActivity.class);
                    openMsgIntent.putExtra("key_jump_to_selected_tab", 2);
                    openMsgIntent.putExtra("key_jump_to_msg_tab", 3);
                    openMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openMsgIntent);
                } else if ("system".equals(type)) {
                    // system and official open their own activities directly instead of a
                    // MainActivity tab.
                    Intent openMsgIntent = new Intent(context, SystemMessageActivity.class);
                    openMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openMsgIntent);
                } else if ("official".equals(type)) {
                    Intent openMsgIntent = new Intent(context, OfficialAssistantActivity.class);
                    openMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openMsgIntent);
                } else if ("push_recommend_user".equals(type)) {
                    String yipaiId = extrasJson.optString(PARAM_ID);
                    String myYipaiId = StorageUtil.getYipaiId();
                    Class<?> activityClazz;
                    // The pushed id is compared with the stored yipaiId: a match opens
                    // UserInfoActivity, any other value opens UserMsgActivity, and both receive
                    // the id as the yipaiId extra.
                    if (TextUtils.equals(myYipaiId, yipaiId)) {
                        activityClazz = UserInfoActivity.class;
                    } else {
                        activityClazz = UserMsgActivity.class;
                    }
                    Intent intent = new Intent(context, activityClazz);
                    intent.putExtra("yipaiId", yipaiId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("push_recommend_topic".equals(type)) {
                    String topicId = extrasJson.optString(PARAM_ID);
                    Intent intent = new Intent(context, TopicActivity.class);
                    intent.putExtra("topic_id", topicId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the broadcast action. Custom messages need a non-null bundle before
     * processing, the opened action passes the bundle even when null because openNotification
     * checks it, and the received action does nothing.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//接收自定义消息
            if (bundle != null) {
                processCustomMessage(context, bundle);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//收到推送消息
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//用户点击推送消息
            openNotification(context, bundle);
        }
    }

    /**
     * 跳转至视频播放页面
     *
     * @param context
     * @param videoId
     */
    private void intentVodPlayerActivity(Context context, String videoId) {
        // Selects play-by-id mode through SubHomeFragment.TYPE_PLAY_VIDEO_BY_ID and passes the id
        // under VIDEO_ID.
        Intent intent = new Intent(context, VodPlayerActivity.class);
        intent.putExtra("param_type", SubHomeFragment.TYPE_PLAY_VIDEO_BY_ID);
        intent.putExtra("VIDEO_ID", videoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles a custom message in two independent steps: it posts an in-app event according to
     * type, then builds and shows its own notification from EXTRA_TITLE and EXTRA_MESSAGE.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        //获取创建通知消息创建器
        notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        System.out.println("收到了自定义消息@@消息内容是:" + message);
        System.out.println("收到了自定义消息@@消息extra是:" + extras);

        // A missing extras string or a JSON error skips only the event; the notification below is
        // still shown.
        if (extras != null) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                String type = extraJson.optString("type");
                System.out.println("收到了自定义消息@@消息11111111是:" + type);
                // attention_video posts a HomeFragment event, the five message types post
                // MsgFragment events through showMessage, and push_attention_video and
                // push_recommend_video post nothing.
                if ("attention_video".equals(type)) {
                    showAttention();
                } else if ("push_attention_video".equals(type) || "push_recommend_video".equals(type)) {
                    //这两类推送不发送提示事件
                } else if ("fans".equals(type)) {
                    showMessage(0);
                } else if ("zan".equals(type)) {
                    showMessage(1);
                } else if ("comment".equals(type)) {
                    showMessage(2);
                } else if ("system".equals(type)) {
                    showMessage(3);
                } else if ("official".equals(type)) {
                    showMessage(4);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, MainActivity.class);  //自定义打开的界面
        // The received extras plus push=true are forwarded, so tapping this notification opens
        // MainActivity directly with them.
        bundle.putBoolean("push", true);
        intent.putExtras(bundle);
        //新建一个PendingIntent对象,作为参数设置到通知消息对象中
        notifyId = StorageUtil.getPushNotificationId();
        // The notification id doubles as the request code so each PendingIntent stays distinct.
        // With a shared code, FLAG_UPDATE_CURRENT would replace the extras of earlier pending
        // notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置通知消息的标题
        notifyBuilder.setContentTitle(title);
        //设置通知消息的内容
        notifyBuilder.setContentText(message);
        //设置点击通知消息后的自动消失
        notifyBuilder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once it is tapped.
        notifyBuilder.setAutoCancel(true);
        //设置通知的其他属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grouping is applied only from Android N (API 24) up, making each notification a
            // non-summary member of the group named group.
            notifyBuilder.setGroupSummary(false).setGroup("group");
        }
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        notifyBuilder.setDefaults(Notification.DEFAULT_ALL);
        notifyBuilder.setSmallIcon(R.mipmap.ic_launcher);
        //生成通知消息
        notification = notifyBuilder.build();
        // Post-increment shows the notification under the current id, e.g. 5, and 6 is then saved
        // for the next message.
        notifyManager.notify(notifyId++, notification);
        StorageUtil.setPushNotificationId(notifyId);
    }

    /**
     * Posts a MsgFragment.NumEvent on the default EventBus, where num is 0 for fans, 1 for zan, 2
     * for comment, 3 for system and 4 for official.
     */
    public void showMessage(int num) {
        MsgFragment.NumEvent event = new MsgFragment.NumEvent();
        event.num = num;
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a HomeFragment.NumEvent carrying a fixed videoId string; no id from the message is
     * read.
     */
    public void showAttention() {
        HomeFragment.NumEvent event = new HomeFragment.NumEvent();
        event.videoId = "111";
        EventBus.getDefault().post(event);
    }
}
