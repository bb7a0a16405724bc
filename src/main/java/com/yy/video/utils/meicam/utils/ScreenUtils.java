/*
 * Reads screen size and density from the context's display metrics on each call, and caches
 * nothing.
 */
package com.yy.video.utils.meicam.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the editing screens.
 */
public class ScreenUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The system's status bar height, or 0 when it does not say. */
    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name among the platform's dimen resources; an id of 0 means
        // it was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
