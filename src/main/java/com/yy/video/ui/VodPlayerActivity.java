package com.yy.video.ui;

import android.os.Bundle;
import android.view.View;

import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.base.MyAlertDialog;
import com.yy.video.ui.fragment.home.SubHomeFragment;

/**
 * 视频播放页 (page 3). It hosts SubHomeFragment with the intent's extras as its arguments:
 * param_type 33 plays "items" from "position" (param_sub_list_type and param_current_page page
 * on), 66 plays the video VIDEO_ID. On one's own works (111) the video on screen can be deleted.
 */
public class VodPlayerActivity extends BaseActivity {

    private SubHomeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        setTransparentStatusBar();
        if (savedInstanceState == null) {
            mFragment = new SubHomeFragment();
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commit();
        } else {
            mFragment = (SubHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (getIntent().getIntExtra(SubHomeFragment.PARAM_SUB_LIST_TYPE, 0) == SubHomeFragment.LIST_MY_WORKS) {
            View delete = findViewById(R.id.text_delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(v -> new MyAlertDialog(this).builder()
                    .setTitle("确定删除这个视频吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", view -> mFragment.deleteItem())
                    .show());
        }
    }

    /**
     * The fragment sets the result the grids read (unlike_position_array, works_delete_list) and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        mFragment.backButtonClick();
    }

    public void hideSoftInput() {
        RxKeyboardTool.hideSoftInput(this);
    }

    /**
     * ShareDialog tells this page and SubHomeFragment; the fragment reports the jump with its ad
     * ids, so this reports only that the page is left.
     */
    public void LeavePage(String pageId, String belongId) {
        StatisticsDataUtil.operatePageLeave(this, 3, belongId);
    }

    /**
     * Back from the share app: the page is shown again.
     */
    public void putCancle(String pageId, String belongId) {
        StatisticsDataUtil.operatePageExposure(this, 3, belongId);
    }
}
