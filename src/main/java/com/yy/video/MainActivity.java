/*
 * Hosts the app's four main tabs as fragments in one container and switches among them by showing
 * one and hiding the rest, with the bottom bar icons updated to match. onCreate registers an app
 * foreground/background listener and logs into IM when a user is logged in. It then styles the
 * status bar, builds the views and fragments, selects tab 0 and asks for storage and phone-state
 * permissions. Tab clicks and push-opened intents both go through showPage, which sets the icons
 * and then commits the show/hide transaction. Lifecycle callbacks report page leaves and app exits
 * to StatisticsDataUtil based on the visible fragment, and the back key exits only on a second
 * press within two seconds.
 */
package com.yy.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.AppFrontBackHelper;
import com.yy.video.event.PublishEvent;
import com.yy.video.login.AgreementActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.ui.dialog.FirstDialog;
import com.yy.video.ui.fragment.FindNFragment;
import com.yy.video.ui.fragment.HomeFragment;
import com.yy.video.ui.fragment.HomeNFragment;
import com.yy.video.ui.fragment.MineNFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.fragment.message.MsgFragment;
import com.yy.video.ui.fragment.message.MsgNFragment;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extras read in onNewIntent. The selected tab index defaults to 0; the message sub-tab
     * index defaults to -1, which means no message event is posted.
     */
    public static final String KEY_JUMP_TO_MSG_TAB_INDEX = "key_jump_to_msg_tab";
    public static final String KEY_JUMP_TO_SELECTED_TAB_INDEX = "key_jump_to_selected_tab";

    private ImageView imgHome;
    private ImageView imgFind;
    private ImageView imgMessage;
    private ImageView imgMine;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ImmersionBar immersionBar;
    /**
     * Page code last reported on stop; it keeps its previous value when no fragment is visible.
     */
    private int pageId = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;
    private ImageView imgMsg;
    private AppFrontBackHelper mAppFrontBackHelper = null;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the fragments exist; the listener reads fragments only when the app
        // goes to the background.
        lifecycleCallback();

        initLoginHuanXin();

        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_black)
                .init();

        initView();
        initData();
        // Matches the icons to tab 0, which initData has just shown.
        tabBarImageSetting(0);

        requestReadAndWritePermission();

        // Only when the launching intent carries first=1, a dialog is shown whose click opens the
        // agreement screen.
        if (getIntent().getIntExtra("first", 0) == 1) {
            showFirstDialog();
        }

    }

    private void showFirstDialog() {
        FirstDialog dialog = new FirstDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AgreementActivity.class));
            }
        });
        dialog.show();
    }

    private void initView() {
        imgHome = findViewById(R.id.img_home);
        imgHome.setOnClickListener(this);
        imgFind = findViewById(R.id.img_find);
        imgFind.setOnClickListener(this);
        imgMessage = findViewById(R.id.img_message);
        imgMessage.setOnClickListener(this);
        imgMsg = findViewById(R.id.img_msg);
        imgMine = findViewById(R.id.img_mine);
        imgMine.setOnClickListener(this);


    }

    private void initData() {
        // All four fragments are added once in one transaction, or taken back from the manager
        // when it restored them; switching tabs later only shows and hides them.
        fragments = new ArrayList<>();
        fragments.add(new HomeNFragment());
        fragments.add(new FindNFragment());
        fragments.add(new MsgNFragment());
        fragments.add(new MineNFragment());
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Looking up by tag lets fragments that the manager already restored be reused instead
            // of being added a second time.
            Fragment restored = fragmentManager.findFragmentByTag("main_page_" + i);
            if (restored != null) {
                fragments.set(i, restored);
            } else {
                fragmentTransaction.add(R.id.frame_layout, fragments.get(i), "main_page_" + i);
            }
        }
        fragmentTransaction.commit();
        // Shows tab 0 and hides the other three in a second transaction.
        commit(0);
    }

    private void commit(int position) {
        // A new transaction on each call, because a committed transaction cannot be reused; a
        // negative position returns before anything is committed.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (position < 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commit();
    }

    private void tabBarImageSetting(int position) {
        // Exactly one icon gets its selected drawable; positions outside 0 to 3 leave all icons as
        // they are.
        switch (position) {
            case 0:
                imgHome.setImageResource(R.drawable.icon_home_selected);
                imgFind.setImageResource(R.drawable.icon_find_normal);
                imgMessage.setImageResource(R.drawable.icon_message_normal);
                imgMine.setImageResource(R.drawable.icon_mine_normal);
                break;
            case 1:
                imgHome.setImageResource(R.drawable.icon_home_normal);
                imgFind.setImageResource(R.drawable.icon_find_selected);
                imgMessage.setImageResource(R.drawable.icon_message_normal);
                imgMine.setImageResource(R.drawable.icon_mine_normal);
                break;
            case 2:
                imgHome.setImageResource(R.drawable.icon_home_normal);
                imgFind.setImageResource(R.drawable.icon_find_normal);
                imgMessage.setImageResource(R.drawable.icon_message_selected);
                imgMine.setImageResource(R.drawable.icon_mine_normal);
                break;
            case 3:
                imgHome.setImageResource(R.drawable.icon_home_normal);
                imgFind.setImageResource(R.drawable.icon_find_normal);
                imgMessage.setImageResource(R.drawable.icon_message_normal);
                imgMine.setImageResource(R.drawable.icon_mine_selected);
                break;
        }
    }

    /**
     * Requests all three permissions at once; RxPermissions emits a single true only when every
     * one is granted, so any denial shows the toast.
     */
    @SuppressLint("CheckResult")
    public void requestReadAndWritePermission() {
        //创建RxPermissions对象
        RxPermissions rxPermissions = new RxPermissions(this);
        //一次性请求多个权限
        rxPermissions
                .request(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            toast("未授予读写文件权限");
                        }
                    }
                });
    }

    private void showPage(int position) {
        // Icons are set first, then the fragment transaction is committed.
        tabBarImageSetting(position);
        commit(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        // Picks the page code from the first visible fragment in tab order, giving 1, 4, 5 or 7,
        // then reports the page leave.
        super.onStop();
        // 首页
        if (fragments.get(0).isVisible()) {
            pageId = 1;
        } else if (fragments.get(1).isVisible()) {
            // 发现
            pageId = 4;
        } else if (fragments.get(2).isVisible()) {
            //消息
            pageId = 5;
        } else if (fragments.get(3).isVisible()) {
            //我的
            pageId = 7;
        }
        StatisticsDataUtil.operatePageLeave(this, pageId, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in onCreate and unregisters the app listener from the
        // application, so the listener does not outlive this activity.
        ImmersionBar.with(this).destroy();
        if (mAppFrontBackHelper != null) {
            mAppFrontBackHelper.unRegister(getApplication());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A publish whose upload no profile has taken yet: the own profile (MineFragment) runs it
        // and shows its progress and the works.
        if (EventBus.getDefault().getStickyEvent(PublishEvent.class) != null) {
            startActivity(new Intent(this, UserInfoActivity.class).putExtra("yipaiId", StorageUtil.getYipaiId()));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the IM login on every return from the stopped state, but only while logged in.
        initLoginHuanXin();
    }

    private void initLoginHuanXin() {
        if (StorageUtil.isLogin()) {
            StorageUtil.loginIM();
        }
    }


    @Override
    public void onBackPressed() {

        // The first press, or any press more than 2000 ms after the last toast, only shows the
        // toast and records the time. A press inside that window finishes the activity and ends
        // the process with System.exit(0). Presses at 10000 and 11500 ms exit; presses at 10000
        // and 12500 ms show the toast twice.
        if (System.currentTimeMillis() - exitTime > 2000) {
            toast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab ignores clicks that RxTool reports as within 300 ms of a previous one. The
        // message and mine tabs also send a logged-out user to login without switching tabs.
        switch (v.getId()) {
            case R.id.img_home:
                if (RxTool.isFastClick(300)) {
                    return;
                }
                showPage(0);
                break;
            case R.id.img_find:
                if (RxTool.isFastClick(300)) {
                    return;
                }
                showPage(1);
                break;
            case R.id.img_message:
                if (RxTool.isFastClick(300)) {
                    return;
                }
                if (!StorageUtil.isLogin()) {
                    jumpToLogin();
                    return;
                }
                showPage(2);
                break;
            case R.id.img_mine:
                if (RxTool.isFastClick(300)) {
                    return;
                }
                if (!StorageUtil.isLogin()) {
                    jumpToLogin();
                    return;
                }
                showPage(3);
                break;
        }
    }

    /**
     * 点击推送查看信息后切换到指定index
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push click can name both a main tab and a message sub-tab. showPage runs first; then a
        // ClickPushEvent with the sub-tab index is posted on EventBus for MsgFragment.
        int index = intent.getIntExtra(KEY_JUMP_TO_SELECTED_TAB_INDEX, 0);
        int msgTabId = intent.getIntExtra(KEY_JUMP_TO_MSG_TAB_INDEX, -1);
        showPage(index);
        if (msgTabId >= 0) {
            MsgFragment.ClickPushEvent event = new MsgFragment.ClickPushEvent();
            event.index = msgTabId;
            EventBus.getDefault().post(event);//通知
        }
    }

    /**
     * Shows the unread dot over the message icon. dismissMsg hides it with INVISIBLE, so the
     * layout keeps its space. A toast appears instead if the view is not yet bound.
     */
    public void showMsg() {
        if (imgMsg != null) {
            imgMsg.setVisibility(View.VISIBLE);
        } else {
            RxToast.showToast("控件为空");
        }
    }

    public void dismissMsg() {
        if (imgMsg != null) {
            imgMsg.setVisibility(View.INVISIBLE);
        } else {
            RxToast.showToast("控件为空");
        }
    }

    public void jumpToLogin() {
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    private void lifecycleCallback() {
        mAppFrontBackHelper = new AppFrontBackHelper();
        mAppFrontBackHelper.register(getApplication(),
                new AppFrontBackHelper.OnAppStatusListener() {

                    @Override
                    public void onFront(Activity activity) {
                    }

                    @Override
                    public void onBack(Activity activity) {
                        // Page info must be a two-element array of page id and parameter; anything
                        // else skips the report.
                        String[] values = StatisticsDataUtil.getPageInfo(activity);
                        if (null == values) {
                            return;
                        }
                        if (values.length != 2) {
                            return;
                        }
                        String pageId = values[0];
                        String pageParam = values[1];
                        String holdId = null;
                        String pageBelongId = null;
                        // Ad ids are taken only when tab 0 is visible and its first sub page is
                        // showing. Any exception, from the cast or the lookups, is printed and the
                        // ids stay null, so the report below still runs.
                        try {
                            if (fragments.get(0).isVisible()) {
                                HomeFragment homeFragment = (HomeFragment) fragments.get(0);
                                if (homeFragment.homeSubPageIsVisible(0)) {
                                    SubHomeFragment fragment =
                                            homeFragment.getReommendFragment();
                                    holdId = fragment.mAdId;
                                    pageBelongId = fragment.mAdBelongId;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sends the exit report with the page id, any ad ids found and the page
                        // parameter.
                        StatisticsDataUtil.killApp(pageId, holdId, pageBelongId, pageParam);
                    }
                });
    }
}
