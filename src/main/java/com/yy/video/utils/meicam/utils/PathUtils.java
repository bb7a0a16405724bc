package com.yy.video.utils.meicam.utils;

import android.content.Context;

import com.yy.video.SampleApplicationLike;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders of the recorder: the recorded pieces and the converted copies, under the app's external
 * files folder (the internal one when there is no external storage).
 */
public class PathUtils {
    private static final String RECORD_DIR = "douyin_record";
    private static final String CONVERT_DIR = "douyin_convert";

    public static String getDouYinRecordDir() {
        return dir(RECORD_DIR);
    }

    public static String getDouYinConvertDir() {
        return dir(CONVERT_DIR);
    }

    /** A new file name in the record folder, from the time to the millisecond; null without one. */
    public static String getDouYinRecordVideoPath() {
        String dir = getDouYinRecordDir();
        if (dir == null) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        return dir + File.separator + name;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static String dir(String name) {
        Context context = SampleApplicationLike.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
