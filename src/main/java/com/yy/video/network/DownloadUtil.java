/*
 * Checks for and downloads one music file per URL into a given folder. A download runs on the
 * shared client's threads and saves through a temporary file. Its true or false result is then
 * posted to the main thread. The file name comes from getMusicFile in both isMusicExists and
 * downloadMusic, so a downloaded file is found again by its URL.
 */
package com.yy.video.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads background music into a folder, naming the file by the hash code of its URL plus
 * ".mp3" (the name the editor reads it back by). The listener is called on the main thread.
 */
public class DownloadUtil {

    public interface DownloadListener {
        void downloadCompletion();

        void downloadError();
    }

    private static OkHttpClient sClient;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * An empty url or dir is treated as not downloaded. A zero-length file counts as absent too.
     */
    public static boolean isMusicExists(String url, String dir) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = getMusicFile(url, dir);
        return file.isFile() && file.length() > 0;
    }

    public static void downloadMusic(final String url, final String dir, final DownloadListener listener) {
        Request request;
        try {
            // A null URL makes url() throw NullPointerException, and a malformed one throws
            // IllegalArgumentException. Catching RuntimeException covers both.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // No URL or not an http(s) one.
            deliver(listener, false);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // save() runs on the OkHttp thread, and deliver() only queues the result to the
                // main thread.
                deliver(listener, save(response, getMusicFile(url, dir)));
            }
        });
    }

    private static File getMusicFile(String url, String dir) {
        // String.hashCode can be negative, so names such as "-12345.mp3" occur.
        return new File(dir, url.hashCode() + ".mp3");
    }

    /**
     * Writes the body to a temporary file first and renames it at the end, so an interrupted
     * download never passes for a downloaded file.
     */
    private static boolean save(Response response, File target) {
        File temp = new File(target.getPath() + ".tmp");
        try (ResponseBody body = response.body()) {
            // A non-2xx status or a missing body fails without touching the target file.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked. If the folder is still missing, the
                // FileOutputStream below throws and the download returns false.
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The old file is removed first so that renameTo does not have to replace an existing
            // file.
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target);
        } catch (IOException e) {
            return false;
        } finally {
            // After a successful rename the temporary file no longer exists, so this removes only
            // partial data left by a failure.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static void deliver(final DownloadListener listener, final boolean success) {
        // With no listener the download still runs and saves the file, and only the notification
        // is skipped.
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.downloadCompletion();
                } else {
                    listener.downloadError();
                }
            }
        });
    }

    /**
     * Created on the first call under the class lock and shared by all downloads.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
