/*
 * Shows a user profile page and also runs the upload of a newly published video. The host decides
 * whose profile it is: inside MainActivity it is the signed-in user's stored profile, and inside
 * UserInfoActivity it is the "yipaiId" argument. Views are bound in onCreateView, and initData
 * then creates the presenter before initProgressListener builds the uploader. Each onStart, and
 * each unhide inside MainActivity, asks the presenter for base info; doSuccess or doFailure fills
 * the header and builds the works/likes pager once. A sticky PublishEvent starts an upload, whose
 * listener posts PublishProgressEvents to a progress strip and, on completion, either saves a
 * draft or deletes temporary files and reloads the works list.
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
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.tools.RxClipboardTool;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.MyPagerAdapter;
import com.app.library.utils.ScreenUtils;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.db.YpUserBean;
import com.hyphenate.easeui.db.YpUserBeanUtil;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.DraftInfoBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.event.PublishEvent;
import com.yy.video.event.PublishProgressEvent;
import com.yy.video.login.LoginActivity;
import com.yy.video.meicam.edit.data.BackupData;
import com.yy.video.module.txvideo.java.videopublish.TCVideoPublishActivity;
import com.yy.video.module.txvideo.java.videoupload.TXUGCPublish;
import com.yy.video.module.txvideo.java.videoupload.TXUGCPublishTypeDef;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.fragment.mine.LikeFragment;
import com.yy.video.ui.fragment.mine.WorksFragment;
import com.yy.video.ui.mine.EditDataActivity;
import com.yy.video.ui.mine.MineFansListActivity;
import com.yy.video.ui.mine.MineFocusActivity;
import com.yy.video.ui.mine.SettingActivity;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.ui.mine.widget.CacheDataManager;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.yy.video.utils.meicam.utils.PathUtils;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MineFragment extends BaseFragment implements MineContract.View, View.OnClickListener {

    /**
     * Gender values matched against BaseMessageBean.getGender() in loadUserInfo; any other value,
     * null included, counts as unknown.
     */
    private static final String SEX_FOR_MAN = "男";
    private static final String SEX_FOR_WOMAN = "女";
    /**
     * Account status codes checked when the edit button is tapped; any other non-null status is
     * treated as a deleted account.
     */
    private static final String BANNED_STATUS_NORMAL = "0";
    private static final String BANNED_STATUS_BANNED = "1";

    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * cleared.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_publish_progress)
    TextView mTvProgress;
    /**
     * Rebuilt from scratch on every progress event, so old text never piles up.
     */
    StringBuilder mStringProgress;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.layout_publish_progress)
    ViewGroup mLayoutPublish;
    @BindView(R.id.iv_cover_publishing)
    ImageView mIvCover;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.progress_seek_bar)
    SeekBar mProgressSeekBar;
    @BindView(R.id.btn_chat)
    Button btnChat;
    @BindView(R.id.btn_focus)
    Button btnFocus;
    @BindView(R.id.layout_his)
    View mLayoutHis;
    @BindView(R.id.mine_setup)
    ImageView mMineSetup;
    @BindView(R.id.mine_name)
    TextView mMineName;
    @BindView(R.id.image_authentication)
    ImageView imageAuthentication;
    @BindView(R.id.text_authentication)
    TextView textAuthentication;
    @BindView(R.id.layout_authentication)
    LinearLayout layoutAuthentication;
    @BindView(R.id.mine_age)
    TextView mMineAge;
    @BindView(R.id.layout_sex)
    LinearLayout mLayoutSex;
    @BindView(R.id.image_sex)
    ImageView mImageSex;
    @BindView(R.id.mine_address)
    TextView mMineAddress;
    @BindView(R.id.mine_id)
    TextView mMineID;
    @BindView(R.id.mine_share)
    ImageView mMineShare;
    @BindView(R.id.mine_signature)
    TextView mMineSignature;
    @BindView(R.id.mine_viewpager)
    ViewPager mMineViewpager;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.mine_focus)
    LinearLayout mMineFocus;
    @BindView(R.id.mine_fans)
    LinearLayout mMineFans;
    @BindView(R.id.focus_number)
    TextView mFocusNumber;
    @BindView(R.id.fans_number)
    TextView mFansNumber;
    @BindView(R.id.praise_number)
    TextView mPraiseNumber;
    @BindView(R.id.head_pic)
    PhotoView mHeadPic;
    @BindView(R.id.editor)
    Button mEditor;
    @BindView(R.id.head_pic_full_screen)
    PhotoView mHeadPicFullScreen;
    @BindView(R.id.rb_works)
    RadioButton mRbWorks;
    @BindView(R.id.rb_like)
    RadioButton mRbLike;
    /**
     * Id of the profile being shown, used for requests, links, share data and reports; starts
     * empty until initData or onStart assigns it.
     */
    private String yiPaiId = "";
    private MinePresenter presenter;
    /**
     * Stays null until the first doSuccess or doFailure builds the pager; the null checks there
     * make sure the pager is built only once.
     */
    private MyPagerAdapter adapter = null;
    /**
     * Both child pages are created together with this fragment, so the upload listener can reach
     * worksFragment before the pager exists.
     */
    private WorksFragment worksFragment = new WorksFragment();
    private LikeFragment likeFragment = new LikeFragment();
    private String headPic;
    /**
     * Filled only when the host is MainActivity.
     */
    private BaseMessageBean userBean = null;
    /**
     * Lets reportPersonalHomePage skip a leave report that would arrive before any exposure has
     * been sent.
     */
    private boolean isFirstOpen = true;
    /**
     * The last publish request, read by the progress handler for the cover and by the completion
     * listener for file paths and draft fields.
     */
    private PublishEvent mPublishEvent;
    private TXUGCPublish mTXugcPublish;

    /**
     * Binds the views before initView runs, since initView reads the bound fields straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * initData runs before initProgressListener, so the presenter and the uploader both exist
     * before onStart registers for events and requests data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initProgressListener();
    }

    /**
     * The bound views are cleared here, which is why setWorksNum, setLikeWorksNum and the upload
     * listener null-check the views they touch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs on the main thread because the upload listener may post from another thread. It shows
     * the strip and loads the cover from mPublishEvent only when the strip is not yet visible. For
     * example, progress 42 sets the bar to 42 and the text to "视频发布中42%".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishProgress(PublishProgressEvent event) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
        }
        // The bar only displays progress, so it is disabled to stop the user from dragging it.
        mProgressSeekBar.setEnabled(false);
        // The cover is loaded only on the first event while the strip is hidden, with disk and
        // memory caching off, so Glide is not asked again on every tick.
        if (mLayoutPublish.getVisibility() != View.VISIBLE) {
            mLayoutPublish.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder_search_video)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(this).load(mPublishEvent.coverPath).apply(options).into(mIvCover);
        }
        mProgressSeekBar.setProgress(event.progress);
        mStringProgress = new StringBuilder();
        mStringProgress.append("视频发布中").append(event.progress).append("%");
        mTvProgress.setText(mStringProgress);
        // At 100 the strip is hidden at once, even before onPublishComplete arrives.
        if (event.progress == 100) {
            mLayoutPublish.setVisibility(View.GONE);
        }
    }

    /**
     * Being sticky, an event posted before this fragment registers is still delivered when it
     * registers in onStart. The BACKGROUND mode starts the upload off the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onPublish(PublishEvent event) {
        // Taken once: a profile opened later must not upload it again.
        EventBus.getDefault().removeStickyEvent(event);
        // Stored before publishVideo so that the listener callbacks can find the video, cover and
        // draft fields.
        this.mPublishEvent = event;
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = event.signature;
        param.videoPath = event.videoPath;
        param.coverPath = event.coverPath;
        mTXugcPublish.publishVideo(param);
    }

    /**
     * Creates the uploader with a fixed custom id and gives it a listener. Progress is turned into
     * events rather than view updates, and completion decides between keeping a draft and cleaning
     * up.
     */
    private void initProgressListener() {
        mTXugcPublish = new TXUGCPublish(getContext(), "customID");
        mTXugcPublish.setListener(
                new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                    @Override
                    public void onPublishProgress(long uploadBytes, long totalBytes) {
                        PublishProgressEvent event = new PublishProgressEvent();
                        // Multiplying by 100d moves the maths into double, so a partial upload
                        // does not truncate to 0 as integer division would. For example, 2,500,000
                        // of 10,000,000 bytes gives 25.0, which becomes 25.
                        event.progress = (int) (uploadBytes * 100d / totalBytes);
                        // Posting lets the MAIN-mode subscriber move the UI update onto the main
                        // thread, whatever thread this callback runs on.
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                        // A null result is only logged, so the strip keeps its last state.
                        if (result == null) {
                            Log.d("MineFragment", "onPublishComplete: result=null");
                            return;
                        }
                        Log.d("MineFragment", "onPublishComplete:code=" + result.retCode + ",msg=" + result.descMsg);
                        // Any non-zero retCode is a failure; its descMsg is shown first, and then
                        // a draft save is tried.
                        if (result.retCode != 0) {
                            toast("" + result.descMsg);
                            //发布失败保存到草稿箱
                            if (TCVideoPublishActivity.saveVideoToDraft(mPublishEvent.videoPath, mPublishEvent.coverPath, mPublishEvent.description, mPublishEvent.topicID, mPublishEvent.topicTitle, mPublishEvent.musicID)) {
                                toast("视频发布失败，已保存至草稿");
                                //视频缩略图需要更新
                                // (a works page not made yet reads the drafts when it is)
                                if (worksFragment.getView() != null) {
                                    worksFragment.addLastDraftVideo();
                                }
                                // The view may already have been unbound by the time the upload
                                // finishes, hence the null check.
                                if (mLayoutPublish != null) {
                                    mLayoutPublish.setVisibility(View.GONE);
                                }
                            } else {
                                toast("视频发布失败");
                            }

                        } else {
                            // On success, the uploaded video, the timeline, any matching draft
                            // row, the record folder, the cover, the dual-video temp folder and
                            // the backup data are all cleared before the works list is reloaded.
                            toast("视频发布成功");
                            CacheDataManager.deleteFolderFile(mPublishEvent.videoPath, true);
                            TimelineData.getInstance().clear();//清空时间线
                            // Draft rows are deleted only where both the current user id and the
                            // video path match.
                            if (mPublishEvent.isFromDraft) {
                                //删除本地草稿文件及草稿箱数据
                                LitePal.deleteAll(DraftInfoBean.class, "yiPaiId = ? and videoPath =?",
                                        StorageUtil.getYipaiId(), mPublishEvent.videoPath);
                                CacheDataManager.deleteFolderFile(mPublishEvent.videoPath, true);
                            }
                            CacheDataManager.deleteFolderFile(PathUtils.getDouYinRecordVideoPath(), true);
                            CacheDataManager.deleteFolderFile(mPublishEvent.coverPath, true);
                            CacheDataManager.deleteFolderFile(FileUtil.getDualVideoTempDir(), true);
                            BackupData.getInstance().clear();

                            //更新视频列表
                            if (worksFragment != null) {
                                // Passes true to requestWorksData so the works list picks up the
                                // new video.
                                worksFragment.requestWorksData(true);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started (after initProgressListener has made the uploader), so a
        // publish goes to the profile on screen, not to one left below.
        EventBus.getDefault().register(this);
        // The id is read again from storage on every start, and the request is skipped while no
        // one is signed in (empty id).
        yiPaiId = StorageUtil.getYipaiId();

        if (presenter != null && !TextUtils.isEmpty(yiPaiId)) {
            presenter.getBaseMessage(yiPaiId);
        }

        //页面曝光上报
        if (isVisible()) {
            reportPersonalHomePage(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart; a sticky PublishEvent posted while stopped waits
        // until the next onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fits the header to the status bar height, fades the toolbar in as the app bar collapses,
     * keeps the tabs and the pager in step, and sets up the two avatar views.
     */
    private void initView() {

        int statusHeight = ScreenUtils.getStatusHeight(getActivity());

        //重置状态栏高度
        RelativeLayout.LayoutParams statusBarLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        mStatusBarView.setLayoutParams(statusBarLP);

        //重置透明内容头部高度
        LinearLayout.LayoutParams topViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight + dp2px(32));
        // The top spacer is the status bar height plus 32dp, so the header content starts below
        // the status bar.
        mTopView.setLayoutParams(topViewLP);

        // A colour background is set here so that its drawable's alpha can be changed as the app
        // bar scrolls.
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_black));

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            // The title shows only once the bar has scrolled at least 100dp. For example, an
            // offset of -120dp shows it and -80dp hides it.
            if ((Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) && (Math.abs(verticalOffset) >= dp2px(100))) {
                mTextTitle.setVisibility(View.VISIBLE);
            } else {
                mTextTitle.setVisibility(View.GONE);
            }

            // Alpha grows with the scroll fraction: an offset of -300 with a range of 600 gives
            // 0.5, and 0.5 × 255 gives 127.
            mToolbar.getBackground().setAlpha((int) ((Math.abs(verticalOffset) * 1.0 / appBarLayout.getTotalScrollRange()) * 255));

        });

        // The checked tab is drawn at 18sp in fake bold and the other at 14sp, and the pager moves
        // to match. The number given to reportUserButton is the action id sent with the click.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_works:
                    //上传用户按钮点击行为
                    reportUserButton(25);
                    mRbWorks.setTextSize(18);
                    mRbWorks.getPaint().setFakeBoldText(true);
                    mRbLike.setTextSize(14);
                    mRbLike.getPaint().setFakeBoldText(false);
                    // setCurrentItem fires onPageSelected, which calls check on an id that is
                    // already checked; RadioGroup ignores that call, so the two listeners do not
                    // loop.
                    mMineViewpager.setCurrentItem(0);
                    break;
                case R.id.rb_like:
                    //上传用户按钮点击行为
                    reportUserButton(48);
                    mRbLike.setTextSize(18);
                    mRbLike.getPaint().setFakeBoldText(true);
                    mRbWorks.setTextSize(14);
                    mRbWorks.getPaint().setFakeBoldText(false);
                    mMineViewpager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        });

        //关闭ViewPager的嵌套滑动特性
        if (Build.VERSION.SDK_INT >= 21) {
            mMineViewpager.setNestedScrollingEnabled(false);
        }
        mMineViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager holds exactly two pages, so only positions 0 and 1 are mapped back to
                // tabs.
                if (position == 0) {
                    mRadioGroup.check(R.id.rb_works);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.rb_like);
                }
            }
        });

        // Only the full-screen copy of the avatar is enabled; the small header avatar just opens
        // it when tapped.
        mHeadPic.disenable();
        mHeadPicFullScreen.enable();
    }

    /**
     * Shows the default avatar and hides the gender and address rows until profile data arrives,
     * then picks the profile id and creates the presenter.
     */
    private void initData() {
        mLayoutSex.setVisibility(View.GONE);
        mMineAddress.setVisibility(View.GONE);
        ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, mHeadPic, R.drawable.placeholder_header);
        ImageLoader.load(R.drawable.icon_default_avatar, mHeadPicFullScreen, R.drawable.placeholder_header);

        // With any host other than these two activities, the id stays as it was.
        if (getActivity() instanceof MainActivity) {
            userBean = StorageUtil.getUserInfo();
            if (userBean != null) {
                yiPaiId = userBean.getYipaiId();
            }
        } else if (getActivity() instanceof UserInfoActivity) {
            if (getArguments() != null) {
                yiPaiId = getArguments().getString("yipaiId");
            }
        }

        // Created last; onStart and onHiddenChanged skip their request while this is still null.
        presenter = new MinePresenter(this);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        List<Fragment> list = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", yiPaiId);

        worksFragment.setArguments(bundle);
        list.add(worksFragment);

        likeFragment.setArguments(bundle);
        list.add(likeFragment);


        adapter = new MyPagerAdapter(getChildFragmentManager(), list);
        if (StorageUtil.isLogin()) {
            mMineViewpager.setAdapter(adapter);
        }
    }

    /**
     * 会话成功后，刷新ui
     */
    @Override
    public void doSuccess(int id, Object o) {
        if (id == MinePresenter.BASE_MESSAGE) {
            //基础信息
            BaseMessageBean baseMessageBean = (BaseMessageBean) o;
            if (baseMessageBean == null) {
                return;
            }
            StorageUtil.setUserInfo(baseMessageBean);
            setLikeWorksNum(baseMessageBean.getVideoZanNum());
            loadUserInfo(baseMessageBean);
            if (adapter == null) {
                initViewPager();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadUserInfo(BaseMessageBean baseMessageBean) {
        if (baseMessageBean == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            mImgBack.setVisibility(View.GONE);

            //保存进入数据库
            YpUserBeanUtil.saveOrUpdate(new YpUserBean(baseMessageBean.getYipaiId(), baseMessageBean.getNickName(), baseMessageBean.getHeadPic()));

        } else if (getActivity() instanceof UserInfoActivity) {
            mImgBack.setVisibility(View.VISIBLE);

        }

        // When the ids match, the settings and edit buttons are shown; otherwise the follow and
        // chat layout is shown in their place.
        if (yiPaiId.equals(StorageUtil.getYipaiId())) {
            //本人
            mLayoutHis.setVisibility(View.GONE);
            mMineSetup.setVisibility(View.VISIBLE);
            mEditor.setVisibility(View.VISIBLE);

        } else {
            //他人
            mLayoutHis.setVisibility(View.VISIBLE);
            mMineSetup.setVisibility(View.GONE);
            mEditor.setVisibility(View.GONE);
        }


        String titleNickName = baseMessageBean.getNickName();
        mTextTitle.setText(titleNickName);

        headPic = baseMessageBean.getHeadPic();
        // An empty or null avatar URL falls back to the default avatar for both views.
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.loadCircleImage(headPic, mHeadPic, R.drawable.placeholder_header);
            ImageLoader.load(headPic, mHeadPicFullScreen, R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, mHeadPic, R.drawable.placeholder_header);
            ImageLoader.load(R.drawable.icon_default_avatar, mHeadPicFullScreen, R.drawable.placeholder_header);
        }
        mMineID.setText(String.format("ID：%s", baseMessageBean.getYipaiId()));
        mMineName.setText(baseMessageBean.getNickName());

        // A known gender shows its icon. An unknown one leaves the row visible with the icon
        // INVISIBLE, so the icon's space is kept for the age text.
        String sex = baseMessageBean.getGender();
        if (SEX_FOR_MAN.equals(sex)) {
            mImageSex.setImageResource(R.drawable.man);
            mImageSex.setVisibility(View.VISIBLE);
            mLayoutSex.setVisibility(View.VISIBLE);
        } else if (SEX_FOR_WOMAN.equals(sex)) {
            mImageSex.setImageResource(R.drawable.woman);
            mImageSex.setVisibility(View.VISIBLE);
            mLayoutSex.setVisibility(View.VISIBLE);
        } else {
            mImageSex.setVisibility(View.INVISIBLE);
            mLayoutSex.setVisibility(View.VISIBLE);
        }

        // A negative age means no age: the text is cleared, and if the gender is also unknown the
        // whole row is hidden. For example, age -1 with gender "" hides the row, while age 20
        // shows "20岁".
        if (baseMessageBean.getAge() < 0) {
            mMineAge.setText("");
            if (!SEX_FOR_MAN.equals(sex) && !SEX_FOR_WOMAN.equals(sex)) {
                mLayoutSex.setVisibility(View.GONE);
            }
        } else {
            mMineAge.setText(String.format("%s岁", String.valueOf(baseMessageBean.getAge())));
        }

        // Both an empty location and the literal "未知" hide the address row.
        if (TextUtils.isEmpty(baseMessageBean.getLocation()) || "未知".equals(baseMessageBean.getLocation())) {
            mMineAddress.setVisibility(View.GONE);
        } else {
            mMineAddress.setText(baseMessageBean.getLocation());
            mMineAddress.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(baseMessageBean.getSign())) {
            mMineSignature.setText("我还不知道怎么介绍自己");
        } else {
            mMineSignature.setText(baseMessageBean.getSign());
        }

        mFocusNumber.setText(String.valueOf(baseMessageBean.getAttentionNum()));
        mFansNumber.setText(String.valueOf(baseMessageBean.getFanNum()));
        // The praise total comes from getVideoBeZanNumber, a different getter from the like tab's
        // getVideoZanNum.
        mPraiseNumber.setText(String.valueOf(baseMessageBean.getVideoBeZanNumber()));

        String identify = baseMessageBean.getIdentify();
        int authenticationIcon = UserAuthenticationStatusUtil.getAuthenticationIcon(identify);
        // The utility returns -1 when the identify value has no badge, and the badge row is then
        // hidden.
        if (authenticationIcon == -1) {
            layoutAuthentication.setVisibility(View.GONE);
        } else {
            imageAuthentication.setImageResource(authenticationIcon);
            String authenticationName = UserAuthenticationStatusUtil.getAuthenticationName(identify);
            textAuthentication.setText(authenticationName);
            textAuthentication.setTextColor(UserAuthenticationStatusUtil.getAuthenticationNameColor(identify));
            layoutAuthentication.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setWorksNum(int worksNum) {
        if (mRbWorks != null) {
            mRbWorks.setText("作品" + worksNum);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setLikeWorksNum(int likeWorksNum) {
        if (mRbLike != null) {
            mRbLike.setText("喜欢" + likeWorksNum);
        }
    }

    /**
     * 异常时错误处理与数据还原
     */
    @Override
    public void doFailure(int id) {
        loadUserInfo(StorageUtil.getUserInfo());

        if (adapter == null) {
            initViewPager();
        }
    }

    /**
     * Tells the caller whether the works page currently has its user-visible hint set.
     */
    public boolean getWorksFragmentUserVisibleHint() {
        if (worksFragment != null) {
            return worksFragment.getUserVisibleHint();
        }
        return false;
    }

    /**
     * 复制用户主页链接
     */
    public void copyUserLink() {
        if (getActivity() != null) {
            String yiPaiId_base64 = Base64.encodeToString(yiPaiId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            String link = RetrofitClient.BASE_URL + "user?yipaiId=" + yiPaiId_base64;
            RxClipboardTool.copyText(getActivity(), link);
        }
    }

    /**
     * 当fragment前后台切换时候回调
     *
     * @param hidden 是否隐藏了fragment
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //可见
            if (getActivity() instanceof MainActivity) {
                //主页面可见才重新拉取个人信息
                yiPaiId = StorageUtil.getYipaiId();

                if (presenter != null && !TextUtils.isEmpty(yiPaiId)) {
                    presenter.getBaseMessage(yiPaiId);
                }
            }
        }

        //页面停留时长上报
        reportPersonalHomePage(!hidden);
    }

    @OnClick({R.id.img_back, R.id.mine_share, R.id.mine_setup, R.id.mine_focus, R.id.btn_focus, R.id.btn_chat, R.id.mine_fans, R.id.editor,
            R.id.head_pic, R.id.head_pic_full_screen})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                //返回首页
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            // animaFrom grows the full-screen avatar out of the small avatar's position; tapping
            // the full-screen copy shrinks it back, and only then sets it to INVISIBLE.
            case R.id.head_pic:
                mHeadPicFullScreen.setVisibility(View.VISIBLE);
                Info info = mHeadPic.getInfo();
                mHeadPicFullScreen.animaFrom(info);
                break;
            case R.id.head_pic_full_screen:
                mHeadPicFullScreen.animaTo(mHeadPic.getInfo(), new Runnable() {
                    @Override
                    public void run() {
                        mHeadPicFullScreen.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case R.id.mine_focus:
                startActivity(new Intent(getActivity(), MineFocusActivity.class).putExtra("yipaiId", yiPaiId));
                break;
            case R.id.mine_fans:
                startActivity(new Intent(getActivity(), MineFansListActivity.class).putExtra("yipaiId", yiPaiId));
                break;
            case R.id.mine_share:
                ShareDialog.ShareData data = new ShareDialog.ShareData();
                data.flag = 1;
                // shareId uses the same Base64 encoding as copyUserLink, while originalId keeps
                // the raw id.
                data.shareId = Base64.encodeToString(yiPaiId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                data.originalId = yiPaiId;
                new ShareDialog(this, data).show();
                break;
            case R.id.mine_setup://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                //上传用户按钮点击行为
                reportUserButton(26);
                break;
            case R.id.editor://编辑资料
                //上传用户按钮点击行为
                reportUserButton(27);
                // A missing status or a logged-out user goes to login, and the return comes before
                // the equals calls below, so they never run on a null status.
                if (null == StorageUtil.getUserStatus() || !StorageUtil.isLogin()) {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Status "0" opens the editor and "1" shows the banned message; any other value
                // shows the deleted message.
                if (StorageUtil.getUserStatus().equals(BANNED_STATUS_NORMAL)) {
                    //正常状态
                    startActivity(new Intent(getActivity(), EditDataActivity.class));
                } else if (StorageUtil.getUserStatus().equals(BANNED_STATUS_BANNED)) {
                    //封禁
                    toast("您已被封禁");
                } else {
                    //封号
                    toast("您已被删除 ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面停留时长上传
     *
     * @param isOpen 是否打开了个人主页
     */
    private void reportPersonalHomePage(boolean isOpen) {
        if (isOpen) {
            //页面曝光上报
            StatisticsDataUtil.operatePageExposure(getActivity(), 7, yiPaiId);
        } else {
            //解决页面首次打开就上传页面离开的问题
            if (isFirstOpen) {
                isFirstOpen = false;
                return;
            }

            //页面曝光离开上报
            StatisticsDataUtil.operatePageLeave(getActivity(), 7, yiPaiId);
        }
    }

    /**
     * 上传用户按钮点击行为
     *
     * @param action_id 按钮点击行为
     */
    private void reportUserButton(int action_id) {
        //上传用户按钮点击行为
        RxHttpUtil.reportDataToServer("user", StorageUtil.getYipaiId(), RxDeviceTool.getDeviceIdIMEI(getContext()),
                "7", String.valueOf(action_id), yiPaiId);
    }

    /**
     * 页面跳转上传
     */
    public void LeavePage(String pageFrom, String pageTo) {
        StatisticsDataUtil.jumpApp("jump", pageFrom, pageTo);
    }

    /**
     * Reports a "back" event with the arguments swapped: pageTo is sent first, then pageFrom.
     */
    public void putCancle(String pageFrom, String pageTo) {
        StatisticsDataUtil.jumpApp("back", pageTo, pageFrom);
    }
}
