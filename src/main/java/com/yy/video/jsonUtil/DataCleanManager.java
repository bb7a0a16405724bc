/*
 * Measures and empties the app's cache folders: the internal cache always, and the external cache
 * too when external storage is mounted. The size is summed recursively over both and turned into
 * text with a unit; clearing passes each folder to CacheDataManager.deleteFolderFile with false as
 * its second argument.
 */
package com.yy.video.jsonUtil;

import android.content.Context;
import android.os.Environment;

import com.yy.video.ui.mine.widget.CacheDataManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's caches (internal and external cache folders): their size as text, and clearing them.
 */
public class DataCleanManager {

    /**
     * The size of the caches, e.g. "0K" when there is nothing to clear, "12.34KB", "1.5MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            CacheDataManager.deleteFolderFile(dir.getAbsolutePath(), false);
        }
    }

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null even when storage is mounted; in either case only
        // the internal folder is used.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private static long getFolderSize(File file) {
        // A missing folder counts as 0 bytes instead of failing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder or an I/O error, and such a folder adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Anything under 1024 bytes gives "0K". For example, 1,572,864 bytes is 1536 KB; one division
     * by 1024 gives 1.5, and the result is "1.50MB". Sizes past 1024 TB stay in TB.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        double value = kiloByte;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP then rounds it to two
        // places.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
