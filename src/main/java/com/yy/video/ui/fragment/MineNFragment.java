/*
 * Shows a profile page with an avatar, name, signature and a pager that holds a video list and a
 * news list, switched by a radio group. onCreateView binds the views and wires the listeners,
 * onViewCreated picks a profile id and creates the presenter, and onStart, or unhiding inside
 * MainActivity, rereads the id from storage and asks the presenter for the base profile data. The
 * presenter answers through doSuccess or doFailure; both fill the header and build the pager only
 * once. yiPaiId is shared by the requests, the settings-icon check and every statistics report,
 * and all reports use page code 7.
 */
package com.yy.video.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.MyPagerAdapter;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.hyphenate.easeui.db.YpUserBean;
import com.hyphenate.easeui.db.YpUserBeanUtil;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.login.LoginActivity;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.fragment.mine.NewsCollectionFragment;
import com.yy.video.ui.fragment.mine.VideoCollectionFragment;
import com.yy.video.ui.mine.EditDataActivity;
import com.yy.video.ui.mine.SettingActivity;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class MineNFragment extends BaseFragment implements MineContract.View, View.OnClickListener {

    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.head_pic)
    PhotoView mHeadPic;
    @BindView(R.id.mine_name)
    TextView mMineName;
    @BindView(R.id.mine_setup)
    ImageView mMineSetup;
    @BindView(R.id.mine_signature)
    TextView mMineSignature;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.mine_viewpager)
    ViewPager mMineViewpager;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.rb_works)
    RadioButton mRbWorks;
    @BindView(R.id.rb_like)
    RadioButton mRbLike;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.head_pic_full_screen)
    PhotoView mHeadPicFullScreen;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The profile id used for requests, the owner check in loadUserInfo and the statistics. It
     * starts empty, so onStart skips the request until storage holds an id.
     */
    private String yiPaiId = "";
    /**
     * Null until the first presenter reply arrives; doSuccess and doFailure treat it as a
     * build-once flag for the pager.
     */
    private MyPagerAdapter adapter = null;
    /**
     * Created in initData, so it is null before onViewCreated; onStart and onHiddenChanged check
     * for that.
     */
    private MinePresenter presenter;
    /**
     * Both child lists are created with this fragment; only the video list receives the profile
     * id, through arguments set in initViewPager.
     */
    private NewsCollectionFragment newsCollectionFragment = new NewsCollectionFragment();
    private VideoCollectionFragment videoCollectionFragment = new VideoCollectionFragment();
    private String headPic;
    private BaseMessageBean userBean = null;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Lets reportPersonalHomePage skip the first leave event.
     */
    private boolean isFirstOpen = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView, which dereferences the bound fields.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after initView, so the bound views exist when the default avatars load.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; creating the view again binds a fresh set.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The id is reread on every start and replaces whatever initData chose.
        yiPaiId = StorageUtil.getYipaiId();
        if (presenter != null && !TextUtils.isEmpty(yiPaiId)) {
            presenter.getBaseMessage(yiPaiId);
        }
        // isVisible is false while the fragment is hidden, so no exposure is reported here in that
        // state; onHiddenChanged reports it when the fragment is shown.
        if (isVisible()) {
            reportPersonalHomePage(true);
        }
    }

    private void initView() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_black));
        // i is the AppBarLayout's vertical offset, which is zero when fully expanded and negative
        // while collapsing, so Math.abs gives the distance scrolled. The title appears once that
        // distance reaches dp2px(100).
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            if (Math.abs(i) <= appBarLayout.getTotalScrollRange() && Math.abs(i) >= dp2px(100)) {
                mTextTitle.setVisibility(View.VISIBLE);
            } else {
                mTextTitle.setVisibility(View.GONE);
            }
            //设置ToolBar颜色上的渐变
            double abs = Math.abs(i);
            double totalRange = appBarLayout.getTotalScrollRange();
            // Alpha grows in step with the collapse. For example, with a total range of 400 px and
            // an offset of -200, alpha is 200/400*255 = 127.5, cast to 127; fully collapsed gives
            // 255.
            mToolbar.getBackground().setAlpha((int) ((abs * 1d / totalRange) * 255));
        });

        // The selected tab reports its button code (25 for works, 48 for like), becomes larger and
        // bold while the other tab goes back to 14 sp, and the pager moves to the matching page.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, selectId) -> {
            switch (selectId) {
                case R.id.rb_works:
                    reportUserButton(25);
                    mRbWorks.setTextSize(18f);
                    mRbWorks.getPaint().setFakeBoldText(true);
                    mRbLike.setTextSize(14f);
                    mRbLike.getPaint().setFakeBoldText(false);
                    mMineViewpager.setCurrentItem(0);
                    break;
                case R.id.rb_like:
                    reportUserButton(48);
                    mRbLike.setTextSize(18f);
                    mRbLike.getPaint().setFakeBoldText(true);
                    mRbWorks.setTextSize(14f);
                    mRbWorks.getPaint().setFakeBoldText(false);
                    mMineViewpager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容5.0以上版本
            mMineViewpager.setNestedScrollingEnabled(false);
        }
        // Mirrors swipes back to the radio group. check fires the checked-change listener above,
        // which sets the same page again and sends its report, so a swipe is also reported as a
        // tab tap.
        mMineViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    mRadioGroup.check(R.id.rb_works);
                } else if (i == 1) {
                    mRadioGroup.check(R.id.rb_like);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Only the full-screen copy gets gestures enabled; the small avatar stays fixed.
        mHeadPic.disenable();
        mHeadPicFullScreen.enable();
    }

    private void initData() {
        // Default avatars stay on screen until profile data arrives.
        ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, mHeadPic, R.drawable.placeholder_header);
        ImageLoader.load(R.drawable.icon_default_avatar, mHeadPicFullScreen, R.drawable.placeholder_header);
        // The host activity decides where the id comes from: the stored user in MainActivity, or
        // the "yipaiId" argument in UserInfoActivity.
        if (getActivity() instanceof MainActivity) {
            userBean = StorageUtil.getUserInfo();
            if (userBean != null) {
                yiPaiId = userBean.getYipaiId();
            }
        } else if (getActivity() instanceof UserInfoActivity) {
            //其他人
            if (getArguments() != null) {
                yiPaiId = getArguments().getString("yipaiId");
            }
        }
        // Created last; onStart checks it for null before making a request.
        presenter = new MinePresenter(this);
    }

    /**
     * The pager holds the video list, which gets the profile id through its arguments, and the
     * news list.
     * adapter is assigned even when the user is not logged in, so the adapter == null guards build
     * it only once; in that case the pager stays without an adapter.
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", yiPaiId);
        videoCollectionFragment.setArguments(bundle);
        list.add(videoCollectionFragment);
        list.add(newsCollectionFragment);
        adapter = new MyPagerAdapter(getChildFragmentManager(), list);
        if (StorageUtil.isLogin()) {
            mMineViewpager.setAdapter(adapter);
        }
    }

    @Override
    public void doFailure(int errorCode) {
        // On any error, the cached user info is shown instead and the pager is still built once.
        loadUserInfo(StorageUtil.getUserInfo());
        if (adapter == null) {
            initViewPager();
        }
    }

    @Override
    public void doSuccess(int requestType, Object object) {
        // Only replies of type BASE_MESSAGE are handled; other types are ignored.
        if (requestType == MinePresenter.BASE_MESSAGE) {
            BaseMessageBean userBean = (BaseMessageBean) object;
            if (userBean == null) {
                // A null reply returns before caching and without building the pager.
                return;
            }
            // Cached so that a later failure can fall back to this data.
            StorageUtil.setUserInfo(userBean);
            loadUserInfo(userBean);
            if (adapter == null) {
                initViewPager();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadUserInfo(BaseMessageBean userBean) {
        if (userBean == null) {
            return;
        }
        // Records the id, nickname and avatar in the YpUserBean store, inserting a new entry or
        // updating an existing one.
        YpUserBeanUtil.saveOrUpdate(new YpUserBean(userBean.getYipaiId(), userBean.getNickName(), userBean.getHeadPic()));
        // The settings icon shows only when the displayed id equals the stored user's id.
        if (yiPaiId.equals(StorageUtil.getYipaiId())) {
            mMineSetup.setVisibility(View.VISIBLE);
        } else {
            mMineSetup.setVisibility(View.GONE);
        }
        mTextTitle.setText(userBean.getNickName());
        headPic = userBean.getHeadPic();
        // A null or empty avatar address falls back to the default drawable for both avatar views.
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.loadCircleImage(headPic, mHeadPic, R.drawable.placeholder_header);
            ImageLoader.load(headPic, mHeadPicFullScreen, R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, mHeadPic, R.drawable.placeholder_header);
            ImageLoader.load(R.drawable.icon_default_avatar, mHeadPicFullScreen, R.drawable.placeholder_header);
        }
        mMineName.setText(userBean.getNickName());
        // An empty signature is replaced with a default self-introduction line.
        if (TextUtils.isEmpty(userBean.getSign())) {
            mMineSignature.setText("我还不知道怎么介绍自己");
        } else {
            mMineSignature.setText(userBean.getSign());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh applies only inside MainActivity, and on showing it rereads the stored id
        // before requesting.
        if (!hidden && getActivity() instanceof MainActivity) {
            yiPaiId = StorageUtil.getYipaiId();
            if (presenter != null && !TextUtils.isEmpty(yiPaiId)) {
                presenter.getBaseMessage(yiPaiId);
            }
        }
        // Runs in both directions: showing reports an exposure, and hiding reports a leave event,
        // except the first time.
        reportPersonalHomePage(!hidden);
    }

    @Override
    @OnClick({R.id.head_pic, R.id.head_pic_full_screen, R.id.mine_setup, R.id.mine_name})
    public void onClick(View view) {
        // Dispatches by view id; only the four ids in @OnClick reach here through the binding.
        switch (view.getId()) {
            case R.id.mine_name:
                reportUserButton(27);
                // Without a status or login, it opens the login screen. Status "0" opens the
                // editor, "1" shows a blocked notice, and any other value shows a deleted notice.
                if (StorageUtil.getUserStatus() == null || !StorageUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (StorageUtil.getUserStatus().equals("0")) {
                        startActivity(new Intent(getActivity(), EditDataActivity.class));
                    } else if (StorageUtil.getUserStatus().equals("1")) {
                        toast("您已被封禁");
                    } else {
                        toast("您已被删除 ");
                    }
                }
                break;
            case R.id.head_pic:
                // The full-screen view is made visible first, so the animation from the small
                // avatar's Info can be seen.
                mHeadPicFullScreen.setVisibility(View.VISIBLE);
                Info info = mHeadPic.getInfo();
                mHeadPicFullScreen.animaFrom(info);
                break;
            case R.id.head_pic_full_screen:
                // Animates back to the small avatar's position and hides the full-screen view only
                // in the completion callback.
                mHeadPicFullScreen.animaTo(mHeadPic.getInfo(), new Runnable() {

                    @Override
                    public void run() {
                        //不能马上影藏
                        mHeadPicFullScreen.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case R.id.mine_setup:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                reportUserButton(26);
                break;
            default:
                break;
        }
    }

    private void reportPersonalHomePage(boolean isShow) {
        if (isShow) {
            StatisticsDataUtil.operatePageExposure(getActivity(), 7, yiPaiId);
        } else {
            // The first hide after creation sends nothing and only sets isFirstOpen to false;
            // every later hide sends a leave event.
            if (isFirstOpen) {
                isFirstOpen = false;
            } else {
                StatisticsDataUtil.operatePageLeave(getActivity(), 7, yiPaiId);
            }
        }
    }

    private void reportUserButton(int btnCode) {
        // Sends the logged-in user's id, the device IMEI, page code 7 as text, the button code and
        // the profile id on display.
        RxHttpUtil.reportDataToServer("user", StorageUtil.getYipaiId(), RxDeviceTool.getDeviceIdIMEI(getContext()), 7 + "", btnCode + "", yiPaiId);
    }
}
