/*
 * Edits effects over a copy of the edit's timeline and hands the result back. onCreate builds the
 * timeline, restores the last saved motion effects and time effect, and applies them; onResume
 * connects the playback callbacks and starts playing. Holding a motion effect's name plays from
 * the current position with a temporary effect running to the end. Its out point follows playback,
 * and on release it goes into mFxList and every motion effect is rebuilt from that list. Choosing
 * a time effect rebuilds the track with the piece at the play position repeated or slowed, then
 * re-adds the motion effects. Save stores the list and the time effect and posts a
 * ResetFilterFxEvent.
 */
package com.yy.video.meicam.douyin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.event.ResetFilterFxEvent;
import com.yy.video.meicam.douyin.bean.FilterFxInfo;
import com.yy.video.meicam.edit.data.BackupData;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.meicam.edit.filter.FilterDataUtil;
import com.yy.video.utils.meicam.utils.ScreenUtils;
import com.yy.video.utils.meicam.utils.TimelineUtil;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效: effects over the edit, on a copy of its timeline. Motion effects are held down while the
 * video plays and cover what played meanwhile; undo takes the last one off. A time effect (repeat
 * or slow motion) works on the second from the play position. Save hands the effects to the edit
 * screen (BackupData, TimelineData and a ResetFilterFxEvent, which rebuilds its timeline).
 */
public class YpFxActivity extends BaseActivity {
    /** The built-in effect; every other motion effect is a package. */
    private static final String FX_VIDEO_ECHO = "Video Echo";
    /**
     * Mode numbers are stored in BackupData, sent in the event, and parsed back from the list item
     * ids, so they must keep these values.
     */
    private static final int TIME_FX_NONE = 0;
    private static final int TIME_FX_REPEAT = 2;
    private static final int TIME_FX_SLOW = 3;
    /** The piece a time effect works on, in microseconds. */
    private static final long TIME_FX_LENGTH = 1000 * 1000;
    /**
     * Total number of plays of the piece: the original plus REPEAT_TIMES − 1 copies.
     */
    private static final int REPEAT_TIMES = 3;
    /**
     * Multiplied into the clip's speed, so the one-second piece lasts two seconds on the timeline.
     */
    private static final double SLOW_MOTION_SPEED = 0.5;

    NvsLiveWindow mLiveWindow;
    ImageButton mIvPlay;
    NvsMultiThumbnailSequenceView mSequenceView;
    FxSeekView mFxSeekView;
    RelativeLayout mSequenceViewLayout;
    TextView mFxTipTxt;
    TextView mUndoBtn;
    RecyclerView mFilterFxRecyclerView;
    RecyclerView mTimelineFxRecyclerView;
    RelativeLayout mRecyclerViewLayout;
    RelativeLayout mDouyinCaptureLayout;
    ImageView mIvCancel;
    TextView mTvMotion;
    View mLineMotionIndicator;
    FrameLayout mFlMotion;
    TextView mTvTime;
    View mLineTimeIndicator;
    FrameLayout mFlTime;
    ImageView mIvSave;

