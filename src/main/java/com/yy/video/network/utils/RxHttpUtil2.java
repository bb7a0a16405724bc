/*
 * Maps each emitted result through unwrap on the io scheduler and delivers it to a BaseObserver2
 * on the main thread. Any ApiException2 thrown in unwrap reaches the observer as an error.
 */
package com.yy.video.network.utils;

import com.yy.video.network.BaseObserver2;
import com.yy.video.network.ErrorCode;
import com.yy.video.network.HttpResponse2;
import com.yy.video.network.exception.ApiException2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The v2 twin of RxHttpUtil: an HttpResponse2 is unwrapped to its data when its code is "1",
 * otherwise it becomes an ApiException2 for BaseObserver2; other results pass through.
 */
public class RxHttpUtil2 {

    public static final String SUCCESS_CODE = "1";

    public static <T> void subscribe(Observable<?> observable, BaseObserver2<T> observer) {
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
    private static <T> T unwrap(Object result) throws ApiException2 {
        if (!(result instanceof HttpResponse2)) {
            return (T) result;
        }
        HttpResponse2<T> response = (HttpResponse2<T>) result;
        // equals is called on the constant, so a null code counts as failure instead of throwing.
        if (!SUCCESS_CODE.equals(response.getCode())) {
            throw new ApiException2(response);
        }
        if (response.getData() == null) {
            // The code is rewritten to the data-is-null error as a string, because BaseObserver2
            // parses it as an int.
            response.setCode(String.valueOf(ErrorCode.ERROR_CODE_DATA_FILED_IS_NULL));
            throw new ApiException2(response);
        }
        return response.getData();
    }

}
