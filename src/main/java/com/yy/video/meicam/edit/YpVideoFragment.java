/*
 * Hosts the NvsLiveWindow that shows an NvsTimeline and drives its playback through the shared
 * NvsStreamingContext singleton. It passes playback, position and engine-state events from that
 * context on to a VideoFragmentListener. setTimeline must be called before the view is created and
 * before the first resume, or the live window is neither set up nor connected. On each resume the
 * fragment reconnects the timeline and registers its callbacks, auto-playing if enabled. On pause
 * it stops the engine, and on destroy it removes the callbacks. When playback reaches the end it
 * restarts from zero, so the video loops.
 */
package com.yy.video.meicam.edit;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.orhanobut.logger.Logger;
import com.yy.video.R;
import com.yy.video.utils.meicam.utils.ScreenUtils;

public class YpVideoFragment extends Fragment implements NvsStreamingContext.PlaybackCallback {

    private final String TAG = "VideoFragment";
    private View mView;
    private NvsLiveWindow mLiveWindow;
    private OnLiveWindowClickListener mLiveWindowClickListener;
    private NvsTimeline mTimeline;
    /**
     * Fetched once when the fragment is built. connectTimelineWithLiveWindow, stopEngine and
     * onDestroy check it for null, but playVideo, seekTimeline and getCurrentEngineState assume it
     * is non-null.
     */
    private NvsStreamingContext mStreamingContext = NvsStreamingContext.getInstance();
    private boolean mVoiceButtonVisibleState = false;
    private boolean mAutoPlay = false;
    private OnFragmentLoadFinishedListener mFragmentLoadFinishedListener;
    private VideoFragmentListener mVideoFragmentCallBack;
    private VideoVolumeListener mVideoVolumeListener;
    private boolean mRecording = false;

    public interface VideoVolumeListener {
        void onVideoVolume();
    }

    public interface OnLiveWindowClickListener {
        void onLiveWindowClick();
    }

    public void setLiveWindowClickListener(OnLiveWindowClickListener listener) {
        mLiveWindowClickListener = listener;
    }

    public interface OnFragmentLoadFinishedListener {
        void onLoadFinished();
    }

    public void setFragmentLoadFinishedListener(OnFragmentLoadFinishedListener listener) {
        mFragmentLoadFinishedListener = listener;
    }

    public YpVideoFragment() {
        // Required empty public constructor
    }

    public void setVideoFragmentCallBack(VideoFragmentListener videoFragmentCallBack) {
        this.mVideoFragmentCallBack = videoFragmentCallBack;
    }


    public void setVideoVolumeListener(VideoVolumeListener videoVolumeListener) {
        this.mVideoVolumeListener = videoVolumeListener;
    }

    /**
     * Receives events forwarded from the streaming context's callbacks, which are registered in
     * connectTimelineWithLiveWindow.
     */
    public interface VideoFragmentListener {
        void playBackEOF(NvsTimeline timeline);

        void playStopped(NvsTimeline timeline);

        void playbackTimelinePosition(NvsTimeline timeline, long position);

