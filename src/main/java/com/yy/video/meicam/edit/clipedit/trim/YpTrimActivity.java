/*
 * Lets the user choose the in and out range and the playback speed of the first clip in the shared
 * timeline data before moving on to the editor. onCreate sets the maximum range from the stored
 * user's time type. initData then builds a trim timeline, the preview fragment and the thumbnail
 * strip with a draggable span, and only after that does initListener attach handlers to that span,
 * the fragment and the speed group. The span reports points in timeline time; the handlers clamp
 * the range, keep it in mTrimInPoint/mTrimOutPoint and multiply by the speed to write source trims
 * into the shared ClipInfo list.
 */
package com.yy.video.meicam.edit.clipedit.trim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.meicam.edit.clipedit.YpSingleClipFragment;
import com.yy.video.meicam.edit.data.BackupData;
import com.yy.video.meicam.edit.data.BitmapData;
import com.yy.video.meicam.edit.timelineeditor.NvsTimelineEditor;
import com.yy.video.meicam.edit.timelineeditor.NvsTimelineTimeSpanExt;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ScreenUtils;
import com.yy.video.utils.meicam.utils.TimeFormatUtil;
import com.yy.video.utils.meicam.utils.TimelineUtil;
import com.yy.video.utils.meicam.utils.Util;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import java.util.ArrayList;

/**
 * <p>
 * 裁剪页面，当素材为单素材的时候，需要进行内容长度的裁剪，前后两个分割线时间之间的内容区间即为要用到的素材区间
 */

public class YpTrimActivity extends BaseActivity {

    private static final String TAG = "NvsTimelineTimeSpanExt";
    private static final float FLOAT_ZERO = 0.000001f;
    @BindView(R.id.spaceLayout)
    FrameLayout mSpaceLayout;
    @BindView(R.id.timelineEditor)
    NvsTimelineEditor mTimelineEditor;
    @BindView(R.id.bottomLayout)
    View mBottomLayout;
    @BindView(R.id.tv_chosen_duration)
    TextView mTvChosenDuration;
    @BindView(R.id.rb_slowest)
    RadioButton mRbSlowest;
    @BindView(R.id.rb_slow)
    RadioButton mRbSlow;
    @BindView(R.id.rb_normal)
    RadioButton mRbNormal;
    @BindView(R.id.rb_fast)
    RadioButton mRbFast;
    @BindView(R.id.rb_fastest)
    RadioButton mRbFastest;
    @BindView(R.id.iv_cancel_video_cutter)
    ImageView mIvCancel;
    @BindView(R.id.iv_save_video_cutter)
    ImageView mIvSave;
    @BindView(R.id.radio_group_record_speed)
    RadioGroup mRadioGroupSpeed;
    private NvsTimeline mTimeline;
    private YpSingleClipFragment mClipFragment;
    /**
     * In and out of the chosen range in timeline time (speed already applied), in microseconds,
     * the same unit as the duration limits they are compared with.
     */
    private long mTrimInPoint = 0L;
    private long mTrimOutPoint = 0L;
    private int mCurClipIndex = 0;
    NvsTimelineTimeSpanExt mTimelineTimeSpanExt;
    ArrayList<ClipInfo> mClipArrayList;
    /**
     * Upper limit for the chosen range in microseconds, set once in onCreate from the user's time
     * type.
     */
    private int mMaxPermitDurationMicrosecond;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored user the limit is 30,000,000 microseconds (30 s); otherwise time types 1,
        // 3 and 5 give 60, 180 and 300 s, and any other value gives 30 s.
        BaseMessageBean userInfo = StorageUtil.getUserInfo();
        if (userInfo == null) {
            mMaxPermitDurationMicrosecond = 30000000;
        } else {
            int timeType = userInfo.getTimeType();//时长类型：1：60秒，3：180秒，5：300秒，其他：30秒
            switch (timeType) {
                case 1:
                    mMaxPermitDurationMicrosecond = 60000000;
                    break;
                case 3:
                    mMaxPermitDurationMicrosecond = 180000000;
                    break;
                case 5:
                    mMaxPermitDurationMicrosecond = 300000000;
                    break;
                default:
                    mMaxPermitDurationMicrosecond = 30000000;
                    break;
            }
        }

