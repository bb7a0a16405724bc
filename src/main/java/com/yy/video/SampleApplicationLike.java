/*
 * Sets up the app process once at start. onCreate stores the application as a static context, then
 * initialises storage, logging, the database, the event bus, the cookie jar and both Retrofit
 * clients, and finally push, share and the notification channel. getContext and getCookieJar
 * return null until onCreate has run.
 */
package com.yy.video;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.RetrofitClient2;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import okhttp3.CookieJar;

/**
 * Tinker's application delegate: SampleApplication names it by string and forwards the
 * application's life cycle to it. onCreate initialises the libraries the app uses, in an order
 * that matters: Hawk first, because RetrofitClient.BASE_URL reads it when its class loads.
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    /**
     * The channel that jpush.MyReceiver posts its notifications to.
     */
    private static final String CHANNEL_CUSTOM_MESSAGE = "channel_custom_message";

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static CookieJar cookieJar;

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because AppManager starts the login screen through getContext when no
        // activity is open.
        context = getApplication();

        Hawk.init(context).build();
        // Clearing before adding leaves exactly one adapter, so each log line prints once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        RxTool.init(context);
        LitePal.initialize(context);
        // This makes EventBus.getDefault() return the index-built bus. It must run before anything
        // calls getDefault(), or it throws because a default bus already exists.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();

        // SetCookieCache keeps cookies in memory and the persistor writes them to
        // SharedPreferences, so cookies survive a restart.
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        RetrofitClient.getInstance().init(context);
        RetrofitClient2.getInstance().init(context);

        JPushInterface.init(context);
        JShareInterface.init(context);
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Creating an existing channel id again does not reset the user's settings for it, so
            // running this on every start is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_CUSTOM_MESSAGE,
                    "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static CookieJar getCookieJar() {
        return cookieJar;
    }
}
