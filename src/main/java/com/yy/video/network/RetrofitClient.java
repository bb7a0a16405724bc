/*
 * Builds one Retrofit instance over an OkHttp client with logging, a token header, offline caching
 * and debugging interceptors, and creates service proxies from it. The process-wide singleton from
 * getInstance must have init called with a Context before createService. Until then retrofit is
 * null, and CacheInterceptor reads the stored context to check connectivity. HeaderInterceptor
 * attaches the saved token to each request and, while none is saved, stores the first token the
 * server returns.
 */
package com.yy.video.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.library.utils.NetworkUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.yy.video.SampleApplicationLike;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 配置类
 */
public class RetrofitClient {

    private static final int TIME_OUT = 20;

    /**
     * Both values are seconds, as Cache-Control directives require, and they are used only to
     * build the two header strings below.
     */
    private static final long CACHE_STALE_SEC = 6L;
    private static final long CACHE_MAX_AGE = 20L;
    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes, the on-disk limit for the OkHttp cache.
     */
    private static final long CACHE_SIZE = 1024 * 1024 * 50; // 50M
    private static final String CACHE_CONTROL_CACHE =
            "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    private static final String CACHE_CONTROL_CACHE_NETWORK_AVAILABLE =
            "public, max-age=" + CACHE_MAX_AGE;

    /**
     * Read from Hawk once, when the class loads. A changed stored URL takes effect only in a later
     * process or after a reassignment before init. Retrofit rejects a base URL that does not end
     * in "/".
     */
    public static String BASE_URL = Hawk.get("environment_url", "http://service.example/");

    private static final String TAG = "RetrofitClient";

    @SuppressLint("StaticFieldLeak")
    private static RetrofitClient instance;

    private Context mContext;

    private Retrofit retrofit;

    private RetrofitClient() {

    }

    public void init(Context context) {
        // Set before createOkHttpClient runs, because ChuckInterceptor is built with mContext.
        // Keeping the application context stops the static singleton from holding an Activity.
        this.mContext = context.getApplicationContext();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(createOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates the instance lazily with a check, a lock and a second check; the instance has no
     * Retrofit until init runs.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    // 1、OkHttpClient 创建
    private OkHttpClient createOkHttpClient() {

        //配置日志拦截器
        // 请求(request)和响应(response)时加一些log信息，便于调试输出
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor();
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The cache lives in "cache_data" under the application cache directory taken from
        // SampleApplicationLike, not from mContext.
        File cacheFile = new File(SampleApplicationLike.getContext().getCacheDir(), "cache_data");
        Cache cache = new Cache(cacheFile, CACHE_SIZE);
        CacheInterceptor cacheInterceptor = new CacheInterceptor();

        // Application interceptors run in the order added: logging, header, cache, then Chuck. So
        // the logger sees each request before the token header is added. CacheInterceptor is also
        // registered as a network interceptor, so it runs again for requests that reach the
        // network.
        return new OkHttpClient
                .Builder()
                .addInterceptor(mHttpLoggingInterceptor) //网络 log 拦截器
                .addInterceptor(new HeaderInterceptor()) //在头文件中增加鉴权
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addNetworkInterceptor(new StethoInterceptor()) //Facebook 拦截器
                .addInterceptor(new ChuckInterceptor(mContext)) //Chuck 拦截器
                .retryOnConnectionFailure(true) //错误重试
                .cookieJar(SampleApplicationLike.getCookieJar())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }

    /**
     * Throws NullPointerException if init has not run, since retrofit is still null.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    private static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();

            // With no connection, the request is forced to use the cache. OkHttp answers such a
            // request with a 504 when nothing usable is cached, and the branch below handles that
            // case.
            if (!NetworkUtil.isNetworkConnected(RetrofitClient.getInstance().mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Logger.d(TAG + "网络未连接！");
            }

            Response response = chain.proceed(request);

            if (NetworkUtil.isNetworkConnected(RetrofitClient.getInstance().mContext)) {
                response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", CACHE_CONTROL_CACHE_NETWORK_AVAILABLE)
                        .build();
            } else {
                // A 504 while offline means nothing was cached, so the request is retried once
                // with FORCE_NETWORK, and whatever that returns is passed on.
                if (response.code() == 504) {
                    Request request1 = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                    Logger.d(TAG + "504错误");
                    response = chain.proceed(request1);

                } else {
                    response = response.newBuilder()
                            .header("Cache-Control",
                                    CACHE_CONTROL_CACHE)
                            .removeHeader("Pragma")
                            .build();
                }
            }
            return response;
        }
    }

    public static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();

            // The token is read from Hawk on every request, so a newly saved token applies to the
            // very next call.
            String token = Hawk.get("token");
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            // Method and body are copied from the original, so the rebuilt request differs only in
            // the token header.
            Request request = builder.method(original.method(), original.body()).build();
            Response response = chain.proceed(request);

            // 本地没有 token 时保存服务器返回的 token
            if (TextUtils.isEmpty(token)) {
                // Runs only when no token was stored. Once one is saved, later tokens in responses
                // are ignored here.
                String headerData = response.header("token");
                if (!TextUtils.isEmpty(headerData)) {
                    Hawk.put("token", headerData);
                }
            }
            return response;
        }
    }

}
