/*
 * Lets the user enter a phone number and an SMS code, then asks LoginPresenter to check them
 * before the number is changed. Text watchers on both fields keep verfyPhone and verfyCode in step
 * with whether each field has text, and they enable and restyle the send and confirm buttons to
 * match. Sending a code needs a number accepted by Validator.isMobile; it starts a 60-second
 * countdown on the button and requests the code with a signature built from the number. A
 * presenter callback of type 9 opens ReplacePhoneActivity with the number.
 */
package com.yy.video.ui.mine;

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
import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.ZpPhoneEditText;
import com.yy.video.jsonUtil.Validator;
import com.yy.video.login.CountDownTimerUtils;
import com.yy.video.mvp.login.LoginContract;
import com.yy.video.mvp.login.LoginPresenter;
import com.yy.video.utils.MD5Utils;
import com.yy.video.utils.StorageUtil;

public class ChangePhoneActivity extends BaseActivity implements LoginContract.View, View.OnClickListener
{
     private ImageView mImgBack;
     private TextView mTittleSetup;
     private ZpPhoneEditText mEditPhone;
     private EditText mEditCode;
     private Button mSendCode;
     private Button mBtnLogin;
     private LoginPresenter presenter;
     /**
      * These flags are set only by the text watcher, and the confirm button is clickable only
      * while both are true.
      */
     private boolean verfyPhone;
     private boolean verfyCode;
     /**
      * Last number read from the phone field with spaces removed, set by sendcode and by the
      * confirm tap; loginSuccess forwards it.
      */
     private String phone;

     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_updata_phone);

          presenter = new LoginPresenter(this);

          //状态栏背景色设置
          setStatusBarColor(R.color.bg_black);

          // 绑定控件id
          mImgBack = findViewById(R.id.img_back);
          mImgBack.setOnClickListener(this);
          mTittleSetup = findViewById(R.id.tittle_setup);
          mEditPhone = findViewById(R.id.edit_phone);
          mEditCode = findViewById(R.id.edit_code);
          mSendCode = findViewById(R.id.send_code);
          mSendCode.setOnClickListener(this);
          // The tag must hold an Integer before any text change, because afterTextChanged unboxes
          // it with an (int) cast, which would throw on a null tag.
          mSendCode.setTag(0);
          mBtnLogin = findViewById(R.id.btn_login);
          mBtnLogin.setOnClickListener(this);

          //设置监听
          setTextWatcherListener(mEditPhone);
          setTextWatcherListener(mEditCode);

          initdata();
     }

     private void setTextWatcherListener(EditText editText)
     {
          editText.addTextChangedListener(new TextWatcher()
          {

               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after)
               {
                    //s:变化前的所有字符
                    //start:开始变化的位置下标
                    //count:变化的字符个数
                    //after:变化后增加的字符个数
               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count)
               {
                    //s:变化后的所有字符
                    //start:开始变化的位置下标
                    //before:变化前的字符个数
                    //count:增加的字符个数
               }

               @Override
               public void afterTextChanged(Editable s)
               {
                    // Typing into the phone field sets verfyPhone and makes the send button white
                    // and clickable, unless the tag equals 1. Clearing the field resets the flag
                    // and greys the button. The code field only updates verfyCode.
                    if (editText == mEditPhone)
                    {
                         if (!TextUtils.isEmpty(s))
                         {
                              if ((int) mSendCode.getTag() != 1)
                              {
                                   verfyPhone = true;
                                   mSendCode.setClickable(verfyPhone);
                                   mSendCode.setTextColor(Color.WHITE);
                              }
                         } else
                         {
                              verfyPhone = false;
                              mSendCode.setClickable(verfyPhone);
                              mSendCode.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.login_default_color));
                         }

                    } else if (editText == mEditCode)
                    {
                         verfyCode = !TextUtils.isEmpty(s);
                    }
                    // For example, a filled phone field with an empty code field leaves confirm
                    // unclickable, with the login_shape_no background and translucent text.
                    mBtnLogin.setClickable(verfyPhone && verfyCode);

                    if (verfyPhone && verfyCode)
                    {
                         mBtnLogin.setBackgroundResource(R.drawable.login_button);
                         mBtnLogin.setTextColor(Color.WHITE);
                    } else
                    {
                         mBtnLogin.setBackgroundResource(R.drawable.login_shape_no);
                         mBtnLogin.setTextColor(Color.parseColor("#66FFFFFF"));
                    }
               }
          });
     }

     @Override
     public void onClick(View v)
     {
          switch (v.getId())
          {
               case R.id.img_back:
                    finish();
                    // The keyboard is hidden after the finish call, so the hide runs while the
                    // activity is still finishing.
                    RxKeyboardTool.hideSoftInput(ChangePhoneActivity.this);
                    break;
               case R.id.send_code:
                    sendcode();
                    break;
               case R.id.btn_login:
                    // No format check happens here; confirm only becomes clickable once both
                    // fields are non-empty.
                    String code = mEditCode.getText().toString().trim();
                    String yipaiId = StorageUtil.getYipaiId();
                    phone = mEditPhone.getText().toString().replace(" ", "");
                    presenter.beforeModifyMobile(yipaiId, phone, code);
                    break;
          }
     }

     @Override
     public void onBackPressed()
     {
          super.onBackPressed();
          RxKeyboardTool.hideSoftInput(ChangePhoneActivity.this);
     }

     private void sendcode()
     {
          if (mEditPhone == null)
          {
               return;
          }

          phone = mEditPhone.getText().toString().replace(" ", "");
          // An invalid number only shows a toast, and no countdown or request starts.
          if (Validator.isMobile(phone))
          {
               mSendCode.setTextColor(Color.WHITE);
               // Counts down 60000 ms in 1000 ms ticks, which gives 60 ticks on the send button.
               new CountDownTimerUtils(mSendCode, 60000L, 1000L).start();
               //签名：手机号MD5后拼接yiyuan再MD5
               String MD5Passwd = MD5Utils.md5(MD5Utils.md5(phone) + "yiyuan");
               // The signature is uppercased before it is sent along with the number and the fixed
               // "6" argument.
               presenter.sendSmsCode(phone, "6", MD5Passwd.toUpperCase());
               // The toast appears as soon as the request is issued, before any response arrives.
               RxToast.showToastLong("验证码已发送");
               mEditCode.setFocusable(true);
               mEditCode.setFocusableInTouchMode(true);
               mEditCode.requestFocus();
          } else
          {
               RxToast.showToastLong("请填写正确手机号");
          }
     }

     @Override
     public void loginSuccess(int type, Object responseBean)
     {
          // Only type 9 acts; type 2 and any other type leave the screen unchanged.
          switch (type)
          {
               case 2:
                    break;
               case 9:
                    Bundle bundle = new Bundle();
                    // ReplacePhoneActivity receives the number read at the last confirm or send
                    // tap, under "phone_number".
                    bundle.putString("phone_number", phone);
                    AppManager.getInstance().jumpActivity(this, ReplacePhoneActivity.class, bundle);
                    break;
          }
     }

     /**
      * This method and the other callbacks below have empty bodies, so loading and failure
      * notifications from the presenter do nothing on this screen.
      */
     @Override
     public void loading()
     {

     }

     @Override
     public void loginFailure(int code)
     {

     }

     @Override
     public void huanXinRegisterSuccess()
     {

     }

     @Override
     public void huanXinRegisterFailure(int code)
     {

     }

     /**
      * Called last in onCreate, after the views and watchers are set up; the body is empty.
      */
     private void initdata()
     {

     }


}
