/*
 * Each of the four checks asks one maker's own API, through reflection where that API is outside
 * the public SDK, and each one decides alone.
 */
package com.yy.video.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Whether the screen has a notch, by each maker's own switch; false where the switch is absent.
 */
public class NotchUtil {

    private static final int VIVO_NOTCH = 0x00000020;

    /** Xiaomi: the system property ro.miui.notch is 1. */
    public static boolean hasNotchInScreenAtXiaomi() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            // SystemProperties is hidden from the SDK, so its getInt is found by name; a missing
            // property yields the default 0 and so false.
            return (Integer) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasNotchInScreenAtHuawei(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A plain package manager feature query, so no reflection is needed and nothing is caught.
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchInScreenAtVivo(Context context) {
        try {
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            // VIVO_NOTCH is passed to isFeatureSupport as the feature to test; a missing class or
            // method ends in the catch and gives false.
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }
}
