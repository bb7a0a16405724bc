/*
 * Binds a phone number to an account after third-party sign-in. The caller passes the open id,
 * third-party type and login type as intent extras, and the user enters an 11-digit number and an
 * SMS code. Two TextWatchers keep verfyPhone and verfyCode in step with the inputs and style the
 * bind button from them. The code button also depends on the tag that CountDownTimerUtils sets to
 * 1 while counting and 0 when done. Requests go through LoginPresenter, which answers through
 * loginSuccess with a type code: 2 fills in the received code, and 5 stores the returned user,
 * registers ids, reports the login and opens MainActivity.
 */
package com.yy.video.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.hyphenate.easeui.db.YpUserBean;
import com.hyphenate.easeui.db.YpUserBeanUtil;
import com.orhanobut.hawk.Hawk;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.ZpPhoneEditText;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.jsonUtil.JsonMsg;
import com.yy.video.login.countrycode.CountryCodeActivity;
import com.yy.video.mvp.login.LoginContract;
import com.yy.video.mvp.login.LoginPresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.utils.MD5Utils;
import com.yy.video.utils.meicam.utils.ToastUtil;

/**
 * 三方登录完成后绑定用户的手机号
 */
public class BindPhoneActivity extends BaseActivity implements LoginContract.View,View.OnClickListener{
    /**
     * Set true only when the phone field has text and no countdown is running; with verfyCode it
     * decides the bind button's state.
     */
    private boolean verfyPhone = false;
    /**
     * True whenever the code field has any text.
     */
    private boolean verfyCode = false;
    /**
     * Holds the user data returned by a successful bind (type 5), which is then stored and used
     * for the follow-up calls.
     */
    private BaseMessageBean bycodebean;
    /**
     * Set true after a successful bind and saved in Hawk under "Token".
     */
    private boolean token;
    private ImageView mLoginReturn;
    private ImageView mImgArrowDown;
    private TextView mTvExplain;
    private TextView mCountryCode;
    private ZpPhoneEditText mBindPhoneNumber;
    private EditText mBindVerificationCode;
    private Button mBindGetVerificationCode;
    private Button mBindButton;
    /**
     * Read from the intent and passed unchanged to loginByThirdithPhone.
     */
    private String openId;
    private int thridPartyWay;
    private LoginPresenter presenter;
    /**
     * Only used by reportLoginSuccess, where it is sent as a string.
     */
    private int mLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        // initView sets the code button's tag to 0 and attaches the watchers, so this has to run
        // before any text reaches them.
        initView();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        openId = intent.getStringExtra("openid");
        // A missing extra gives 0 here and for login_type.
        thridPartyWay = intent.getIntExtra("third_party_type", 0);
        mLoginType = intent.getIntExtra("login_type", 0);
        /**
         * 初始化presenter
         */
        presenter = new LoginPresenter(this);
    }

    /**
     * Both fields share this watcher logic. afterTextChanged tells them apart by comparing the
     * attached EditText by identity, then recomputes the bind button from both flags.
     */
    private void setTextWatcherListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText == mBindPhoneNumber) {
                    if (!TextUtils.isEmpty(s)) {
                        /**
                         * 没有倒计时时
                         */
                        if ((int) mBindGetVerificationCode.getTag() != 1) {
                            verfyPhone = true;
                            mBindGetVerificationCode.setClickable(verfyPhone);
                            mBindGetVerificationCode.setTextColor(
                                    Color.WHITE);
                            mCountryCode.setTextColor(Color.WHITE);
                            mImgArrowDown.setImageResource(R.drawable.icon_arrow_down_white);
                        }
                    } else {
                        // Emptying the field always clears verfyPhone and greys the code button,
                        // the country code and the arrow, whatever the tag says.
                        verfyPhone = false;
                        mBindGetVerificationCode.setClickable(verfyPhone);
                        mBindGetVerificationCode.setTextColor(
                                ContextCompat.getColor(BindPhoneActivity.this,
                                        R.color.login_default_color));
                        mCountryCode.setTextColor(
                                ContextCompat.getColor(BindPhoneActivity.this,
                                        R.color.login_default_color));
                        mImgArrowDown.setImageResource(R.drawable.icon_arrow_down_gray);
                    }
                } else if (editText == mBindVerificationCode) {
                    // Any non-empty text counts; the code's length is not checked.
                    verfyCode = !TextUtils.isEmpty(s);
                }

                // Recomputed after every edit of either field. For example, phone filled and code
                // empty gives false, the grey background and white text at 0x66 alpha, which is
                // about 40% opacity.
                mBindButton.setClickable(verfyPhone && verfyCode ? true : false);

                if (verfyPhone && verfyCode) {
                    mBindButton.setBackgroundResource(R.drawable.login_button);
                    mBindButton.setTextColor(Color.WHITE);
                } else {
                    mBindButton.setBackgroundResource(R.drawable.login_shape_no);
                    mBindButton.setTextColor(Color.parseColor("#66FFFFFF"));
                }
            }
        });
    }

    private void initView() {

        mLoginReturn = (ImageView) findViewById(R.id.img_back);
        mLoginReturn.setOnClickListener(this);
        mImgArrowDown = (ImageView) findViewById(R.id.img_arrow_down);
        mTvExplain = (TextView) findViewById(R.id.tv_explain);
        mCountryCode = (TextView) findViewById(R.id.country_code);
        mCountryCode.setOnClickListener(this);
        mBindPhoneNumber = (ZpPhoneEditText) findViewById(R.id.bind_phone_number);
        mBindVerificationCode = (EditText) findViewById(R.id.bind_verification_code);
        mBindGetVerificationCode = (Button) findViewById(R.id.bind_get_verification_code);
        mBindGetVerificationCode.setOnClickListener(this);
        mBindButton = (Button) findViewById(R.id.bind_button);
        mBindButton.setOnClickListener(this);
        /**
         * 设置监听
         */
        setTextWatcherListener(mBindPhoneNumber);
        setTextWatcherListener(mBindVerificationCode);

        /**
         * 刚开始时没有倒计时
         */
        mBindGetVerificationCode.setTag(0);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                // down() runs after finish() and hides the keyboard using the currently focused
                // view's window.
                down();
                break;
            case R.id.country_code:
                if(RxNetTool.isNetworkAvailable(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, CountryCodeActivity.class);
                    // Request code 12 is the one onActivityResult checks for the chosen country.
                    startActivityForResult(intent, 12);
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            /**
             * 获取验证码
             */
            case R.id.bind_get_verification_code:
                /**
                 * 请求焦点
                 */
                mBindVerificationCode.setFocusable(true);
                mBindVerificationCode.setFocusableInTouchMode(true);
                mBindVerificationCode.requestFocus();

                // All spaces are removed before checking, so "123 4567 8901" becomes "12345678901"
                // and passes the length test.
                String mobile = mBindPhoneNumber.getText().toString().trim().replaceAll(" ", "");

                // Only emptiness and a length of 11 are checked, not whether the characters are
                // digits.
                if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {

                    /**
                     * 点击变白
                     */
                    mBindGetVerificationCode.setTextColor(Color.WHITE);
                    /**
                     * 倒计时工具类
                     */
                    CountDownTimerUtils timerUtils = new CountDownTimerUtils(mBindGetVerificationCode, 60000L, 1000L);
                    /**
                     * 重新获取，再次倒计时
                     */
                    timerUtils.start();
                    /**
                     * 参数1=手机号
                     * 参数2=类型
                     * 参数3=手机号加盐后两次MD5的大写结果
                     */
                    presenter.sendSmsCode(mobile, "6", MD5Utils.md5(MD5Utils.md5(mobile) + "SMS_SALT_PLACEHOLDER")
                            .toUpperCase());

                } else {
                    RxToast.showToastLong("请输入正确的手机号");
                }
                break;

            /**
             * 绑定
             */
            case R.id.bind_button:
                // Spaces are stripped the same way as for the code request, so both calls see the
                // same number.
                String number = mBindPhoneNumber.getText().toString().trim().replaceAll(" ", "");
                String verCode = mBindVerificationCode.getText().toString().trim();
                // Only the number is validated here; verCode is passed as typed.
                if (!TextUtils.isEmpty(number) && number.length() == 11) {
                    /**
                     * 手机号码与openId绑定
                     * 参数1=openId
                     * 参数2=三方登录类型
                     * 参数3=手机号码
                     * 参数4=验证码
                     * 参数5=手机型号
                     */
                    presenter.loginByThirdithPhone(openId,thridPartyWay,number,verCode ,RxDeviceTool.getBuildBrandModel());

                } else {
                    RxToast.showToastLong("清输入正确的手机号");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回事件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 12 with RESULT_OK is handled, and only countryNumber is shown; countryName
        // is read but not used.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            mCountryCode.setText(countryNumber);
        }
        // super runs for every result, after the country case is handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择响应
     * @param type
     * @param o
     */
    @Override
    public void loginSuccess(int type, Object o) {
        switch (type) {
            /**
             * 获取验证码
             */
            case 2:
                /**
                 * 获取验证码成功，填入验证码输入框
                 */
                String authCode = (String) o;
                mBindVerificationCode.setText(authCode);
                break;
            /**
             * 绑定手机号
             */
            case 5:
                bycodebean = (BaseMessageBean) o;
                JsonMsg.getJsonMsg(bycodebean, "绑定成功的数据");
                // With a null result nothing is stored and the screen stays open.
                if (bycodebean == null) {
                    Log.d("BindPhoneActivity", "loginSuccess: return data=null");
                    return;
                }
                /**
                 * 数据整理
                 *
                 */
                Hawk.put("UserBean", bycodebean);
                Hawk.put("isLogin", true);
                token = true;
                Hawk.put("Token", token);
                // Saves or updates the local user record built from the returned id, nickname and
                // avatar.
                YpUserBeanUtil.saveOrUpdate(new YpUserBean(bycodebean.getYipaiId(), bycodebean.getNickName(), bycodebean.getHeadPic()));
                // Sends the push registration id with the user id, then starts the messaging
                // registration, whose result comes back as type 13.
                presenter.bindRegId(bycodebean.getYipaiId(), JPushInterface.getRegistrationID(this));
                presenter.registerByHuanXin(bycodebean.getYipaiId());
                reportLoginSuccess(bycodebean.getYipaiId());
                startActivity(new Intent(this, MainActivity.class));
                // The keyboard is hidden and this screen finished after MainActivity is started,
                // so the user lands there rather than back here.
                down();
                finish();
                break;
            /**
             * 环信注册成功
             */
            case 13:
                // Type 13 only logs; any other type is ignored.
                Log.e("OkHttp", "环信注册成功进入登录");
                break;
            default:
                break;
        }
    }

    @Override
    public void huanXinRegisterFailure(int code) {
    }

    @Override
    public void huanXinRegisterSuccess() {
    }

    @Override
    public void loginFailure(int code) {
        /**
         * 说明已经注册
         */
        if(code==5){
            RxToast.showToastLong("已经注册,请直接登录");
        }
    }

    @Override
    public void loading() {
    }

    /**
     * 隐藏键盘
     */
    public void down() {
        InputMethodManager intputMeager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window of the currently focused view.
        intputMeager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 绑定成功上报登录
     * @param userId
     */
    private void reportLoginSuccess(String userId) {
        // Reports the event "login" with the user id, the device IMEI, the fixed value "10" and
        // the login type as a string.
        RxHttpUtil.reportDataToServer("login", userId,
                RxDeviceTool.getDeviceIdIMEI(this), "10", mLoginType + "");
    }
}
