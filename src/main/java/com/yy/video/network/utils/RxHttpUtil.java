package com.yy.video.network.utils;

import com.yy.video.network.BaseObserver;
import com.yy.video.network.ErrorCode;
import com.yy.video.network.HttpResponse;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.exception.ApiException;
import com.yy.video.utils.ReportStringBuilder;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs v1 requests on the io scheduler and hands the result to a BaseObserver on the main thread.
 * An HttpResponse is unwrapped to its data: status 1 is success, any other status becomes an
 * ApiException, and status 1 without data becomes ErrorCode.ERROR_CODE_DATA_FILED_IS_NULL (so the
 * observer gets onSuccess(null)). Anything else is passed on as it is.
 */
public class RxHttpUtil {

    /** Path, under RetrofitClient.BASE_URL, that takes the statistics reports. */
    public static final String STATISTICS_PATH = "statistics/report/";

    private static OkHttpClient sStatisticsClient;

    public static <T> void subscribe(Observable<?> observable, BaseObserver<T> observer) {
        observable.map(new Function<Object, T>() {
            @Override
            public T apply(Object result) throws Exception {
                return unwrap(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    private static <T> T unwrap(Object result) throws ApiException {
        if (!(result instanceof HttpResponse)) {
            return (T) result;
        }
        HttpResponse<T> response = (HttpResponse<T>) result;
        if (response.getStatus() != 1) {
            throw new ApiException(response);
        }
        if (response.getData() == null) {
            response.setStatus(ErrorCode.ERROR_CODE_DATA_FILED_IS_NULL);
            throw new ApiException(response);
        }
        return response.getData();
    }

    /**
     * Sends one statistics record: the tag first, then the fields, joined by ReportStringBuilder.
     */
    public static void reportDataToServer(String... fields) {
        ReportStringBuilder builder = new ReportStringBuilder();
        for (String field : fields) {
            builder.append(field);
        }
        sendRequestForDataStatistics(builder.toString());
    }

    /**
     * Posts a prebuilt record (form field "data") and forgets it; failures are ignored.
     */
    public static void sendRequestForDataStatistics(String data) {
        if (sStatisticsClient == null) {
            sStatisticsClient = new OkHttpClient();
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(RetrofitClient.BASE_URL + STATISTICS_PATH)
                    .post(new FormBody.Builder().add("data", data == null ? "" : data).build())
                    .build();
        } catch (IllegalArgumentException e) {
            return;
        }
        sStatisticsClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

}