        void streamingEngineStateChanged(int state);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passes false for attaching, because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_yp_video, container, false);
        mLiveWindow = mView.findViewById(R.id.liveWindow);
        // Must run after mLiveWindow is found, since it installs the tap listener on it.
        controllerOperation();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        // Runs before onLoadFinished, so the listener sees the live window already configured.
        initData();
        if (mFragmentLoadFinishedListener != null)
            mFragmentLoadFinishedListener.onLoadFinished();
    }

    private void initData() {
        updateLiveWindow();
    }

    private void updateLiveWindow() {
        Bundle bundle = getArguments();
        int ratio = 0;
        if (bundle != null) {
            // The ratio is 4 when arguments exist but lack the key, and 0 when there are no
            // arguments.
            ratio = bundle.getInt("ratio", 4);
            int titleHeight = bundle.getInt("titleHeight");
            int bottomHeight = bundle.getInt("bottomHeight");
            mVoiceButtonVisibleState = bundle.getBoolean("voiceButtonVisible", false);
        }

        // Returns before touching the live window when no timeline has been set yet.
        if (mTimeline == null) {
            Log.e(TAG, "mTimeline is null!");
            return;
        }

        setLiveWindowRatio(ratio, 0, 0);
    }

    public void setTimeline(NvsTimeline timeline) {
        mTimeline = timeline;
    }


    public Point getLiveWindowSize() {
        Logger.e(TAG, "mLiveWindow宽高获取  " + mLiveWindow.getWidth() + "    " + mLiveWindow.getHeight());
        return new Point(mLiveWindow.getWidth(), mLiveWindow.getHeight());
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Returns silently, registering no callbacks, if the timeline was not set or the view does not
     * exist yet.
     */
    public void connectTimelineWithLiveWindow() {
        if (mStreamingContext == null || mTimeline == null || mLiveWindow == null) {
            return;
        }
        // The callbacks are set on the shared singleton, so they replace any that another screen
        // registered.
        mStreamingContext.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                if (mVideoFragmentCallBack != null)
                    mVideoFragmentCallBack.playStopped(timeline);
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                // Restarts the timeline from 0 to its full duration before notifying the listener,
                // which makes playback loop.
                playVideoButtonClick();
                if (mVideoFragmentCallBack != null)
                    mVideoFragmentCallBack.playBackEOF(timeline);
            }
        });

        mStreamingContext.setPlaybackCallback2(new NvsStreamingContext.PlaybackCallback2() {
            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
                if (mVideoFragmentCallBack != null)
                    mVideoFragmentCallBack.playbackTimelinePosition(timeline, position);
            }
        });

        mStreamingContext.setStreamingEngineCallback(new NvsStreamingContext.StreamingEngineCallback() {
            @Override
            public void onStreamingEngineStateChanged(int state) {
                if (mVideoFragmentCallBack != null)
                    mVideoFragmentCallBack.streamingEngineStateChanged(state);

            }

            @Override
            public void onFirstVideoFramePresented(NvsTimeline timeline) {
            }
        });

        mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mLiveWindow);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the engine so playback does not continue while the fragment is off screen.
        stopEngine();
        if (getActivity().isFinishing()) {
            // When the activity is finishing, the listener is dropped so later engine events do
            // not reach an activity being torn down.
            mVideoFragmentCallBack = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects on every resume because the connection and callbacks live on the shared
        // context, and onPause stopped the engine.
        connectTimelineWithLiveWindow();
        if (mAutoPlay) {                //Activity 激活的时候，自动播放
            playVideoButtonClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStreamingContext != null) {
            // Removes the anonymous callbacks, which hold references to this fragment, from the
            // singleton that outlives it.
            mStreamingContext.setPlaybackCallback(null);
            mStreamingContext.setPlaybackCallback2(null);
            mStreamingContext.setStreamingEngineCallback(null);
        }
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);
    }

    public void playVideo(long startPos, long endPos) {
        // Positions use the same unit as mTimeline.getDuration(). A null mTimeline reaches the SDK
        // unchecked.
        mStreamingContext.playbackTimeline(mTimeline, startPos, endPos, 1, true, 0);
    }

    public void seekTimeline(long position, int seekMode) {
        mStreamingContext.seekTimeline(mTimeline, position, 1, seekMode);
    }

    public int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }

    public void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    /**
     * Plays the whole timeline from position 0 to its duration. It needs a timeline to have been
     * set.
     */
    public void playVideoButtonClick() {
        long playbackTimelinePosition = 0;
        playbackTimelinePosition = mTimeline.getDuration();
        playVideoButtonClick(0, playbackTimelinePosition);
    }

    public void playVideoButtonClick(long startpos, long endpos) {
        playVideo(startpos, endpos);
    }

    private void setLiveWindowRatio(int ratio, int titleHeight, int bottomHeight) {
        ScreenUtils.getStatusBarHeight(getActivity());
        ScreenUtils.getScreenWidth(getActivity());
        ScreenUtils.getScreenHeight(getActivity());
        mLiveWindow.setFillMode(0);
    }

    private String formatTimeStrWithUs(long us) {
        // microseconds rounded to whole seconds
        int seed = (int) (us / 1000000.0 + 0.5);
        String retStr;
        int hours = seed / 3600;
        int minutes = (seed % 3600) / 60;
        int seconds = seed % 60;

        // The hours field appears only when it is non-zero. For example, 59,600,000 us rounds to
        // 60 s and gives "01:00".
        if (hours > 0)
            retStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            retStr = String.format("%02d:%02d", minutes, seconds);

        return retStr;
    }

    private void controllerOperation() {
        mLiveWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every tap on the live window is passed to the registered listener, if there is
                // one.
                if (mLiveWindowClickListener != null)
                    mLiveWindowClickListener.onLiveWindowClick();
                if (mRecording) {
                    return;
                }
            }
        });
    }

    public void changeEngineState() {
        int engineState = getCurrentEngineState();
        // 3: engine is playing back
        if (engineState == 3) {
            stopEngine();
        } else {
            // Otherwise playback resumes from the current position to the end, so toggling after a
            // stop continues where it left off instead of restarting.
            playVideo(mStreamingContext.getTimelineCurrentPosition(mTimeline), mTimeline.getDuration());
        }
    }

    public NvsLiveWindow getLiveWindow() {
        return mLiveWindow;
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        // Restarts from the beginning on end of stream, the same loop as the anonymous callback
        // registered in connectTimelineWithLiveWindow.
        playVideoButtonClick();
    }
}