        // Views must be bound before initData, which checks the radio group and builds the editor;
        // initListener comes last because it attaches to the span and fragment that initData
        // creates.
        setContentView(R.layout.activity_yp_trim);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview engine is stopped before the timeline is removed; then the shared clip,
        // backup and bitmap data are all cleared.
        removeTimeline();
        clearData();
    }

    /**
     * Works only on the first clip; with an empty clip list, a null entry or no timeline it
     * returns early, leaving the fragment and span unset.
     */
    protected void initData() {
        mClipArrayList = TimelineData.getInstance().getClipInfoData();
        mCurClipIndex = 0;
        if (mCurClipIndex < 0 || mCurClipIndex >= mClipArrayList.size()) {
            return;
        }
        ClipInfo clipInfo = mClipArrayList.get(mCurClipIndex);
        if (clipInfo == null) {
            return;
        }
        mTimeline = TimelineUtil.createTimelineForTrim();
        if (mTimeline == null) {
            return;
        }
        // A negative speed counts as unset and is replaced by 1 before any trim point is divided
        // by it.
        if (clipInfo.getSpeed() < 0) {
            clipInfo.setSpeed(1f);
            mClipArrayList.set(mCurClipIndex, clipInfo);
        }
        // Checking a button here does not run updateClipWithSpeedChanged, because the group's
        // listener is only attached later in initListener.
        updateSpeedRadioGroup(clipInfo.getSpeed());
        // Unset trims must be filled in before initMultiSequence divides them by the speed.
        updateClipInfo();
        initVideoFragment();
        initMultiSequence();
    }

    /**
     * The float speed is widened to double, so the comparison allows a float-sized tolerance.
     */
    private static boolean isSpeedEquals(double speed1, double speed2) {
        // For example, the float 0.6667f widens to a double within about 0.00000001 of 0.6667,
        // well inside the 0.000001 tolerance, so the slow button still matches.
        if (Math.abs(speed1 - speed2) < FLOAT_ZERO) {
            return true;
        }
        return false;
    }

    /**
     * A speed matching none of 0.5, 0.6667, 1, 1.5 and 2 leaves the group's checked button
     * unchanged.
     */
    private void updateSpeedRadioGroup(float speed) {
        if (isSpeedEquals(speed, 0.5)) {
            mRadioGroupSpeed.check(R.id.rb_slowest);
        } else if (isSpeedEquals(speed, 0.6667)) {
            mRadioGroupSpeed.check(R.id.rb_slow);
        } else if (isSpeedEquals(speed, 1.0)) {
            mRadioGroupSpeed.check(R.id.rb_normal);
        } else if (isSpeedEquals(speed, 1.5)) {
            mRadioGroupSpeed.check(R.id.rb_fast);
        } else if (isSpeedEquals(speed, 2)) {
            mRadioGroupSpeed.check(R.id.rb_fastest);
        }
    }

    /**
     * Runs from onCreate and again after each speed change, because initMultiSequence replaces
     * mTimelineTimeSpanExt and the new span needs its handlers; the null checks skip whatever
     * initData did not create.
     */
    protected void initListener() {
        if (mTimelineTimeSpanExt != null) {
            mTimelineTimeSpanExt.setOnChangeListener(new NvsTimelineTimeSpanExt.OnTrimInChangeListener() {
                @Override
                public void onChange(long trimInPoint, boolean starDraging) {
                    // Clamps against the current out point: with out at 40,000,000 and in dragged
                    // to 2,000,000, the 38,000,000 span exceeds a 30,000,000 limit, so in becomes
                    // 10,000,000. A span below the minimum moves the in point back in the same
                    // way.
                    mTrimInPoint = trimInPoint;
                    long timeDuration = mTrimOutPoint - mTrimInPoint;
                    if (timeDuration > mMaxPermitDurationMicrosecond) {
                        mTrimInPoint = mTrimOutPoint - mMaxPermitDurationMicrosecond;
                        timeDuration = mMaxPermitDurationMicrosecond;
                    }
                    if (timeDuration < ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND) {
                        mTrimInPoint = mTrimOutPoint - ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND;
                        timeDuration = ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND;
                    }
                    setTrimDurationText(timeDuration);

                    float speed = mClipArrayList.get(mCurClipIndex).getSpeed();
                    /**
                     * 按速度换算为素材的实际区间时间
                     */
                    if (speed <= 0) {
                        speed = 1.0f;
                    }
                    // The span works in timeline time, so the source trim is timeline time times
                    // speed: an in point of 10,000,000 at speed 2 becomes a clip trim-in of
                    // 20,000,000.
                    long clipTrimIn = (long) (mTrimInPoint * (speed));
                    mClipArrayList.get(mCurClipIndex).changeTrimIn(clipTrimIn);
                    // While a handle is being dragged the chosen range plays; otherwise the
                    // preview only seeks to the new in point.
                    if (starDraging) {
                        mClipFragment.playVideo(mTrimInPoint, mTrimOutPoint);
                        return;
                    }
                    mClipFragment.seekTimeline(mTrimInPoint, 2);
                    return;
                }
            });
            mTimelineTimeSpanExt.setOnChangeListener(new NvsTimelineTimeSpanExt.OnTrimOutChangeListener() {
                @Override
                public void onChange(long trimOutPoint, boolean starDraging) {
                    // Mirrors the in-point handler, but keeps the in point fixed and moves the out
                    // point to meet the maximum and minimum durations.
                    mTrimOutPoint = trimOutPoint;
                    long timeDuration = mTrimOutPoint - mTrimInPoint;
                    if (timeDuration > mMaxPermitDurationMicrosecond) {
                        mTrimOutPoint = mTrimInPoint + mMaxPermitDurationMicrosecond;
                        timeDuration = mMaxPermitDurationMicrosecond;
                    }
                    if (timeDuration < ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND) {
                        mTrimOutPoint = mTrimInPoint + ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND;
                        timeDuration = ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND;
                    }
                    setTrimDurationText(timeDuration);
                    float speed = mClipArrayList.get(mCurClipIndex).getSpeed();
                    /**
                     * 按速度换算为素材的实际区间时间
                     */
                    if (speed <= 0) {
                        speed = 1.0f;
                    }
                    // Converted to source time the same way: an out point of 32,000,000 at speed
                    // 0.5 gives a clip trim-out of 16,000,000.
                    long clipTrimOut = (long) (mTrimOutPoint * (speed));
                    mClipArrayList.get(mCurClipIndex).changeTrimOut(clipTrimOut);
                    if (starDraging) {
                        mClipFragment.playVideo(mTrimInPoint, mTrimOutPoint);
                        return;
                    }
                    mClipFragment.seekTimeline(mTrimOutPoint, 2);
                    return;
                }
            });
        }
        if (mClipFragment != null) {
            mClipFragment.setVideoFragmentCallBack(new YpSingleClipFragment.VideoFragmentListener() {
                @Override
                public void streamingEngineStateChanged(int state) {

                }

                @Override
                public void playbackTimelinePosition(NvsTimeline timeline, long position) {

                }

                @Override
                public void playStopped(NvsTimeline nvsTimeline) {

                }

                @Override
                public void playBackEOF(NvsTimeline ntimeline) {
                    // 播放结束后重新循环播放选中区间
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mClipFragment.playVideo(mTrimInPoint, mTrimOutPoint);
                        }
                    });
                }
            });
        }
        if (mRadioGroupSpeed != null) {
            mRadioGroupSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    double speed;
                    switch (checkedId) {
                        case R.id.rb_slowest:
                            speed =  0.5;
                            break;
                        case R.id.rb_slow:
                            speed = 0.6667;
                            break;
                        case R.id.rb_normal:
                            speed = 1.0f;
                            break;
                        case R.id.rb_fast:
                            speed = 1.5;
                            break;
                        case R.id.rb_fastest:
                            speed = 2.0f;
                            break;
                        default:
                            speed = 0.0;
                            break;
                    }
                    updateClipWithSpeedChanged(speed);
                }
            });
        }
    }

    /**
     * Applies the speed to the first clip of the first track, which changes the timeline length.
     * It then stores the speed in the ClipInfo, rebuilds the strip and span, reattaches the
     * listeners to the new span and replays the range. Without a track or clip nothing changes.
     */
    private void updateClipWithSpeedChanged(double speed) {
        NvsTimeline timeline = mTimeline;
        NvsVideoTrack videoTrackByIdx = timeline.getVideoTrackByIndex(0);
        if (null == videoTrackByIdx) {
            return;
        }
        NvsVideoClip nvsVideoClip = videoTrackByIdx.getClipByIndex(0);
        if (null == nvsVideoClip) {
            return;
        }
        nvsVideoClip.changeSpeed(speed);
        if (!(mClipArrayList == null || mClipArrayList.isEmpty() || mClipArrayList.size() < mCurClipIndex || mClipArrayList.get(mCurClipIndex) == null)) {
            mClipArrayList.get(mCurClipIndex).setSpeed((float) speed);
            updateClipInfo();
            initMultiSequence();
            initListener();
            mClipFragment.playVideo(mTrimInPoint, mTrimOutPoint);
        }
    }

    /**
     * The engine is stopped first so that the fragment no longer plays the timeline being removed;
     * nulling mTimeline makes the save check see no timeline.
     */
    private void removeTimeline() {
        if (mClipFragment != null) {
            mClipFragment.stopEngine();
        }
        TimelineUtil.removeTimeline(mTimeline);
        mTimeline = null;
    }

    private void clearData() {
        TimelineData.getInstance().clear();
        BackupData.getInstance().clear();
        BitmapData.getInstance().clear();
    }

    /**
     * A negative trim in the ClipInfo means it was never set, so it is taken from the first clip
     * on the timeline.
     */
    private void updateClipInfo() {
        NvsTimeline timeline = mTimeline;
        NvsVideoTrack videoTrackByIdx = timeline.getVideoTrackByIndex(0);
        if (null == videoTrackByIdx) {
            return;
        }
        NvsVideoClip nvsVideoClip = videoTrackByIdx.getClipByIndex(0);
        if (null == nvsVideoClip) {
            return;
        }

        if (mClipArrayList.get(mCurClipIndex).getTrimIn() < 0) {
            mClipArrayList.get(mCurClipIndex).changeTrimIn(nvsVideoClip.getTrimIn());
        }
        if (mClipArrayList.get(mCurClipIndex).getTrimOut() < 0) {
            mClipArrayList.get(mCurClipIndex).changeTrimOut(nvsVideoClip.getTrimOut());
        }

    }

    /**
     * Shows the whole timeline as a single thumbnail sequence, then places the span at the clip's
     * trims converted to timeline time.
     */
    private void initMultiSequence() {
        long duration = mTimeline.getDuration();

        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray = new ArrayList<>();
        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
        desc.mediaFilePath = mClipArrayList.get(mCurClipIndex).getFilePath();
        desc.trimIn = 0;
        desc.trimOut = duration;
        desc.inPoint = 0;
        desc.outPoint = duration;
        desc.stillImageHint = false;
        descArray.add(desc);


        // Pixels per microsecond are scaled so that the full duration fits the strip width.
        double pixelPerMicrosecond = getPixelMicrosecond(duration);
        mTimelineEditor.setPixelPerMicrosecond(pixelPerMicrosecond);
        int sequencePadding = getResources().getDimensionPixelSize(R.dimen.sequence_view_padding);
        mTimelineEditor.setSequenceLeftPadding(sequencePadding);
        mTimelineEditor.setSequencRightPadding(sequencePadding);
        mTimelineEditor.setTimeSpanLeftPadding(sequencePadding);
        mTimelineEditor.initTimelineEditor(descArray, duration);
        mTimelineEditor.setTimeSpanType(TAG);

        // 素材的裁剪点按速度换算为时间线上的时间
        float speed = mClipArrayList.get(mCurClipIndex).getSpeed();
        if (speed <= 0) {
            speed = 1;
        }
        mClipArrayList.get(mCurClipIndex).setSpeed(speed);

        // Dividing source trims by speed gives timeline points: clip trims of 4,000,000 to
        // 84,000,000 at speed 2 give 2,000,000 to 42,000,000. That 40,000,000 span exceeds a
        // 30,000,000 limit, so out becomes 32,000,000 and the trim-out written back is 64,000,000.
        mTrimInPoint = (long) (mClipArrayList.get(mCurClipIndex).getTrimIn() / speed);
        mTrimOutPoint = (long) (mClipArrayList.get(mCurClipIndex).getTrimOut() / speed);
        long timeDuration = mTrimOutPoint - mTrimInPoint;
        if (timeDuration > mMaxPermitDurationMicrosecond) {
            setTrimDurationText(mMaxPermitDurationMicrosecond);
            mTrimOutPoint = mTrimInPoint + mMaxPermitDurationMicrosecond;
        } else {
            setTrimDurationText(timeDuration);
        }

        mClipArrayList.get(mCurClipIndex).changeTrimOut((long) (mTrimOutPoint * speed));

        // The returned span replaces the previous one, which is why initListener has to run again
        // after this.
        mTimelineTimeSpanExt = mTimelineEditor.addTimeSpanExt(mTrimInPoint, mTrimOutPoint);
    }

    /**
     * Prefixes the formatted microsecond duration with the label shown under the strip.
     */
    private void setTrimDurationText(long duration) {
        String trimDuration = "已选：";
        trimDuration += TimeFormatUtil.formatUsToString1(duration);
        mTvChosenDuration.setText(trimDuration);
    }

    private double getPixelMicrosecond(long duration) {
        // The strip width is the screen width minus the sequence padding on both sides and 36 dp;
        // for example, 1,000 px over a 10,000,000 microsecond timeline gives 0.0001 px per
        // microsecond.
        int width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.sequence_view_padding) * 2 - ScreenUtils.dip2px(this, 36);
        return width / (double) duration;
    }

    private void initVideoFragment() {
        mClipFragment = new YpSingleClipFragment();
        // Once the fragment has loaded it plays the current range. It gets the trim timeline and
        // the shared aspect ratio under the "ratio" argument, and is added into the space layout.
        mClipFragment.setFragmentLoadFinishedListener(() -> mClipFragment.playVideo(mTrimInPoint, mTrimOutPoint));
        mClipFragment.setTimeline(mTimeline);
        mClipFragment.setIsTrimActivity(true);
        Bundle bundle = new Bundle();
        bundle.putInt("ratio", TimelineData.getInstance().getMakeRatio());
        mClipFragment.setArguments(bundle);
        mClipFragment.setAutoPlay(true);
        getSupportFragmentManager().beginTransaction().add(R.id.spaceLayout, mClipFragment).show(mClipFragment).commit();
    }

    @OnClick({R.id.iv_cancel_video_cutter, R.id.iv_save_video_cutter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_video_cutter:
                // Cancel only finishes the screen; onDestroy then clears the shared data.
                finish();
                break;
            case R.id.iv_save_video_cutter:
                // Saving requires the whole timeline to be longer than the minimum duration. It
                // redraws the clip's bitmap at this index, writes the list back to TimelineData
                // and opens the editor; otherwise a toast rejects the save.
                if (mTimeline != null && mTimeline.getDuration() > ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND) {
                    Bitmap bitmap = Util.getBitmapFromClipInfo(this, mClipArrayList.get(mCurClipIndex));
                    BitmapData.getInstance().replaceBitmap(mCurClipIndex, bitmap);
                    TimelineData.getInstance().setClipInfoData(mClipArrayList);
                    AppManager.getInstance().jumpActivity(this, YpVideoEditActivity.class, null);
                } else {
                    RxToast.showToast("视频时长不能小于5s");
                }
                break;
        }
    }
}
