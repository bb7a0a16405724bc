/*
 * Confirmation screen shown after a phone number change, displaying the new number passed in the
 * "phone" extra. Its back icon and its finish button each close a set of activities by class
 * through AppManager. Back closes the three phone-change screens, and finish also closes
 * SettingActivity and AccountActivity.
 */
package com.yy.video.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class MyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mPhoneFinish;
    private TextView mBtnFinish;
    private TextView mMyPhone;
    /**
     * Created empty in initData and filled only by the click handler, so which classes it holds
     * depends on the clicks made.
     */
    private CopyOnWriteArrayList<Class<?>> activityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_phone);

        initView();
        initData();

    }

    private void initData() {
        // The number is read as a CharSequence extra and cast to String; ReplacePhoneActivity
        // stores it with putExtra(String, String), so the cast holds.
        String phone = (String) getIntent().getCharSequenceExtra("phone");
        mMyPhone.setText("新绑定手机号："+phone);

        activityList = new CopyOnWriteArrayList<>();
    }

    private void initView() {
        mPhoneFinish = (ImageView) findViewById(R.id.phone_finish);
        mPhoneFinish.setOnClickListener(this);

        mMyPhone = (TextView) findViewById(R.id.my_phone);
        mMyPhone.setOnClickListener(this);

        mBtnFinish = (TextView) findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_finish:
                //返回
                activityList.add(ChangePhoneActivity.class);
                activityList.add(ReplacePhoneActivity.class);
                activityList.add(MyPhoneActivity.class);

                AppManager.getInstance().finishActivity(activityList);
                break;
            case R.id.btn_finish:
                //点击完成
                activityList.add(SettingActivity.class);
                activityList.add(ChangePhoneActivity.class);
                activityList.add(ReplacePhoneActivity.class);
                activityList.add(MyPhoneActivity.class);
                activityList.add(AccountActivity.class);

                AppManager.getInstance().finishActivity(activityList);
                break;

        }
    }
}
