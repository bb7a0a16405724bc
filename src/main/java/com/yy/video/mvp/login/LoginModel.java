/*
 * Performs the login-related network requests and hands each result to a callback supplied by the
 * caller. Most methods build a service from RetrofitClient and subscribe through RxHttpUtil with a
 * BaseObserver. They map onSuccess to loginSuccess with the parsed body, and onFailure to
 * loginFailure after printing the stack trace. IM registration works differently: it posts a form
 * with OkHttp through HttpUtils and decides success itself from the JSON status field. The class
 * holds no fields, so LoginPresenter can create a fresh instance for every call.
 */
package com.yy.video.mvp.login;

import android.annotation.SuppressLint;
import android.util.Log;

import com.app.library.http.HttpUtils;
import com.yy.video.ApiService;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Model
 */
public class LoginModel {

    /**
     * 发送验证码请求
     */
    public void sendSmsCode(String phone, String areaCode, String smsSign, final LoginContract.LoginCallback onLoginListener) {
        // The reply is typed as String and passed on as is. The failure path prints the throwable
        // and calls loginFailure, which takes no argument, so the cause is visible only in the
        // log.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getPhoneCode(phone, areaCode, smsSign), new BaseObserver<String>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListener.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String basebean) {
                onLoginListener.loginSuccess(basebean);
            }
        });
    }


    /**
     * 验证码登录
     */
    @SuppressLint("CheckResult")
    public void loginbycode(String mobile, String smsCode, String areaCode, final LoginContract.LoginCallback onLoginListener) {
        // The reply arrives as a BaseMessageBean and is passed on untyped. LoginPresenter tags it
        // LOGINBY_CODE for the view.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .loginByCode(mobile, smsCode, areaCode), new BaseObserver<BaseMessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListener.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BaseMessageBean basebean) {
                onLoginListener.loginSuccess(basebean);
            }
        });
    }

    /**
     * 注册环信
     */
    public void registerByHuanXin(String userId, final LoginContract.HuanXinRegisterCallback callback) {

        // The user id travels as the form field yipaiId.
        FormBody body = new FormBody.Builder()
                .add("yipaiId", userId)
                .build();
        // This path bypasses RetrofitClient and RxHttpUtil and reuses only
        // RetrofitClient.BASE_URL, so the callbacks below come straight from OkHttp's Callback
        // rather than from a BaseObserver.
        HttpUtils.sendOKHttpRequest(RetrofitClient.BASE_URL + "message/huanXinImApi/createNewIMUserSingle/", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports -1, the same code used below when the JSON cannot be
                // parsed.
                callback.huanXinRegisterFailure(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // If the response or its body is null, the method returns without calling
                    // either callback, so the caller never hears an outcome.
                    if (null == response || null == response.body()) return;
                    // The body can be read only once. An IOException thrown here escapes the try,
                    // which catches only JSONException, so neither callback fires.
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // optInt yields 0 when status is missing or not numeric, so such replies take
                    // the failure branch with status 0.
                    int status = jsonObject.optInt("status");
                    Log.e("okhttp", "status==" + status);
                    // Only status 1 counts as success. For example, {"status":1} calls
                    // huanXinRegisterSuccess, while {"status":2} calls huanXinRegisterFailure(2).
                    if (status == 1) {
                        callback.huanXinRegisterSuccess();
                    } else {
                        callback.huanXinRegisterFailure(status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported as -1, matching the code for a network failure.
                    callback.huanXinRegisterFailure(-1);
                }
            }
        });
    }

    /**
     * 第三方登录
     */
    public void loginByThirdParty(String openId, String accessToken, String userFrom, final LoginContract.LoginCallback onLoginListeber) {
        // The third-party login reply arrives as a BaseMessageBean and is passed on as Object, the
        // same as the code login.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .loginByThirdParty(openId, accessToken, userFrom), new BaseObserver<BaseMessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BaseMessageBean basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

    /**
     * 三方登录(包括手机号)
     */
    public void loginByThirdithPhone(String openid, int handle, String mobile,String code, String accessToken, final LoginContract.LoginCallback onLoginListeber) {
        // The arguments are forwarded positionally as openid, handle, mobile, code, accessToken.
        // LoginPresenter fills code with its nickName argument and accessToken with userFrom, so
        // this order fixes what the server receives.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .loginByThirdithPhone(openid, handle, mobile,code,accessToken), new BaseObserver<BaseMessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(BaseMessageBean basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

    /**
     * 最后活跃
     */
    public void lastActive(String userId, final LoginContract.LoginCallback onLoginListeber) {
        // The activity ping shares LoginCallback, so its outcome reaches the view through the same
        // loginSuccess/loginFailure pair as a real login.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .lastActive(userId), new BaseObserver<String>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(String userid, String token, final LoginContract.LoginCallback onLoginListeber) {
        // The logout reply is typed as String and passed on unchanged.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .logout(userid,token), new BaseObserver<String>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });

    }

    /**
     * 修改手机号码之前调用
     */
    public void beforeModifyMobile(String userid, String token, String newMobile, final LoginContract.LoginCallback onLoginListeber) {
        // The reply is typed as Object, so whatever BaseObserver delivers is passed on without any
        // cast.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .beforeModifyMobile(userid, token, newMobile), new BaseObserver<Object>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Object basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

    /**
     * 修改手机号码
     */
    public void modlfyMobile(String userid, String mobile, String smsCode, final LoginContract.LoginCallback onLoginListeber) {
        // Sends the new number together with the SMS code. The reply is typed as String.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .modifyMobile(userid, mobile, smsCode), new BaseObserver<String>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

    /**
     * 获取话题
     */
    public void getTopicList(int currentPage, int pageSize, final LoginContract.LoginCallback onLoginListeber) {
        // The topic list is paged by currentPage and pageSize and arrives as a ListResponseBean of
        // TopicBean, still routed through the login callback.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .getTopicList(currentPage, pageSize), new BaseObserver<ListResponseBean<CompositeSearchResultBean.TopicBean>>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(ListResponseBean<CompositeSearchResultBean.TopicBean> basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

    /**
     * 绑定userId regId
     */
    public void bindRegId(String userId, String regId, final LoginContract.LoginCallback onLoginListeber) {
        // Sends userId and regId together. The reply is typed as Object and passed on unchanged.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                .bindRegId(userId, regId), new BaseObserver<Object>() {
            @Override
            public void onFailure(Throwable e) {
                onLoginListeber.loginFailure();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Object basebean) {
                onLoginListeber.loginSuccess(basebean);
            }
        });
    }

}
