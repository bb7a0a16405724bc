package com.app.library.thirdlibrary.rxtool.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Installed apps: version, install, launch.
 */
public class RxAppTool {

    private RxAppTool() {
    }

    /** versionName of this app, or "" if it can't be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether an app with this package name is installed. */
    public static boolean isInstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer for the APK at filePath. */
    public static void installApp(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriForFile(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Starts the launcher activity of the app with this package name, if it has one. */
    public static void launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * From Android 7 a file must be shared through a content Uri: the FileProvider with authority
     * "<package>.fileprovider" when the manifest declares one, else a plain file Uri.
     */
    static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (RuntimeException e) {
                // no such provider, or the file is outside its paths
            }
        }
        return Uri.fromFile(file);
    }
}
