/*
 * Follows the same flow as BaseObserver, but for ApiException2, whose response code is a String
 * that is parsed before the switch. Items go straight to onSuccess, and errors pass through
 * app-wide handling first. The login, ban and empty-data codes return without reaching onFailure,
 * while every other non-null error ends in onFailure.
 */
package com.yy.video.network;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.orhanobut.logger.Logger;
import com.yy.video.AppManager;
import com.yy.video.login.LoginActivity;
import com.yy.video.network.exception.ApiException2;
import com.yy.video.utils.StorageUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public abstract class BaseObserver2<T> implements Observer<T> {

    /**
     * Messages suppressed from toasts. This list has four entries, one fewer than BaseObserver's,
     * so the English videoId message is still shown as a toast here.
     */
    private String[] array = {"无数据", "您以对该视频点过赞", "您已对该视频点过赞，", "不在点赞状态，无法取消"};

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        if (e == null) {
            return;
        }
        if (e instanceof ApiException2) {
            Logger.d("后台服务器定义的错误码！");

            // -1 matches no ErrorCode case. A code such as "abc", or a null code, makes parseInt
            // throw NumberFormatException and leaves -1, so the error lands in the default branch.
            int code = -1;
            try {
                code = Integer.parseInt(((ApiException2) e).response.getCode());
            } catch (NumberFormatException ee) {
                ee.printStackTrace();
            }
            switch (code) {
                case ErrorCode.ERROR_CODE_NEED_TO_LOGIN:
                    StorageUtil.logoutAccount();

                    AppManager.getInstance().jumpToLoginActivity(LoginActivity.class);

                    // Logged after the login screen is requested; onFailure is not called for this
                    // code.
                    Logger.d(((ApiException2) e).response.getMessage());
                    return;
                case ErrorCode.ERROR_CODE_CLOSURE:
                    RxToast.showToast("您已经被封禁");
                    return;
                case ErrorCode.ERROR_CODE_DATA_FILED_IS_NULL:
                    onDataFieldNull();
                    return;
                default:
                    String message = ((ApiException2) e).response.getMessage();
                    List<String> list = Arrays.asList(array);
                    if (list != null && message != null && !list.contains(message) && !message.contains("failed to")) {
                        RxToast.showToastLong(message);
                    }
                    break;
            }
        } else if (e instanceof HttpException ||
                e instanceof ConnectException ||
                e instanceof UnknownHostException) {  //HTTP 错误
            RxToast.showToastLong("网络连接异常");
        } else if (e instanceof SSLHandshakeException) {
            // As in BaseObserver, onFailure gets the wrapped exception with the prefixed message,
            // not the original handshake error.
            e = new SSLHandshakeException("HTTPS 证书验证异常，异常信息：" + e.getMessage());
            Logger.e("其他异常 ： " + e.getMessage());
        } else {
            Logger.e("其他异常 ： " + e.getMessage());
        }
        if (e.getMessage() != null) {
            Logger.i(e.getMessage());
        }
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    /*
     * 底层发生异常
     */
    public abstract void onFailure(Throwable e);

    /*
     * 请求成功，服务器返回正常数据
     */
    public abstract void onSuccess(T result);

    /*
     * 后台数据返回，但 data 为空
     */
    public void onDataFieldNull() {
        // Unlike in BaseObserver, this hook is public and not final, so subclasses may override
        // what a code-800 response does. By default it reports null to onSuccess.
        onSuccess(null);
    }
}
