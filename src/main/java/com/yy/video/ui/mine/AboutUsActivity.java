/*
 * Shows the about screen: the app's version name in two text views, a back button that finishes
 * the activity, and an agreement row that opens AgreementActivity.
 */
package com.yy.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.tools.RxAppTool;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.login.AgreementActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mEditFinish;
    private LinearLayout mMineAgreement;
    private TextView mVersion, mVersionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setStatusBarColor(R.color.bg_black);
        initView();
    }

    private void initView() {
        mEditFinish = findViewById(R.id.edit_finish);
        mEditFinish.setOnClickListener(this);
        mMineAgreement = findViewById(R.id.mine_agreement);
        mMineAgreement.setOnClickListener(this);
        mVersion = (TextView) findViewById(R.id.version);
        // The version label gets this activity as its click listener, but onClick has no case for
        // its id, so taps on it fall to default and do nothing.
        mVersion.setOnClickListener(this);
        // The same installed version name is shown after the app title in one view and on its own
        // in the other.
        String versionName = RxAppTool.getAppVersionName(this);
        mVersion.setText("萤火虫视频  " + versionName);
        mVersionNumber = findViewById(R.id.versionNumber);
        mVersionNumber.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_finish:
                finish();
                break;
            case R.id.mine_agreement:
                Intent intent = new Intent(AboutUsActivity.this, AgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