    private NvsStreamingContext mStreamingContext;
    private NvsTimeline mTimeline;
    /** The edit's length without a time effect. */
    private long mOriginalDuration;
    /**
     * Motion effects in the order they were added, so undo removes the newest. Their in and out
     * points are on the timeline with the time effect applied.
     */
    private final ArrayList<FilterFxInfo> mFxList = new ArrayList<>();
    /** The motion effect being held down, and its effect on the timeline meanwhile. */
    private FilterFxInfo mAddingFx;
    /**
     * Covers the whole stretch from the hold's start to the end while the hold lasts.
     * finishAddingFx removes it in favour of the span stored in mFxList.
     */
    private NvsTimelineVideoFx mAddingTimelineFx;
    private int mTimeFxMode = TIME_FX_NONE;
    /**
     * Start of the time effect's piece, measured on the edit without the effect.
     */
    private long mTimeFxPoint;
    private FxAdapter mTimeFxAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yp_fx_effects);
        ButterKnife.bind(this);
        mStreamingContext = NvsStreamingContext.getInstance();
        mTimeline = TimelineUtil.createTimeline();
        if (mTimeline == null) {
            finish();
            return;
        }
        FilterDataUtil.installAssetPackage(mStreamingContext);
        // Read before applyTimeFx changes the track, so it is the length without any time effect.
        mOriginalDuration = mTimeline.getDuration();
        // The effects saved last time, on the time effect saved with them.
        ArrayList<ArrayList<FilterFxInfo>> history = BackupData.getInstance().getFilterFxHistoryList();
        if (!history.isEmpty()) {
            // Only the newest saved list is used. Each entry is copied, so changes made here leave
            // the saved history alone until save.
            for (FilterFxInfo fx : history.get(history.size() - 1)) {
                mFxList.add(new FilterFxInfo(fx.getName(), fx.getInPoint(), fx.getOutPoint()));
            }
        }
        mTimeFxMode = BackupData.getInstance().getTimeFxMode();
        // save stores the point multiplied by the original length, so dividing by the same length
        // recovers the point in microseconds.
        mTimeFxPoint = (long) (TimelineData.getInstance().getCurrentPointPercentForFxMode() / mOriginalDuration);
        // Also sets the seek view's duration and thumbnails, then adds the restored motion
        // effects.
        applyTimeFx();
        initFxLists();
        mFxSeekView.setOnSeekListener(new FxSeekView.OnSeekListener() {
            @Override
            public void onSeek(long position) {
                // The seek view reports positions in the timeline's microseconds, so they pass
                // straight to the engine.
                mStreamingContext.seekTimeline(mTimeline, position, 1, 0);
                updatePlayButton();
            }
        });
        // Opens on the motion tab, which also sets the tip text and the undo button.
        showMotionTab(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTimeline == null) {
            return;
        }
        // Set on every resume, because the streaming context is the shared getInstance object that
        // other screens may also give callbacks.
        mStreamingContext.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                updatePlayButton();
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                // At the end of the timeline the held effect is closed at the full length, so an
                // effect held to the end covers the rest of the timeline.
                finishAddingFx(mTimeline.getDuration());
                updatePlayButton();
            }
        });
        mStreamingContext.setPlaybackCallback2(new NvsStreamingContext.PlaybackCallback2() {
            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
                // While an effect is held, its out point follows playback, so the seek view shows
                // the span growing.
                if (mAddingFx != null) {
                    mAddingFx.setOutPoint(position);
                }
                mFxSeekView.setPosition(position);
            }
        });
        mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mLiveWindow);
        // Plays again on every resume, from where the timeline stands or from the start.
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTimeline != null) {
            // Closes a held effect at the current position before stopping, so leaving mid-hold
            // keeps the span that has played.
            finishAddingFx(mStreamingContext.getTimelineCurrentPosition(mTimeline));
            mStreamingContext.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimelineUtil.removeTimeline(mTimeline);
        mTimeline = null;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_window:
            case R.id.iv_play:
                // Acts as a play/pause toggle, based on whether the engine is in its playback
                // state.
                if (mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    mStreamingContext.stop();
                    updatePlayButton();
                } else {
                    play();
                }
                break;
            case R.id.tv_undo:
                // Undo with nothing added does nothing. Otherwise all remaining motion effects are
                // re-added from the list.
                if (!mFxList.isEmpty()) {
                    mFxList.remove(mFxList.size() - 1);
                    rebuildTimelineFx();
                }
                break;
            case R.id.fl_motion:
                showMotionTab(true);
                break;
            case R.id.fl_time:
                showMotionTab(false);
                break;
            case R.id.iv_cancel_video_effect:
                finish();
                break;
            case R.id.iv_save_video_effect:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // A copy is pushed, so onCreate's next read of the newest entry does not see later changes
        // made here.
        BackupData.getInstance().getFilterFxHistoryList().add(new ArrayList<>(mFxList));
        BackupData.getInstance().setTimeFxMode(mTimeFxMode);
        // Stored as point × original length, e.g. point 2 000 000 on a 10 000 000 edit stores
        // 2e13; onCreate divides it back.
        TimelineData.getInstance().setCurrentPointPercentForFxMode((double) mTimeFxPoint * mOriginalDuration);
        ResetFilterFxEvent event = new ResetFilterFxEvent();
        event.filterFxMode = mTimeFxMode;
        EventBus.getDefault().post(event);
        // The timeline copy is removed in onDestroy after this screen closes.
        finish();
    }

    /** Plays from where the timeline stands to its end; from the start when at the end. */
    private void play() {
        long position = mStreamingContext.getTimelineCurrentPosition(mTimeline);
        // At or past the end, playback restarts from 0, e.g. 10 000 000 on a 10 000 000 timeline.
        if (position >= mTimeline.getDuration()) {
            position = 0;
        }
        // Plays from the position to the timeline's end.
        mStreamingContext.playbackTimeline(mTimeline, position, mTimeline.getDuration(), 1, true, 0);
        updatePlayButton();
    }

    private void updatePlayButton() {
        boolean playing = mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
        mIvPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void showMotionTab(boolean motion) {
        mFilterFxRecyclerView.setVisibility(motion ? View.VISIBLE : View.GONE);
        mTimelineFxRecyclerView.setVisibility(motion ? View.GONE : View.VISIBLE);
        mLineMotionIndicator.setVisibility(motion ? View.VISIBLE : View.INVISIBLE);
        mLineTimeIndicator.setVisibility(motion ? View.INVISIBLE : View.VISIBLE);
        mTvMotion.setTextColor(motion ? Color.WHITE : Color.GRAY);
        mTvTime.setTextColor(motion ? Color.GRAY : Color.WHITE);
        mFxTipTxt.setText(motion ? "按住使用特效" : "点击使用时间特效");
        updateUndoButton(motion);
    }

    private void updateUndoButton(boolean motion) {
        // Shown only on the motion tab, and only when there is an effect to undo.
        mUndoBtn.setVisibility(motion && !mFxList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    private void initFxLists() {
        List<String[]> motionFx = new ArrayList<>();
        // Echo comes first and is the only entry addTimelineFx treats as built-in. Each package
        // filter follows, identified by its package id.
        motionFx.add(new String[]{FX_VIDEO_ECHO, "重影"});
        for (FilterItem item : FilterDataUtil.getFilterList(this)) {
            if (item.getFilterMode() == FilterItem.FILTERMODE_PACKAGE) {
                motionFx.add(new String[]{item.getPackageId(), item.getFilterName()});
            }
        }
        // -1 leaves no row highlighted, because motion effects have no chosen state.
        final FxAdapter motionAdapter = new FxAdapter(motionFx, -1);
        // Gets a touch listener only, with no click listener, because motion effects apply while
        // held.
        motionAdapter.mTouchListener = new FxTouchListener() {
            @Override
            public void onTouch(String fxId, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // A down starts playback with the effect. startAddingFx ignores a second down
                    // while one is held.
                    case MotionEvent.ACTION_DOWN:
                        startAddingFx(fxId);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release closes the span and stops playback, so each hold adds one span
                        // from press to release.
                        finishAddingFx(mStreamingContext.getTimelineCurrentPosition(mTimeline));
                        mStreamingContext.stop();
                        updatePlayButton();
                        break;
                    default:
                        break;
                }
            }
        };
        mFilterFxRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFilterFxRecyclerView.setAdapter(motionAdapter);

        List<String[]> timeFx = new ArrayList<>();
        timeFx.add(new String[]{String.valueOf(TIME_FX_NONE), "无"});
        timeFx.add(new String[]{String.valueOf(TIME_FX_REPEAT), "反复"});
        timeFx.add(new String[]{String.valueOf(TIME_FX_SLOW), "慢动作"});
        // Maps the mode to its row: repeat → 1, slow → 2, anything else → 0 (none).
        int selected = mTimeFxMode == TIME_FX_REPEAT ? 1 : mTimeFxMode == TIME_FX_SLOW ? 2 : 0;
        mTimeFxAdapter = new FxAdapter(timeFx, selected);
        mTimeFxAdapter.mClickListener = new FxClickListener() {
            @Override
            public void onClick(String fxId, int position) {
                mStreamingContext.stop();
                // The position lies on the timeline with the old time effect, so it is converted
                // to the plain edit before it becomes the new point.
                long point = toOriginalPosition(mStreamingContext.getTimelineCurrentPosition(mTimeline));
                // Each item's id is its mode number written as a string, so it parses straight
                // back.
                mTimeFxMode = Integer.parseInt(fxId);
                // The piece must fit in the edit, so a point in its last second moves back.
                mTimeFxPoint = Math.max(0, Math.min(point, mOriginalDuration - TIME_FX_LENGTH));
                mTimeFxAdapter.mSelected = position;
                mTimeFxAdapter.notifyDataSetChanged();
                // Rebuilds the track with the new effect; this also re-adds the motion effects.
                applyTimeFx();
                // Playback restarts at the piece, so the new effect is seen at once.
                mStreamingContext.seekTimeline(mTimeline, mTimeFxPoint, 1, 0);
                play();
            }
        };
        mTimelineFxRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTimelineFxRecyclerView.setAdapter(mTimeFxAdapter);
    }

    /** A position on the timeline with the current time effect, as a position on the edit without it. */
    private long toOriginalPosition(long position) {
        NvsVideoTrack track = mTimeline.getVideoTrackByIndex(0);
        // Positions before the piece's start are the same with or without the effect.
        if (mTimeFxMode == TIME_FX_NONE || track == null || position <= mTimeFxPoint) {
            return position;
        }
        for (int i = 0; i < track.getClipCount(); i++) {
            NvsVideoClip clip = track.getClipByIndex(i);
            // The piece is the clip starting at mTimeFxPoint, which cutOutPiece made. With repeat,
            // that clip is the first of the copies.
            if (clip.getInPoint() != mTimeFxPoint) {
                continue;
            }
            long length = clip.getOutPoint() - clip.getInPoint();
            if (length <= 0) {
                return position;
            }
            if (mTimeFxMode == TIME_FX_REPEAT) {
                if (position < mTimeFxPoint + length * REPEAT_TIMES) {
                    // Inside the repeated stretch the position wraps into the piece. With point 2
                    // 000 000 and length 1 000 000, position 3 400 000 gives 2 400 000.
                    return mTimeFxPoint + (position - mTimeFxPoint) % length;
                }
                // After the stretch, the extra copies' length is subtracted, e.g. 5 500 000 gives
                // 3 500 000.
                return position - length * (REPEAT_TIMES - 1);
            }
            if (mTimeFxMode == TIME_FX_SLOW) {
                if (position < mTimeFxPoint + length) {
                    // The slowed piece's length on the timeline is doubled, e.g. 2 000 000. With
                    // point 2 000 000, position 2 600 000 gives 2 300 000.
                    return mTimeFxPoint + (long) ((position - mTimeFxPoint) * SLOW_MOTION_SPEED);
                }
                // After the piece, the doubled length is replaced by the source length, e.g. 5 000
                // 000 gives 5 000 000 − 2 000 000 + 1 000 000 = 4 000 000.
                return position - length + (long) (length * SLOW_MOTION_SPEED);
            }
            return position;
        }
        // When no clip starts at the point, the position is returned unchanged.
        return position;
    }

    private void startAddingFx(String fxId) {
        // A second hold while one is running is ignored.
        if (mAddingFx != null) {
            return;
        }
        long start = mStreamingContext.getTimelineCurrentPosition(mTimeline);
        long duration = mTimeline.getDuration();
        // Restarts from 0 at the end of the timeline, the same as play does.
        if (start >= duration) {
            start = 0;
        }
        mAddingFx = new FilterFxInfo(fxId, start, start);
        // The temporary effect runs from the start to the timeline's end, so the held effect shows
        // during playback. Its real out point is kept in mAddingFx.
        mAddingTimelineFx = addTimelineFx(mTimeline, fxId, start, duration - start);
        ArrayList<FilterFxInfo> shown = new ArrayList<>(mFxList);
        shown.add(mAddingFx);
        // Shows the growing span next to the stored ones without adding it to mFxList yet.
        mFxSeekView.setFxList(shown);
        mStreamingContext.playbackTimeline(mTimeline, start, duration, 1, true, 0);
        updatePlayButton();
    }

    /** Ends the effect being held at a point; one that covers nothing is dropped. */
    private void finishAddingFx(long outPoint) {
        if (mAddingFx == null) {
            return;
        }
        FilterFxInfo fx = mAddingFx;
        // Cleared first, so a second call, e.g. EOF followed by pause, does nothing.
        mAddingFx = null;
        if (mAddingTimelineFx != null) {
            mTimeline.removeTimelineVideoFx(mAddingTimelineFx);
            mAddingTimelineFx = null;
        }
        // The out point is capped at the timeline's length.
        fx.setOutPoint(Math.min(outPoint, mTimeline.getDuration()));
        // A hold that covered no time is dropped, e.g. a press and release with no playback in
        // between.
        if (fx.getOutPoint() > fx.getInPoint()) {
            mFxList.add(fx);
        }
        // Rebuilds even when the span was dropped, so the timeline holds exactly the effects in
        // mFxList.
        rebuildTimelineFx();
    }

    /** Puts the time effect on the edit's clips, then the motion effects over them. */
    private void applyTimeFx() {
        // Starts from the plain track each time, so choosing a time effect again does not stack on
        // the previous one.
        TimelineUtil.reBuildVideoTrack(mTimeline);
        NvsVideoTrack track = mTimeline.getVideoTrackByIndex(0);
        if (mTimeFxMode == TIME_FX_REPEAT) {
            doRepeatTimeline(mTimeFxPoint, track);
        } else if (mTimeFxMode == TIME_FX_SLOW) {
            doSlowMotionTimeline(mTimeFxPoint, track);
        }
        // Re-applies the filters kept in BackupData to the rebuilt track.
        TimelineUtil.buildTimelineFilter(mTimeline, BackupData.getInstance().getVideoClipFxData());
        // Length after the time effect, e.g. repeat turns a 10 s edit into 12 s.
        long duration = mTimeline.getDuration();
        mFxSeekView.setDuration(duration);
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray = new ArrayList<>();
        for (int i = 0; i < track.getClipCount(); i++) {
            NvsVideoClip clip = track.getClipByIndex(i);
            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            desc.mediaFilePath = clip.getFilePath();
            desc.trimIn = clip.getTrimIn();
            desc.trimOut = clip.getTrimOut();
            desc.inPoint = clip.getInPoint();
            desc.outPoint = clip.getOutPoint();
            descArray.add(desc);
        }
        int width = ScreenUtils.getScreenWidth(this) - mSequenceViewLayout.getPaddingLeft() - mSequenceViewLayout.getPaddingRight();
        // Thumbnails span the screen width minus the layout's padding: pixels per microsecond is
        // width / duration, or 0 for an empty timeline.
        mSequenceView.setPixelPerMicrosecond(duration > 0 ? width / (double) duration : 0);
        mSequenceView.setThumbnailSequenceDescArray(descArray);
        // Re-adds the motion effects on the rebuilt track, capped at its new length.
        rebuildTimelineFx();
    }

    private void rebuildTimelineFx() {
        NvsTimelineVideoFx fx = mTimeline.getFirstTimelineVideoFx();
        // removeTimelineVideoFx returns the next effect, so the loop walks the list and empties
        // it.
        while (fx != null) {
            fx = mTimeline.removeTimelineVideoFx(fx);
        }
        long duration = mTimeline.getDuration();
        for (FilterFxInfo info : mFxList) {
            // Spans past a shorter timeline are cut at its end, e.g. after switching to a time
            // effect that changes the length.
            long outPoint = Math.min(info.getOutPoint(), duration);
            addTimelineFx(mTimeline, info.getName(), info.getInPoint(), outPoint - info.getInPoint());
        }
        mFxSeekView.setFxList(new ArrayList<>(mFxList));
        // Keeps the undo button's visibility right for whichever tab is shown.
        updateUndoButton(mFilterFxRecyclerView.getVisibility() == View.VISIBLE);
    }

    private static NvsTimelineVideoFx addTimelineFx(NvsTimeline timeline, String name, long inPoint, long duration) {
        // Only Echo, matched by name regardless of case, is built-in; every other name is used as
        // a package id.
        if (FX_VIDEO_ECHO.equalsIgnoreCase(name)) {
            return timeline.addBuiltinTimelineVideoFx(inPoint, duration, name);
        }
        return timeline.addPackagedTimelineVideoFx(inPoint, duration, name);
    }

    /** 反复: the second from point plays three times. */
    public static void doRepeatTimeline(long point, NvsVideoTrack videoTrack) {
        // The copies go straight after the piece, at index + 1 onward, pushing later clips back.
        int index = cutOutPiece(videoTrack, point);
        if (index < 0) {
            return;
        }
        NvsVideoClip piece = videoTrack.getClipByIndex(index);
        // Copies get the volume the edit gives their file, or 1 when no clip info matches.
        float volume = clipVolume(piece.getFilePath());
        for (int i = 1; i < REPEAT_TIMES; i++) {
            // Each copy uses the same file, trims and speed as the piece, so it plays the same
            // second again.
            NvsVideoClip copy = videoTrack.insertClip(piece.getFilePath(), piece.getTrimIn(), piece.getTrimOut(), index + i);
            if (copy != null) {
                copy.changeSpeed(piece.getSpeed());
                copy.setVolumeGain(volume, volume);
            }
        }
    }

    /** 慢动作: the second from point plays at half speed. */
    public static void doSlowMotionTimeline(long point, NvsVideoTrack videoTrack) {
        int index = cutOutPiece(videoTrack, point);
        if (index >= 0) {
            NvsVideoClip piece = videoTrack.getClipByIndex(index);
            // Halves the piece's current speed, so it lasts twice as long on the timeline.
            piece.changeSpeed(piece.getSpeed() * SLOW_MOTION_SPEED);
        }
    }

    /**
     * Splits the track so that a clip starts at point and lasts TIME_FX_LENGTH, or up to the end
     * of the clip that holds the point; its index, or -1 when the point is not on the track.
     */
    private static int cutOutPiece(NvsVideoTrack track, long point) {
        if (track == null) {
            return -1;
        }
        for (int i = 0; i < track.getClipCount(); i++) {
            NvsVideoClip clip = track.getClipByIndex(i);
            // Skips clips that do not hold the point; a clip holds it when in ≤ point < out.
            if (point < clip.getInPoint() || point >= clip.getOutPoint()) {
                continue;
            }
            // When the split succeeds, the piece is the right half at i + 1. Otherwise it stays at
            // i, e.g. when the point is exactly the clip's start.
            int index = track.splitClip(i, point) ? i + 1 : i;
            // Ends the piece one second after the point. When that time is not inside the piece,
            // the piece runs to the clip's end.
            track.splitClip(index, point + TIME_FX_LENGTH);
            return index;
        }
        return -1;
    }

    /** The volume the edit gives the file's clip. */
    private static float clipVolume(String filePath) {
        for (ClipInfo clipInfo : TimelineData.getInstance().getClipInfoData()) {
            // The first clip info with the same file path decides the volume.
            if (clipInfo != null && filePath.equals(clipInfo.getFilePath())) {
                return clipInfo.getVolume();
            }
        }
        return 1f;
    }

    interface FxTouchListener {
        void onTouch(String fxId, MotionEvent event);
    }

    interface FxClickListener {
        void onClick(String fxId, int position);
    }

    /** A row of effect names; items are {id, name}. */
    private static class FxAdapter extends RecyclerView.Adapter<FxAdapter.Holder> {
        private final List<String[]> mItems;
        /**
         * Index of the highlighted row, -1 for none. The time row's click handler updates it.
         */
        int mSelected;
        FxTouchListener mTouchListener;
        FxClickListener mClickListener;

        FxAdapter(List<String[]> items, int selected) {
            mItems = items;
            mSelected = selected;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = ScreenUtils.dip2px(parent.getContext(), 12);
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(13);
            return new Holder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final String[] item = mItems.get(position);
            holder.mName.setText(item[1]);
            holder.mName.setTextColor(position == mSelected ? Color.parseColor("#FACE15") : Color.WHITE);
            // Only the listener set on the adapter is attached; the other is cleared, so recycled
            // views keep none from earlier binds.
            holder.mName.setOnTouchListener(mTouchListener == null ? null : new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchListener.onTouch(item[0], event);
                    // Consuming every touch means rows with a touch listener never receive a
                    // click.
                    return true;
                }
            });
            holder.mName.setOnClickListener(mClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current index at click time, not the one
                    // it had when bound.
                    mClickListener.onClick(item[0], holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView mName;

            Holder(TextView view) {
                super(view);
                mName = view;
            }
        }
    }
}
