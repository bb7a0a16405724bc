// Stand-in for the JShare SDK's JShareInterface (sharing and third-party sign-in). No platform
// app is reached: a share completes at once, and authorize signs in with this device's account on
// that platform, whose openid is the platform name plus an id made once per install and kept in
// SharedPreferences. Every listener is called on the main thread.
package cn.jiguang.share.android.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

import cn.jiguang.share.android.model.AccessTokenInfo;

public class JShareInterface {
    private static final String PREFS = "jshare_stand_in";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final long EXPIRES_IN = 7200;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void authorize(String platformName, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        String openid = platformName + "_" + installId();
        String token = UUID.randomUUID().toString().replace("-", "");
        String origin = "{\"openid\":\"" + openid + "\",\"access_token\":\"" + token
                + "\",\"expires_in\":" + EXPIRES_IN + "}";
        final AccessTokenInfo info = new AccessTokenInfo(token, EXPIRES_IN, token, openid, origin);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_AUTHORIZING, info);
            }
        });
    }

    public static void removeAuthorize(String platformName, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_REMOVE_AUTHORIZING, null);
            }
        });
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private static synchronized String installId() {
        Context context = appContext != null ? appContext : currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    /** The running Application, for callers that did not call init. */
    static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JShareInterface.init(Context) was not called", e);
        }
    }
}
