/*
 * Drives the camera recording screen. It previews the camera through a shared NvsStreamingContext,
 * records segments into a RecordClipsInfo list, and lets the user attach music, filters, beauty
 * and face effects before handing the clips to the editor. Touches on the record button start and
 * stop recording; the engine then calls back with running durations and finished segments, which
 * update the progress bar, the time labels and the confirm button. In dual-capture mode a looping
 * ExoPlayer plays a source video beside a small preview, and recorded files are collected in
 * recFiles. When the source length is reached, both videos are compiled side by side into one
 * file. A RecordHandler queues the stop-and-leave steps on the main thread, and TimelineData
 * carries the chosen clips and music to the next screen.
 */
package com.yy.video.ui.record;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.app.library.view.MarqueeTextView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.BeautyBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.meicam.douyin.MusicPlayer;
import com.yy.video.meicam.douyin.RecordProgress;
import com.yy.video.meicam.douyin.bean.RecordClip;
import com.yy.video.meicam.douyin.bean.RecordClipsInfo;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.meicam.edit.filter.FilterDataUtil;
import com.yy.video.meicam.edit.filter.FilterDownloadActivity;
import com.yy.video.meicam.selectmedia.YpSelectMediaActivity;
import com.yy.video.module.record.bean.MusicBean;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.ui.MusicListActivity;
import com.yy.video.ui.dialog.FixedPointDialog;
import com.yy.video.ui.dialog.VideoBeautyDialog;
import com.yy.video.ui.dialog.VideoCutMusicDialog;
import com.yy.video.ui.dialog.VideoFilterDialog;
import com.yy.video.ui.dialog.VideoPropDialog;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.NotchUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ParameterSettingValues;
import com.yy.video.utils.meicam.utils.PathUtils;
import com.yy.video.utils.meicam.utils.Util;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.MusicInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;
import com.yy.video.view.RecordButton;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍摄
 */

