/*
 * Shows another user's profile page, identified by the "yipaiId" intent extra. onCreate asks
 * UserMsgPresenter for the user's base info, and doSuccess type 0 fills the header and builds the
 * works/likes pager once. On each resume with a stored local id, the page re-queries follow status
 * and relationship state; their callbacks update the attention and hasAddToBlacklist fields that
 * the follow button and share dialog read. Statistics calls run on resume, pause and several
 * button taps. On leaving, the last follow code is handed back to the caller as "attentionState".
 */
package com.yy.video.jsonUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.MyPagerAdapter;
import com.app.library.utils.ScreenUtils;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.hyphenate.easeui.db.YpUserBean;
import com.hyphenate.easeui.db.YpUserBeanUtil;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.huanxin.ui.ChatActivity;
import com.yy.video.module.mine.contract.QueryRelationshipStateContract;
import com.yy.video.module.mine.presenter.QueryRelationshipStatePresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.dialog.MineCustomDialog;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.fragment.mine.OtherLikeFragment;
import com.yy.video.ui.fragment.mine.OtherWorksFragment;
import com.yy.video.ui.mine.MineFansActivity;
import com.yy.video.ui.mine.MineFocusActivity;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the view for three things: user info and follow callbacks (UserMsgContract), the
 * relationship query, and its own bound click handler.
 */
