/*
 * Plays one video passed in through the intent and overlays controls for seeking, rotating,
 * sharing, commenting and liking. initData builds a Tencent VOD player with autoplay off, so the
 * prepared event in onPlayEvent is what starts playback. Progress events then drive the time text,
 * the thin progress bar and the seek bar, all on a 0 to 100 scale. Pausing and resuming go through
 * pausePlay and resumePlay, which share the mIsPausePlay flag with the lifecycle callbacks,
 * rotation handling and tap gestures. Each touch stamps touchTime and posts a delayed hideButton,
 * which hides the controls only after five quiet seconds; likes go to HomePresenter and return
 * through onSuccess.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.utils.ImageLoader;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.ui.dialog.HomeCommentDialog2;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.VideoStatusUtil;
import com.yy.video.utils.meicam.utils.TimeFormatUtil;
import com.yy.video.view.LikeLayout;

import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个视频详情页，仅进行播放
 */
public class SingleVideoPlayActivity extends BaseActivity implements ITXVodPlayListener, LikeLayout.OnLikeListener, HomeContract.View {

    private static final String TAG = "SingleVideoPlayActivity";
    public static final String VIDEO_BEAN = "video_bean";

    @BindView(R.id.img_video_bg)
    ImageView mImgVideoBg;
    @BindView(R.id.player_cloud_view)
    TXCloudVideoView mPlayerCloudView;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.img_switch)
    ImageView mImgSwitch;
    @BindView(R.id.text_time_progress)
    TextView mTextTimeProgress;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.text_time_total)
    TextView mTextTimeTotal;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.like_layout)
    LikeLayout mLikeLayout;
    @BindView(R.id.text_share)
    TextView mTextShare;
    @BindView(R.id.text_comment)
    TextView mTextComment;
    @BindView(R.id.text_praise)
    TextView mTextPraise;
    @BindView(R.id.layout_operate)
    LinearLayout mLayoutOperate;

    private VideoBean mVideoBean = null;//视频数据
    private TXVodPlayer mTXVodPlayer;
    /**
     * Last reported playback position in milliseconds; rotation seeks back to it.
     */
    private int mPlayProgress = 0;//播放进度
    /**
     * Total length in seconds as parsed from the bean; it stays 0 when parsing fails.
     */
    private int mTimeSpan = 0;//视频总时长

    /**
     * Time of the latest tap, double tap or long press, read by hideButton to decide whether the
     * controls have been idle long enough.
     */
    private long touchTime = 0;
    /**
     * Set when pausePlay pauses, or when the player finishes preparing while the page is paused;
     * resumePlay acts only while it is true.
     */
    private boolean mIsPausePlay = false;//判断播放器是否暂停
    private boolean mIsActivityPaused = false;//页面是否处于暂停状态
    /**
     * Video frame size from the latest resolution-change event; both stay 0 until that event
     * arrives, and setRenderMode reads them.
     */
    int width, height;

    /**
     * Milliseconds without a touch before the controls hide.
     */
    public static final int INTERVAL_TIME = 5000;//UI隐藏事件

    private HomePresenter mHomePresenter;

    private HomeCommentDialog2 mCommentDialog = null;//评论dialog
    /**
     * Reporting needs a logged-in user, so a logged-out viewer is sent to login instead; the
     * report page receives the current video id.
     */
    private ShareDialog.SharePageListener mSharePageListener = new ShareDialog.SharePageListener() {
        @Override
        public void openReportPage() {
            if (!StorageUtil.isLogin()) {
                startActivity(new Intent(SingleVideoPlayActivity.this, LoginActivity.class));
                return;
            }
            startActivity(new Intent(SingleVideoPlayActivity.this, ReportActivity.class)
                    .putExtra("report_type", ReportActivity.TYPE_REPORT_VIDEO_RECOMMEND)
                    .putExtra("report_type_id", mVideoBean.getId()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_play);
        Log.d(TAG, "onCreate: ");
        setTransparentStatusBar();
        // Binding has to come before initData, which reads every bound view.
        ButterKnife.bind(this);
        mHomePresenter = new HomePresenter(this, this);
        initData();
        addSeekBarListener();
    }

    private void setTextViewInfo(int icon, TextView text) {
        Drawable top = getResources().getDrawable(icon);
        top.setBounds(0, 0, dp2px(22), dp2px(22));
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, top, null, null);
    }

    /**
     * 五秒后隐藏底部UI
     */
    private void hideButton() {
        // Every touch posts its own delayed call, so an older call returns here while a newer
        // touch is under five seconds old; e.g. taps at 0 and 3000 ms queue calls at 5000 and
        // 8000, the first sees 2000 ms and returns, the second sees 5000 and hides.
        if (System.currentTimeMillis() - touchTime < INTERVAL_TIME) {
            return;
        }
        // In the hidden state the full controls go away and only the thin progress bar stays
        // visible.
        mLayoutOperate.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A VideoBean must be supplied under VIDEO_BEAN; the code below dereferences it without a
        // null check.
        mVideoBean = (VideoBean)getIntent().getSerializableExtra(VIDEO_BEAN);
        mProgressBar.setVisibility(View.GONE);
        // Starts the first hide timer while touchTime is still 0, so the check in hideButton
        // passes when it fires.
        mLayoutOperate.postDelayed(this::hideButton, INTERVAL_TIME);
        mLikeLayout.setOnLikeListener(this);

        //修改滑动条颜色
        mSeekBar.getThumb().setColorFilter(Color.parseColor("#F15870"), PorterDuff.Mode.SRC_ATOP);
        mSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#F15870"), PorterDuff.Mode.SRC_ATOP);
        // Both bars use a percent scale, matching the value onPlayEvent computes from progress
        // events.
        mSeekBar.setMax(100);
        mProgressBar.setMax(100);

        //设置图片
        setTextViewInfo(R.drawable.icon_home_share, mTextShare);
        setTextViewInfo(R.drawable.icon_home_comment, mTextComment);
        setTextViewInfo(R.drawable.video_praise_selector, mTextPraise);

        //数字和是否点赞
        mTextComment.setText(getFormatNum(mVideoBean.getCommentNum()));
        mTextPraise.setText(getFormatNum(mVideoBean.getLikeNum()));
        // A missing like flag counts as not liked; only the value 1 selects the praise icon.
        if (mVideoBean.getIsLiked() == null) {
            mTextPraise.setSelected(false);
        } else {
            mTextPraise.setSelected(mVideoBean.getIsLiked() == 1);
        }

        try { //获取视频时长
            // The span is in seconds; a value that fails to parse leaves mTimeSpan at 0, so the
            // total shows zero and every seek lands at the start.
            mTimeSpan = Integer.parseInt(mVideoBean.getTimeSpan());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Converted to milliseconds for the formatter.
        mTextTimeTotal.setText(getFormatTime(mTimeSpan * 1000));
        mTextTimeProgress.setText("00:00");

        //初始化数据
        ImageLoader.loadBlurImage(mVideoBean.getFirstFrame(), mImgVideoBg);
        mTXVodPlayer = getTxVodPlayer();
        mTXVodPlayer.setPlayerView(mPlayerCloudView);
        // With autoplay off this only loads the 720 stream; playback begins when onPlayEvent
        // receives the prepared event.
        mTXVodPlayer.startPlay(mVideoBean.getUrl720());
        mImgSwitch.setOnClickListener(v -> switchDirection());
    }

    //给进度条添加监听
    private void addSeekBarListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the percent to seconds, e.g. a 60 s video with the thumb at 25 seeks to
                // 15.0; resumePlay then restarts playback only if it was paused.
                float during = mTimeSpan * 1.0f * seekBar.getProgress() / 100;
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(during);
                    resumePlay();
                }
            }
        });
    }

    //获取格式化的时间字符串
    private String getFormatTime(long millisecond) {
        return TimeFormatUtil.formatMsToString(millisecond);
    }

    //获取格式化的数字
    private String getFormatNum(Integer num) {
        // Null counts as zero; below 10000 the plain number is shown, otherwise tens of thousands
        // with one decimal and a w suffix, e.g. 16789 becomes 1.6789 and prints as 1.7w.
        if (num == null) {
            num = 0;
        }
        String str;
        if (num < 10000) {
            str = String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat("0.0w");
            df.setRoundingMode(RoundingMode.HALF_UP);
            str = df.format(num * 1.0f / 10000);
        }
        return str;
    }

    /**
     * 切换视频方向
     */
    private void switchDirection() {
        // Only an exact landscape or portrait request is flipped; any other requested orientation
        // is left as it is.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 腾讯云播放器
     */
    private TXVodPlayer getTxVodPlayer() {
        TXVodPlayer player = new TXVodPlayer(this);
        // With autoplay off the player waits for the prepared event, which lets onPlayEvent hold
        // playback back if the page is already paused.
        player.setAutoPlay(false);
        player.setLoop(true);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        player.setVodListener(this);

        TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
        //最多缓存5个视频
        vodPlayConfig.setCacheFolderPath(FileUtil.getVideoCacheDir());
        vodPlayConfig.setCacheMp4ExtName("tmp");
        vodPlayConfig.setMaxCacheItems(5);
        player.setConfig(vodPlayConfig);
        return player;
    }

    /**
     * 设置显示模式
     */
    private void setRenderMode() {
        // Portrait picks the mode from the last known frame size: wide or square video is fitted,
        // tall video fills the screen; before any resolution event both sizes are 0, so it fits.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (width >= height) {
                mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            } else {
                mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
                width = param.getInt(TXLiveConstants.EVT_PARAM1);
                height = param.getInt(TXLiveConstants.EVT_PARAM2);
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                // Same rule as setRenderMode: width at least height fits the frame, a taller frame
                // fills the screen.
                if (width >= height) {
                    player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                } else {
                    player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                mPlayProgress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                // Percent of the duration, e.g. 30000 ms of 120000 gives 25, shared by both bars.
                int per = ((int) (mPlayProgress * 100f / duration));
                mTextTimeProgress.setText(getFormatTime(progress));
                mProgressBar.setProgress(per);
                mSeekBar.setProgress(per);
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                // If the page was paused before loading finished, only the flag is set, so the
                // resumePlay in onResume starts playback later.
                if (mIsActivityPaused) {
                    mIsPausePlay = true;
                    break;
                }
                // Needed because autoplay is off.
                player.resume();
                mIsPausePlay = false;
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Cleared first so a later prepared event starts playback directly.
        mIsActivityPaused = false;
        resumePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // Set before pausing so a prepared event arriving in the background does not start
        // playback.
        mIsActivityPaused = true;
        pausePlay();
    }

    //恢复播放
    private void resumePlay() {
        // Does nothing unless the paused flag is set, so calls after the first have no effect;
        // after resuming, the controls hide and the thin progress bar returns.
        if (mIsPausePlay && mTXVodPlayer != null) {
            mTXVodPlayer.resume();
            mIsPausePlay = false;
            mImgPlay.setVisibility(View.GONE);
            mLayoutOperate.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    //暂停播放
    private void pausePlay() {
        // Only pauses a player that reports playing; the operate layout appears only in portrait,
        // matching how landscape keeps it hidden.
        if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
            mTXVodPlayer.pause();
            mIsPausePlay = true;
            mImgPlay.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mLayoutOperate.setVisibility(View.VISIBLE);
            }
            mLayoutBottom.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        if (mPlayerCloudView != null) {
            mPlayerCloudView.onDestroy();
            mPlayerCloudView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
        // Landscape always hides the operate layout; in portrait the controls are shown only while
        // paused.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutOperate.setVisibility(View.GONE);
        } else if (mIsPausePlay) {
            mLayoutOperate.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            mLayoutOperate.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.GONE);
        }
        setRenderMode();
        if (mTXVodPlayer != null) {
            // Seeks back to the last reported position converted from ms to seconds, e.g. 12500
            // becomes 12.5, then resumes.
            mTXVodPlayer.seek(mPlayProgress * 1.0f / 1000);
            mTXVodPlayer.resume();
        }
        if (mImgPlay != null && mImgPlay.getVisibility() == View.VISIBLE) {
            mImgPlay.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
        // The paused flag is not changed by the resume above, so it decides the final state; when
        // it was set, pausePlay pauses again and shows the controls.
        if (mIsPausePlay) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    @OnClick({R.id.img_back, R.id.text_share, R.id.text_comment, R.id.text_praise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回键
                finish();
                break;
            case R.id.text_share://分享
                share();
                break;
            case R.id.text_comment://评论
                showCommentDialog();
                break;
            case R.id.text_praise://点赞
                praise();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case HomePresenter.VIDEO_PRAISE: //点赞
                // Only the like request is handled; a null payload is ignored.
                if (object == null) return;
                handleVideoPraiseResult(object.toString());
                break;
        }
    }

    /**
     * 展示评论dialog
     */
    public void showCommentDialog() {
        // A new dialog is built on each call from the current bean.
        mCommentDialog = new HomeCommentDialog2(this, mVideoBean);
        mCommentDialog.show();
    }

    //处理点赞结果
    private void handleVideoPraiseResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 for a missing or non-numeric key, so an incomplete reply shows the
            // video as unliked with zero likes.
            int likeNum = jsonObject.optInt("likeNum");
            int isLiked = jsonObject.optInt("isLiked");
            mVideoBean.setIsLiked(isLiked);
            mTextPraise.setSelected(isLiked == 1);
            mTextPraise.setText(getFormatNum(likeNum));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点赞
    private void praise() {
        if (!StorageUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("yipaiId", StorageUtil.getYipaiId());
        params.put("videoId", mVideoBean.getId());
        // Sends the current like state: 0 when unset or 0, 1 when 1, and -1 for any other stored
        // value.
        int zanStatus = -1;
        if (mVideoBean.getIsLiked() == null || mVideoBean.getIsLiked() == 0) {
            zanStatus = 0;
        } else if (mVideoBean.getIsLiked() == 1) {
            zanStatus = 1;
        }
        params.put("zanStatus", String.valueOf(zanStatus));
        mHomePresenter.videoPraise(params);
    }

    /**
     * 分享
     */
    private void share() {
        if (RxTool.isFastClick(300)) {
            return;
        }

        // 只有状态为8的视频才能分享
        int status = mVideoBean != null ? mVideoBean.getStatus() : 0;
        if (status != 8) {
            VideoStatusUtil.toastMsgByStatus(status);
            return;
        }

        ShareDialog.ShareData data = new ShareDialog.ShareData();
        // The report icon shows to logged-out viewers and to logged-in viewers who do not own the
        // video.
        if (!StorageUtil.isLogin()) {
            data.isShowReportIcon = true;
        } else {
            if (StorageUtil.getYipaiId() != null) {
                data.isShowReportIcon = !StorageUtil.getYipaiId().equals(mVideoBean.getYipaiId());
            }
        }
        String shareId = null;
        if (mVideoBean.getId() != null) {
            // The share id is the video id as UTF-8 bytes in Base64 without line breaks; with no
            // id it stays null.
            shareId = Base64.encodeToString(mVideoBean.getId().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        data.description = mVideoBean.getDescription();
        data.coverUrl = mVideoBean.getFirstFrame();
        data.shareId = shareId;
        data.flag = 0;
        data.originalId = mVideoBean.getId();
        String watermark = mVideoBean.getWatermark();
        // A non-empty watermark URL is preferred over the 720 stream.
        data.videoUrl = TextUtils.isEmpty(watermark) ? mVideoBean.getUrl720() : watermark;
        data.isAdVideo = (mVideoBean.getRecommend() == 3);

        ShareDialog dialog = new ShareDialog(this, data);
        dialog.setSharePageListener(mSharePageListener);
        dialog.show();
    }

    @Override
    public void onSingleTapConfirmed() {//单次点击
        // A tap resumes a paused video; otherwise it shows hidden controls, or pauses when they
        // are already showing.
        touchTime = System.currentTimeMillis();
        if (mIsPausePlay) {
            resumePlay();
        } else {
            if (mLayoutBottom.getVisibility() != View.VISIBLE) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏状态
                    mLayoutOperate.setVisibility(View.VISIBLE);
                }
                mLayoutBottom.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                pausePlay();
            }
        }
        // Each tap schedules its own hide check, which hideButton filters by touchTime.
        mLayoutOperate.postDelayed(this::hideButton, INTERVAL_TIME);
    }

    @Override
    public void onDoubleTap() {//双击
        touchTime = System.currentTimeMillis();
        mLayoutOperate.postDelayed(this::hideButton, INTERVAL_TIME);
        // Simulates a tap on the praise view, which goes through its bound click listener to
        // onViewClicked and then praise.
        mTextPraise.performClick();
    }

    @Override
    public void onLongPressed() {
        touchTime = System.currentTimeMillis();
        mLayoutOperate.postDelayed(this::hideButton, INTERVAL_TIME);
    }

    @Override
    public void onFailure(int what) {

    }
}
