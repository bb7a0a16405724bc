/*
 * Lets the user enter a new phone number, request an SMS code for it, and submit the number with
 * the code to change the account's bound mobile. Two text watchers keep verfyPhone and verfyCode
 * in step with the two fields, and the submit button is styled as active only when both hold text.
 * Clicks drive LoginPresenter: sendSmsCode asks for the code and modlfyMobile submits the change.
 * A loginSuccess with tag 10 opens MyPhoneActivity with the submitted number. A country-code
 * picker returns its choice through onActivityResult.
 */
package com.yy.video.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.ZpPhoneEditText;
import com.yy.video.login.CountDownTimerUtils;
import com.yy.video.login.countrycode.CountryCodeActivity;
import com.yy.video.mvp.login.LoginContract;
import com.yy.video.mvp.login.LoginPresenter;
import com.yy.video.utils.MD5Utils;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ToastUtil;

/**
 * 更换手机号
 */
public class ReplacePhoneActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    private LoginPresenter presenter;

    private ImageView mReplaceFinish;
    private ImageView mImgArrowDown;
    private TextView mReplaceCountryCode;
    private ZpPhoneEditText mReplacePhoneNumber;
    private EditText mReplaceVerificationCode;
    private Button mReplaceGetVerificationCode;
    private Button mReplaceButton;
    private String phone;

    /**
     * verfyPhone follows whether the phone field holds text, but it is only set to true while the
     * code button's tag is not 1. verfyCode follows whether the code field holds text.
     */
    private boolean verfyPhone = false;
    private boolean verfyCode = false;


    /**
     * Intent extra holding the current number; the code request is refused when the typed number
     * equals it.
     */
    public static final String KEY_PHONE_NUMBER = "phone_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
        presenter = new LoginPresenter(this);

        initView();
    }

    private void initView() {
        mReplaceFinish = (ImageView) findViewById(R.id.replace_finish);
        mReplaceFinish.setOnClickListener(this);

        mImgArrowDown = (ImageView) findViewById(R.id.img_arrow_down);
        mReplaceCountryCode = (TextView) findViewById(R.id.replace_country_code);
        mReplaceCountryCode.setOnClickListener(this);

        mReplacePhoneNumber = (ZpPhoneEditText) findViewById(R.id.replace_phone_number);
        mReplaceVerificationCode = (EditText) findViewById(R.id.replace_verification_code);

        mReplaceGetVerificationCode = (Button) findViewById(R.id.replace_get_verification_code);
        mReplaceGetVerificationCode.setOnClickListener(this);

        mReplaceButton = (Button) findViewById(R.id.replace_button);
        mReplaceButton.setOnClickListener(this);

        setTextWatcherListener(mReplacePhoneNumber);
        setTextWatcherListener(mReplaceVerificationCode);

        // The tag must start as an Integer because afterTextChanged unboxes it with an int cast,
        // which would throw on a null tag.
        mReplaceGetVerificationCode.setTag(0);
    }

    /**
     * 添加监听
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
                if (editText == mReplacePhoneNumber) {
                    if (!TextUtils.isEmpty(s)) {
                        // Non-empty input re-enables and whitens the code button and country code
                        // unless the tag is 1; empty input always disables and greys them.
                        if ((int) mReplaceGetVerificationCode.getTag() != 1) {
                            verfyPhone = true;
                            mReplaceGetVerificationCode.setClickable(verfyPhone);
                            mReplaceGetVerificationCode.setTextColor(Color.WHITE);
                            mReplaceCountryCode.setTextColor(Color.WHITE);
                            mImgArrowDown.setImageResource(R.drawable.icon_arrow_down_white);
                        }

                    } else {
                        verfyPhone = false;
                        mReplaceGetVerificationCode.setClickable(verfyPhone);
                        mReplaceGetVerificationCode.setTextColor(ContextCompat.getColor(ReplacePhoneActivity.this, R.color.login_default_color));
                        mReplaceCountryCode.setTextColor(ContextCompat.getColor(ReplacePhoneActivity.this, R.color.login_default_color));
                        mImgArrowDown.setImageResource(R.drawable.icon_arrow_down_gray);
                    }
                } else if (editText == mReplaceVerificationCode) {
                    verfyCode = (!TextUtils.isEmpty(s));
                }

                // Re-evaluated after every change to either field. For example, a filled phone
                // with the code field cleared sets verfyCode to false, so the button becomes
                // unclickable and gets the grey style.
                mReplaceButton.setClickable(verfyPhone && verfyCode);

                if (verfyPhone && verfyCode) {
                    mReplaceButton.setBackgroundResource(R.drawable.login_button);
                    mReplaceButton.setTextColor(Color.WHITE);
                } else {
                    mReplaceButton.setBackgroundResource(R.drawable.login_shape_no);
                    mReplaceButton.setTextColor(Color.parseColor("#66FFFFFF"));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_finish:
                finish();
                break;
            case R.id.replace_country_code:
                // The picker opens only with network available; its request code 12 is the one
                // onActivityResult checks.
                if (RxNetTool.isNetworkAvailable(this)) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, CountryCodeActivity.class);
                    startActivityForResult(intent2, 12);
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
            case R.id.replace_get_verification_code:
                //获取验证码
                mReplaceVerificationCode.setFocusable(true);
                mReplaceVerificationCode.setFocusableInTouchMode(true);
                mReplaceVerificationCode.requestFocus();

                // Trims the input and removes all spaces, so "123 4567 8901" becomes "12345678901"
                // before the checks below.
                String std = mReplacePhoneNumber.getText().toString().trim().replaceAll(" ", "");
                // A number equal to the current one shows a dialog and returns before any
                // countdown or request.
                if (!TextUtils.isEmpty(std) && std.equals(getIntent().getStringExtra(KEY_PHONE_NUMBER))) {
                    new SweetAlertDialog(this)
                            .setTitleText(getString(R.string.please_change_phone_number))
                            .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setDialogCancelable(true)
                            .show();
                    return;
                }

                // Only the length is checked: exactly 11 characters. A valid number starts a
                // 60-second countdown with 1-second ticks on the button, then sends the code
                // request with type "6" and a signature. The signature is MD5 of the number's MD5
                // joined with a constant, upper-cased.
                if (!TextUtils.isEmpty(std) && std.length() == 11) {
                    mReplaceGetVerificationCode.setTextColor(Color.WHITE);
                    new CountDownTimerUtils(mReplaceGetVerificationCode, 60 * 1000, 1000).start();
                    presenter.sendSmsCode(std, "6", MD5Utils.md5(MD5Utils.md5(std) + "YOUR_SMS_SALT").toUpperCase());

                } else {
                    RxToast.showToastLong("手机号格式错误");
                }
                break;

            case R.id.replace_button:
                // Kept in a field so loginSuccess can pass the submitted number on to
                // MyPhoneActivity; the code is sent as typed.
                phone = mReplacePhoneNumber.getText().toString().trim().replaceAll(" ", "");
                String code = mReplaceVerificationCode.getText().toString().trim();

                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    String yipaiId = StorageUtil.getYipaiId();
                    presenter.modlfyMobile(yipaiId, phone, code);
                } else {
                    RxToast.showToastLong("手机号格式错误");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 12 is used. The chosen country number replaces the
        // displayed code; neither the SMS request nor the change request sends it.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            // 获取选择的国家区号
            Bundle bundle = data.getExtras();
            String name = bundle.getString("countryName");
            String number = bundle.getString("countryNumber");
            mReplaceCountryCode.setText(number);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loading() {

    }

    @Override
    public void loginSuccess(int tag, Object object) {
        // Tag 10 opens MyPhoneActivity with the number saved at submit; tag 2 only casts its
        // object, and any other tag does nothing.
        switch (tag) {
            case 2:
                String userId = (String) object;
                break;
            case 10:
                Intent intent = new Intent(ReplacePhoneActivity.this, MyPhoneActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void huanXinRegisterSuccess() {

    }

    /**
     * Failed requests get no message here; a countdown already started on the code button keeps
     * running.
     */
    @Override
    public void loginFailure(int tag) {

    }

    @Override
    public void huanXinRegisterFailure(int tag) {

    }
}
