package com.app.library.thirdlibrary.rxtool.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device, system and SIM facts.
 */
public class RxDeviceTool {

    private static final String PREFS_NAME = "rx_device";
    private static final String KEY_INSTALL_ID = "install_id";
    /** The ANDROID_ID that many old devices share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private RxDeviceTool() {
    }

    /**
     * The IMEI where the system still gives it to apps (before Android 10, with READ_PHONE_STATE
     * granted), else ANDROID_ID, else an id made once and kept for this install. Never empty.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIdIMEI(Context context) {
        if (context == null) {
            context = RxTool.getContext();
        }
        String id = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (tm != null) {
                    id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
                }
            } catch (SecurityException e) {
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (SHARED_ANDROID_ID.equals(id)) {
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = getInstallId(context);
        }
        return id;
    }

    private static synchronized String getInstallId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    /** Brand and model, e.g. "google Pixel 3". */
    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Android version, e.g. "9". */
    public static String getSystemVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /** versionName of this app. */
    public static String getAppVersionName(Context context) {
        return RxAppTool.getAppVersionName(context);
    }

    /** versionCode of this app, or 0 if it can't be read. */
    public static int getAppVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** ISO country code of the SIM, "" without one. */
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return iso == null ? "" : iso;
    }

    /** Name of the SIM's operator, "" without one. */
    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
