/*
 * Provides Android helpers: a cached debuggable flag, a lookup of a process name by pid, a check
 * for whether one of three social clients is installed, and reading a text asset into a single
 * string. isDebug reports false until syncIsDebug has been called once with a Context.
 */
package com.yy.video.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AppUtils {

    /**
     * These are the type codes isClientAvailable accepts; any other value matches no case, so that
     * method returns false.
     */
    public static final int TYPE_WECHAT=11;
    public static final int TYPE_QQ=12;
    public static final int TYPE_SIAN_WEIBO=13;

    /**
     * Null means the flag is not yet computed; syncIsDebug sets it once, and later calls leave it
     * unchanged.
     */
    private static Boolean isDebug = null;

    /**
     * Returns false before syncIsDebug has run, even in a debuggable build.
     */
    public static boolean isDebug() {
        if (isDebug != null) {
            return isDebug;
        } else {
            return false;
        }
    }

    public static void syncIsDebug(Context context) {
        if (isDebug == null) {
            // The build counts as debuggable when the application's flags include FLAG_DEBUGGABLE;
            // a null ApplicationInfo counts as not debuggable.
            isDebug = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }



    /**
     * Walks the running app processes and returns the processName of the first one whose pid
     * matches, or null when none matches.
     */
    public static String getAppName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        context.getPackageManager();

        for (ActivityManager.RunningAppProcessInfo info : list ) {
            try {
                if (info.pid == pid) {
                    return info.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断第三方客户端是否已安装
     *
     * @param context
     * @param type    TYPE_WECHAT || TYPE_QQ || TYPE_SIAN_WEIBO
     * @return true:已安装 false：未安装
     */
    public static boolean isClientAvailable(Context context, int type) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and returns true at the first name that matches the
        // requested type; a null or empty list returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                switch (type) {
                    case TYPE_WECHAT:
                        if ("com.tencent.mm".equals(pn)) {
                            return true;
                        }
                        break;
                    case TYPE_QQ:
                        if ("com.tencent.mobileqq".equals(pn)) {
                            return true;
                        }
                        break;
                    case TYPE_SIAN_WEIBO:
                        if ("com.sina.weibo".equals(pn)) {
                            return true;
                        }
                        break;
                }
            }
        }
        return false;
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // readLine strips line terminators, so lines are joined with no separator. On an
        // IOException, the text read so far is returned, or an empty string if the asset never
        // opened.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
