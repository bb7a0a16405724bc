package com.yy.video.utils;

import android.content.Context;

import com.yy.video.SampleApplicationLike;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders, each made when asked for and given without a trailing separator: caches
 * (played videos, dual-capture temp files) under the external cache folder, kept files (music,
 * drafts, compiled videos, downloaded apps) under the external files folder; the internal ones
 * when there is no external storage.
 */
public class FileUtil {

    public static String getVideoCacheDir() {
        return dir(true, "video_cache");
    }

    public static String getDualVideoTempDir() {
        return dir(true, "dual_video_temp");
    }

    /** Downloaded music; a file is named by the hash code of its URL plus ".mp3". */
    public static String getMusicDir() {
        return dir(false, "music");
    }

    public static String getDraftDir() {
        return dir(false, "draft");
    }

    public static String getVideoCompiledDir() {
        return dir(false, "compiled");
    }

    public static String getDownloadApkDir() {
        return dir(false, "apk");
    }

    /** The draft copy of a video, named by the MD5 of key. */
    public static String getVideoInDraft(String key) {
        return getDraftDir() + File.separator + MD5Utils.md5(key) + ".mp4";
    }

    /** The draft copy of a cover, named by the MD5 of key. */
    public static String getCoverInDraft(String key) {
        return getDraftDir() + File.separator + MD5Utils.md5(key) + ".jpg";
    }

    /**
     * Copies the stream into file and closes the stream; a failure is only logged.
     */
    public static void writeFileToDisk(FileInputStream in, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileInputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String dir(boolean cache, String name) {
        Context context = SampleApplicationLike.getContext();
        File root = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        if (root == null) {
            root = cache ? context.getCacheDir() : context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