public class VideoCaptureActivity extends BaseActivity implements NvsStreamingContext.CaptureDeviceCallback,
        NvsStreamingContext.CaptureRecordingDurationCallback, NvsStreamingContext.CaptureRecordingStartedCallback,
        NvsStreamingContext.CompileCallback, View.OnClickListener {
    private static final String TAG = "VideoCaptureActivity";
    /**
     * Intent extra key. A SelectMusicCompleteEvent stored under it is applied in onCreate and
     * onNewIntent through constructSelectMusicCompleteEvent.
     */
    public static final String KEY_SELECT_MUSIC_COMPLETE_EVENT = "SelectMusicCompleteEvent";
    /**
     * Request code passed when onClick opens the filter download screen.
     */
    private static final int REQUEST_FILTER_LIST_CODE = 110;
    /**
     * Sent once the summed clip duration reaches mMaxRecordDuration after a segment finishes.
     * RecordHandler then stops recording and opens the editor.
     */
    private static final int MESSAGE_RECORD_FINISH = 2;//拍摄结束
    /**
     * Sent from onCaptureRecordingDuration while a segment is still running. It can be queued
     * several times, so RecordHandler drops pending copies before stopping.
     */
    private static final int MESSAGE_RECORD_ALREADY_MAX_DURATION = 3;//已达最大拍摄时长
    //合拍
    public static final String SRC_VIDEO_PATH = "src_video_path";//需要合拍的视频
    public static final String IS_DUAL_CAPTURE = "is_dual_capture"; //是否是合拍功能
    /**
     * The four mode values below are stored in recordMode by cameraModeSetting or the fixed-point
     * button, and videoRecordButtonSetting branches on them.
     */
    private static final int RECORD_MODE_SINGLE_CLICK = 200;   //单击模式
    private static final int RECORD_MODE_LONG_TOUCH = 201;   //长按模式
    private static final int RECORD_MODE_COUNT_DOWN = 202;   //倒计时模式
    private static final int RECORD_MODE_FIXED_POINT = 203;   //定点拍摄模式
    /**
     * Thirty seconds in microseconds (30 × 1000 × 1000 = 30,000,000), the unit every duration in
     * this class uses. It is the default limit outside dual capture.
     */
    public static final int MAX_RECORD_DURATION = 30 * 1000 * 1000;//单位微秒,最大拍摄时间
    /**
     * Stays 0, which matches no mode, until initListener checks the single-click radio button;
     * that sets RECORD_MODE_SINGLE_CLICK.
     */
    private int recordMode = 0;

    private LinearLayout mBeautyBtn;
    private LinearLayout mFilterBtn;
    private LinearLayout mFixedPointBtn;
    private PlayerView mPlayerView;
    private LinearLayout mCutMusicBtn;
    private ImageView mBtnMusicPannel;
    private ImageView mImageAutoFocusRect;
    private AlphaAnimation mFocusAnimation;
    private ImageView mFlashImg;
    private ImageView mCloseBtn;
    private ImageView mSwitchCameraImg;
    private MarqueeTextView mMarqueeViewMusicName;
    private RecordButton mRecordBtn;
    private LinearLayout mOperationLayout;
    private LinearLayout mBottomOperationLayout;
    private ImageView mCutMusicImg;
    private RecordProgress mRecordProgress;
    private ImageView mSpeedImg;
    private ImageView mImgTimerNumber;
    private TextView mProgressTime;
    private TextView mTopProgressTime;
    private NvsLiveWindow mLiveWindow;
    private MusicPlayer mMusicPlayer;
    private RadioGroup mRgRecordSpeed;
    private RadioGroup mRgCameraMode;
    private RelativeLayout mLayoutSelectMusic;
    private LinearLayout mLayoutSpeed;
    private TextView mTvSpeedSwitch;
    private LinearLayout mLayoutGift;
    private ImageView mMoreImg;
    private ImageView mBtnConfirm;
    private LinearLayout mLayoutConfirm;
    private ImageView mBtnDeleteLastPart;
    /**
     * Ordered list of recorded segments. Its summed speed-adjusted duration drives the progress
     * bar, the confirm state and the remaining-time checks. It is created at the end of
     * initCapture, so it stays null if that method returns early.
     */
    private RecordClipsInfo mRecordClipsInfo;
    /**
     * Output path of the segment being recorded. onCaptureRecordingFinished reads the segment
     * length back from this file.
     */
    private String mCurRecordVideoPath;
    /**
     * Set when a too-short segment finishes while the total already equals the limit.
     * startRecording refuses to begin while it is true, and deleting a clip clears it.
     */
    private boolean misRecordFinished = false;
    private RelativeLayout mLayoutLocalAlbum;
    private ImageView mImgLocalAlbum;
    private RecordHandler mHandler;

    private VideoCutMusicDialog cutMusicDialog;
    //合拍
    private LinearLayout mLayoutCapture;
    private RelativeLayout mLayoutCompile;
    private ProgressBar mProgress;
    private TextView mProgressText;
    /**
     * Read from IS_DUAL_CAPTURE in initViews. It selects the small live window, the looping source
     * player, the side-by-side compile and a limit equal to the source length.
     */
    private boolean mIsDualCapture;
    private String mSrcVideoPath;
    /**
     * Looping ExoPlayer for the source video. It is created only in dual capture and is otherwise
     * null, which the lifecycle methods check.
     */
    private SimpleExoPlayer player;
    private boolean mIsStopRecording;
    /**
     * In dual capture, mCurRecordingDuration is added to this field on every stopRecording.
     */
    private long mTotalRecordingDuration;
    private long mCurRecordingDuration;
    /**
     * Absolute path of the side-by-side output written by compileVideo. jumpToEditActivity hands
     * it to the editor as the only clip.
     */
    private String mCompileFile;
    /**
     * Length of the source video in microseconds, copied into mMaxRecordDuration.
     */
    private long mSampleVideoDuration;
    /**
     * Paths of the recorded segments, in order, that compileVideo places on the left track. Each
     * startRecording in dual capture appends one; deleting a clip or a failed compile rebuilds the
     * list from mRecordClipsInfo.
     */
    private ArrayList<String> recFiles = new ArrayList<>();
    private StringBuilder[] m_LRFx = {new StringBuilder(), new StringBuilder()};
    private FrameLayout mLayoutRecordTime;
    private ImageView mSelectRecordTimeImg;
    private RadioGroup mRgRecordTime;
    /**
     * Recording limit in microseconds: MAX_RECORD_DURATION normally, the source length in dual
     * capture, or the value chosen in selectRecordTime.
     */
    private long mMaxRecordDuration = 0;

    /**
     * Time of the last accepted single-click press. Presses less than 500 ms after it are ignored.
     */
    private long mLastClickTimeMills;

    /**
     * Tells whether recording should pause at a fixed point. milliSecond matches a point when it
     * lies within 100 ms of it. Each point fires only once, because its fixedPointResult flag is
     * set on the first match. For points {5000, 10000}, a call with 4950 returns true and marks
     * the first point; a later call with 5030 finds the flag set and returns false.
     */
    private boolean isPauseRecord(long milliSecond) {
        for (int i = 0; i < fixedPointArray.length; i++) {
            // The cast truncates to int. A point matches from either side within the 100 ms
            // window.
            if (Math.abs(fixedPointArray[i] - (int) milliSecond) < 100) {
                Log.d(TAG, "isPauseRecord: milliSecond" + milliSecond);
                if (!fixedPointResult[i]) {
                    fixedPointResult[i] = true;
                    return true;
                }
            }
        }

        return false;
    }

    private NvsStreamingContext mStreamingContext;

    /**
     * One second in microseconds. Half of it, 500,000, is both the shortest segment that is kept
     * and the least remaining time that lets a new segment start.
     */
    private final int CLIP_MIN_RECORD_DURATION = 1000 * 1000;//单位微秒,最小shot时间
    /**
     * Five seconds in microseconds, the least total before the confirm button lets the user
     * continue outside dual capture.
     */
    private final int MIN_RECORD_DURATION = 5000000;//最短拍摄5秒
    private final long MIN_MUSIC_DURATION = 1000 * 1000;//单位微妙，最短音乐时长
    private List<FilterItem> mFilterItemArrayList = null;
    private List<FilterItem> mPropItemArrayList = null;
    /**
     * The most recently appended filter effect. The filter dialog's intensity slider and close
     * action act on this one only.
     */
    private NvsCaptureVideoFx mCurCaptureVideoFx;
    /**
     * Face Effect capture filter, appended in initBeautyData only when m_canUseARFace is true.
     * Every face-shape call checks it for null.
     */
    private NvsCaptureVideoFx mARFace = null;
    private MusicInfo mCurMusicInfo;

    /**
     * Speed factor of the next segment. Raw engine durations are divided by it, so at 2.0 one
     * second of recording counts as half a second of clip time.
     */
    private float mCurSpeed = 1.0f;
    /**
     * Music position in microseconds when the current segment started. It is stored in the
     * segment's RecordClip so that deleting the clip can seek the music back.
     */
    private long mMusicStartPos = 0;
    /**
     * Last music position reported by MusicPlayer, used to resume at the same place after a speed
     * change.
     */
    private long mMusicCurPlayPos = 0;
    private long mCurVideoDuration = 0;
    private int mCurrentDeviceIndex;//当前设备属性，前置为1，后置为0
    /**
     * Set only by the permission result. Until then startCapturePreview does nothing.
     */
    private boolean mPermissionGranted = false;//摄像头权限，默认取消
    private boolean mIsDefaultBeautyOn = true;
    private boolean m_canUseARFace = false;
    /**
     * Cleared whenever a preview starts and set again from the device capabilities. Tap-to-focus
     * reaches the engine only while it is true.
     */
    private boolean m_supportAutoFocus = false;
    /**
     * Pause points in milliseconds from the fixed-point dialog. It is null until one is saved, and
     * while null the pause check is skipped.
     */
    private int[] fixedPointArray = null;
    /**
     * Parallel to fixedPointArray: entry i turns true once point i has paused recording.
     */
    private boolean[] fixedPointResult = null;

    //更多页面UI状态变量
    private View mStatusBarView;
    private View mLayoutTop;

    /**
     * Runs the stop-and-leave steps as queued messages on the main thread. It holds the activity
     * only weakly, so a message arriving after the activity is gone is dropped.
     */
    private static class RecordHandler extends Handler {
        private WeakReference<VideoCaptureActivity> mWeekReference;

        public RecordHandler(VideoCaptureActivity activity) {
            mWeekReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final VideoCaptureActivity activity = mWeekReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_RECORD_FINISH:
                    activity.stopRecording();
                    activity.jumpToEditActivity();
                    break;
                case MESSAGE_RECORD_ALREADY_MAX_DURATION:
                    // onCaptureRecordingDuration queues this message on every callback past the
                    // limit. Removing the copies already queued keeps them from being handled
                    // after this one.
                    activity.mHandler.removeMessages(MESSAGE_RECORD_ALREADY_MAX_DURATION);
                    activity.stopRecording();
                    if (activity.mIsDualCapture) {
                        // compileVideo is posted rather than called, so it runs in a later message
                        // after this stop has returned.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                activity.compileVideo();
                            }
                        });
                    }
                    break;
                default:
                    Log.e(TAG, "handleMessage: 没有处理的消息 id: " + msg.what);
                    break;
            }
        }
    }

    /**
     * Reacts to the trim dialog. Closing restores the hidden controls and rewinds the music to the
     * chosen start; dragging the handles stores the trim range.
     */
    private VideoCutMusicDialog.CutMusicListener cutMusicListener = new VideoCutMusicDialog.CutMusicListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onClose() {
            mCloseBtn.setVisibility(View.VISIBLE);
            mLayoutTop.setVisibility(View.VISIBLE);
            mOperationLayout.setVisibility(View.VISIBLE);
            mBottomOperationLayout.setVisibility(View.VISIBLE);
            if (cutMusicDialog != null) {
                // Stops the preview playback started by showCutMusicDialog. When no music is set,
                // the method ends here.
                mMusicPlayer.stopPlay();
                if (mCurMusicInfo == null) {
                    return;
                }
                mCurMusicInfo.setPlay(false);
                // Resets the speed and rewinds to trimIn, so the next recording starts the music
                // at the selected cut.
                mMusicPlayer.setSpeed(1.0f);
                mMusicPlayer.resetExoPlayer();
                mMusicPlayer.seekPosition(mCurMusicInfo.getTrimIn());
            }
        }

        @Override
        public void onSave() {
        }

        @Override
        public void onTouched(long in, long out) {
            if (mCurMusicInfo != null) {
                mCurMusicInfo.setTrimIn(in * 1000);
                mCurMusicInfo.setTrimOut(out * 1000);
                mMusicPlayer.seekPosition(in * 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared streaming context is fetched before any view or capture setup uses it.
        mStreamingContext = NvsStreamingContext.getInstance();
        setContentView(R.layout.activity_video_capture);
        initViews();
        initData();
        initListener();
        constructSelectMusicCompleteEvent(getIntent());
    }

    /**
     * Applies a music choice passed in the intent. A missing extra, or one of another type, is
     * ignored.
     */
    private void constructSelectMusicCompleteEvent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra(KEY_SELECT_MUSIC_COMPLETE_EVENT);
        if (!(serializable instanceof SelectMusicCompleteEvent)) {
            return;
        }
        musicEvent((SelectMusicCompleteEvent) serializable);
    }

    /**
     * Registers for music events, finds the views and chooses the layout. Dual capture uses the
     * small live window and the player view and hides the music and album entries. Normal capture
     * uses the full live window with the 30-second limit. The record-time picker button is shown
     * only when the stored user info has a nonzero time type.
     */
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so musicEvent receives the result of the
        // music list.
        EventBus.getDefault().register(this);
        //更多页面UI布局
        mStatusBarView = findViewById(R.id.status_bar_view);
        mLayoutTop = findViewById(R.id.layout_top);
        mMoreImg = (ImageView) findViewById(R.id.more_img);
        mLayoutGift = (LinearLayout) findViewById(R.id.layout_gift);
        mLayoutSpeed = (LinearLayout) findViewById(R.id.layout_speed);
        mRgRecordSpeed = (RadioGroup) findViewById(R.id.rg_record_speed);
        mRgCameraMode = (RadioGroup) findViewById(R.id.rg_camera_mode);

        mLayoutSelectMusic = (RelativeLayout) findViewById(R.id.layout_select_music);
        mBtnMusicPannel = (ImageView) findViewById(R.id.btn_music_pannel);
        mMarqueeViewMusicName = (MarqueeTextView) findViewById(R.id.marquee_view_music_name);
        mLayoutLocalAlbum = (RelativeLayout) findViewById(R.id.layout_local_album);
        mImgLocalAlbum = (ImageView) findViewById(R.id.img_local_album);
        mLayoutConfirm = (LinearLayout) findViewById(R.id.layout_confirm);
        mBtnConfirm = (ImageView) findViewById(R.id.btn_confirm);
        mBtnDeleteLastPart = (ImageView) findViewById(R.id.btn_delete_last_part);
        mRecordProgress = findViewById(R.id.record_progress);
        mImageAutoFocusRect = findViewById(R.id.imageAutoFocusRect);
        mCloseBtn = findViewById(R.id.close_btn);
        mSwitchCameraImg = findViewById(R.id.switch_camera_img);
        mFlashImg = findViewById(R.id.flash_img);
        mSpeedImg = findViewById(R.id.image_speed);
        mCutMusicBtn = findViewById(R.id.cut_music_layout);
        mBeautyBtn = findViewById(R.id.beauty_layout);
        mFilterBtn = findViewById(R.id.filter_layout);
        mFixedPointBtn = findViewById(R.id.layout_fixed_point);
        mRecordBtn = findViewById(R.id.record_btn);
        mOperationLayout = (LinearLayout) findViewById(R.id.operation_layout);
        mBottomOperationLayout = findViewById(R.id.bottom_operation_layout);
        mCutMusicImg = findViewById(R.id.cut_music_img);
        mImgTimerNumber = findViewById(R.id.img_timer_number);
        mProgressTime = findViewById(R.id.progress_time);
        mTopProgressTime = findViewById(R.id.top_progress_time);
        mMusicPlayer = new MusicPlayer(getApplicationContext());
        mTvSpeedSwitch = (TextView) findViewById(R.id.text_speed_switch);

        mSelectRecordTimeImg = (ImageView) findViewById(R.id.select_record_time_img);
        mRgRecordTime = (RadioGroup) findViewById(R.id.rg_record_time);
        mLayoutRecordTime = (FrameLayout) findViewById(R.id.layout_record_time);

        //合拍
        if (getIntent() != null) {
            mIsDualCapture = getIntent().getBooleanExtra(IS_DUAL_CAPTURE, false);
            if (mIsDualCapture) {
                mSrcVideoPath = getIntent().getStringExtra(SRC_VIDEO_PATH);
                mLayoutCapture = (LinearLayout) findViewById(R.id.layout_capture);
                mPlayerView = (PlayerView) findViewById(R.id.player_view);
                // In dual capture the camera preview goes to the small window beside the source
                // player. mLiveWindow must be set before initCapture connects it.
                mLiveWindow = (NvsLiveWindow) findViewById(R.id.small_live_window);
                mProgress = (ProgressBar) findViewById(R.id.progress);
                mProgressText = (TextView) findViewById(R.id.progress_text);
                mLayoutCompile = (RelativeLayout) findViewById(R.id.layout_compile);
                mLayoutCapture.setVisibility(View.VISIBLE);
                mLayoutSelectMusic.setVisibility(View.GONE);
                mLayoutLocalAlbum.setVisibility(View.GONE);
            }
        }
        //合拍

        if (!mIsDualCapture) {
            mLiveWindow = (NvsLiveWindow) findViewById(R.id.live_window);
            // Dual capture instead takes its limit from the source length in
            // setupSampleMediaPlayer.
            mMaxRecordDuration = MAX_RECORD_DURATION;
            mRecordProgress.setCaptureMaxDuration(mMaxRecordDuration);
            mLayoutSelectMusic.setVisibility(View.VISIBLE);
            mLayoutLocalAlbum.setVisibility(View.VISIBLE);
        }
        BaseMessageBean bean = StorageUtil.getUserInfo();
        // timeInfoSetting handles types 1, 3 and 5 by showing two, three or four duration buttons.
        if (null != bean && bean.getTimeType() != 0) {
            timeInfoSetting(bean.getTimeType());
            mSelectRecordTimeImg.setVisibility(View.VISIBLE);
        } else {
            mSelectRecordTimeImg.setVisibility(View.GONE);
        }
    }

    //通用方法 状态栏处理
    private void statusBarSetting() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar()
                .fitsSystemWindows(false)
                .keyboardEnable(true);
        if (NotchUtil.hasNotchInScreenAtXiaomi() || NotchUtil.hasNotchInScreenAtHuawei(this)
                || NotchUtil.hasNotchInScreenAtOppo(this)
                || NotchUtil.hasNotchInScreenAtVivo(this)) {
            mStatusBarView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        } else {
            bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        }
        bar.init();
    }

    /**
     * Reads whether face effects may be used, then creates the handler and sets up capture. It
     * also prepares the one-second fade for the focus square, appends the default beauty effects
     * and loads the filter and prop lists.
     */
    protected void initData() {
        Intent callingIntent = getIntent();
        if (callingIntent != null) {
            Bundle bundle = callingIntent.getExtras();
            if (bundle != null) {
                // The key defaults to true when the extras exist but lack it. With no extras the
                // field stays false and no face effect is added.
                m_canUseARFace = bundle.getBoolean("can_use_arface_from_main", true);
            }
        }
        mHandler = new RecordHandler(this);
        // initCapture removes all capture effects, so initBeautyData must run after it or the
        // beauty and face effects would be wiped.
        initCapture();

        mFocusAnimation = new AlphaAnimation(1.0f, 0.0f);
        mFocusAnimation.setDuration(1000);
        // setFillAfter keeps the focus square invisible after the fade ends.
        mFocusAnimation.setFillAfter(true);
        initBeautyData();

        mFilterItemArrayList = FilterDataUtil.getFilterList(this);
        mPropItemArrayList = FilterDataUtil.getPropList();
        // Asset installation failures are only printed, so capture still opens without the
        // packaged filters.
        try {
            FilterDataUtil.installAssetPackage(mStreamingContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        mCloseBtn.setOnClickListener(this);
        mSwitchCameraImg.setOnClickListener(this);
        mFlashImg.setOnClickListener(this);
        mCutMusicBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        mFixedPointBtn.setOnClickListener(this);
        mBeautyBtn.setOnClickListener(this);
        mBtnDeleteLastPart.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mLayoutSpeed.setOnClickListener(this);
        mLayoutGift.setOnClickListener(this);
        mMoreImg.setOnClickListener(this);
        mLayoutSelectMusic.setOnClickListener(this);
        mLayoutLocalAlbum.setOnClickListener(this);
        mSelectRecordTimeImg.setOnClickListener(this);

        mRgRecordTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectRecordTime(checkedId);
            }
        });

        mMusicPlayer.setPlayListener(new MusicPlayer.OnPlayListener() {
            @Override
            public void onMusicPlay() {
            }

            @Override
            public void onMusicStop() {
            }

            @Override
            public void onGetCurrentPos(long pos) {
                mMusicCurPlayPos = pos;
            }
        });
        mRgCameraMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                cameraModeSetting(group, checkedId);
            }
        });
        mRgRecordSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                recordSpeedSetting(group, checkedId);
            }
        });
        // Checking the defaults fires the listeners above, so speed starts at 1.0 and the mode at
        // single click.
        mRgRecordSpeed.check(R.id.rb_normal);
        mRgCameraMode.check(R.id.rb_single_point);
        mRecordBtn.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void onTouch(MotionEvent event) {
                videoRecordButtonSetting(event);
            }
        });
        mLiveWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With one finger, every touch event, moves included, repositions the focus
                // square.
                if (event.getPointerCount() == 1) {
                    setFocusEffect(event);
                } else {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float newDist = getFingerSpacing(event);
                            // Each move event changes zoom by one level whatever the size of the
                            // spread. Equal spacing leaves the zoom unchanged.
                            if (newDist > oldDist) {
                                handleZoom(true);
                            } else if (newDist < oldDist) {
                                handleZoom(false);
                            }
                            oldDist = newDist;
                            break;
                        // Records the starting spacing when the second finger lands, so the first
                        // move has something to compare with.
                        case MotionEvent.ACTION_POINTER_DOWN:
                            oldDist = getFingerSpacing(event);
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sets the limit in microseconds from the chosen button: 300000 × 100 = 30,000,000 (30 s),
     * 60,000,000 (1 min), 180,000,000 (3 min) and 300,000,000 (5 min). An unknown id keeps the
     * previous limit, which is still pushed to the progress bar.
     */
    private void selectRecordTime(int checkedId) {
        switch (checkedId) {
            case R.id.rb_30s:
                mMaxRecordDuration = 300000 * 100L;
                break;
            case R.id.rb_1m:
                mMaxRecordDuration = 600000 * 100L;
                break;
            case R.id.rb_3m:
                mMaxRecordDuration = 1800000 * 100L;
                break;
            case R.id.rb_5m:
                mMaxRecordDuration = 3000000 * 100L;
                break;
        }
        mRecordProgress.setCaptureMaxDuration(mMaxRecordDuration);
    }

    /**
     * Shows the first two, three or four children for timeType 1, 3 or 5. The last visible child
     * gets the right-end background, and for types 1 and 3 also padding and wrap-content width, so
     * the group looks closed. Other types leave the buttons as the layout defines them.
     */
    private void timeInfoSetting(int timeType) {
        if (null == mRgRecordTime) {
            return;
        }
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        switch (timeType) {
            case 1:
                mRgRecordTime.getChildAt(0).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(1).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(2).setVisibility(View.GONE);
                mRgRecordTime.getChildAt(3).setVisibility(View.GONE);
                mRgRecordTime.getChildAt(0).setBackgroundResource(R.drawable.bg_video_capture_radiobutton_left);
                mRgRecordTime.getChildAt(1).setPadding(dp2px(15), 0, dp2px(15), 0);
                mRgRecordTime.getChildAt(1).setLayoutParams(layoutParams);
                mRgRecordTime.getChildAt(1).setBackgroundResource(R.drawable.bg_video_capture_radiobutton_right);
                break;
            case 3:
                mRgRecordTime.getChildAt(0).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(1).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(2).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(3).setVisibility(View.GONE);
                mRgRecordTime.getChildAt(0).setBackgroundResource(R.drawable.bg_video_capture_radiobutton_left);
                mRgRecordTime.getChildAt(1).setBackgroundResource(R.drawable.bg_video_capture_radiobutton);
                mRgRecordTime.getChildAt(2).setPadding(dp2px(15), 0, dp2px(15), 0);
                mRgRecordTime.getChildAt(2).setLayoutParams(layoutParams);
                mRgRecordTime.getChildAt(2).setBackgroundResource(R.drawable.bg_video_capture_radiobutton_right);
                break;
            case 5:
                mRgRecordTime.getChildAt(0).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(1).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(2).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(3).setVisibility(View.VISIBLE);
                mRgRecordTime.getChildAt(0).setBackgroundResource(R.drawable.bg_video_capture_radiobutton_left);
                mRgRecordTime.getChildAt(1).setBackgroundResource(R.drawable.bg_video_capture_radiobutton);
                mRgRecordTime.getChildAt(2).setBackgroundResource(R.drawable.bg_video_capture_radiobutton);
                mRgRecordTime.getChildAt(3).setBackgroundResource(R.drawable.bg_video_capture_radiobutton_right);
                break;
        }
    }

    /**
     * Steps the zoom by one, kept within 0 and the device's maxZoom. It does nothing until
     * onCaptureDeviceCapsReady has stored mCapability. At maxZoom 10 and zoom 10, zooming in
     * leaves 10.
     */
    private void handleZoom(boolean isZoomIn) {
        if (mCapability == null) {
            return;
        }
        int maxZoom = mCapability.maxZoom;
        int currentZoom = mStreamingContext.getZoom();
        if (isZoomIn) {
            if (currentZoom < maxZoom) {
                currentZoom++;
            }
        } else if (currentZoom > 0) {
            currentZoom--;
        }
        mStreamingContext.setZoom(currentZoom);
    }

    /**
     * Finger spacing at the previous pinch event, compared with the new spacing to choose the zoom
     * direction.
     */
    private float oldDist = 1f;

    /**
     * Distance between the first two pointers. Any pointer count other than two gives 0.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        if (event.getPointerCount() == 2) {
            x = event.getX(1) - event.getX(0);
            y = event.getY(1) - event.getY(0);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Centres the focus square on the tap, fades it out and asks the engine to focus on that
     * rectangle. Taps too close to an edge are ignored: with a 100-pixel square, a tap at x = 30
     * gives 30 − 50 < 0 and returns.
     */
    private void setFocusEffect(MotionEvent event) {
        int halfWidth = mImageAutoFocusRect.getWidth() / 2;
        // Half the width is used on both axes, including the vertical bounds check.
        if (event.getX() - halfWidth < 0 || event.getX() + halfWidth > mLiveWindow.getWidth() ||
                event.getY() - halfWidth < 0 || event.getY() + halfWidth > mLiveWindow.getHeight()) {
            return;
        }
        mImageAutoFocusRect.setX(event.getX() - halfWidth);
        mImageAutoFocusRect.setY(event.getY() - halfWidth);
        RectF focusRect = new RectF();
        focusRect.set(mImageAutoFocusRect.getX(), mImageAutoFocusRect.getY(),
                mImageAutoFocusRect.getX() + mImageAutoFocusRect.getWidth(), mImageAutoFocusRect.getY() + mImageAutoFocusRect.getHeight());
        //开启动画
        mImageAutoFocusRect.startAnimation(mFocusAnimation);
        if (m_supportAutoFocus) {
            // Focus requests are sent only when the current device reported auto-focus support.
            mStreamingContext.startAutoFocus(new RectF(focusRect));
        }
    }

    private void recordSetting() {
        //点击拍摄按钮 开始或结束拍摄
        if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    /**
     * 拍摄按钮触摸处理 单击/长按/倒计时/定点
     */
    private void videoRecordButtonSetting(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (recordMode == RECORD_MODE_SINGLE_CLICK) {
                    // Presses within 500 ms of the last accepted one are ignored; for example,
                    // presses at 1,000 ms and 1,300 ms toggle only once.
                    if (mLastClickTimeMills == 0 || System.currentTimeMillis() - mLastClickTimeMills >= 500L) {
                        mLastClickTimeMills = System.currentTimeMillis();
                        recordSetting();
                    }
                } else if (recordMode == RECORD_MODE_LONG_TOUCH) {
                    startRecording();
                } else if (recordMode == RECORD_MODE_COUNT_DOWN) {
                    if (getCurrentEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
                        mProgressTime.setVisibility(View.GONE);
                        isShowCaptureButton(View.INVISIBLE);
                        // Hides the controls and runs a three-step countdown; playTimerAnimation
                        // calls startRecording when it reaches 0.
                        playTimerAnimation(3);
                    } else {
                        stopRecording();
                    }
                } else if (recordMode == RECORD_MODE_FIXED_POINT) {
                    if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
                        stopRecording();
                    } else {
                        startRecording();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recordMode == RECORD_MODE_LONG_TOUCH) {
                    stopRecording();
                }
                break;
        }
    }

    /**
     * Stores the speed for the next segment and restarts the music at normal speed from the last
     * reported position. The factor is applied to recorded durations, not to the music.
     */
    private void recordSpeedSetting(RadioGroup group, int checkedId) {
        setRadioButtonTextSize(group, checkedId);
        switch (checkedId) {
            case R.id.rb_slowest:
                mCurSpeed = 0.5f;
                break;
            case R.id.rb_slow:
                mCurSpeed = 0.6667f;
                break;
            case R.id.rb_normal:
                mCurSpeed = 1.0f;
                break;
            case R.id.rb_fast:
                mCurSpeed = 1.5f;
                break;
            case R.id.rb_fastest:
                mCurSpeed = 2.0f;
                break;
        }
        mMusicPlayer.setSpeed(1);
        mMusicPlayer.resetExoPlayer();
        mMusicPlayer.seekPosition(mMusicCurPlayPos);
    }

    /**
     * Maps the mode button to recordMode. Choosing fixed point also opens the point dialog and
     * hides the controls until the dialog closes or saves.
     */
    private void cameraModeSetting(RadioGroup group, int checkedId) {
        setRadioButtonTextSize(group, checkedId);
        switch (checkedId) {
            case R.id.rb_single_point:
                recordMode = RECORD_MODE_SINGLE_CLICK;
                break;
            case R.id.rb_long_press:
                recordMode = RECORD_MODE_LONG_TOUCH;
                break;
            case R.id.rb_count_down:
                recordMode = RECORD_MODE_COUNT_DOWN;
                break;
            case R.id.rb_fixed_point:
                recordMode = RECORD_MODE_FIXED_POINT;
                new FixedPointDialog(this, fixedPointCallback).show();
                isShowCaptureButton(View.INVISIBLE);
                break;
        }
    }

    /**
     * Enlarges and whitens the checked button's text and resets the others. Every child is cast to
     * RadioButton, so the group must contain only radio buttons.
     */
    private void setRadioButtonTextSize(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (checkedId == rb.getId()) {
                rb.setTextSize(14);
                rb.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                rb.setTextSize(13);
                rb.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsDataUtil.operatePageLeave(this, 13, null);
        //暂停录像
        if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            stopRecording();
        }
        if (mIsDualCapture && player != null) {
            //video play pause
            player.setPlayWhenReady(false);
        }

        // Release waits for isFinishing because after a plain pause onResume restarts the preview
        // on the same context.
        if (isFinishing()) {
            releaseNvsStreamingContext();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsDataUtil.operatePageExposure(this, 13, null);
        if (mIsDualCapture) {
            mStreamingContext.setCompileCallback(this);
            // The compile layout is INVISIBLE after a failed compile, VISIBLE during compilation
            // and GONE after success. The last two skip this preview start.
            if (mLayoutCompile.getVisibility() == View.INVISIBLE) {
                //开启采集预览
                startCapturePreview(false);
            }
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
        setStatusBarColor(R.color.bg_black);
        requestPermission();
        startCapturePreview(false);
        // Undoes the dimming done when leaving for the editor and re-enables the record button.
        mBtnConfirm.setAlpha(1f);
        mRecordBtn.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when no clips exist; otherwise the user is asked before the recorded
        // segments are discarded.
        boolean isReallyFinish = true;
        if (mRecordClipsInfo != null) {
            if (mRecordClipsInfo.getClipList() != null && !mRecordClipsInfo.getClipList().isEmpty()) {
                isReallyFinish = false;
            }
        } else {
            isReallyFinish = true;
        }
        if (isReallyFinish) {
            super.onBackPressed();
        } else {
            showConfirmDialog();
        }
    }


    private void showConfirmDialog() {
        new SweetAlertDialog(this)
                .setTitleText("确定放弃刚才拍摄的视频？")
                .setCancelText((String) getResources().getText(R.string.dialog_cancel))
                .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Confirming finishes the current activity through AppManager instead of
                        // super.onBackPressed.
                        AppManager.getInstance().finishActivity();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).setDialogCancelable(false).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a music choice delivered to an instance that is already running.
        super.onNewIntent(intent);
        constructSelectMusicCompleteEvent(intent);
    }

    /*选完音乐之后的回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicEvent(SelectMusicCompleteEvent event) {
        if (event.mMusicBean == null) {
            return;
        }
        MusicBean musicBean = event.mMusicBean;
        // Kept for the statistics call made when the first segment starts.
        musicId = musicBean.getId();

        //music
        int len = musicBean.getLength() * 1000 * 1000;
        mCurMusicInfo = new MusicInfo();
        mCurMusicInfo.setTitle(musicBean.getName());
        mCurMusicInfo.setMusicId(musicBean.getId());
        mCurMusicInfo.setIsAsset(false);
        mCurMusicInfo.setDuration(len);
        mCurMusicInfo.setImagePath(musicBean.getCoverUrl());
        mCurMusicInfo.setFilePath(musicBean.getUrl());
        mCurMusicInfo.setExoplayerPath(musicBean.getUrl());
        mCurMusicInfo.setFileUrl(musicBean.getUrl());
        mCurMusicInfo.setIsHttpMusic(true);
        mCurMusicInfo.setTrimIn(0);
        // The full track is selected until the trim dialog narrows it.
        mCurMusicInfo.setTrimOut(len);
        mMusicPlayer.setCurrentMusic(mCurMusicInfo);
        mMusicPlayer.resetExoPlayer();

        mCutMusicBtn.setVisibility(View.VISIBLE);
        cutMusicDialog = new VideoCutMusicDialog(this, len / 1000, cutMusicListener);
        mMarqueeViewMusicName.setText(mCurMusicInfo.getTitle());
        mMarqueeViewMusicName.startScroll();
        ImageLoader.load(mCurMusicInfo.getImagePath(), mBtnMusicPannel, R.drawable.placeholder_header);
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        musicList.add(mCurMusicInfo);
        TimelineData.getInstance().setCaptureMusicList(musicList);
        // Removes the sticky copy so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 释放
     */
    private void releaseNvsStreamingContext() {
        if (mStreamingContext != null) {
            removeFilterFxByName("Beauty");
            mStreamingContext.stop();
            mStreamingContext.setCaptureDeviceCallback(null);
            mStreamingContext.setCaptureRecordingDurationCallback(null);
            mStreamingContext.setCaptureRecordingStartedCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();

        mMusicPlayer.stopPlay();
        mMusicPlayer.setPlayListener(null);
        mMusicPlayer.destroyPlayer();
        deleteDouYinFile();

        TimelineData.getInstance().clear();

        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_more_btn:
            case R.id.more_filter_layout:
                //显示滤镜下载列表页
                AppManager.getInstance().jumpActivityForResult(AppManager.getInstance().currentActivity(), FilterDownloadActivity.class, null, REQUEST_FILTER_LIST_CODE);
                break;
            case R.id.close_btn:
                onBackPressed();
                break;
            case R.id.more_img:
                moreViewSwitch();
                break;
            case R.id.flash_img:
                flashSwitch();
                break;
            case R.id.switch_camera_img:
                cameraSwitch();
                break;
            case R.id.select_record_time_img:
                if (mRecordProgress.getCurVideoDuration() != 0) {
                    toast("拍摄中无法重新选择时间");
                    return;
                }
                if (mLayoutRecordTime.getVisibility() != View.VISIBLE) {
                    mLayoutRecordTime.setVisibility(View.VISIBLE);
                } else {
                    mLayoutRecordTime.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_speed:
                changeVideoRecordSpeed();
                break;
            case R.id.beauty_layout:
                isShowCaptureButton(View.INVISIBLE);
                if (mVideoBeautyDialog == null) {
                    mVideoBeautyDialog = new VideoBeautyDialog(this, beautyCallback);
                }
                mVideoBeautyDialog.show();
                break;
            case R.id.filter_layout:
                isShowCaptureButton(View.INVISIBLE);
                if (mVideoFilterDialog == null) {
                    mVideoFilterDialog = new VideoFilterDialog(this, mFilterItemArrayList, filterCallback);
                }
                mVideoFilterDialog.show();
                break;
            case R.id.layout_gift:
                isShowCaptureButton(View.INVISIBLE);
                if (mVideoPropDialog == null) {
                    mVideoPropDialog = new VideoPropDialog(this, mPropItemArrayList, propCallback);
                }
                mVideoPropDialog.show();
                break;
            case R.id.cut_music_layout:
                showCutMusicDialog();
                break;
            case R.id.layout_fixed_point:
                if (mRecordProgress.getCurVideoDuration() != 0) {
                    toast("拍摄中无法使用定点拍");
                    return;
                }
                recordMode = RECORD_MODE_FIXED_POINT;
                new FixedPointDialog(this, fixedPointCallback).show();
                isShowCaptureButton(View.INVISIBLE);
                break;
            case R.id.btn_delete_last_part:
                showDeleteLastVideoClipDialog();
                break;
            case R.id.btn_confirm:
                // The tag is the Boolean set by confirmButtonSetting. Null means no state yet and
                // counts as not ready.
                if (mBtnConfirm.getTag() != null && ((boolean) mBtnConfirm.getTag()) == true) {
                    jumpToEditActivity();
                } else {
                    if (mIsDualCapture) {
                        toast("录制时长需与视频时长相同");
                    } else {
                        toast("最短拍摄时长为5秒");
                    }
                }
                break;
            case R.id.layout_select_music:
                /*选择音乐*/
                selectMusic();
                break;
            case R.id.layout_local_album:
                /*选择相册*/
                selectLocalAlbum();
                break;
        }
    }

    /**
     * Opens the trim dialog and plays the music at normal speed so the user hears the cut. The
     * dialog's onClose stops it again.
     */
    private void showCutMusicDialog() {
        mIsUsedMusic = true;
        mMusicPlayer.setSpeed(1f);
        mMusicPlayer.resetExoPlayer();
        if (cutMusicDialog != null)
            cutMusicDialog.show();
        isShowCaptureButton(View.INVISIBLE);
        mMusicPlayer.startPlay();
        if (mCurMusicInfo != null)
            mCurMusicInfo.setPlay(true);
    }

    /**
     * 闪光灯开关
     */
    private void flashSwitch() {
        // Toggles the torch from the engine's current flash state.
        if (mStreamingContext.isFlashOn()) {
            mStreamingContext.toggleFlash(false);
            mFlashImg.setImageAlpha(255);
        } else {
            mStreamingContext.toggleFlash(true);
            mFlashImg.setImageAlpha(255);
        }
    }

    /**
     * 镜头切换
     */
    private void cameraSwitch() {
        if (mCurrentDeviceIndex == 0) {
            mCurrentDeviceIndex = 1;
            mFlashImg.setEnabled(false);
            mFlashImg.setImageAlpha(128);
        } else {
            mCurrentDeviceIndex = 0;
            mFlashImg.setEnabled(true);
            mFlashImg.setImageAlpha(255);

        }
        startCapturePreview(true);
    }

    /**
     * 左侧view显示与隐藏
     */
    private void moreViewSwitch() {
        // The tag holds whether the side panel is shown. A null tag falls to the hide branch, so
        // the first tap hides the panel and stores false; the next tap sees false and shows it
        // again.
        if (null == mMoreImg.getTag() ? false : !(boolean) mMoreImg.getTag()) {
            mMoreImg.setImageResource(R.drawable.icon_more2);
            mOperationLayout.setVisibility(View.VISIBLE);
            mMoreImg.setTag(true);
        } else {
            mMoreImg.setImageResource(R.drawable.icon_more);
            mOperationLayout.setVisibility(View.GONE);
            mMoreImg.setTag(false);
        }
    }

    /**
     * Swaps the camera-mode row for the speed row and back, and is refused in dual capture. A null
     * tag counts as folded, so the first tap unfolds.
     */
    private void changeVideoRecordSpeed() {
        if (mIsDualCapture) {
            toast("合拍模式不允许改变拍摄速度");
            return;
        }

        boolean isUnfold;
        if (mLayoutSpeed.getTag() != null) {
            isUnfold = !(boolean) mLayoutSpeed.getTag();
        } else {
            isUnfold = true;
        }

        if (isUnfold) {
            mSpeedImg.setImageResource(R.drawable.icon_speed_on);
            mRgRecordSpeed.setVisibility(View.VISIBLE);
            mRgCameraMode.setVisibility(View.GONE);
            mLayoutSpeed.setTag(true);
            mTvSpeedSwitch.setText("速度开");
        } else {
            mSpeedImg.setImageResource(R.drawable.icon_speed_off);
            mRgRecordSpeed.setVisibility(View.GONE);
            mRgCameraMode.setVisibility(View.VISIBLE);
            mLayoutSpeed.setTag(false);
            mTvSpeedSwitch.setText("速度关");
        }
    }


    /**
     * Marks TimelineData as coming from the album and drops the capture music before opening the
     * media picker.
     */
    private void selectLocalAlbum() {
        TimelineData.getInstance().setIsFromLocalAlbum(true);
        TimelineData.getInstance().setCaptureMusicList(null);
        AppManager.getInstance().jumpActivity(this, YpSelectMediaActivity.class, null);
    }

    private boolean mIsUsedMusic = true;

    /**
     * Sets a Hawk flag and opens the music list; musicEvent or onNewIntent later receives the
     * choice.
     */
    private void selectMusic() {
        Hawk.put(ConstantUtil.KEY_JUMP_TO_VIDEO_CAPTURE, true);
        Bundle args = new Bundle();
        args.putBoolean("key_is_from_video_edit", false);
        args.putString("fromInterface", "videoShotPage");
        AppManager.getInstance().jumpActivity(this, MusicListActivity.class, args);
    }

    /**
     * 删除一段录像
     */
    private void showDeleteLastVideoClipDialog() {
        new SweetAlertDialog(this).setTitleText("确定删除上一段视频?")
                .setCancelText((String) getResources().getText(R.string.dialog_cancel))
                .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        deleteLastVideoClip();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).setDialogCancelable(false).show();
    }

    /**
     * Removes the last segment, seeks the music back to where that segment began, rebuilds
     * recFiles from the remaining clips and resets the time labels. With no clips left, the music
     * and album entries return outside dual capture. Example: clips of 3 s and 2 s leave 3,000,000
     * µs, so the label shows 3.0s and the source player seeks to 3,000 ms.
     */
    private void deleteLastVideoClip() {
        if (mRecordClipsInfo.getClipList().size() > 0) {
            RecordClip recordClip = mRecordClipsInfo.removeLastClip();
            mRecordProgress.updateRecordClipsInfo(mRecordClipsInfo);
            mMusicPlayer.seekPosition(recordClip.getMusicStartPos());
            // Clearing the flag lets startRecording accept a new segment.
            misRecordFinished = false;
        }

        //合拍
        if (recFiles != null) {
            recFiles.clear();
            for (RecordClip recordClip : mRecordClipsInfo.getClipList()) {
                recFiles.add(recordClip.getFilePath());
            }
        }

        if (mRecordClipsInfo.getClipList().size() <= 0) {
            mLayoutConfirm.setVisibility(View.GONE);
            if (mIsDualCapture) {
                //合拍不允许选择音乐
                mLayoutSelectMusic.setVisibility(View.GONE);
                mLayoutLocalAlbum.setVisibility(View.GONE);
            } else {
                mLayoutLocalAlbum.setVisibility(View.VISIBLE);
                mLayoutSelectMusic.setVisibility(View.VISIBLE);
            }
            mCutMusicBtn.setEnabled(true);
        }

        //合拍 video seek pos change
        long pos = mRecordClipsInfo.getClipsDurationBySpeed();
        if (mIsDualCapture) {
            // Clip durations are in microseconds and ExoPlayer seeks in milliseconds, hence the
            // division by 1000.
            player.seekTo(pos / 1000);
        }
        setRecordTime(pos);
        Log.e(TAG, "onClick: " + pos);
    }

    private String musicId;
    /**
     * 开始拍摄
     */
    private void startRecording() {
        // Reports a recording start to statistics only for the first segment.
        if (mRecordClipsInfo.getClipsDurationBySpeed() == 0) {
            StatisticsDataUtil.operateRecordVideo(VideoCaptureActivity.this, 13, 47, musicId);
        }
        mProgressTime.setVisibility(View.GONE);
        mTopProgressTime.setVisibility(View.VISIBLE);
        mLayoutRecordTime.setVisibility(View.GONE);
        if (mMaxRecordDuration - mRecordClipsInfo.getClipsDurationBySpeed() > CLIP_MIN_RECORD_DURATION / 2 && !misRecordFinished) {
            mCurRecordVideoPath = PathUtils.getDouYinRecordVideoPath();
            // Returns without recording when no output path is available.
            if (mCurRecordVideoPath == null) {
                return;
            }
            if (mCurMusicInfo != null) {
                if (!mStreamingContext.startRecording(mCurRecordVideoPath, 16)) {
                    return;
                }
            } else {
                if (!mStreamingContext.startRecording(mCurRecordVideoPath)) {
                    return;
                }
            }
            mRecordBtn.setEnabled(false);
            //合拍
            if (mIsDualCapture) {
                // The path is added before the engine confirms the segment; onCompileFailed and
                // deleteLastVideoClip rebuild the list from the kept clips.
                recFiles.add(mCurRecordVideoPath);
                // Plays the source along with the camera segment.
                player.setPlayWhenReady(true);
                mIsStopRecording = false;
            }
            isInRecording(true);
        }
    }

    /**
     * 拍摄完成跳转至编辑页面
     */
    private void jumpToEditActivity() {
        // start edit
        mBtnConfirm.setAlpha(0.5f);
        if (mRecordClipsInfo == null) {
            return;
        }
        if (mIsUsedMusic) {
            mRecordClipsInfo.setMusicInfo(mCurMusicInfo);
        } else {
            mRecordClipsInfo.setMusicInfo(null);
        }

        ArrayList<ClipInfo> clipInfoList = new ArrayList<>();
        if (mRecordClipsInfo.getClipList() == null) {
            return;
        }
        //合拍 默认选择合拍录像
        if (mIsDualCapture) {
            ClipInfo clipInfo = new ClipInfo();
            clipInfo.setFilePath(mCompileFile);
            clipInfo.setSpeed(1f);
            clipInfo.changeTrimIn(0);
            // The compiled file is trimmed to the full limit, which in dual capture is the source
            // length.
            clipInfo.changeTrimOut(mMaxRecordDuration);
            clipInfoList.add(clipInfo);
        } else {
            for (RecordClip clip : mRecordClipsInfo.getClipList()) {
                ClipInfo clipInfo = new ClipInfo();
                clipInfo.setFilePath(clip.getFilePath());
                clipInfo.setSpeed(clip.getSpeed());
                clipInfo.changeTrimIn(0);
                // Each clip keeps its recorded speed and is used from its start to its full file
                // length.
                clipInfo.changeTrimOut(clip.getDuration());
                clipInfoList.add(clipInfo);
            }
        }
        if (clipInfoList.size() == 0) {
            return;
        }
        NvsAVFileInfo avFileInfo = mStreamingContext.getAVFileInfo(clipInfoList.get(0).getFilePath());
        if (avFileInfo == null) {
            return;
        }
        // Earlier timeline data is cleared before filling, so nothing from a previous session
        // remains.
        TimelineData.getInstance().clear();
        NvsSize nvsSize = avFileInfo.getVideoStreamDimension(0);
        int degree = avFileInfo.getVideoStreamRotation(0);
        // Rotation codes 1 and 3 swap width and height: a 1920×1080 stream with code 1 is treated
        // as 1080×1920 and gets ratio 4. A landscape result gets ratio 1.
        if (degree == 1 || degree == 3) {
            int temp = nvsSize.width;
            nvsSize.width = nvsSize.height;
            nvsSize.height = temp;
        }
        int ratio = (nvsSize.width > nvsSize.height) ? 1 : 4;
        TimelineData.getInstance().setVideoResolution(Util.getVideoEditResolution(ratio));
        TimelineData.getInstance().setMakeRatio(ratio);
        TimelineData.getInstance().setClipInfoData(clipInfoList);
        TimelineData.getInstance().setIsFromLocalAlbum(false);
        if (mCurMusicInfo != null) {
            ArrayList<MusicInfo> musicList = new ArrayList<>();
            musicList.add(mCurMusicInfo);
            TimelineData.getInstance().setCaptureMusicList(musicList);
        } else {
            TimelineData.getInstance().setCaptureMusicList(null);
        }
        //合拍 释放
        mStreamingContext.setCompileCallback(null);
        mStreamingContext.setCompileCallback2(null);

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_dualCapture", mIsDualCapture);
        AppManager.getInstance().jumpActivity(this, YpVideoEditActivity.class, bundle);
    }

    private VideoBeautyDialog mVideoBeautyDialog;
    private VideoFilterDialog mVideoFilterDialog;
    private VideoPropDialog mVideoPropDialog;

    //美颜初始化数据
    private void initBeautyData() {
        //初始化美颜
        if (mStreamingContext != null) {
            NvsCaptureVideoFx captureBeautyFx = mStreamingContext.appendBeautyCaptureVideoFx();
            if (captureBeautyFx != null) {
                captureBeautyFx.setFloatVal("Strength", 0.5);
                captureBeautyFx.setFloatVal("Whitening", 0.2);
                captureBeautyFx.setFloatVal("Reddening", 0.0);
            }
        }

        if (m_canUseARFace) {
            if (mStreamingContext != null) {
                mARFace = mStreamingContext.appendBuiltinCaptureVideoFx("Face Effect");
                mARFace.setStringVal("Beautification Package", "assets:/NvBeautification.asset");
            }
            if (mARFace != null) {
                mARFace.setMenuVal("Face Type", "");
                mARFace.setFloatVal("Face Shape Level", 0.0);
                mARFace.setFloatVal("Eye Enlarging", 0.0);
                mARFace.setFloatVal("Cheek Thinning", 0.0);
            }
        }
    }

    /**
     * Deletes the recording and conversion directories.
     */
    private void deleteDouYinFile() {
        String douYinPath = PathUtils.getDouYinRecordDir();
        String convertPath = PathUtils.getDouYinConvertDir();
        PathUtils.deleteFile(douYinPath);
        PathUtils.deleteFile(convertPath);
    }

    //移除所有滤镜效果 不包括美颜和美型
    private void removeAllFilterFx() {
        List<Integer> indexToBeRemoved = new ArrayList<>();
        for (int i = 0; i < mStreamingContext.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureVideoFx = mStreamingContext.getCaptureVideoFxByIndex(i);
            if (captureVideoFx == null) {
                continue;
            }
            String captureVideoFxName = captureVideoFx.getBuiltinCaptureVideoFxName();
            if (captureVideoFxName != null && !"Beauty".equals(captureVideoFxName)
                    && !"Face Effect".equals(captureVideoFxName)) {
                indexToBeRemoved.add(i);
            }
        }

        if (!indexToBeRemoved.isEmpty()) {
            //从后往前移除，避免索引偏移
            for (int i = indexToBeRemoved.size() - 1; i >= 0; i--) {
                mStreamingContext.removeCaptureVideoFx(indexToBeRemoved.get(i));
            }
        }
    }

    /**
     * Removes capture effects whose description name equals the given name.
     */
    private void removeFilterFxByName(String name) {
        for (int i = 0; i < mStreamingContext.getCaptureVideoFxCount(); i++) {
            if (mStreamingContext.getCaptureVideoFxByIndex(i).getDescription().getName().equals(name)) {
                mStreamingContext.removeCaptureVideoFx(i);
            }
        }
    }


    /**
     * Starts the preview only with permission, and only when reconfiguration is forced or the
     * engine is not already previewing. Otherwise it returns true without doing anything.
     * Auto-focus support is reset until onCaptureDeviceCapsReady reports for the new device.
     */
    private boolean startCapturePreview(boolean reconfigureCapture) {
        int captureResolutionGrade = ParameterSettingValues.instance().getCaptureResolutionGrade();
        //开启预览前进行判断
        if (mPermissionGranted && (reconfigureCapture || getCurrentEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW)) {
            m_supportAutoFocus = false;
            if (!mStreamingContext.startCapturePreview(mCurrentDeviceIndex, captureResolutionGrade, 44, null)) {
                Log.e(TAG, "Failed to start capture preview!");
                return false;
            }
        }

        return true;
    }


    private int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }

    //权限
    @SuppressLint("CheckResult")
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // The preview is started here because onResume's own call ran before
                            // permission was known.
                            mPermissionGranted = true;
                            startCapturePreview(false);
                        } else {
                            RxToast.showToast("未授予相关权限");
                        }
                    }
                });
    }

    /**
     * Registers the three capture callbacks, prepares the source player in dual capture, connects
     * the preview to mLiveWindow and starts with device 1. It then removes all capture effects and
     * creates the clip list. The early returns for no device or a failed connection leave
     * mRecordClipsInfo null.
     */
    private void initCapture() {
        if (mStreamingContext == null) {
            return;
        }
        mStreamingContext.setCaptureDeviceCallback(this);
        mStreamingContext.setCaptureRecordingDurationCallback(this);
        mStreamingContext.setCaptureRecordingStartedCallback(this);
        //合拍
        if (mIsDualCapture) {
            // Runs before the device checks, so the dual-capture limit is set even when no camera
            // is found.
            setupSampleMediaPlayer();
        }

        if (mStreamingContext.getCaptureDeviceCount() == 0) {
            Log.e(TAG, "没有采集设备！");
            return;
        }
        if (!mStreamingContext.connectCapturePreviewWithLiveWindow(mLiveWindow)) {
            Log.e(TAG, "Failed to connect capture preview with livewindow!");
            return;
        }
        mCurrentDeviceIndex = 1;
        if (mStreamingContext.getCaptureDeviceCount() > 1) {
            // The switch button is enabled only when more than one device exists.
            mSwitchCameraImg.setEnabled(true);
        }

        //移除所有特效
        mStreamingContext.removeAllCaptureVideoFx();
        mRecordClipsInfo = new RecordClipsInfo();
    }

    /**
     * Stops the engine's recording, restores the controls and stops the music; with a stopped
     * engine it returns immediately. The clip itself is added later, in
     * onCaptureRecordingFinished.
     */
    private void stopRecording() {
        if (mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED) {
            return;
        }
        mStreamingContext.stopRecording();
        mProgressTime.setVisibility(View.VISIBLE);
        mTopProgressTime.setVisibility(View.GONE);
        mRecordBtn.setBackgroundResource(R.drawable.icon_video_recording_pause);
        isShowCaptureButton(View.VISIBLE);
        if (mMusicPlayer != null) {
            mMusicPlayer.stopPlay();
        }
        if (mCurMusicInfo != null) {
            mCurMusicInfo.setPlay(false);
        }
        //合拍
        if (mIsDualCapture) {
            // Accumulates the recording time and pauses the source, so it resumes with the next
            // segment.
            mTotalRecordingDuration += mCurRecordingDuration;
            player.setPlayWhenReady(false);
        }
    }


    /**
     * Stores readiness in the tag that onClick reads and shows the matching icon.
     */
    private void confirmButtonSetting(boolean flag) {
        mBtnConfirm.setTag(flag);
        if (flag) {
            mBtnConfirm.setImageResource(R.drawable.icon_record_finished);
        } else {
            mBtnConfirm.setImageResource(R.drawable.icon_record_unfinished);
        }
    }

    /**
     * Hides the controls while recording and shows them afterwards, setting the confirm state.
     * Dual capture needs the full source length; normal capture needs more than 5,000,000 µs. The
     * speed and mode rows change visibility only when they are not GONE, so a folded row stays
     * folded. The music and album entries end up hidden in both cases.
     */
    private void isInRecording(boolean isRecording) {
        int visibility;
        if (isRecording) {
            visibility = View.INVISIBLE;
            mRecordBtn.setBackgroundResource(R.drawable.icon_video_recording);
            confirmButtonSetting(false);
        } else {
            visibility = View.VISIBLE;
            mRecordBtn.setBackgroundResource(R.drawable.icon_video_recording_pause);
            if (mIsDualCapture) {
                confirmButtonSetting(mRecordClipsInfo.getClipsDurationBySpeed() >= mMaxRecordDuration);
            } else {
                confirmButtonSetting(mRecordClipsInfo.getClipsDurationBySpeed() > MIN_RECORD_DURATION);
            }
        }
        mCloseBtn.setVisibility(visibility);
        mOperationLayout.setVisibility(visibility);
        mBtnDeleteLastPart.setVisibility(visibility);
        mLayoutSpeed.setVisibility(visibility);
        mLayoutTop.setVisibility(visibility);
        if (mRgCameraMode.getVisibility() != View.GONE) {
            mRgCameraMode.setVisibility(visibility);
        }
        if (mRgRecordSpeed.getVisibility() != View.GONE) {
            mRgRecordSpeed.setVisibility(visibility);
        }
        mLayoutSelectMusic.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            mLayoutConfirm.setVisibility(View.VISIBLE);
        } else {
            mLayoutConfirm.setVisibility(View.GONE);
        }
        mLayoutLocalAlbum.setVisibility(View.GONE);
        mLayoutSelectMusic.setVisibility(View.GONE);
    }

    //显示或隐藏拍摄界面的按钮
    private void isShowCaptureButton(int visibility) {
        // Dialogs hide these four views when they open and restore them when they close or save.
        mCloseBtn.setVisibility(visibility);
        mOperationLayout.setVisibility(visibility);
        mBottomOperationLayout.setVisibility(visibility);
        mLayoutTop.setVisibility(visibility);
    }

    //设备能力
    NvsStreamingContext.CaptureDeviceCapability mCapability = null;

    /**
     * Caches the capability and enables flash and focus as supported. Zoom support is only logged.
     */
    private void updateSettingsWithCapability(int captureDeviceIndex) {
        mCapability = mStreamingContext.getCaptureDeviceCapability(captureDeviceIndex);
        if (mCapability == null) {
            return;
        }
        if (mCapability.supportFlash) {
            mFlashImg.setEnabled(true);
        }

        m_supportAutoFocus = mCapability.supportAutoFocus;

        if (mCapability.supportZoom) {
            Log.d(TAG, "updateSettingsWithCapability: zoomMaxValue=" + mCapability.maxZoom);
            Log.d(TAG, "updateSettingsWithCapability: currentZoomValue=" + mStreamingContext.getZoom());
        } else {
            Log.e(TAG, "该设备不支持缩放");
        }
    }

    //采集回调
    @Override
    public void onCaptureDeviceCapsReady(int captureDeviceIndex) {
        // Ignores capability reports for any device other than the current one, such as the old
        // device after a switch.
        if (captureDeviceIndex != mCurrentDeviceIndex) {
            return;
        }

        updateSettingsWithCapability(captureDeviceIndex);
    }

    @Override
    public void onCaptureDeviceError(int captureDeviceIndex, int errorType) {

    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDevicePreviewStarted(int captureDeviceIndex) {
        if (mIsDefaultBeautyOn) {
            mIsDefaultBeautyOn = false;
        }
    }

    @Override
    public void onCaptureDeviceStopped(int captureDeviceIndex) {
        Log.d(TAG, "onCaptureDeviceStopped: ");
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean isSuccess) {

    }

    @Override
    public void onCaptureRecordingError(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureRecordingFinished(int captureDeviceIndex) {
        mRecordBtn.setEnabled(true);
        boolean hasAudio = mIsUsedMusic;
        long hadRecordedTime = 0;
        NvsAVFileInfo info = mStreamingContext.getAVFileInfo(mCurRecordVideoPath);
        if (info != null) {
            // File length in microseconds. It stays 0 when the file info cannot be read, so that
            // segment is dropped.
            hadRecordedTime = info.getDuration();
        }
        Log.d(TAG, "onCaptureRecordingFinished: clip duration:" + hadRecordedTime);
        // The clip stores the raw file length together with the speed and the music start
        // position.
        RecordClip recordClip = new RecordClip(mCurRecordVideoPath, hadRecordedTime, mCurSpeed, mMusicStartPos);
        if (hadRecordedTime > CLIP_MIN_RECORD_DURATION / 2) {
            mRecordClipsInfo.addClip(recordClip);
            mRecordProgress.updateRecordClipsInfo(mRecordClipsInfo);
            mRecordProgress.setCurVideoDuration(mRecordClipsInfo.getClipsDurationBySpeed());
        } else {
            if (mRecordClipsInfo.getClipsDurationBySpeed() == mMaxRecordDuration) {
                misRecordFinished = true;
                mRecordProgress.setCurVideoDuration(mRecordClipsInfo.getClipsDurationBySpeed());
            } else {
                stopRecording();
            }
        }
        isInRecording(false);
        Log.d(TAG, "onCaptureRecordingFinished: all duration:" + mRecordClipsInfo.getClipsDurationBySpeed());
        // Reaching the limit this way hands off to the handler, which stops recording and opens
        // the editor.
        if (mRecordClipsInfo.getClipsDurationBySpeed() >= mMaxRecordDuration) {
            mHandler.sendEmptyMessage(MESSAGE_RECORD_FINISH);
        }
    }

    //设置总进程
    private void setRecordTime(long duration) {
        if (duration == 0) {
            mProgressTime.setVisibility(View.GONE);
            mTopProgressTime.setText("0.0s");
            confirmButtonSetting(false);
        } else {
            if (!mIsDualCapture) {
                confirmButtonSetting(duration >= MIN_RECORD_DURATION);
            }
            // Locale.CHINA fixes the decimal separator to a point.
            String durationString = String.format(Locale.CHINA, "%.1fs", duration / 1000000f);
            mProgressTime.setText(durationString);
            mTopProgressTime.setText(durationString);
        }
    }

    @Override
    public void onCaptureRecordingDuration(int captureDeviceIndex, long duration) {
        //合拍
        long remainDuration = mRecordClipsInfo.getClipsDurationBySpeed();
        long realDuration = remainDuration + (long) (duration * 1.0f / mCurSpeed);
        // The check receives milliseconds. The example above passes 5,000, which matches a 5,000
        // ms point and stops recording before any label is updated.
        if (fixedPointArray != null && isPauseRecord(realDuration / 1000)) {
            stopRecording();
            return;
        }
        setRecordTime(realDuration);

        // After one second the record button is enabled again so the segment can be stopped.
        if (duration >= CLIP_MIN_RECORD_DURATION) {
            mRecordBtn.setEnabled(true);
        }

        mCurVideoDuration = mRecordClipsInfo.getClipsDurationBySpeed() + (long) (duration * 1.0f / mCurSpeed);
        mRecordProgress.setCurVideoDuration(mCurVideoDuration);

        // Sent on every callback past the limit; the handler removes the duplicates.
        if (mCurVideoDuration >= mMaxRecordDuration) {
            mHandler.sendEmptyMessage(MESSAGE_RECORD_ALREADY_MAX_DURATION);
        }
    }

    @Override
    public void onCaptureRecordingStarted(int captureDeviceIndex) {
        if (mIsUsedMusic) {
            mMusicStartPos = mMusicPlayer.getCurMusicPos() * 1000;
            mMusicPlayer.startPlay();
            if (mCurMusicInfo != null) {
                mCurMusicInfo.setPlay(true);
            }
        }
    }

    /**
     * Listener with empty bodies, so callers override only the method they need.
     */
    class CustomAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Shows the digit for num, then scales it up, settles, holds and shrinks it over 100 + 100 +
     * 500 + 300 = 1,000 ms before calling itself with num − 1. At 0 it starts recording and
     * restores the record button, so playTimerAnimation(3) starts recording after about three
     * seconds.
     */
    private void playTimerAnimation(final int num) {
        switch (num) {
            case 1:
                mImgTimerNumber.setImageResource(R.drawable.icon_one);
                break;
            case 2:
                mImgTimerNumber.setImageResource(R.drawable.icon_two);
                break;
            case 3:
                mImgTimerNumber.setImageResource(R.drawable.icon_three);
                break;
        }
        // Values above 3 have no digit image; they keep the previous image but still run the
        // animation.
        if (num <= 0) {
            //开始拍摄
            startRecording();
            mImgTimerNumber.setVisibility(View.GONE);
            mBottomOperationLayout.setVisibility(View.VISIBLE);
            mRecordBtn.setVisibility(View.VISIBLE);
        } else {
            mImgTimerNumber.setVisibility(View.VISIBLE);

            ObjectAnimator scaleXAnima1 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleX", 0, 1.1f);
            ObjectAnimator scaleYAnima1 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleY", 0, 1.1f);

            ObjectAnimator scaleXAnima2 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleX", 1.1f, 1);
            ObjectAnimator scaleYAnima2 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleY", 1.1f, 1);

            ObjectAnimator scaleXAnima3 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleX", 1, 1);
            ObjectAnimator scaleYAnima3 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleY", 1, 1);

            ObjectAnimator scaleXAnima4 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleX", 1, 0);
            ObjectAnimator scaleYAnima4 = ObjectAnimator.ofFloat(mImgTimerNumber, "scaleY", 1, 0);

            AnimatorSet animSet1 = new AnimatorSet();
            animSet1.play(scaleXAnima1).with(scaleYAnima1);
            animSet1.setDuration(100);
            animSet1.setInterpolator(new AccelerateInterpolator());

            AnimatorSet animSet2 = new AnimatorSet();
            animSet2.play(scaleXAnima2).with(scaleYAnima2);
            animSet2.setDuration(100);
            animSet2.setInterpolator(new DecelerateInterpolator());

            AnimatorSet animSet3 = new AnimatorSet();
            animSet3.play(scaleXAnima3).with(scaleYAnima3);
            animSet3.setDuration(500);
            animSet3.setInterpolator(new LinearInterpolator());

            AnimatorSet animSet4 = new AnimatorSet();
            animSet4.play(scaleXAnima4).with(scaleYAnima4);
            animSet4.setDuration(300);
            animSet4.setInterpolator(new LinearInterpolator());

            AnimatorSet animSet = new AnimatorSet();
            animSet.play(animSet1);
            // after() chains the four sets so they run one after another.
            animSet.play(animSet2).after(animSet1);
            animSet.play(animSet3).after(animSet2);
            animSet.play(animSet4).after(animSet3);

            animSet.addListener(new CustomAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playTimerAnimation(num - 1);
                }
            });

            animSet.start();
        }
    }

    /**
     * Saving stores the points in milliseconds, resets their fired flags and starts recording at
     * once. Closing only restores the controls and leaves the fixed-point mode set.
     */
    private FixedPointDialog.FixedPointCallback fixedPointCallback = new FixedPointDialog.FixedPointCallback() {
        @Override
        public void close() {
            isShowCaptureButton(View.VISIBLE);
        }

        @Override
        public void save(int[] fixedPointArray) {
            VideoCaptureActivity.this.fixedPointArray = fixedPointArray;
            VideoCaptureActivity.this.fixedPointResult = new boolean[fixedPointArray.length];
            isShowCaptureButton(View.VISIBLE);
            startRecording();
        }
    };

    /**
     * Passes face-ornament settings straight to the face effect; closing clears the ornament.
     */
    VideoPropDialog.PropCallback propCallback = new VideoPropDialog.PropCallback() {
        @Override
        public void onClose() {
            if (mARFace != null)
                mARFace.setStringVal("Face Ornament", "");
            isShowCaptureButton(View.VISIBLE);
        }

        @Override
        public void onSave() {
            isShowCaptureButton(View.VISIBLE);
        }

        @Override
        public void setARFaceValue(String vlue1, String vlue2) {
            if (mARFace != null)
                mARFace.setStringVal(vlue1, vlue2);
        }
    };

    private int currentPropPosition = 0;
    //设置滤镜的回调
    VideoFilterDialog.FilterCallback filterCallback = new VideoFilterDialog.FilterCallback() {
        @Override
        public void onClose() {
            if (mCurCaptureVideoFx != null) {
                mCurCaptureVideoFx.setFilterIntensity(0f);
            }
            isShowCaptureButton(View.VISIBLE);
        }

        @Override
        public void onSave() {
            isShowCaptureButton(View.VISIBLE);
        }

        @Override
        public void initNvsCaptureVideoFx(FilterItem filterItem) {
            if (filterItem.getFilterMode() == FilterItem.FILTERMODE_BUILTIN) {
                String filterName = filterItem.getFilterName();
                mCurCaptureVideoFx = mStreamingContext.appendBuiltinCaptureVideoFx(filterName);
            } else {
                String packageId = filterItem.getPackageId();
                mCurCaptureVideoFx = mStreamingContext.appendPackagedCaptureVideoFx(packageId);
            }
        }

        @Override
        public void setFilterIntensity(float intensity) {
            if (mCurCaptureVideoFx != null) {
                mCurCaptureVideoFx.setFilterIntensity(intensity);
            }
        }

        @Override
        public void removeVideoFilterEffect() {
            removeAllFilterFx();
        }
    };
    //美颜回调
    VideoBeautyDialog.BeautyCallback beautyCallback = new VideoBeautyDialog.BeautyCallback() {
        @Override
        public void onProgressChanged(int progress, int position) {
            setBeautyEffect(position, progress * 0.01);
        }

        @Override
        public void onItemClick(int position, BeautyBean beautyBean) {
            setBeautyEffect(position, beautyBean.getProgress() * 0.01);
        }

        @Override
        public void onFeatureItemClick(int position) {
            setFeatureEffect(position);
        }

        @Override
        public void onClose() {
            clearBeautyEffect();
            isShowCaptureButton(View.VISIBLE);
        }

        @Override
        public void onSave() {
            isShowCaptureButton(View.VISIBLE);
        }
    };

    //美型
    private void setFeatureEffect(int position) {
        switch (position) {
            case 0:
                if (mARFace != null) {
                    setBeautyValue("Strength", 0);
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.0);
                    mARFace.setFloatVal("Eye Enlarging", 0.0);
                    mARFace.setFloatVal("Cheek Thinning", 0.0);
                }
                break;
            case 1:
                if (mARFace != null) {
                    setBeautyValue("Strength", 0.5);
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Eye Enlarging", 0.5);
                    mARFace.setFloatVal("Cheek Thinning", 0.5);
                }
                break;
            case 2:
                if (mARFace != null) {
                    setBeautyValue("Strength", 0.8);
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.8);
                    mARFace.setFloatVal("Eye Enlarging", 0.6);
                    mARFace.setFloatVal("Cheek Thinning", 0.8);
                }
                break;
            case 3:
                if (mARFace != null) {
                    setBeautyValue("Strength", 0.25);
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.25);
                    mARFace.setFloatVal("Eye Enlarging", 0.25);
                    mARFace.setFloatVal("Cheek Thinning", 0.25);
                }
                break;
        }
    }

    /**
     * Position 0 restores the defaults, 1–3 set Beauty keys, and 4–11 set one face value with
     * shape level 0.5. Positions 6 and 7 triple the value, so 0.4 becomes 1.2. Positions 8–11
     * switch the face type to Custom.
     */
    private void setBeautyEffect(int position, double progress) {
        switch (position) {
            case 0:
                clearBeautyEffect();
                break;
            case 1:
                setBeautyValue("Strength", progress);
                break;
            case 2:
                setBeautyValue("Whitening", progress);
                break;
            case 3:
                setBeautyValue("Reddening", progress);
                break;
            case 4:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Eye Enlarging", progress);
                }
                break;
            case 5:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Cheek Thinning", progress);
                }
                break;
            case 6:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Tooth Whiten", progress * 3);
                }
                break;
            case 7:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Default");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Eye Bright", progress * 3);
                }
                break;
            case 8:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Custom");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Intensity Chin", progress);
                }
                break;
            case 9:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Custom");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Intensity Forhead", progress);
                }
                break;
            case 10:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Custom");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Intensity Nose", progress);
                }
                break;
            case 11:
                if (mARFace != null) {
                    mARFace.setMenuVal("Face Type", "Custom");
                    mARFace.setFloatVal("Face Shape Level", 0.5);
                    mARFace.setFloatVal("Intensity Mouth", progress);
                }
                break;
        }
    }

    /**
     * Restores the values initBeautyData set. The extra face values set by positions 6–11 are left
     * as they are.
     */
    private void clearBeautyEffect() {
        setBeautyValue("Strength", 0.5);
        setBeautyValue("Whitening", 0.2);
        setBeautyValue("Reddening", 0.0);
        if (mARFace != null) {
            mARFace.setMenuVal("Face Type", "");
            mARFace.setFloatVal("Face Shape Level", 0.0);
            mARFace.setFloatVal("Eye Enlarging", 0.0);
            mARFace.setFloatVal("Cheek Thinning", 0.0);
        }
    }

    /**
     * Sets the key on the first Beauty effect found. The scan stops early at a null entry.
     */
    private void setBeautyValue(String key, double value) {
        if (mStreamingContext == null) {
            return;
        }
        for (int i = 0; i < mStreamingContext.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx fx = mStreamingContext.getCaptureVideoFxByIndex(i);
            if (fx == null) {
                return;
            }
            if ("Beauty".equals(fx.getBuiltinCaptureVideoFxName())) {
                fx.setFloatVal(key, value);
                break;
            }
        }
    }

    //合拍
    private void setupSampleMediaPlayer() {
        NvsAVFileInfo srcInfo = mStreamingContext.getAVFileInfo(mSrcVideoPath);
        if (srcInfo == null) {
            return;
        }
        if (isPortraitVideo(mSrcVideoPath, srcInfo)) {
            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        } else {
            mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }

        // 创建播放器和MediaSource
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        // REPEAT_MODE_ALL restarts the source from its beginning when it ends.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        mPlayerView.hideController();
        mPlayerView.setPlayer(player);

        Uri uri = Uri.parse(mSrcVideoPath);

        try {
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this,
                    com.google.android.exoplayer2.util.Util.getUserAgent(this, getString(R.string.app_name)));
            ExtractorMediaSource mediaSource1 = new ExtractorMediaSource.Factory(factory).createMediaSource(uri);
            player.prepare(mediaSource1);
            player.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NvsAVFileInfo avFileInfo = mStreamingContext.getAVFileInfo(mSrcVideoPath);
        // The limit is taken only from files with at least one video stream.
        if (avFileInfo != null) {
            if (avFileInfo.getVideoStreamCount() > 0) {
                mSampleVideoDuration = avFileInfo.getDuration();
                mMaxRecordDuration = mSampleVideoDuration;
                mRecordProgress.setCaptureMaxDuration(mMaxRecordDuration);
            }
        }
    }

    /**
     * Decides orientation after applying rotation codes 1 and 3; for example, 1920×1080 with code
     * 3 counts as 1080×1920 and returns true.
     */
    private boolean isPortraitVideo(String path, NvsAVFileInfo avFileInfo) {
        int videoWidth = 0, videoHeight = 0;
        videoWidth = avFileInfo.getVideoStreamDimension(0).width;
        videoHeight = avFileInfo.getVideoStreamDimension(0).height;
        if (avFileInfo.getVideoStreamRotation(0) == 1 || avFileInfo.getVideoStreamRotation(0) == 3) {
            videoWidth = avFileInfo.getVideoStreamDimension(0).height;
            videoHeight = avFileInfo.getVideoStreamDimension(0).width;
        }
        return videoWidth < videoHeight;
    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int progress) {
        Log.d(TAG, "onCompileProgress: percent=" + progress + "%");
        mProgress.setProgress(progress);
    }

    @Override
    public void onCompileFinished(NvsTimeline timeline) {
        mProgress.setVisibility(View.INVISIBLE);
        mProgressText.setVisibility(View.INVISIBLE);
        recFiles.clear();
        mLayoutCompile.setVisibility(View.GONE);
        jumpToEditActivity();
    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {
        mProgress.setVisibility(View.INVISIBLE);
        mProgressText.setVisibility(View.INVISIBLE);
        recFiles.clear();
        for (RecordClip recordClip : mRecordClipsInfo.getClipList()) {
            recFiles.add(recordClip.getFilePath());
        }
        mLayoutCompile.setVisibility(View.INVISIBLE);
        startCapturePreview(false);
    }

    /**
     * Stops the engine, then builds a timeline half the screen wide and as tall as the player
     * view, at 25 fps with 44.1 kHz stereo audio. Recorded segments go muted on the second track
     * shifted left, and the source goes on the first track shifted right. The shorter track's
     * length is compiled to a timestamped file; for example, a 15 s source with 14.8 s of segments
     * compiles 14.8 s.
     */
    private void compileVideo() {
        mStreamingContext.stop();
        mLayoutCompile.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        mProgressText.setVisibility(View.VISIBLE);

        NvsVideoResolution videoEditResolution = new NvsVideoResolution();
        videoEditResolution.imagePAR = new NvsRational(1, 1);
        videoEditResolution.imageWidth = ScreenUtils.getScreenWidth(VideoCaptureActivity.this) / 2;
        videoEditResolution.imageHeight = mPlayerView.getMeasuredHeight();

        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditResolution = new NvsAudioResolution();
        audioEditResolution.sampleRate = 44100;
        audioEditResolution.channelCount = 2;

        NvsTimeline mTimeline = mStreamingContext.createTimeline(videoEditResolution, videoFps, audioEditResolution);
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }

        NvsVideoTrack videoTrack1 = mTimeline.appendVideoTrack();
        NvsVideoTrack videoTrack2 = mTimeline.appendVideoTrack();
        for (String clip : recFiles) {
            NvsVideoClip videoClip = videoTrack2.appendClip(clip);
            // Zero gain on both channels silences the recorded clips, so only the source track's
            // audio remains.
            videoClip.setVolumeGain(0, 0);
            processVideo(videoClip, videoEditResolution.imageWidth, videoEditResolution.imageHeight, true);
        }
        NvsVideoClip videoClip1 = videoTrack1.appendClip(mSrcVideoPath);
        processVideo(videoClip1, videoEditResolution.imageWidth, videoEditResolution.imageHeight, false);

        // Passes null for each junction between recorded clips, so no builtin transition is set
        // there.
        for (int i = 0; i < videoTrack2.getClipCount() - 1; i++) {
            videoTrack2.setBuiltinTransition(i, null);
        }
        long duration1 = videoTrack1.getDuration();
        long duration2 = videoTrack2.getDuration();
        // The shorter of the two tracks bounds the output.
        long duration = duration1 > duration2 ? duration2 : duration1;

        File tempFile = new File(FileUtil.getDualVideoTempDir());
        if (!tempFile.exists() && !tempFile.mkdirs()) {
            return;
        }
        String fileName = getCharacterAndNumber() + ".mp4";
        File compileFile = new File(tempFile, fileName);
        // Names have one-second resolution, so an existing file from the same second is deleted
        // and replaced.
        if (compileFile.exists()) {
            compileFile.delete();
        }
        mCompileFile = compileFile.getAbsolutePath();
        mStreamingContext.compileTimeline(mTimeline, 0, duration, mCompileFile, 2, 2, 0);
    }

    /**
     * Builds a fourteen-digit timestamp from year to second, used as the output file name.
     */
    private String getCharacterAndNumber() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Adds a Transform 2D effect that moves the clip a quarter of the width left or right and
     * scales it to fit half the frame. Landscape clips scale by 0.5; portrait clips scale so their
     * displayed width is half the frame. With a 540×960 frame, a 720×1280 clip gives 270 / (960 ×
     * 0.5625) = 0.5, and Trans X is −135 or 135.
     */
    private void processVideo(NvsVideoClip clip, int videoEditResolutionWidth, int videoEditResolutionHeight, boolean left) {
        /**
         * 画面分左右两边
         * Trans x：left->-width/4 right->width/4
         * Scale x和y：横向视频为0.5
         */
        //添加transform2d滤镜
        NvsVideoFx transform2DIt1 = clip.appendBuiltinFx("Transform 2D");
        NvsAVFileInfo avFileInfo = mStreamingContext.getAVFileInfo(clip.getFilePath());
        int videoWidth = avFileInfo.getVideoStreamDimension(0).width;
        int videoHeight = avFileInfo.getVideoStreamDimension(0).height;
        if (avFileInfo.getVideoStreamRotation(0) == 1 ||
                avFileInfo.getVideoStreamRotation(0) == 3) {
            videoWidth = avFileInfo.getVideoStreamDimension(0).height;
            videoHeight = avFileInfo.getVideoStreamDimension(0).width;
        }
        //设置transformx
        float tempWidth = left ? (float) (-videoEditResolutionWidth / 4) : videoEditResolutionWidth / 4;
        transform2DIt1.setFloatVal("Trans X", tempWidth);
        //设置缩放参数
        float scaleValue = videoWidth > videoHeight ? 0.5F :
                videoEditResolutionWidth / 2F / (videoEditResolutionHeight * (videoWidth * 1.0F / videoHeight));
        transform2DIt1.setFloatVal("Scale X", scaleValue);
        transform2DIt1.setFloatVal("Scale Y", scaleValue);
    }
}
