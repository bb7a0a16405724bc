/*
 * Downloads a URL into a file with OkHttp and reports percent progress, the saved path or failure
 * to a listener from OkHttp's background callback. A single lazily created instance owns one
 * OkHttpClient. Static fields remember the file being written and its full length, so a later call
 * for the same target path can resume with a Range header instead of starting over. When no file
 * name is given, it is the lowercase hex MD5 of the URL plus ".mp4", so the same URL always maps
 * to the same file.
 */
package com.yy.video.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * onDownloading gets a 0–100 percent, the bytes now in the file (including bytes kept from an
     * earlier partial download) and the full expected size.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress, long apkSize, long contentLength);

        void onDownloadFailed();
    }

    private final OkHttpClient okHttpClient;
    private static DownloadUtil downloadUtil;
    /**
     * Set when a response starts writing. It is cleared only after a full success, so after a
     * failure or cancel it still points at the partial file, and the next call for that same file
     * sends a Range header for it.
     */
    private static File downloadFile;
    private static String headerRange;//Range 请求头
    /**
     * Set in onResponse and used as the end of the next Range header; on a resume it is bytes on
     * disk plus the 206 body length, e.g. 400 + 600 = 1000.
     */
    private static long contentLength;//下载文件总长度

    /**
     * Creates the instance on first use; every later call returns it, so all downloads share one
     * client and the static resume state.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public Call download(final String url, final String saveDir, final OnDownloadListener listener) {
        // Naming by URL digest makes repeat calls for one URL hit the same path, which the resume
        // check relies on.
        return download(url, saveDir, getNameFromUrl(url), listener);
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public Call download(final String url, final String saveDir, final String apkFileName, final OnDownloadListener listener) {
        return download(url, saveDir, apkFileName, null, listener);
    }

    /**
     * The returned Call is the enqueued one; cancelling it closes the body stream, which the catch
     * below treats as a manual cancel.
     */
    public Call download(final String url, final String saveDir, final String apkFileName, final Call call, final OnDownloadListener listener) {
        Request.Builder builder = new Request.Builder();
        // The callback reads a copy of this value when the response arrives, and that decides
        // whether bytes are appended or the file is rewritten.
        headerRange = null;
        // Resumes only if a partial file remains and has exactly the requested absolute path; e.g.
        // 400 bytes on disk with contentLength 1000 sends "bytes=400-1000".
        if (downloadFile != null && downloadFile.exists()
                && downloadFile.getAbsoluteFile().equals(new File(saveDir, apkFileName).getAbsoluteFile())) {
            headerRange = "bytes=" + downloadFile.length() + "-" + contentLength;// 标识Range请求头部
            builder.addHeader("RANGE", headerRange);
        }
        final String range = headerRange;
        final Request request = builder.tag(url).url(url).build();
        final Call mCall = okHttpClient.newCall(request);
        mCall.enqueue(new Callback() {

            @Override

            public void onFailure(Call call, IOException e) {
                //失败

                listener.onDownloadFailed();

            }

            @Override

            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;

                byte[] buf = new byte[2048];

                int len = 0;

                FileOutputStream fos = null;

                // 储存下载文件的目录

                String dirPath = isExistDir(saveDir);
                long startPos = 0;
                try {
                    if (response.body() == null) {
                        Log.d("DownloadUtil", "onResponse: response.body()=null");
                        return;
                    }
                    is = response.body().byteStream();
                    // A non-2xx status reports failure; the finally block still closes the body
                    // stream.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // A server may ignore Range and reply 200 with the whole body, so appending
                    // happens only when a range was sent and the status is 206.
                    boolean resume = !TextUtils.isEmpty(range) && response.code() == 206;
                    long total = response.body().contentLength();
                    File file = new File(dirPath, apkFileName);
                    if (resume) {
                        startPos = file.length();
                        contentLength = startPos + total;
                    } else {
                        contentLength = total;
                    }
                    // total becomes the full file size, e.g. 400 already on disk plus a 600-byte
                    // body gives 1000.
                    total += startPos;
                    long sum = 0;
                    downloadFile = file;
                    if (resume) {
                        // Append only when a Range header was sent and the server answered 206.
                        // Otherwise the file is truncated and written from zero.
                        fos = new FileOutputStream(file, true);
                    } else {
                        fos = new FileOutputStream(file, false);
                    }
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        long current = sum;
                        if (resume) {
                            current = sum + startPos;
                        }
                        // Float division keeps the fraction; current 250 of total 1000 gives 25,
                        // where integer division would give 0 until the end.
                        int progress = (int) (current * 1.0f / total * 100);
                        listener.onDownloading(progress, current, total);

                    }
                    fos.flush();
                    // getCanonicalPath resolves relative parts of saveDir before the path is
                    // handed to the listener.
                    listener.onDownloadSuccess(file.getCanonicalPath());

                    downloadFile = null;

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception whose text contains "closed" is only logged as a manual cancel;
                    // any other exception reports failure.
                    if (e.toString().contains("closed")) {
                        Log.d("DownloadUtil", "onFailure: 自己手动取消请求");
                    } else {
                        listener.onDownloadFailed();
                    }
                } finally {
                    // Each stream is closed in its own try so an error closing one still lets the
                    // other close.
                    try {
                        if (is != null)
                            is.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (fos != null)
                            fos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

        });
        return mCall;
    }

    /**
     * 判断下载目录是否存在
     *
     * @param saveDir 下载目录
     * @return 目录的绝对路径
     * @throws IOException
     */

    private String isExistDir(String saveDir) throws IOException {

        //下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists or cannot be made; createNewFile
        // then does nothing if the path exists. The absolute path is returned either way.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }


        return downloadFile.getAbsolutePath();

    }

    @NonNull
    public String getNameFromUrl(String url) {

        // getBytes uses the platform default charset.
        return getMessageDigest(url.getBytes()) + ".mp4";

    }

    /**
     * Returns the 16-byte MD5 as 32 lowercase hex characters, or "" if the digest throws.
     */
    public static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but the shift and mask keep just its top four
                // bits; 0xAF becomes index 0xA, then the low nibble gives 0xF, producing "af".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Blocks on a synchronous request; returns the body length, 0 when the request fails or has no
     * body, and -1 if the server gives no length.
     */
    private long getContentLength(String downloadUrl) {
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                if (response.body() == null) {
                    return 0;
                }
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
