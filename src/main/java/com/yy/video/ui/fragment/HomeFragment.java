/*
 * Hosts two child pages, a followed-videos page at index 0 and a recommended video list at index
 * 1, and switches between them with show/hide transactions on the child fragment manager. initData
 * builds or restores both pages, adds them, shows the recommended one and then wires the radio
 * buttons. The attention button only opens its page after a login check, and tapping an
 * already-selected button again asks that page to refresh. Changes to this fragment's hidden state
 * pause or resume the recommended page's video and report page exposure or leave statistics.
 * Methods that index list expect initData to have run.
 */
package com.yy.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.utils.ScreenUtils;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.login.LoginActivity;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.fragment.home.HomeAttentionFragment;
import com.yy.video.ui.fragment.home.HomeRecommendFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Header container, resized in initView to twice the status bar height plus the 50dp title.
     */
    private View layoutTop;
    private View statusBarView;
    private RadioGroup radioGroup;
    private RadioButton radioAttention, radioRecommend;
    private FragmentManager fm;
    /**
     * Each use begins and commits its own transaction, so nothing carries over between calls.
     */
    private FragmentTransaction ft;
    /**
     * Index 0 is the followed page and index 1 the recommended page; this order matches the tags
     * home_page_0 and home_page_1 and the indexes used by showPage and homeSubPageIsVisible.
     */
    private List<Fragment> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fm must be set before initData, which looks up restored pages by tag; registration is
        // balanced by unregister in onDestroy.
        fm = getChildFragmentManager();
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        //创建子页面
        list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // A page restored by the child fragment manager under its tag is reused, so a
            // recreated view does not stack a second copy over it.
            Fragment restored = fm.findFragmentByTag("home_page_" + i);
            if (restored != null) {
                list.add(restored);
            } else if (i == 0) {
                list.add(new HomeAttentionFragment());
            } else {
                // Index 1 is built as a SubHomeFragment told through param_type to load the
                // recommended video list.
                SubHomeFragment homeFragment = new SubHomeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("param_type", SubHomeFragment.TYPE_RECOMMEND_VIDEO_LIST);
                homeFragment.setArguments(bundle);
                list.add(homeFragment);
            }
        }
        ft = fm.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            // Restored pages are already added; adding them again under the same container would
            // fail or duplicate them.
            if (!list.get(i).isAdded()) {
                ft.add(R.id.frame_layout, list.get(i), "home_page_" + i);
            }
        }
        ft.commit();
        // The recommended page is the default; the followed page starts hidden.
        showPage(1);
        listener();
    }

    private void listener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_attention:
                        //过滤快速双击事件
                        if (RxTool.isFastClick(300)) {
                            // Checking radioRecommend fires this listener again with
                            // radio_recommend, so the recommended page is resumed and shown and
                            // the tap is undone.
                            radioRecommend.setChecked(true);
                            return;
                        }
                        //清除tag记录
                        radioRecommend.setTag(null);

                        //判断是否登录，true已登录，false没有登录
                        if (StorageUtil.isLogin()) {
                            tabBarSetting(false);
                            //暂停播放视频
                            list.get(1).onPause();
                            showPage(0);
                        } else {
                            Log.d("Home", "onCheckedChanged: radio_attention");
                            //如果没有登录，则去登录
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            // Reverting to recommend re-enters this listener, keeping the
                            // recommended page shown while the login screen opens.
                            radioRecommend.setChecked(true);
                        }
                        break;
                    case R.id.radio_recommend:
                        //清除tag记录
                        radioAttention.setTag(null);

                        tabBarSetting(true);
                        //播放视频
                        list.get(1).onResume();
                        showPage(1);
                        break;
                }
            }
        });

        radioAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after switching to attention the tag is null, so the first tap only
                // sets it; a second tap finds it set and reloads the followed data.
                final boolean isSelect = radioAttention.getTag() != null ? true : false;
                radioAttention.setTag(true);

                /**
                 * 如果已经选中且正处于关注页面，则刷新数据
                 */
                if (isSelect && list.get(0) instanceof HomeAttentionFragment) {
                    ((HomeAttentionFragment) list.get(0)).requestAttentionVideoData();
                }
            }
        });

        radioRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isSelect = radioRecommend.getTag() != null ? true : false;
                radioRecommend.setTag(true);

                /**
                 * 如果已经选中且正处于推荐页面，则刷新数据
                 */
                if (isSelect) {
                    // The page at index 1 is handled as either of two types; any other type gets
                    // no refresh.
                    if (list.get(1) instanceof SubHomeFragment) {
                        ((SubHomeFragment) list.get(1)).requestVideoListData();
                    } else if (list.get(1) instanceof HomeRecommendFragment) {
                        ((HomeRecommendFragment) list.get(1)).requestVideoListData();
                    }
                }
            }
        });
    }

    /**
     * Any index other than 0 shows the recommended page, e.g. showPage(5) behaves like
     * showPage(1); each branch hides the other page, so one page is shown at a time.
     */
    private void showPage(int index) {
        ft = fm.beginTransaction();
        if (index == 0) {
            ft.show(list.get(0)).hide(list.get(1));
        } else {
            ft.show(list.get(1)).hide(list.get(0));
        }
        ft.commit();
    }

    /**
     * 设置RadioGroup默认选择项
     *
     * @param value 0 - 关注   1 - 推荐
     */
    public void setRadioGroupCheck(int value) {
        // Any value other than 1 selects attention, which goes through the same fast-click filter
        // and login check in the checked-change listener.
        if (value == 1) {
            radioRecommend.setChecked(true);
        } else {
            radioAttention.setChecked(true);
        }
    }

    /**
     * 设置TabBar状态
     */
    private void tabBarSetting(boolean isShow) {
        if (getActivity() instanceof MainActivity) {
        }
    }

    /**
     * 获取首页子界面的可见状态
     *
     * @param index 0，关注页面   1，推荐页面
     * @return 子页面是否可见
     */
    public boolean homeSubPageIsVisible(int index) {
        boolean result = false;
        // Returns false before initData; once list exists, the index must be 0 or 1, or list.get
        // throws IndexOutOfBoundsException.
        if (list != null && list.get(index) != null) {
            result = list.get(index).isVisible();
        }
        return result;
    }

    /**
     * 获取推荐页面SubHomeFragment
     */
    public SubHomeFragment getReommendFragment() {
        // Returns null until initData has built the list.
        SubHomeFragment fragment = null;
        if (list != null && list.get(1) != null) {
            fragment = (SubHomeFragment) list.get(1);
        }
        return fragment;
    }

    private void initView(View view) {
        radioGroup = view.findViewById(R.id.radio_group);
        statusBarView = view.findViewById(R.id.status_bar_view);
        radioAttention = view.findViewById(R.id.radio_attention);
        radioRecommend = view.findViewById(R.id.radio_recommend);
        layoutTop = view.findViewById(R.id.layout_top);

        //设置状态栏高度
        int statusBarHeight = ScreenUtils.getStatusHeight(getActivity());
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(barLayoutParams);

        //设置title高度，状态栏高度*2+title内容高度50dp
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight * 2 + dp2px(50));
        layoutTop.setLayoutParams(layoutParams);
    }

    /**
     * When this fragment is hidden, the recommended page loses its user-visible hint and its
     * playback is paused. When it is shown, playback resumes only if the recommended child is
     * itself visible, so returning while the followed page is shown keeps the video paused.
     */
    public void resumeOrPauseVideo() {
        if (!isVisible()) {
            /**
             * 如果当前页面已隐藏，需判断是哪个页面显示，去暂停那个页面的视频
             */
            if (list.get(1) instanceof SubHomeFragment) {
                list.get(1).setUserVisibleHint(false);
                ((SubHomeFragment) list.get(1)).pausePlay(1);
                ((SubHomeFragment) list.get(1)).resetScrollDistance();
            } else if (list.get(1) instanceof HomeRecommendFragment) {
                list.get(1).setUserVisibleHint(false);
                ((HomeRecommendFragment) list.get(1)).pausePlay(1);
            }
        } else if (list.get(1) instanceof SubHomeFragment) {
            SubHomeFragment subHome = (SubHomeFragment) list.get(1);
            if (subHome.isVisible()) {
                subHome.resumePlay();
            }
        } else if (list.get(1) instanceof HomeRecommendFragment) {
            HomeRecommendFragment subHome = (HomeRecommendFragment) list.get(1);
            if (subHome.isVisible()) {
                subHome.resumePlay();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs before statisticsPage so playback matches the new hidden state; both read
        // isVisible, which already reflects it.
        resumeOrPauseVideo();

        statisticsPage();

        if (hidden) {
            if (list.get(1) instanceof SubHomeFragment) {
                ((SubHomeFragment) list.get(1)).hideLoadingFishAnim();
            }
        } else {
            if (list.get(1) instanceof SubHomeFragment) {
                SubHomeFragment subHome = (SubHomeFragment) list.get(1);
                //检查当前是否处于非wifi状态，如果是则加载非wifi弹框
                if (subHome.isVisible()) {
                    subHome.loadNotWifiDialog();
                    // Only the visible recommended page shows the wifi dialog and loading
                    // animation, not one hidden behind the followed page.
                    subHome.showLoadingFishAnim();
                }
            }

            if (homeSubPageIsVisible(1) && !StorageUtil.isLogin()
                    && StorageUtil.getLogoutStatus()) {
                // Clearing the flag first limits this reload to one per logout, on the first time
                // the recommended page is shown while logged out.
                StorageUtil.setLogoutStatus(false);
                if (list.get(1) instanceof SubHomeFragment) {
                    ((SubHomeFragment) list.get(1)).requestVideoListData();
                } else if (list.get(1) instanceof HomeRecommendFragment) {
                    ((HomeRecommendFragment) list.get(1)).requestVideoListData();
                }
            }
        }

    }

    /**
     * 首页关注页面是否包含当前视频
     *
     * @param numEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NumEvent numEvent) {
        // Runs on the main thread; the dot background is set when the followed page holds the
        // video, and nothing in this fragment removes it.
        if (list.get(0) instanceof HomeAttentionFragment) {
            boolean result = ((HomeAttentionFragment) list.get(0)).isContainVideo(numEvent.videoId);
            if (result) {
                radioAttention.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_attention_point));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden home fragment reports nothing on start; exposure while hidden is left to
        // onHiddenChanged.
        if (isVisible()) {
            statisticsPage();
        }
    }

    /**
     * 获取当前显示的页面id
     *
     * @return 0 不可见页面，1 推荐页面，2 关注页面
     */
    public int getPageId() {
        // The followed page is checked first and maps to 2, the recommended page to 1; 0 covers
        // neither visible, e.g. before initData.
        int pageId = 0;

        if (homeSubPageIsVisible(0)) {
            pageId = 2;
        } else if (homeSubPageIsVisible(1)) {
            pageId = 1;
        }

        return pageId;
    }

    public void statisticsPage() {
        // The same page id serves both branches: a hide after the recommended page was shown
        // reports leave for id 1 and also ends video play tracking.
        int pageId = getPageId();

        if (isVisible()) {
            //页面可见的时候上报曝光
            StatisticsDataUtil.operatePageExposure(getContext(), pageId, null);
        } else {
            //页面不可见的时候上报离开
            StatisticsDataUtil.operatePageLeave(getContext(), pageId, null);
            if (pageId == 1) {
                ((SubHomeFragment) list.get(1)).videoPlayLeave();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Exposure is reported only when ShareDialog.getButtonId() returns 9 and this fragment is
        // visible; any other resume reports nothing here.
        int pageId = getPageId();

        //分享面板消失的时候如果Fragment可见，需要上报页面曝光，同上
        if (ShareDialog.getButtonId() == 9 && isVisible()) {
            StatisticsDataUtil.operatePageExposure(getContext(), pageId, null);
        }
    }

    /**
     * Event payload posted on the default EventBus; receiveEvent checks videoId against the
     * followed page.
     */
    public static class NumEvent {

        public String videoId;
    }
}