public class UserMsgActivity extends BaseActivity implements UserMsgContract.View,
        QueryRelationshipStateContract.View, View.OnClickListener {

    private static final int ATTENTION_STATUS_ZERO = 0;
    private static final int ATTENTION_STATUS_ONE = 1;
    private static final int ATTENTION_STATUS_TWO = 2;
    private static final int ATTENTION_STATUS_THREE = 3;
    /**
     * Compared with BaseMessageBean.getGender(); any other value, null included, hides the sex
     * icon in loadUserInfo.
     */
    private static final String SEX_FOR_MAN = "男";
    private static final String SEX_FOR_WOMAN = "女";
    /**
     * Last avatar URL set by loadUserInfo and sent to the chat screen as "otherHeaderImg"; it is
     * null until user info arrives.
     */
    private String headPic;//头像

    /*
    *是否被封（0是未封、1是被封、2是被删）
    */
    private static final String BANNED_STATUS_BANNED = "1";
    /**
     * These codes are matched against StorageUtil.getUserStatus() when chat is tapped, so they
     * describe the local user's status, not the viewed user's.
     */
    private static final String BANNED_STATUS_DELETE = "2";
    private static final String BANNED_STATUS_NORMAL = "0";

    @BindView(R.id.image_authentication)
    ImageView imageAuthentication;
    @BindView(R.id.text_authentication)
    TextView textAuthentication;
    @BindView(R.id.layout_authentication)
    LinearLayout layoutAuthentication;
    @BindView(R.id.mine_share)
    ImageView mMineShare;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.mine_viewpager)
    ViewPager mMineViewpager;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rb_works)
    RadioButton mRbWorks;
    @BindView(R.id.rb_like)
    RadioButton mRbLike;
    @BindView(R.id.btn_focus)
    Button btnFocus;
    @BindView(R.id.btn_chat)
    Button btnChat;
    @BindView(R.id.layout_sex)
    LinearLayout mLayoutSex;
    @BindView(R.id.head_pic)
    PhotoView mHeadPic;
    @BindView(R.id.head_pic_full_screen)
    PhotoView mHeadPicFullScreen;
    @BindView(R.id.mine_name)
    TextView mMineName;
    @BindView(R.id.image_sex)
    ImageView mImageSex;
    @BindView(R.id.mine_id)
    TextView mMineID;
    @BindView(R.id.mine_age)
    TextView mMineAge;
    @BindView(R.id.mine_address)
    TextView mMineAddress;
    @BindView(R.id.mine_signature)
    TextView mMineSignature;
    @BindView(R.id.focus_number)
    TextView mFocusNumber;
    @BindView(R.id.fans_number)
    TextView mFansNumber;
    @BindView(R.id.praise_number)
    TextView mPraiseNumber;
    @BindView(R.id.mine_focus)
    LinearLayout mMineFocus;
    @BindView(R.id.mine_fans)
    LinearLayout mMineFans;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.layout_his)
    View mLayoutHis;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the bound views are only
     * valid between those two calls.
     */
    Unbinder unbinder;
    private UserMsgPresenter mUserMsgPresenter;

    /**
     * Stays null until the first doAttentionSuccess. While null, follow taps are ignored and
     * finishCurrentPage reports 4.
     */
    private Integer attention = null;//0已关注 1未关注 2 相互关注 3 被关注
    /**
     * 是否处于拉黑关系
     */
    private boolean hasAddToBlacklist;
    /**
     * Stays null until the first type-0 success, so the fragments are created only once even if
     * user info is delivered again.
     */
    private MyPagerAdapter adapter = null;
    private OtherWorksFragment worksFragment;
    private OtherLikeFragment likeFragment;
    /**
     * The viewed user's id from the intent. If it is missing, no user info is requested and the
     * default avatar stays.
     */
    private String yiPaiId;
    private MineCustomDialog customDialog;

    //关系状态 -1未查询
    private int relationshipState = -1;

    /**
     * The share dialog calls this to open the report page for the viewed user.
     */
    private ShareDialog.SharePageListener mSharePageListener = new ShareDialog.SharePageListener() {
        @Override
        public void openReportPage() {
            startActivity(new Intent(UserMsgActivity.this, ReportActivity.class)
                    .putExtra("report_type", ReportActivity.TYPE_REPORT_USER)
                    .putExtra("report_type_id", yiPaiId));
        }
    };


    /**
     * ButterKnife must bind before the presenters and initView, because both go on to use the
     * bound views. Sex and address stay hidden until loadUserInfo decides whether to show them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermsg);
        setStatusBarColor(false, false, R.color.bg_black);
        unbinder = ButterKnife.bind(this);
        mUserMsgPresenter = new UserMsgPresenter(this);
        mQueryRelationshipStatePresenter = new QueryRelationshipStatePresenter(this);
        initView();

        mLayoutSex.setVisibility(View.GONE);
        mMineAddress.setVisibility(View.GONE);

        yiPaiId = getIntent().getStringExtra("yipaiId");
        if (!TextUtils.isEmpty(yiPaiId)) {
            mUserMsgPresenter.getBaseMessage(yiPaiId);
        }
    }

    private void initView() {
        // The status bar spacer matches the system status bar height, and the top view adds 32dp
        // on top of it, so the header content starts below the overlaid toolbar.
        int statusBarHeight = ScreenUtils.getStatusHeight(this);
        mStatusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        mTopView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + dp2px(32)));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));

        // The title shows once the bar has collapsed by at least 100dp. Toolbar alpha follows the
        // collapsed fraction; for example, an offset of -150 with a scroll range of 300 gives
        // (150/300)*255 = 127.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            if (Math.abs(verticalOffset) <= appBarLayout1.getTotalScrollRange() && Math.abs(verticalOffset) >= UserMsgActivity.this.dp2px(100)) {
                mTextTitle.setVisibility(View.VISIBLE);
            } else {
                mTextTitle.setVisibility(View.GONE);
            }
            // 工具栏背景随折叠程度渐显
            mToolbar.getBackground().setAlpha((int) ((Math.abs(verticalOffset) * 1.0 / appBarLayout1.getTotalScrollRange()) * 255));
        });
        // The radio group and the pager mirror each other. Checking a button moves the pager, and
        // selecting a page checks the matching button, which runs this listener again.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_works:
                    reportUserButton(25);
                    mRbWorks.setTextSize(18);
                    mRbWorks.getPaint().setFakeBoldText(true);
                    mRbLike.setTextSize(14);
                    mRbLike.getPaint().setFakeBoldText(false);
                    mMineViewpager.setCurrentItem(0);
                    break;
                case R.id.rb_like:
                    reportUserButton(48);
                    mRbLike.setTextSize(18);
                    mRbLike.getPaint().setFakeBoldText(true);
                    mRbWorks.setTextSize(14);
                    mRbWorks.getPaint().setFakeBoldText(false);
                    mMineViewpager.setCurrentItem(1);
                    break;
            }
        });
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
        // Shows the bundled default avatar in both views until loadUserInfo supplies a real URL.
        ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, mHeadPic, R.drawable.placeholder_header);
        ImageLoader.load(R.drawable.icon_default_avatar, mHeadPicFullScreen, R.drawable.placeholder_header);
        mHeadPic.disenable();
        mHeadPicFullScreen.enable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so follow and block state are refreshed after
        // returning from other screens. It is skipped when no local id is stored.
        if (!TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            mUserMsgPresenter.getAttentionStatus(StorageUtil.getYipaiId(), yiPaiId);
            requestRelationshipState();
        }
        reportPersonalHomePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * The result arrives in onQueryRelationSuccess, which sets hasAddToBlacklist.
     */
    private void requestRelationshipState() {
        Map<String, Object> queryParams = new HashMap<>(2);
        queryParams.put("yipaiId", StorageUtil.getYipaiId());
        queryParams.put("otherYipaiId", yiPaiId);
        mQueryRelationshipStatePresenter.queryRelationshipState(queryParams);
    }

    /**
     * Both fragments share one Bundle carrying the viewed id. The list order makes page 0 the
     * works list and page 1 the likes list, matching the radio mapping in initView.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", yiPaiId);
        worksFragment = new OtherWorksFragment();
        worksFragment.setArguments(bundle);
        fragments.add(worksFragment);

        likeFragment = new OtherLikeFragment();
        likeFragment.setArguments(bundle);
        fragments.add(likeFragment);

        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mMineViewpager.setAdapter(adapter);
    }

    /**
     * Declared here, but assigned in onCreate before any request is made.
     */
    private QueryRelationshipStatePresenter mQueryRelationshipStatePresenter;//查询用户的被拉黑关系

    @Override
    public void doSuccess(int type, Object data) {
        switch (type) {
            case 0://获取用户信息
                BaseMessageBean baseMessage = (BaseMessageBean) data;
                setWorksNum(baseMessage.getVideoNum());
                setLikeWorksNum(baseMessage.getVideoZanNum());
                loadUserInfo(baseMessage);
                if (adapter == null) {
                    initViewPager();
                }
                break;
            case 2:
                //关注成功或者取消关注
                mUserMsgPresenter.getAttentionStatus(StorageUtil.getYipaiId(), yiPaiId);
                break;
        }
    }

    //填充数据
    private void loadUserInfo(BaseMessageBean baseMessage) {
        if (baseMessage == null) {
            return;
        }
        if (mImgBack != null) {
            mImgBack.setVisibility(View.VISIBLE);
        }
        mLayoutHis.setVisibility(View.VISIBLE);
        //缓存一下
        YpUserBeanUtil.saveOrUpdate(new YpUserBean(baseMessage.getYipaiId(), baseMessage.getNickName(), baseMessage.getHeadPic()));
        mTextTitle.setText(baseMessage.getNickName());
        headPic = baseMessage.getHeadPic();
        // An empty or null URL falls back to the bundled default avatar in both views.
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.loadCircleImage(headPic, mHeadPic, R.drawable.placeholder_header);
            ImageLoader.load(headPic, mHeadPicFullScreen, R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, mHeadPic, R.drawable.placeholder_header);
            ImageLoader.load(R.drawable.icon_default_avatar, mHeadPicFullScreen, R.drawable.placeholder_header);
        }
        mMineID.setText(String.format("ID：%s", baseMessage.getYipaiId()));
        mMineName.setText(baseMessage.getNickName());
        String gender = baseMessage.getGender();
        // For an unknown gender the icon goes INVISIBLE, so it keeps its space, but the layout
        // stays visible to show the age.
        if (SEX_FOR_MAN.equals(gender)) {
            mImageSex.setImageResource(R.drawable.man);
            mImageSex.setVisibility(View.VISIBLE);
            mLayoutSex.setVisibility(View.VISIBLE);
        } else if (SEX_FOR_WOMAN.equals(gender)) {
            mImageSex.setImageResource(R.drawable.woman);
            mImageSex.setVisibility(View.VISIBLE);
            mLayoutSex.setVisibility(View.VISIBLE);
        } else {
            mImageSex.setVisibility(View.INVISIBLE);
            mLayoutSex.setVisibility(View.VISIBLE);
        }

        // A negative age blanks the age text. If the gender is also unknown, the whole sex/age row
        // is hidden; for example, age -1 with gender "" hides it.
        if (baseMessage.getAge() < 0) {
            mMineAge.setText("");
            if (!SEX_FOR_MAN.equals(gender) && !SEX_FOR_WOMAN.equals(gender)) {
                mLayoutSex.setVisibility(View.GONE);
            }
        } else {
            mMineAge.setText(String.format("%s岁", String.valueOf(baseMessage.getAge())));
        }
        // Hides the address when the location is empty or is the literal "未知".
        if (!TextUtils.isEmpty(baseMessage.getLocation())
                && !"未知".equals(baseMessage.getLocation())) {
            mMineAddress.setText(baseMessage.getLocation());
            mMineAddress.setVisibility(View.VISIBLE);
        } else {
            mMineAddress.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(baseMessage.getSign())) {
            mMineSignature.setText("我还不知道怎么介绍自己");
        } else {
            mMineSignature.setText(baseMessage.getSign());
        }
        mFocusNumber.setText(String.valueOf(baseMessage.getAttentionNum()));
        mFansNumber.setText(String.valueOf(baseMessage.getFanNum()));
        mPraiseNumber.setText(String.valueOf(baseMessage.getVideoBeZanNumber()));
        // 签约认证logo展示
        String authenticationType = baseMessage.getIdentify();
        // UserAuthenticationStatusUtil returns -1 for a type with no badge, which hides the whole
        // badge row.
        int icon = UserAuthenticationStatusUtil.getAuthenticationIcon(authenticationType);
        if(icon == -1) {
            layoutAuthentication.setVisibility(View.GONE);
        } else {
            imageAuthentication.setImageResource(icon);
            String nameAuthentication = UserAuthenticationStatusUtil.getAuthenticationName(authenticationType);
            textAuthentication.setText(nameAuthentication);
            textAuthentication.setTextColor(UserAuthenticationStatusUtil.getAuthenticationNameColor(authenticationType));
            layoutAuthentication.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards against a null view because the bound field may be unset if this is called outside
     * the bind/unbind window.
     */
    @SuppressLint("SetTextI18n")
    public void setWorksNum(int worksNum) {
        if (mRbWorks != null) {
            mRbWorks.setText("作品" + worksNum);
        }
    }

    @Override
    public void doFailure(int type) {
        if (type == 0) {
            mLayoutSex.setVisibility(View.GONE);
            mMineAddress.setVisibility(View.GONE);
            btnChat.setClickable(false);
            btnFocus.setClickable(false);
        }
    }

    @Override
    public void doAttentionSuccess(Integer attention) {
        this.attention = attention;
        if (worksFragment != null) {
            worksFragment.setWorkListAttentionState(this.attention);
        }
        if (this.attention == null) {
            btnFocus.setBackground(getImageDrawable(R.drawable.add_focus));
            return;
        }
        switch (this.attention) {
            /*页面状态参数 0我已关注，1未关注，2相互关注，3被关注*/
            case ATTENTION_STATUS_ZERO:
                btnFocus.setBackground(getImageDrawable(R.drawable.focused));
                break;
            case ATTENTION_STATUS_ONE:
                btnFocus.setBackground(getImageDrawable(R.drawable.add_focus));
                break;
            case ATTENTION_STATUS_TWO:
                btnFocus.setBackground(getImageDrawable(R.drawable.focuseachother));
                break;
            case ATTENTION_STATUS_THREE:
                btnFocus.setBackground(getImageDrawable(R.drawable.add_focus));
                break;
        }
    }

    @Override
    public void doAttentionFailure() {

    }

    @SuppressLint("SetTextI18n")
    public void setLikeWorksNum(int worksNum) {
        if (mRbLike != null) {
            mRbLike.setText("喜欢" + worksNum);
        }
    }

    @Override
    public void loading() {

    }

    @Override
    public void onBackPressed() {
        finishCurrentPage();
    }

    private void finishCurrentPage() {
        // Returns the last follow code, or 4 when status was never received, under the
        // "attentionState" extra with RESULT_OK.
        int state = attention != null ? attention : 4;
        Intent intent = new Intent();
        intent.putExtra("attentionState", state);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    @OnClick({R.id.img_back, R.id.head_pic, R.id.btn_chat, R.id.btn_focus,
            R.id.mine_focus, R.id.mine_fans, R.id.mine_share, R.id.head_pic_full_screen
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishCurrentPage();
                break;
            case R.id.head_pic:
                // Shows the full-screen PhotoView and animates it from the small avatar's current
                // bounds. The head_pic_full_screen case reverses this and hides the view when the
                // animation ends.
                mHeadPicFullScreen.setVisibility(View.VISIBLE);
                Info info = mHeadPic.getInfo();
                mHeadPicFullScreen.animaFrom(info);
                break;
            case R.id.btn_chat:
                // Not logged in opens LoginActivity and returns before reporting or reading the
                // user status.
                if (!StorageUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                reportUserButton(31);
                // A null stored status makes requireNonNull throw NullPointerException. A status
                // other than 0, 1 or 2 does nothing.
                switch (Objects.requireNonNull(StorageUtil.getUserStatus())) {
                    case BANNED_STATUS_NORMAL:
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", yiPaiId);
                        bundle.putString("otherNickName", mMineName.getText().toString());
                        bundle.putString("otherHeaderImg", headPic);
                        // Without stored local user info the chat screen is not opened, though the
                        // button report has already been sent.
                        if (StorageUtil.getUserInfo() == null) {
                            return;
                        }
                        bundle.putString("nickName", StorageUtil.getUserInfo().getNickName());
                        bundle.putString("headerImg", StorageUtil.getUserInfo().getHeadPic());
                        bundle.putString("status", StorageUtil.getUserStatus());
                        startActivity(new Intent(this,
                                ChatActivity.class).putExtras(bundle));
                        break;
                    case BANNED_STATUS_BANNED:
                        RxToast.showToast("您已被封禁");
                        break;
                    case BANNED_STATUS_DELETE:

                        RxToast.showToast("您已被删除 ");
                        break;
                    default:
                        break;
                }

                break;
            case R.id.btn_focus:
                if (!StorageUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // 关注状态尚未获取
                if (attention == null) {
                    break;
                }
                // When already following (0 or 2), unfollowing needs confirmation and calls
                // attention with 1. When not following (1 or 3), it follows at once with 0. Either
                // result comes back as doSuccess type 2.
                if (attention == ATTENTION_STATUS_ZERO || attention == ATTENTION_STATUS_TWO) {
                    customDialog = new MineCustomDialog(this);
                    customDialog.setTitle("确认要取消关注吗？");
                    customDialog.show();
                    // The listeners are attached after show(); the lambdas dismiss through the
                    // customDialog field, which the next tap replaces.
                    customDialog.setYesOnclickListener("确定", () -> {
                        mUserMsgPresenter.attention(StorageUtil.getYipaiId(), yiPaiId, 1);
                        customDialog.dismiss();
                        reportUserButton(4);
                    });
                    customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
                } else if (attention == ATTENTION_STATUS_ONE || attention == ATTENTION_STATUS_THREE) {
                    mUserMsgPresenter.attention(StorageUtil.getYipaiId(), yiPaiId, 0);
                    reportUserButton(3);
                }
                break;
            case R.id.mine_focus:
                if (!StorageUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                startActivity(new Intent(this, MineFocusActivity.class).putExtra("yipaiId", yiPaiId));
                break;
            case R.id.mine_fans:
                // The fans tap is reported before the login check, so logged-out taps are counted
                // too; the focus tap sends no report.
                reportUserButton(23);
                if (!StorageUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                startActivity(new Intent(this, MineFansActivity.class).putExtra("yipaiId", yiPaiId));
                break;
            case R.id.mine_share:
                // The share id is the UTF-8 bytes of the viewed id in Base64 with no line breaks;
                // for example, "abc" becomes "YWJj". The raw id is also passed as yipaiId and
                // originalId.
                String shareId = Base64.encodeToString(yiPaiId.getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP);
                ShareDialog.ShareData data = new ShareDialog.ShareData();
                data.flag = 4;//to 分享用
                data.shareId = shareId;
                // Reflects the last relationship query or setHasAddToBlacklist, so it may be stale
                // if the query has not returned yet.
                data.hasAddToBlacklist = hasAddToBlacklist;
                data.yipaiId = yiPaiId;
                data.originalId = yiPaiId;//传原始id
                ShareDialog mShareDialog = new ShareDialog(this, data);
                mShareDialog.setSharePageListener(mSharePageListener);
                mShareDialog.show();
                break;
            case R.id.head_pic_full_screen:
                mHeadPicFullScreen.animaTo(mHeadPic.getInfo(), () -> mHeadPicFullScreen.setVisibility(View.INVISIBLE));
                break;
            default:
                break;
        }
    }

    private Drawable getImageDrawable(int id) {
        return ContextCompat.getDrawable(this, id);
    }

    /**
     * Sets the flag immediately, then re-queries the server. When onQueryRelationSuccess arrives,
     * it overwrites the flag with the server's answer.
     */
    public void setHasAddToBlacklist(boolean hasAddToBlacklist) {
        this.hasAddToBlacklist = hasAddToBlacklist;
        requestRelationshipState();
    }

    @Override
    public void onQueryRelationSuccess(Byte relationshipState) {
        this.relationshipState = relationshipState;
        hasAddToBlacklist = relationshipState == 1
                || relationshipState == 2;
    }

    @Override
    public void onQueryRelationFailure(Throwable throwable) {
    }

    /**
     * 个人主页曝光上报
     */
    private void reportPersonalHomePage() {
        // Exposure is reported only when ShareDialog.getButtonId() returns 9; onPause sends the
        // matching leave event under the same check.
        if (ShareDialog.getButtonId() == 9) {
            Log.e("--main--", "mOnAppStatusListener000===111111");
            StatisticsDataUtil.operatePageExposure(this, 7, yiPaiId);
        }
    }

    /**
     * Sends a "user" event with the local id, device IMEI id, fixed page code "7", the button id
     * as a string, and the viewed id.
     */
    private void reportUserButton(int buttonId) {
        RxHttpUtil.reportDataToServer("user",
                StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(this),
                "7",
                buttonId + "", yiPaiId);
    }

    /**
     * Returns the viewed user's id, which is null when the intent carried no "yipaiId".
     */
    public String getYiPaiId() {
        return yiPaiId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ShareDialog.getButtonId() == 9) {
            StatisticsDataUtil.operatePageLeave(this, 7, yiPaiId);
            Log.e("--main--", "onPause ===111111");

        }
    }

    /**
     * Reports page leave unconditionally, then a "jump" event. It passes the flag before the id,
     * while putCancle passes the id before the flag.
     */
    public void LeavePage(String leavePageFlag, String originalYiPaiId) {
        StatisticsDataUtil.operatePageLeave(this, 7, yiPaiId);
        StatisticsDataUtil.jumpApp("jump", leavePageFlag, originalYiPaiId);
    }

    /**
     * Reports a "back" event, then re-reports page exposure for the viewed user.
     */
    public void putCancle(String leavePageFlag, String originalYiPaiId){
        StatisticsDataUtil.jumpApp("back", originalYiPaiId, leavePageFlag);
        StatisticsDataUtil.operatePageExposure(this, 7, yiPaiId);
    }
}
