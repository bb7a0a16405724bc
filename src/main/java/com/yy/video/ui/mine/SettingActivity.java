/*
 * Settings screen that sends taps to the account, feedback, about and blacklist screens, and runs
 * confirm dialogs for clearing caches, logging out and unregistering. Logging out and
 * unregistering share one chain: the IM client signs out first, then exitLogin asks LoginPresenter
 * to record last activity and log out. The presenter answers through loginSuccess, which clears
 * the stored account, reopens MainActivity and reports the quit event. The yipaiId field is filled
 * in exitLogin and read later by that report, so this order must hold. Page exposure and leave
 * statistics bracket the visible time in onResume and onPause.
 */
package com.yy.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.jsonUtil.DataCleanManager;
import com.yy.video.jsonUtil.NetStateUtils;
import com.yy.video.login.ProblemFeedbackActivity;
import com.yy.video.mvp.login.LoginContract;
import com.yy.video.mvp.login.LoginPresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.mine.widget.CacheDataManager;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;

public class SettingActivity extends BaseActivity implements LoginContract.View ,View.OnClickListener{
    private ImageView mSetupFinish;
    private LinearLayout mSetupPhone;
    private LinearLayout mSetupFeedback;
    private LinearLayout mSetupOur;
    private TextView mSetupClear;
    private ConstraintLayout mLayoutBlackList;
    private Button mSetupExitlogin;
    /**
     * Created in onCreate with this activity as its view, so its results come back through
     * loginSuccess and loginFailure.
     */
    private LoginPresenter presenter;
    /**
     * Set only in exitLogin; reportLogoutSuccess reads it afterwards, so it is null if the report
     * runs before any logout attempt.
     */
    private String yipaiId;
    public static final String KEY_LOGOUT = "key_logout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        // The presenter must exist before any click can reach exitLogin.
        presenter = new LoginPresenter(this);
        setStatusBarColor(R.color.bg_black);
        initView();
        // Runs after initView because it writes into mSetupClear, which initView looks up.
        initCacheText();
    }

    /**
     * Shows the total cache size text from DataCleanManager in the clear-cache row; any exception
     * is printed and the label keeps its previous text.
     */
    private void initCacheText() {
        try{
            String cacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
            mSetupClear.setText(cacheSize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(){
        mSetupFinish = findViewById(R.id.setup_finish);
        mSetupFinish.setOnClickListener(this);
        mSetupPhone = findViewById(R.id.replace_phone);
        mSetupPhone.setOnClickListener(this);
        mSetupFeedback = findViewById(R.id.setup_feedback);
        mSetupFeedback.setOnClickListener(this);
        mSetupOur = findViewById(R.id.setup_our);
        mSetupOur.setOnClickListener(this);
        findViewById(R.id.account_unregister).setOnClickListener(this);
        mSetupClear = findViewById(R.id.setup_clear);
        mSetupClear.setOnClickListener(this);
        mSetupExitlogin = findViewById(R.id.setup_exit_login);
        mSetupExitlogin.setOnClickListener(this);
        mLayoutBlackList = findViewById(R.id.layout_blacklist);
        mLayoutBlackList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each listener set in initView maps to one case; an id with no case does nothing.
        switch (view.getId()){
            case R.id.setup_finish:
                AppManager.getInstance().finishActivity();
                break;
            case R.id.replace_phone:
                // 跳转到 修改手机号
                 startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.setup_feedback:
                startActivity(new Intent(this ,ProblemFeedbackActivity.class));
                break;
            case R.id.setup_our:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.setup_clear:
                showClearCacheDialog();
                break;
            case R.id.account_unregister:
                showUnRegisterDialog();
                break;
            case R.id.setup_exit_login:
                showLogOutDialog();
                break;
            case R.id.layout_blacklist:
                AppManager.getInstance().jumpActivity(this ,BlackListActivity.class);
                break;
        }
    }

    /**
     * Reads the stored yipaiId and sends the last-active call, then the logout call with the push
     * registration id; the result arrives in loginSuccess or loginFailure.
     */
    private void exitLogin() {
        yipaiId = StorageUtil.getYipaiId();
        presenter.lastActive(yipaiId);
        //退出
        presenter.logout(yipaiId , JPushInterface.getRegistrationID(this));
    }

    @Override
    public void huanXinRegisterSuccess() {

    }

    @Override
    public void huanXinRegisterFailure(int code) {

    }

    private void showClearCacheDialog() {
        try{
            // A size text starting with "0" is taken as nothing to clear, so no dialog opens.
            if(DataCleanManager.getTotalCacheSize(this).startsWith("0")){
                return;
            }
            new SweetAlertDialog(this)
                    .setTitleText("确定清除缓存？")
                    .setCancelText((String) getResources().getText(R.string.dialog_cancel))
                    .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Removes the video cache folder and then the app caches, and re-reads
                            // the size so the row shows the new total before the dialog closes.
                            CacheDataManager.deleteFolderFile(FileUtil.getVideoCacheDir(), true);
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            initCacheText();
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setDialogCancelable(false)
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showLogOutDialog() {
        new SweetAlertDialog(this)
                .setTitleText("退出登录？")
                .setCancelText((String) getResources().getText(R.string.dialog_cancel))
                .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        //环信账号退出登录
                        logoutIM();//登出
                        sDialog.dismissWithAnimation();
                    }
                })
                .setDialogCancelable(false)
                .show();
    }

    /**
     * Confirming runs the same logoutIM chain as the logout dialog.
     */
    private void showUnRegisterDialog() {
        new SweetAlertDialog(this)
                .setTitleText("确定注销账号？")
                .setCancelText((String) getResources().getText(R.string.dialog_cancel))
                .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        //环信账号退出登录
                        logoutIM();//登出
                        sDialog.dismissWithAnimation();
                    }
                })
                .setDialogCancelable(false)
                .show();
    }

    private void logoutIM() {
        // Both onSuccess and onError continue to exitLogin, so the server logout runs whether or
        // not the IM sign-out succeeds.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                exitLogin();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                exitLogin();
            }
        });
    }

    @Override
    public void loading() {

    }

    @Override
    public void loginSuccess(int code, Object data) {
        // Only code 8 triggers the local logout; any other success code is ignored.
        switch (code) {
            case 8:// 退出登录
                StorageUtil.logoutAccount();
                // Account data is cleared and the logout flag set before MainActivity is started.
                StorageUtil.setLogoutStatus(true);
                Intent intent = new Intent(this, MainActivity.class);
                // Asks MainActivity to select tab 0.
                intent.putExtra("key_jump_to_selected_tab", 0);
                startActivity(intent);
                //后台统计退出登录
                reportLogoutSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a "quit" event with the yipaiId captured in exitLogin, the device IMEI and the network
     * name; "9" is the same value this screen uses as its page id in the exposure statistics.
     */
    private void reportLogoutSuccess() {
        RxHttpUtil.reportDataToServer("quit",
                yipaiId,
                RxDeviceTool.getDeviceIdIMEI(this),
                "9",
                "36",
                NetStateUtils.getNetName(this));
    }

    @Override
    public void loginFailure(int code) {
        // Every failure code gets the same long toast asking the user to retry.
        RxToast.showToastLong("操作失败，请重新尝试！");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 9 is this screen's page id, paired with the leave call in onPause.
        StatisticsDataUtil.operatePageExposure(this, 9,null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsDataUtil.operatePageLeave(this,9,null);
    }
}
