/*
 * Shows an NvsTimeline in an NvsLiveWindow and drives its playback through the NvsStreamingContext
 * instance. The host must call setTimeline and set any listeners and flags before the view is
 * created. onViewCreated reads the arguments and connects the timeline to the window at that
 * point; if there is no timeline, it only logs. When the "isAddOnTouchEvent" argument is set,
 * touches on the window are handled three ways: pinches are reported as scale factors, vertical
 * drags as a factor, and short taps toggle between play and stop. Reaching the end of playback is
 * forwarded to VideoFragmentListener.playBackEOF, and the engine is stopped whenever the fragment
 * pauses.
 */
package com.yy.video.meicam.edit.clipedit;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.orhanobut.logger.Logger;
import com.yy.video.R;

public class YpSingleClipFragment extends Fragment {
    private static final int RESETPLATBACKSTATE = 100;
    private static final String TAG = "YpSingleClipFragment";
    private ScaleGestureDetector mScaleGestureDetector;
    @BindView(R.id.liveWindow)
    NvsLiveWindow mLiveWindow;
    private NvsStreamingContext mStreamingContext;
    private NvsTimeline mTimeline;
    Unbinder unbinder;
    private OnFragmentLoadFinishedListener mFragmentLoadFinishedListener;
    private VideoFragmentListener mVideoFragmentCallBack;
    private boolean mIsTrimActivity = false;
    private boolean mAutoPlay = false;
    private long mTrimInPoint = 0L;
    private long mTrimOutPoint = 0L;
    private NvsStreamingContext.PlaybackCallback mPlaybackCallback;
    private PointF mPrevPoint = new PointF();
    private PointF mCurPoint = new PointF();
    private OnScaleGesture onScaleGesture;
    /**
     * Passes each pinch step's scale factor to onScaleGesture, where 1.0 means no change. Because
     * onScale returns true, the detector treats the step as handled and measures the next factor
     * from the current span, not from the start of the pinch.
     */
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            if (onScaleGesture != null) {
                onScaleGesture.onHorizScale(scaleFactor);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    /**
     * Starts at 1, keeps that value when the fragment has no arguments, and becomes 4 when
     * arguments exist without a "ratio" key.
     */
    private int mMakeRatio = 1;
    private boolean mIsAddOnTouchEvent = false;
    /**
     * Holds the touch-down time. ACTION_MOVE and ACTION_UP both compare against it with a 200 ms
     * threshold.
     */
    private long mPrevMillionSecond = 0L;
    /**
     * Holds the signed length of the last move step. ACTION_UP reads it to tell a tap from a drag.
     */
    private double mClickMoveDistance = 0d;

    public YpSingleClipFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_yp_single_clip, container, false);

        // Created before onViewCreated runs, so the touch listener attached there can feed events
        // to it.
        mScaleGestureDetector = new ScaleGestureDetector(getActivity(), mScaleGestureListener);

