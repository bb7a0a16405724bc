/*
 * Runs the login screen. The user can request an SMS code for a mobile number and log in with that
 * code, or sign in by authorizing QQ, WeChat or Weibo. Text watchers keep two flags, and the login
 * button is enabled only when both fields hold text. Clicks and the auth listener call
 * LoginPresenter, whose results come back through loginSuccess, loginFailure and the IM
 * registration callbacks, each keyed by an integer type. Fields such as mLoginType, phone,
 * openid_login and bycodebean carry state from a click or authorization to those later callbacks.
 */
package com.yy.video.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jpush.android.api.JPushInterface;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.hyphenate.easeui.db.YpUserBean;
import com.hyphenate.easeui.db.YpUserBeanUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.ZpPhoneEditText;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.jsonUtil.NetStateUtils;
import com.yy.video.jsonUtil.Validator;
import com.yy.video.login.countrycode.CountryCodeActivity;
import com.yy.video.mvp.login.LoginContract;
import com.yy.video.mvp.login.LoginPresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.utils.AppUtils;
import com.yy.video.utils.KeyBoardUtils;
import com.yy.video.utils.MD5Utils;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

/***
 * @describe 登陆界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    private ImageView mLoginReturn;
    private TextView mLoginCountryCode;
    private ImageView mImgArrowDown;
    private ZpPhoneEditText mLoginPhoneNumber;
    private EditText mLoginVerificationCode;
    private Button mLoginGetVerificationCode;
    private TextView mLoginAgreement;
    private Button mLoginLoginButton;
    private TextView mLoginNotLogin;
    private ImageView mLoginQq;
    private ImageView mLoginWeixin;
    private ImageView mLoginWeibo;
    /**
     * Set in onCreate and used only by the login button. It accepts exactly eleven digits starting
     * with 1, so 13800138000 passes but 23800138000 and a ten-digit number fail.
     */
    private String regex;
    /**
     * Refilled, with spaces removed, on each login-button click. Case 3 of loginSuccess copies it
     * into the returned bean when the bean has no mobile.
     */
    private String phone;
    private String model;
    /**
     * Set to 1 for QQ, 0 for WeChat and 2 for Weibo before authorization, and passed to
     * BindPhoneActivity when loginFailure reports type 4.
     */
    private int threePartyWay;
    public static final String OPENID = "openid";
    public static final String THIRD_PARTY_TYPE = "third_party_type";
    public static final String LOGIN_TYPE = "login_type";
    private String iconurl;
    private String uid;
    private String auth;
    /**
     * verfyPhone and verfyCode start false. Each text change recomputes the login button's
     * clickability and look from both of them.
     */
    private boolean verfyPhone = false;
    private boolean verfyCode = false;
    /**
     * Set to 38 for code login and to 39, 40 or 41 for QQ, WeChat or Weibo at the start of each
     * click, before any network check. It is reported as text on login success and passed to
     * BindPhoneActivity.
     */
    private int mLoginType;//登录类型
    /**
     * Written by the auth listener after a successful authorization and read when loginFailure
     * reports type 4, so the bind-phone screen gets the openid from the latest authorization.
     */
    private String openid_login;
    /**
     * Holds the bean from the last type 3 or 4 success. Case 14 of loginSuccess reads it and does
     * nothing if neither case has stored a bean.
     */
    private BaseMessageBean bycodebean;
    private String isFlag;

    /**
     * onActivityResult reads the picked country only when this request code returns with
     * RESULT_OK.
     */
    public static final int REQUEST_COUNTRY_CODE = 12;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        setStatusBarColor(R.color.bg_black);
        // The presenter gets this activity as its view, so its results arrive through the
        // LoginContract.View methods below.
        presenter = new LoginPresenter(this);
        model = Build.MODEL;
        regex = "^1[0-9]{10}$";
        initView();
        // This only warns; the screen still opens, and each network-bound click checks again.
        if (!isNetworkAvailable()) {
            showToast("网络不给力");
        }
    }

    /**
     * Posts the toast to the UI thread, so the auth listener and presenter callbacks can call it
     * whatever thread they run on.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(message);
            }
        });
    }

    private void initView() {
        mLoginReturn = (ImageView) findViewById(R.id.img_back);
        mLoginReturn.setOnClickListener(this);

        mImgArrowDown = (ImageView) findViewById(R.id.img_arrow_down);
        mLoginCountryCode = (TextView) findViewById(R.id.login_country_code);
        mLoginCountryCode.setOnClickListener(this);

        mLoginPhoneNumber = (ZpPhoneEditText) findViewById(R.id.login_phone_number);

        mLoginVerificationCode = (EditText) findViewById(R.id.login_verification_code);

        mLoginGetVerificationCode = (Button) findViewById(R.id.login_get_verification_code);
        mLoginGetVerificationCode.setOnClickListener(this);

        mLoginAgreement = (TextView) findViewById(R.id.login_agreement);
        // The agreement and problem links use throttled Rx clicks rather than onClick, so they
        // have no case in the switch below.
        loginAgreementClick();

        mLoginLoginButton = (Button) findViewById(R.id.login_button);
        mLoginLoginButton.setOnClickListener(this);

        mLoginNotLogin = (TextView) findViewById(R.id.login_not_login);
        loginComeProblemClick();

        mLoginQq = (ImageView) findViewById(R.id.login_qq);
        mLoginQq.setOnClickListener(this);

        mLoginWeixin = (ImageView) findViewById(R.id.login_weixin);
        mLoginWeixin.setOnClickListener(this);

        mLoginWeibo = (ImageView) findViewById(R.id.login_weibo);
        mLoginWeibo.setOnClickListener(this);

        // One watcher type serves both fields and tells them apart by reference.
        setTextWatcherListener(mLoginPhoneNumber);
        setTextWatcherListener(mLoginVerificationCode);

        // The phone watcher casts this tag to int, so it must hold an Integer. The existing
        // comment there says 0 means no countdown.
        mLoginGetVerificationCode.setTag(0);

        isFlag = getIntent().getStringExtra("fromFlag");

    }

    /**
     * 登录声明点击
     */
    private void loginAgreementClick() {
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap opens the agreement page once.
        addDisposable(RxView.clicks(mLoginAgreement).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (isNetworkAvailable()) {
                startActivity(new Intent(this, AgreementActivity.class));

            } else {
                ToastUtil.showToast(this, "网络不给力");
            }
        }));
    }

    /**
     * 登录遇到问题点击
     */
    private void loginComeProblemClick() {
        // Unlike the agreement link, this opens without a network check.
        addDisposable(RxView.clicks(mLoginNotLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(this, ProblemFeedbackActivity.class));
        }));
    }

    /**
     * 手机号码的监听事件
     *
     * @param editText
     */
    private void setTextWatcherListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the countdown tag is 1, a non-empty phone changes nothing: the code button
                // keeps its current state and verfyPhone keeps its previous value.
                if (editText == mLoginPhoneNumber) {
                    if (!TextUtils.isEmpty(s)) {
                        //判断是否正在倒计时  0没倒计时  1正在倒计时
                        if ((int) mLoginGetVerificationCode.getTag() == 1) {
                        } else {
                            verfyPhone = true;
                            mLoginGetVerificationCode.setClickable(verfyPhone);
                            mLoginGetVerificationCode.setTextColor(Color.WHITE);
                            mLoginCountryCode.setTextColor(Color.WHITE);
                            mImgArrowDown.setImageResource(R.drawable.icon_arrow_down_white);
                        }
                    } else {
                        // Clearing the phone field greys the controls and disables the code button
                        // even while a countdown runs.
                        mLoginGetVerificationCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.login_default_color));
                        mLoginCountryCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.login_default_color));
                        verfyPhone = false;
                        mLoginGetVerificationCode.setClickable(verfyPhone);
                        mImgArrowDown.setImageResource(R.drawable.icon_arrow_down_gray);
                    }

                } else if (editText == mLoginVerificationCode) {
                    // The code counts only after trimming, so a field of spaces keeps the login
                    // button disabled.
                    verfyCode = !TextUtils.isEmpty(mLoginVerificationCode.getText().toString().trim()) ? true : false;
                }

                // Runs after either field changes. For example, a filled phone with an empty code
                // gives an unclickable button with the dimmed background and semi-transparent
                // white text.
                mLoginLoginButton.setClickable(verfyPhone && verfyCode ? true : false);
                //登录按钮 背景
                if (verfyPhone && verfyCode) {
                    mLoginLoginButton.setBackgroundResource(R.drawable.login_button);
                    mLoginLoginButton.setTextColor(Color.WHITE);
                } else {
                    mLoginLoginButton.setBackgroundResource(R.drawable.login_shape_no);
                    mLoginLoginButton.setTextColor(Color.parseColor("#66FFFFFF"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picked country number is written into the country-code view.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bundle.getString("countryName");
                String ageryNumber = bundle.getString("countryNumber");
                //设置给Tv
                mLoginCountryCode.setText(ageryNumber);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the QQ, WeChat and Weibo authorizations. The toast texts treat action 1 as
     * authorization and 8 as fetching user info.
     */
    AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            Logger.dd("--main--", "onComplete:" + platform + ",action:" + action + ",data:" + data);
            switch (action) {
                case 1: {
                    // Only an AccessTokenInfo result starts a login. Any other response for action
                    // 1 is ignored without a toast.
                    if (data instanceof AccessTokenInfo) {        //授权信息
                        AccessTokenInfo accessTokenInfo = (AccessTokenInfo) data;
                        String token = accessTokenInfo.getToken();//授权token
                        accessTokenInfo.getExpiresIn();//token有效期
                        accessTokenInfo.getRefeshToken();//refresh_token
                        openid_login = accessTokenInfo.getOpenid();//openid
                        // The openid is stored before the presenter call, so a later type 4
                        // failure can pass it on.
                        StorageUtil.setOpenId(openid_login);
                        data.getOriginData();//originData
                        // The device brand and model are sent with the openid and token.
                        presenter.loginByThirdParty(openid_login, RxDeviceTool.getBuildBrandModel(), token);
                        showToast("授权成功");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            switch (action) {
                case 1: {
                    showToast("授权失败");
                    break;
                }
                case 8: {
                    showToast("获取个人信息失败");
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.dd("TAG", "onCancel:" + platform + ",action:" + action);
            switch (action) {
                case 1: {
                    showToast("取消授权");
                    break;
                }
                case 8: {
                    showToast("取消获取个人信息");
                    break;
                }
                default:
                    break;
            }
        }
    };


    /********************接口回调*****************************/
    @Override
    public void loginSuccess(int loginType, Object o) {
        // Type 2 puts the returned string into the code field, 3 and 4 complete a code or
        // third-party login, 14 starts IM registration for the stored user, and 13 only logs.
        // Other types are ignored.
        switch (loginType) {
            case 2:
                String code = (String) o;
                mLoginVerificationCode.setText(code);
                break;
            case 3:
                bycodebean = (BaseMessageBean) o;
                if (bycodebean != null) {
                    // The report sends the mLoginType from the last click, for example "38" after
                    // a code login, with the user id, device IMEI and network name.
                    reportLoginSuccess(bycodebean.getYipaiId());
                    // The bean may come back without a mobile, so the number typed at login is
                    // filled in before saving.
                    if ((TextUtils.isEmpty(bycodebean.getMobile()))) {
                        bycodebean.setMobile(phone);
                    }
                    saveUserData(bycodebean);
                    presenter.bindRegId(bycodebean.getYipaiId(), JPushInterface.getRegistrationID(this));
                }
                break;
            case 4:
                bycodebean = (BaseMessageBean) o;
                if (bycodebean != null) {
                    reportLoginSuccess(bycodebean.getYipaiId());
                    saveUserData(bycodebean);
                    presenter.bindRegId(bycodebean.getYipaiId(), JPushInterface.getRegistrationID(this));
                }

                break;
            case 14:
                // Needs a bean from an earlier type 3 or 4 success in this activity; otherwise
                // nothing is registered.
                if (bycodebean != null) {
                    presenter.registerByHuanXin(bycodebean.getYipaiId());
                }
                break;
            case 13:
                Log.e("OkHttp", "环信注册成功进入登录");
                break;
        }
    }

    @Override
    public void loading() {

    }

    @Override
    public void loginFailure(int loginType) {
        // Type 13 marks the IM as logged out. Type 4 opens BindPhoneActivity with the openid,
        // platform number and login type from the last third-party attempt. Other types do
        // nothing.
        switch (loginType) {
            case 13:
                StorageUtil.logoutIM(false);
                break;
            case 4:
                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                intent.putExtra(OPENID, openid_login);
                intent.putExtra(THIRD_PARTY_TYPE, threePartyWay);
                intent.putExtra(LOGIN_TYPE, mLoginType);//登录类型
                startActivity(intent);
                break;
        }
    }

    /**
     * Finishing this screen keeps Back on the main page from returning to login.
     */
    private void loginAndOpenMainPage() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 保存用户的信息
     */
    private void saveUserData(BaseMessageBean bean) {
        //设置一个用于标识用户标识标志
        StorageUtil.setUserInfo(bean);
        // Marks the session as logged in, then saves or updates a YpUserBean holding the id,
        // nickname and head picture.
        StorageUtil.setIsLogin(true);
        YpUserBean ypUserBean = new YpUserBean(bean.getYipaiId(), bean.getNickName(), bean.getHeadPic());
        YpUserBeanUtil.saveOrUpdate(ypUserBean);

    }

    @Override
    public void huanXinRegisterSuccess() {
        // Logs into IM, then opens the main page, both on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StorageUtil.loginIM();
                loginAndOpenMainPage();
            }
        });
    }

    @Override
    public void huanXinRegisterFailure(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 0 still logs into IM. Every status ends on the main page, so a failed IM
                // registration never blocks entry.
                if (status == 0) {
                    StorageUtil.loginIM();
                }
                loginAndOpenMainPage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any keyboard still open as the screen is destroyed.
        KeyBoardUtils.closeKeyboard(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // The screen is finished first, then the keyboard is hidden.
                down();
                break;
            case R.id.login_country_code:
                if (isNetworkAvailable()) {
                    Intent intent = new Intent();
                    intent.setClass(this, CountryCodeActivity.class);
                    startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            case R.id.login_get_verification_code:
                if (isNetworkAvailable()) {
                    /**将焦点移动到验证码框中*/
                    mLoginVerificationCode.setFocusable(true);
                    // Focus moves to the code field even when the number is then rejected.
                    mLoginVerificationCode.setFocusableInTouchMode(true);
                    mLoginVerificationCode.requestFocus();
                    // Spaces are stripped before validation, so "138 0013 8000" becomes
                    // "13800138000".
                    String phoneNumber = mLoginPhoneNumber.getText().toString().trim().replaceAll(" ", "");
                    // 检查输入的手机号是否合法
                    if (Validator.isMobile(phoneNumber)) {
                        // A countdown on the code button (60000 ms, 1000 ms steps) starts before
                        // the request is sent, so it runs whatever the request's outcome.
                        CountDownTimerUtils timerUtils = new CountDownTimerUtils(mLoginGetVerificationCode, 60000, 1000);
                        timerUtils.start();
                        // auth is the uppercase MD5 of the number's MD5 followed by a fixed
                        // suffix, and is sent with the number and the value "6".
                        auth = MD5Utils.md5(MD5Utils.md5(phoneNumber) + "yiyuan").toUpperCase();
                        presenter.sendSmsCode(phoneNumber, "6", auth);
                    } else {
                        RxToast.showToastLong("请输入正确的手机号");
                        // Returning here has the same effect as break, since nothing follows the
                        // switch.
                        return;
                    }
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            case R.id.login_button:
                // Set before the network check, so even an attempt without network replaces the
                // type the next success report uses.
                mLoginType = 38;
                if (isNetworkAvailable()) {
                    down();
                    phone = mLoginPhoneNumber.getText().toString().trim().replaceAll(" ", "");
                    String code = mLoginVerificationCode.getText().toString().trim();
                    // The code is not validated here. The button can only be clicked when the
                    // trimmed code field is non-empty.
                    if (!TextUtils.isEmpty(phone) && phone.matches(regex)) {
                        presenter.loginByCode(phone, code, RxDeviceTool.getBuildBrandModel());
                    } else {
                        RxToast.showToastLong("请输入正确的手机号");
                    }
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            case R.id.login_qq:
                mLoginType = 39;
                // The stored QQ authorization is removed first, even without network, so authorize
                // below starts with no saved QQ authorization.
                JShareInterface.removeAuthorize(QQ.Name, mAuthListener);
                if (isNetworkAvailable()) {
                    threePartyWay = 1;
                    if (AppUtils.isClientAvailable(this, 12)) {//手机安装qq客户端
                        JShareInterface.authorize(QQ.Name, mAuthListener);

                    } else {//手机未安装qq客户端
                        RxToast.showToastLong("您的手机未安装QQ，请安装后重试");
                    }
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            case R.id.login_weixin:
                mLoginType = 40;
                // Same flow as QQ, with platform number 0 and client check 11.
                JShareInterface.removeAuthorize(Wechat.Name, mAuthListener);
                if (isNetworkAvailable()) {
                    threePartyWay = 0;
                    if (AppUtils.isClientAvailable(this, 11)) {//手机安装微信客户端
                        JShareInterface.authorize(Wechat.Name, mAuthListener);

                    } else {//手机未安装微信客户端
                        RxToast.showToastLong("您的手机未安装微信，请安装后重试");
                    }
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            case R.id.login_weibo:
                mLoginType = 41;
                // Same flow as QQ, with platform number 2 and client check 13.
                JShareInterface.removeAuthorize(SinaWeibo.Name, mAuthListener);
                if (isNetworkAvailable()) {
                    threePartyWay = 2;
                    if (AppUtils.isClientAvailable(this, 13)) {//手机安装微博客户端
                        JShareInterface.authorize(SinaWeibo.Name, mAuthListener); //授权

                    } else {//手机未安装微博客户端
                        RxToast.showToastLong("您的手机未安装微博，请安装后重试");
                    }
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    public void down() {
        RxKeyboardTool.hideSoftInput(this);
    }

    /**
     * onCreate and every network-bound click use this check before acting.
     */
    public boolean isNetworkAvailable() {
        return RxNetTool.isNetworkAvailable(this);
    }

    /**
     * 上报登录成功
     **/
    private void reportLoginSuccess(String userId) {
        //上报登录成功
        RxHttpUtil.reportDataToServer("login", userId, RxDeviceTool.getDeviceIdIMEI(this), "10", "" + mLoginType, NetStateUtils.getNetName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page id 10 is reported on each resume, and onPause reports leaving the same page, so
        // exposure and leave come in pairs.
        StatisticsDataUtil.operatePageExposure(this, 10, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsDataUtil.operatePageLeave(this, 10, null);
    }

}
