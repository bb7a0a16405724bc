/*
 * Builds one shared Retrofit instance whose OkHttp client stacks logging, header, cache and
 * debugging interceptors over a 50 MB disk cache in the app's cache directory. getInstance lazily
 * creates the singleton, but init must run once with a Context before createService or any
 * request. init builds the Retrofit object and also stores the application context, which
 * CacheInterceptor reads through getInstance on every intercept. Each request first gets headers
 * from HeaderInterceptor: a hashed query value, a fixed source, the app version, and a token.
 * CacheInterceptor then forces cache use while the device is offline.
 */
package com.yy.video.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.app.library.thirdlibrary.rxtool.tools.RxAppTool;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.utils.NetworkUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.yy.video.SampleApplicationLike;
import com.yy.video.utils.MD5Utils;
import com.yy.video.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient2 {
    private static final String TAG = "RetrofitClient2";

    /**
     * Copied from RetrofitClient.BASE_URL when this class is loaded; reassigning it only affects
     * Retrofit objects built by a later init call.
     */
    public static String BASE_URL = RetrofitClient.BASE_URL;

    private Retrofit retrofit;
    /**
     * Created lazily by getInstance; until init runs, retrofit and mContext stay null.
     */
    @SuppressLint("StaticFieldLeak")
    private static RetrofitClient2 instance;
    /**
     * Holds only the application context, which init obtains through getApplicationContext, so the
     * static singleton does not keep an Activity alive.
     */
    private Context mContext;

    //缓存过期时间（秒）
    private static final long CACHE_STALE_SEC = 6;
    //查询缓存的Cache-Control设置，为if-only-cache时只查询缓存而不会请求服务器，max-stale可以配合设置缓存失效时间
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    //查询网络的Cache-Control设置
    //(假如请求了服务器并在a时刻返回响应结果，则在max-age规定的秒数内，浏览器将不会发送对应的请求到服务器，数据由缓存直接返回)
    private static final long CACHE_MAX_AGE = 20;

    /**
     * Evaluates to "public, max-age=20".
     */
    private static final String CACHE_CONTROL_CACHE_NETWORK_AVAILABLE = "public, max-age=" + CACHE_MAX_AGE;
    //设置超时时长
    private static final int TIME_OUT = 20;
    //设置缓存
    private static final long CACHE_SIZE = 1024 * 1024 * 50;

    /**
     * Private so that getInstance is the only way to obtain the client.
     */
    private RetrofitClient2() {
    }

    public void init(Context context) {
        // Must be assigned before createOkHttpClient runs, because ChuckInterceptor is constructed
        // with mContext.
        mContext = context.getApplicationContext();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(createOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The null check is repeated inside the lock so that two threads passing the first check
     * together still build only one instance.
     */
    public static RetrofitClient2 getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient2.class) {
                if (instance == null) {
                    instance = new RetrofitClient2();
                }
            }
        }
        return instance;
    }

    private OkHttpClient createOkHttpClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BODY level prints the headers and full bodies of every request and response.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //获取缓存路径，即应用缓存目录下的cache_data文件夹
        File cacheDirectory = new File(SampleApplicationLike.getContext().getCacheDir(), "cache_data");
        //创建一个缓存
        Cache cache = new Cache(cacheDirectory, CACHE_SIZE);
        //在拦截器中配置缓存
        CacheInterceptor cacheInterceptor = new CacheInterceptor();

        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before HeaderInterceptor adds its headers. The cache interceptor is registered
        // both as an application and as a network interceptor. It therefore runs once before
        // OkHttp's cache lookup and again for each real network call.
        return new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)//日志拦截器，请求报文日志打印
                .addInterceptor(new HeaderInterceptor())//公共请求头拦截
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                //访问网络数据调试的工具，匹配Chrome在线调试
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(new ChuckInterceptor(mContext))
                //连接失败后重新连接
                .retryOnConnectionFailure(true)
                .cookieJar(SampleApplicationLike.getCookieJar())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }

    /***
     * 添加公共请求头
     */
    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            return addHeader(chain);
        }


        /**
         * Makes the same token choice as addHeader, but encodes with Base64.DEFAULT, which ends
         * the output with a line break.
         */
        private String getToken(){
            String token = "";
            if (StorageUtil.isLogin()) {
                token = Hawk.get("token");
            }else {
                String imei = RxDeviceTool.getDeviceIdIMEI(SampleApplicationLike.getContext());
                if(imei == null){
                    imei = "";
                }
                token = android.util.Base64.encodeToString(imei.getBytes(), Base64.DEFAULT);

            }
            return token;
        }

        /**
         * Rebuilds the request with four headers and passes it down the chain. A null chain or
         * request yields a null response instead of an exception.
         */
        private Response addHeader(Chain chain) throws IOException {
            if (chain == null) {
                return null;
            }

            Request originalRequest = chain.request();
            if (originalRequest == null) {
                return null;
            }

            // query() returns the decoded query without the leading '?', or null when the URL has
            // none.
            String params = originalRequest.url().query();

            Request.Builder builder = originalRequest.newBuilder();

            // A timestamp is appended only when a non-empty query lacks one; for example, "id=5"
            // becomes "id=5&timeStamp=<current millis>". The appended text only feeds the hash
            // below, and the request URL itself is left unchanged.
            if(!TextUtils.isEmpty(params) && !params.contains("timeStamp=")){
                params = params + "&timeStamp=" + System.currentTimeMillis();
            }
            Log.d(TAG, "addHeader: values=" + params);

            // The common header carries MD5Utils.md5 of the string built above, so it changes on
            // every call where the timestamp was appended.
            builder.header("common", MD5Utils.md5(params));
            builder.header("source", "0");
            builder.header("version", RxAppTool.getAppVersionName(SampleApplicationLike.getContext()));
            String token;
            // Logged-in users send the token stored in Hawk; everyone else sends the Base64 form
            // of the device IMEI.
            if (StorageUtil.isLogin()) {
                token = Hawk.get("token");
            } else {
                String imei = RxDeviceTool.getDeviceIdIMEI(SampleApplicationLike.getContext());
                // A null IMEI is replaced with an empty string so that getBytes cannot throw.
                if (imei == null) {
                    imei = "";
                }
                // NO_WRAP keeps the encoded value free of line breaks, which a header value cannot
                // contain.
                token = Base64.encodeToString(imei.getBytes(), Base64.NO_WRAP);
            }
            builder.header("token", token);

            // newBuilder already copied the method and body, so the request differs from the
            // original only in its headers.
            builder.method(originalRequest.method(), originalRequest.body());

            Request request = builder.build();
            try {
                // Failures are printed and then rethrown, so callers still receive the
                // IOException.
                return chain.proceed(request);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Throws NullPointerException if init has not run, because retrofit is assigned only there.
     */
    public <T> T createService(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 获取http请求中携带的参数
     */
    private static String getRequestParams(Request request) {
        if (request == null) {
            return "";
        }
        String method = request.method();
        StringBuilder paramsStrBuilder = new StringBuilder();
        // Only POST requests with a FormBody contribute; any other method or body type yields an
        // empty string. Pairs keep their encoded form, so fields a=1 and b=2 give "a=1&b=2" once
        // the trailing '&' is deleted.
        if ("POST".equals(method)) {
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    paramsStrBuilder.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i) + "&");
                }
                if (paramsStrBuilder.length() > 0) {
                    paramsStrBuilder.delete(paramsStrBuilder.length() - 1, paramsStrBuilder.length());
                }
            }
        }
        return paramsStrBuilder.toString();
    }

    /**
     * Offline requests are rewritten with FORCE_CACHE, which makes OkHttp answer from disk only.
     * When nothing usable is cached, OkHttp reports a 504 instead.
     */
    private static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            // Depends on init having set mContext on the singleton.
            if (!NetworkUtil.isNetworkConnected(RetrofitClient2.getInstance().mContext)) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                Logger.d(TAG + "网络未连接！");
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtil.isNetworkConnected(RetrofitClient2.getInstance().mContext)) {
                originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", CACHE_CONTROL_CACHE_NETWORK_AVAILABLE)
                        .build();

            } else {
                //处理504错误
                if (originalResponse.code() == 504) {
                    // An offline 504 means the forced cache lookup found nothing usable, so the
                    // request is sent again with FORCE_NETWORK, which skips the cache.
                    Request forceNetworkRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                    Logger.d(TAG + "504错误");
                    originalResponse = chain.proceed(forceNetworkRequest);
                } else {
                    originalResponse = originalResponse.newBuilder()
                            .header("Cache-Control", CACHE_CONTROL_CACHE)
                            .removeHeader("Pragma")
                            .build();

                }
            }
            return originalResponse;

        }

    }


}
