package com.app.library.thirdlibrary.rxtool.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

/**
 * Shared state of the rx tools: the application context and the click throttle.
 */
public class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    /** Time of the last click that was let through, or -1 before the first one. */
    private static long sLastClickTime = -1;

    private RxTool() {
    }

    /**
     * Keeps the application context for the tools that need one without being given it (RxToast)
     * and starts with no click recorded. Call it once from the Application's onCreate.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        synchronized (RxTool.class) {
            sLastClickTime = -1;
        }
    }

    /**
     * The context given to init(); before init() the running Application is looked up instead.
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                @SuppressLint("PrivateApi")
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object app = activityThread.getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = (Context) app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("RxTool.init(context) has not been called");
        }
        return sContext;
    }

    /**
     * True when this click comes less than {@code millis} ms after the last click that was let
     * through (by any caller); such a click should be ignored. A click that is let through starts
     * a new window; an ignored one does not.
     */
    public static synchronized boolean isFastClick(int millis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime >= 0 && now - sLastClickTime < millis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
