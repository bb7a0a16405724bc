/*
 * Checks the publish parameters on the caller's thread, builds one multipart form, and posts it
 * through a client shared by every instance. The service's answer is parsed on an OkHttp thread.
 * Each outcome, from a rejected parameter to a parsed answer, goes through complete(), and each
 * progress step goes through progress(). Both post to the main thread and read the listener there,
 * when the posted task runs. ProgressRequestBody sits between the form and the network, counting
 * bytes as they are written.
 */
package com.yy.video.module.txvideo.java.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.video.network.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video and its cover to the video-on-demand service, authorised by the signature the
 * backend issued. The service answers {"code":0,"message":..,"data":{"videoId","videoURL",
 * "coverURL"}}, or a non-zero code with a message when it refuses. Progress and the result reach
 * the listener on the main thread.
 */
public class TXUGCPublish {

    /** The upload service, under RetrofitClient.BASE_URL. */
    public static final String UPLOAD_PATH = "vod/upload";

    private static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/jpeg");

    private static OkHttpClient sClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    /**
     * @param customKey the caller's name for its uploads; the service needs neither argument.
     */
    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /**
     * Posts the signature, the video and (when a cover path is given) the cover as one multipart
     * form. Returns at once; the upload runs on OkHttp's threads.
     */
    public void publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // The checks run in order: signature, video, cover. The first one that fails reports
        // PARAM_ERROR, still on the main thread, and nothing is sent.
        if (param == null || TextUtils.isEmpty(param.signature)) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_PARAM_ERROR, "上传签名为空", null);
            return;
        }
        File video = TextUtils.isEmpty(param.videoPath) ? null : new File(param.videoPath);
        // isFile() is false both for a missing path and for a directory.
        if (video == null || !video.isFile()) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_PARAM_ERROR, "视频文件不存在", null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("video", video.getName(), RequestBody.create(MEDIA_TYPE_VIDEO, video));
        // The cover is optional, but a cover path that is given and not a file fails the whole
        // upload instead of being dropped.
        if (!TextUtils.isEmpty(param.coverPath)) {
            File cover = new File(param.coverPath);
            if (!cover.isFile()) {
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_PARAM_ERROR, "封面文件不存在", null);
                return;
            }
            form.addFormDataPart("cover", cover.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, cover));
        }
        Request request;
        // Request.Builder.url throws IllegalArgumentException when BASE_URL plus the path is not a
        // valid http(s) URL. That case is reported as a network error.
        try {
            request = new Request.Builder()
                    .url(RetrofitClient.BASE_URL + UPLOAD_PATH)
                    .post(new ProgressRequestBody(form.build()))
                    .build();
        } catch (IllegalArgumentException e) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_NETWORK_ERROR, "上传地址无效", null);
            return;
        }
        // enqueue returns at once. Exactly one of the two callbacks then runs on an OkHttp thread,
        // and each ends in complete().
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_NETWORK_ERROR, "网络异常：" + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(response);
            }
        });
    }

    private void handleResponse(Response response) {
        String text;
        // Try-with-resources closes the body on every path. A missing body becomes "", which fails
        // the JSON parse below.
        try (ResponseBody body = response.body()) {
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_NETWORK_ERROR, "网络异常：" + e.getMessage(), null);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // A body that is not JSON, such as an HTML error page, is reported with the HTTP
            // status code, since the service gave no code of its own.
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_NETWORK_ERROR, "上传服务应答无效（HTTP " + response.code() + "）", null);
            return;
        }
        // A missing "code" defaults to -1, so an answer without it counts as refused rather than
        // as success.
        int code = json.optInt("code", -1);
        String message = json.optString("message", "");
        if (code != 0) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_REFUSED, TextUtils.isEmpty(message) ? "上传被拒绝" : message, null);
            return;
        }
        // Success can carry no "data" object. The result then has retCode OK with null videoId,
        // videoURL and coverURL.
        complete(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, message, json.optJSONObject("data"));
    }

    private void complete(int retCode, String descMsg, JSONObject data) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        if (data != null) {
            // A key missing from "data" leaves its field null.
            result.videoId = data.optString("videoId", null);
            result.videoURL = data.optString("videoURL", null);
            result.coverURL = data.optString("coverURL", null);
        }
        // The listener is read when the task runs, so a listener set or cleared before then
        // decides who, if anyone, gets the result.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }

    private void progress(final long uploadBytes, final long totalBytes) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishProgress(uploadBytes, totalBytes);
                }
            }
        });
    }

    /**
     * The first call creates the client under the class lock. Connecting gets 20 s, and each read
     * or write gets 60 s.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Counts the bytes of the form as they are written and reports each whole percent (and the
     * last byte), not every segment.
     */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;

        ProgressRequestBody(RequestBody delegate) {
            mDelegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // The multipart length is the sum of its parts. A part of unknown length would make it
            // -1.
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is taken once, before anything is written, and stays the denominator for
            // every percentage.
            final long total = contentLength();
            // The counting sink is wrapped in its own buffer, so write() sees buffered segments
            // rather than each small write of the form.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;
                private long mLastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The bytes are passed on before they are counted, so a write that throws is
                    // not reported as progress.
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    // With a total of 1,000,000 and 8,192-byte segments, the first write gives 0
                    // %, which is reported because mLastPercent starts at -1. The second write
                    // (16,384 bytes) gives 1 %, and the last write reaches mWritten == total. When
                    // the length is unknown (-1), percent stays 0 and only the first write is
                    // reported.
                    long percent = total > 0 ? mWritten * 100 / total : 0;
                    if (percent != mLastPercent || mWritten == total) {
                        mLastPercent = percent;
                        progress(mWritten, total);
                    }
                }
            });
            mDelegate.writeTo(counting);
            // Without this flush, the bytes still held in the counting buffer would never reach
            // the network sink, and the final progress step would be missed.
            counting.flush();
        }
    }
}
