package com.app.library.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain OkHttp requests outside Retrofit.
 */
public class HttpUtils {

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private HttpUtils() {
    }

    /**
     * Posts the form to address asynchronously. The callback runs on an OkHttp worker thread, not
     * the main thread: callers that touch views post back to it themselves.
     */
    public static void sendOKHttpRequest(String address, FormBody body, Callback callback) {
        Request request = new Request.Builder()
                .url(address)
                .post(body)
                .build();
        sClient.newCall(request).enqueue(callback);
    }
}