        // Fills mLiveWindow from the inflated layout; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e(TAG, "onViewCreated");
        // Must run before the mIsAddOnTouchEvent check, because updateLiveWindow reads that flag
        // from the arguments.
        initData();
        if (mIsAddOnTouchEvent) {
            mLiveWindow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Every event reaches the scale detector first, so a pinch is reported even
                    // while the drag handling below also runs.
                    mScaleGestureDetector.onTouchEvent(event);
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            mPrevMillionSecond = System.currentTimeMillis();
                            // Both points start at the touch-down position, so the first move is
                            // measured from there.
                            mPrevPoint.set(event.getX(), event.getY());
                            mCurPoint.set(event.getX(), event.getY());
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            mCurPoint.set(event.getX(), event.getY());
                            // Measures only the latest step, because mPrevPoint moves to mCurPoint
                            // at the end of each move.
                            mClickMoveDistance = Math.sqrt(Math.pow(mCurPoint.x - mPrevPoint.x, 2) + Math.pow(mCurPoint.y - mPrevPoint.y, 2));
                            Logger.e(TAG, "mClickMoveDistance = " + mClickMoveDistance);
                            // The 400 px fallback applies to any ratio not listed below. Half the
                            // height or width uses int division, so a height of 1001 gives 500.
                            float distance = 400.0f;
                            // ratios 1 and 16 scale by height, 2, 4 and 8 by width
                            if (mMakeRatio == 1 || mMakeRatio == 16) {
                                distance = mLiveWindow.getLayoutParams().height / 2;
                            } else if (mMakeRatio == 2 || mMakeRatio == 4 || mMakeRatio == 8) {
                                distance = mLiveWindow.getLayoutParams().width / 2;
                            }
                            // The sign follows only the vertical direction. For example, a step
                            // from (100,300) to (103,296) has length 5 and becomes -5; with a 1000
                            // px high window at ratio 1, the distance is 500 and the factor is
                            // -0.01.
                            if (mCurPoint.y - mPrevPoint.y < 0) {
                                mClickMoveDistance = -mClickMoveDistance;
                            }
                            float clickMoveFactor = (float) mClickMoveDistance / distance;
                            long currentMillionSecond = System.currentTimeMillis();
                            long millionSecongRang = currentMillionSecond - mPrevMillionSecond;
                            // Move steps are reported only once more than 200 ms have passed since
                            // touch-down, so the start of a quick tap is not sent as a drag.
                            if (onScaleGesture != null && millionSecongRang > 200) {
                                onScaleGesture.onVerticalTrans(clickMoveFactor);
                            }

                            mPrevPoint.set(mCurPoint.x, mCurPoint.y);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            long currentMillionSecond = System.currentTimeMillis();
                            long millionSecongRang = currentMillionSecond - mPrevMillionSecond;
                            // Counts as a tap when the last move step is at most 10 px (0 if no
                            // move happened) and the release comes within 200 ms of touch-down.
                            if (Math.abs(mClickMoveDistance) <= 10d && millionSecongRang <= 200) {
                                changeEngineState();
                            }
                            // Reset so that a later gesture with no moves starts from zero.
                            mClickMoveDistance = 0d;
                        }
                        break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the window's own click
                    // handling, which is bound to onViewClicked, still runs.
                    return false;
                }
            });
        }
        // Fires after the window is connected, or after connection was skipped for lack of a
        // timeline, so the listener can start playing or seeking.
        if (mFragmentLoadFinishedListener != null) {
            mFragmentLoadFinishedListener.onLoadFinished();
        }
    }

    public void setOnScaleGesture(OnScaleGesture onScaleGesture) {
        this.onScaleGesture = onScaleGesture;
    }

    public void setFragmentLoadFinishedListener(OnFragmentLoadFinishedListener listener) {
        this.mFragmentLoadFinishedListener = listener;
    }

    public void setVideoFragmentCallBack(VideoFragmentListener videoFragmentCallBack) {
        this.mVideoFragmentCallBack = videoFragmentCallBack;
    }

    public void setIsTrimActivity(boolean isTrimActivity) {
        this.mIsTrimActivity = isTrimActivity;
    }

    /**
     * 初始化argument里的参数，并初始化NvsLiveWindow
     */
    private void initData() {
        updateLiveWindow();
    }

    /**
     * 跟新预览界面
     */
    private void updateLiveWindow() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMakeRatio = bundle.getInt("ratio", 4);
            mIsAddOnTouchEvent = bundle.getBoolean("isAddOnTouchEvent", false);
        }
        // Fetched before the timeline check, so later calls such as stopEngine have a context even
        // when no timeline is set.
        mStreamingContext = NvsStreamingContext.getInstance();
        // With no timeline, the window is never connected and mPlaybackCallback stays null.
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }
        mLiveWindow.setFillMode(0);
        connectTimelineWithLiveWindow();
    }

    public void setTimeline(NvsTimeline timeline) {
        this.mTimeline = timeline;
    }

    /**
     * 播放mTimeline
     */
    public void playVideo(long inPoint, long outPoint) {
        // The range is stored so that a tap in trim mode replays the same range.
        mTrimInPoint = inPoint;
        mTrimOutPoint = outPoint;
        mStreamingContext.setPlaybackCallback(mPlaybackCallback);
        mStreamingContext.playbackTimeline(mTimeline, inPoint, outPoint, 1, true, 0);
    }

    /**
     * 绑定界面
     */
    public void connectTimelineWithLiveWindow() {
        // Returns without effect when called before the timeline or the window exists.
        if (mStreamingContext == null || mTimeline == null || mLiveWindow == null) {
            return;
        }
        // Of these callbacks, only end-of-stream reaches the host, through playBackEOF.
        mPlaybackCallback = new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                if (mVideoFragmentCallBack != null) {
                    mVideoFragmentCallBack.playBackEOF(timeline);
                }
            }

        };
        mStreamingContext.setPlaybackCallback(mPlaybackCallback);
        mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mLiveWindow);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopEngine();
    }

    public int getCurrentEngineState() {
        // Uses the context fetched in updateLiveWindow, so it depends on onViewCreated having run.
        return mStreamingContext.getStreamingEngineState();
    }

    public void seekTimeline(long timestamp, int seekShowMode) {
        mStreamingContext.seekTimeline(mTimeline, timestamp, 1, seekShowMode);
    }

    public void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
            mStreamingContext.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the whole timeline on every resume, including after onPause has stopped the
        // engine.
        if (mAutoPlay) {
            playVideoButtonClick();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void playVideoButtonClick() {
        // Plays from 0 to the timeline's duration, so setTimeline must have been called first.
        playVideoButtonClick(0, mTimeline.getDuration());
    }

    public void playVideoButtonClick(long inPoint, long outPoint) {
        playVideo(inPoint, outPoint);
    }

    /**
     * Host callbacks for playback events of this fragment's timeline.
     */
    public interface VideoFragmentListener {

        void playBackEOF(NvsTimeline nvsTimeline);

        void playStopped(NvsTimeline nvsTimeline);

        void streamingEngineStateChanged(int easvStreamingEngineState);

        void playbackTimelinePosition(NvsTimeline nvsTimeline, long timelinePosition);
    }

    /**
     * 格式化为显示的时间，从微秒
     */
    private String formatTimeStrWithUs(long timeStamp) {
        String timeStr;
        int hour;
        int minute;
        int second;
        //四舍五入
        int totalSeconds = (int) (timeStamp / 1000000.0 + 0.5);
        hour = totalSeconds / 3600;
        minute = totalSeconds % 3600 / 60;
        second = totalSeconds % 60;
        if (hour > 0) {
            timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            timeStr = String.format("%02d:%02d", minute, second);
        }
        return timeStr;
    }

    public interface OnFragmentLoadFinishedListener {
        void onLoadFinished();
    }

    /**
     * onHorizScale receives the pinch step factor; onVerticalTrans receives a drag step divided by
     * half the window size.
     */
    public interface OnScaleGesture {
        void onHorizScale(float scaleFactor);

        void onVerticalTrans(float factor);
    }

    @OnClick(R.id.liveWindow)
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * 改变播放器状态
     */
    private void changeEngineState() {
        // 3 is the playback engine state
        if (getCurrentEngineState() != 3) {
            // In trim mode with a valid range, a tap replays the stored range from its start.
            // Otherwise playback resumes from the current position to the end.
            if (mIsTrimActivity && mTrimInPoint < mTrimOutPoint) {
                playVideo(mTrimInPoint, mTrimOutPoint);
            } else {
                playVideo(mStreamingContext.getTimelineCurrentPosition(mTimeline), mTimeline.getDuration());
            }
        } else {
            stopEngine();
        }
    }
}
