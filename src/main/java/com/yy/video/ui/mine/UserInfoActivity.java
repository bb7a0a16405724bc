/*
 * Hosts a MineFragment as the profile screen, passing the "yipaiId" intent extra to it as an
 * argument.
 */
package com.yy.video.ui.mine;

import android.os.Bundle;

import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.ui.fragment.MineFragment;

/**
 * 类描述： 个人资料
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        setTransparentStatusBar();
        String yipaiId = getIntent().getStringExtra("yipaiId");
        Bundle bundle = new Bundle();
        bundle.putString("yipaiId",yipaiId);
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(bundle);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one, and the instance built above goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout,mineFragment)
                    .commit();
        }
    }
}
