// Stand-in for the Meicam SDK's NvsStreamingContext, the engine that previews and records from the
// camera, plays and seeks timelines and compiles them into video files. There is no camera, decoder
// or renderer here: the engine keeps what the app sets up (capture device and its settings, capture
// effects, timelines, installed packages), writes small placeholder files where it is asked to record
// or compile, and reports through the app's callbacks on the main looper, as the engine would:
// recording durations and playback positions as real time passes, compile progress step by step.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ArrayList;

/**
 * Keeps what the app sets up on the engine and answers its calls with no camera, decoder or
 * renderer. Recordings and compiles become short text files at the given paths, not video.
 * Recording durations and playback positions come from the uptime clock, and compile progress
 * rises by ten on each main-looper turn, where the SDK follows real encoding. Callbacks are posted
 * to the main looper, so getStreamingEngineState shows a new state at once, while the matching
 * callbacks arrive only after the calling code returns.
 */
public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_COMPILE = 4;

    /** Length given to media files the engine did not write itself: 10 s. */
    static final long DEFAULT_FILE_DURATION = 10 * 1000 * 1000L;
    private static final String ASSETS_PREFIX = "assets:/";
    /** How often recording durations are reported. */
    private static final long RECORDING_TICK_MS = 100;
    /** How often playback positions are reported (25 frames a second). */
    private static final long PLAYBACK_TICK_MS = 40;
    private static final int COMPILE_PROGRESS_STEP = 10;

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorType);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        /** duration: the clip being recorded so far, in microseconds. */
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface CaptureRecordingStartedCallback {
        void onCaptureRecordingStarted(int captureDeviceIndex);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    /** What a capture device can do. Index 0 is the back camera, 1 the front one. */
    public static class CaptureDeviceCapability {
        public boolean supportAutoFocus;
        public boolean supportFlash;
        public boolean supportZoom;
        public int maxZoom;
    }

    private static NvsStreamingContext sInstance;

    /** The application the engine serves, for its assets. */
    private final Context mApplication;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager mAssetPackageManager = new NvsAssetPackageManager(this);
    /** Files the engine wrote, by absolute path. */
    private final HashMap<String, NvsAVFileInfo> mWrittenFiles = new HashMap<>();
    private int mState = STREAMING_ENGINE_STATE_STOPPED;

    private CaptureDeviceCallback mCaptureDeviceCallback;
    private CaptureRecordingDurationCallback mRecordingDurationCallback;
    private CaptureRecordingStartedCallback mRecordingStartedCallback;
    private CompileCallback mCompileCallback;
    private CompileCallback2 mCompileCallback2;
    private PlaybackCallback mPlaybackCallback;
    private PlaybackCallback2 mPlaybackCallback2;
    private StreamingEngineCallback mEngineCallback;

    // capture
    private NvsLiveWindow mCaptureWindow;
    private int mCaptureDevice = -1;
    private int mCaptureWidth;
    private int mCaptureHeight;
    private int mZoom;
    private boolean mFlashOn;
    private final ArrayList<NvsCaptureVideoFx> mCaptureFx = new ArrayList<>();
    private String mRecordingPath;
    private long mRecordingStartMs;

    // playback
    private NvsTimeline mPlayTimeline;
    private long mPlayStart;
    private long mPlayEnd;
    private long mPlayStartMs;

    // compile
    private NvsTimeline mCompileTimeline;
    private long mCompileStart;
    private long mCompileEnd;
    private String mCompilePath;
    private int mCompileProgress;
    private Hashtable<String, Object> mCompileConfigurations;

    private final Runnable mRecordingTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
                return;
            }
            if (mRecordingDurationCallback != null) {
                mRecordingDurationCallback.onCaptureRecordingDuration(mCaptureDevice, recordedDuration());
            }
            mHandler.postDelayed(this, RECORDING_TICK_MS);
        }
    };

    private final Runnable mPlaybackTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STREAMING_ENGINE_STATE_PLAYBACK) {
                return;
            }
            NvsTimeline timeline = mPlayTimeline;
            long position = playPosition();
            timeline.mPosition = position;
            if (mPlaybackCallback2 != null) {
                mPlaybackCallback2.onPlaybackTimelinePosition(timeline, position);
            }
            if (position < mPlayEnd) {
                mHandler.postDelayed(this, PLAYBACK_TICK_MS);
                return;
            }
            mPlayTimeline = null;
            setState(STREAMING_ENGINE_STATE_STOPPED);
            // The callback may start the next playback at once.
            if (mPlaybackCallback != null) {
                mPlaybackCallback.onPlaybackEOF(timeline);
            }
        }
    };

    private final Runnable mCompileStep = new Runnable() {
        @Override
        public void run() {
            if (mState != STREAMING_ENGINE_STATE_COMPILE) {
                return;
            }
            mCompileProgress = Math.min(100, mCompileProgress + COMPILE_PROGRESS_STEP);
            if (mCompileCallback != null) {
                mCompileCallback.onCompileProgress(mCompileTimeline, mCompileProgress);
            }
            if (mCompileProgress < 100) {
                mHandler.post(this);
            } else {
                finishCompile();
            }
        }
    };

    private NvsStreamingContext(Context application) {
        mApplication = application;
    }

    /** The one engine of the running application, made on first use. */
    public static synchronized NvsStreamingContext getInstance() {
        Context application = currentApplication();
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new NvsStreamingContext(application);
        }
        return sInstance;
    }

    public int getStreamingEngineState() {
        return mState;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return mAssetPackageManager;
    }

    // ---------------------------------------------------------------- callbacks

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        mCaptureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        mRecordingDurationCallback = callback;
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
        mRecordingStartedCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        mCompileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        mCompileCallback2 = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        mPlaybackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        mPlaybackCallback2 = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        mEngineCallback = callback;
    }

    // ---------------------------------------------------------------- capture

    public int getCaptureDeviceCount() {
        // A fixed two devices, whatever cameras the phone has, unlike the SDK, which counts the
        // real ones.
        return 2;
    }

    /** The back camera has flash and auto focus; the front one has neither. Both zoom. */
    public CaptureDeviceCapability getCaptureDeviceCapability(int captureDeviceIndex) {
        if (captureDeviceIndex < 0 || captureDeviceIndex >= getCaptureDeviceCount()) {
            return null;
        }
        CaptureDeviceCapability capability = new CaptureDeviceCapability();
        capability.supportAutoFocus = captureDeviceIndex == 0;
        capability.supportFlash = captureDeviceIndex == 0;
        capability.supportZoom = true;
        // Zoom limits are fixed at 10 and 5 here, not read from the camera as in the SDK.
        capability.maxZoom = captureDeviceIndex == 0 ? 10 : 5;
        return capability;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        mCaptureWindow = liveWindow;
        return liveWindow != null;
    }

    /**
     * Starts the preview of a device into the connected window, ending whatever the engine was
     * doing. Grades 0 to 3 give pictures 360, 480, 720 and 1080 pixels wide, upright 9:16, or
     * the given aspect ratio.
     */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        // flags is never read, and nothing is captured; the window only has to be connected for
        // the preview to start.
        if (mCaptureWindow == null || captureDeviceIndex < 0 || captureDeviceIndex >= getCaptureDeviceCount()) {
            return false;
        }
        stopEngine();
        if (captureDeviceIndex != mCaptureDevice) {
            mZoom = 0;
            mFlashOn = false;
        }
        mCaptureDevice = captureDeviceIndex;
        int[] widths = {360, 480, 720, 1080};
        mCaptureWidth = widths[Math.max(0, Math.min(widths.length - 1, videoResGrade))];
        if (aspectRatio != null && aspectRatio.num > 0 && aspectRatio.den > 0) {
            mCaptureHeight = mCaptureWidth * aspectRatio.den / aspectRatio.num;
        } else {
            mCaptureHeight = mCaptureWidth * 16 / 9;
        }
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        final int device = captureDeviceIndex;
        // The three readiness callbacks come together on the next looper turn, with no camera
        // opened.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCaptureDeviceCallback != null) {
                    mCaptureDeviceCallback.onCaptureDeviceCapsReady(device);
                    mCaptureDeviceCallback.onCaptureDevicePreviewResolutionReady(device);
                    mCaptureDeviceCallback.onCaptureDevicePreviewStarted(device);
                }
            }
        });
        return true;
    }

    public int getZoom() {
        return mZoom;
    }

    /** Kept within 0 and the device's maximum. */
    public void setZoom(int zoom) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        int max = capability != null ? capability.maxZoom : 0;
        mZoom = Math.max(0, Math.min(max, zoom));
    }

    /** The flash only lights on a device that has one. */
    public void toggleFlash(boolean on) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        mFlashOn = on && capability != null && capability.supportFlash;
    }

    public boolean isFlashOn() {
        return mFlashOn;
    }

    /** Focuses at once on a device with auto focus while its preview runs. */
    public void startAutoFocus(RectF focusRect) {
        CaptureDeviceCapability capability = getCaptureDeviceCapability(mCaptureDevice);
        if (!isCapturing() || capability == null || !capability.supportAutoFocus) {
            return;
        }
        final int device = mCaptureDevice;
        // focusRect is ignored and focus always reports success, unlike the SDK, which focuses the
        // camera on that area and can report failure.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCaptureDeviceCallback != null) {
                    mCaptureDeviceCallback.onCaptureDeviceAutoFocusComplete(device, true);
                }
            }
        });
    }

    public int getCaptureVideoFxCount() {
        return mCaptureFx.size();
    }

    public NvsCaptureVideoFx getCaptureVideoFxByIndex(int captureVideoFxIndex) {
        return captureVideoFxIndex >= 0 && captureVideoFxIndex < mCaptureFx.size()
                ? mCaptureFx.get(captureVideoFxIndex) : null;
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String videoFxName) {
        if (videoFxName == null || videoFxName.isEmpty()) {
            return null;
        }
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(videoFxName, null);
        mCaptureFx.add(fx);
        return fx;
    }

    /** Null unless the package is installed. */
    public NvsCaptureVideoFx appendPackagedCaptureVideoFx(String videoFxPackageId) {
        if (!mAssetPackageManager.isInstalled(videoFxPackageId)) {
            return null;
        }
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(null, videoFxPackageId);
        mCaptureFx.add(fx);
        return fx;
    }

    public NvsCaptureVideoFx appendBeautyCaptureVideoFx() {
        return appendBuiltinCaptureVideoFx("Beauty");
    }

    public boolean removeCaptureVideoFx(int captureVideoFxIndex) {
        if (captureVideoFxIndex < 0 || captureVideoFxIndex >= mCaptureFx.size()) {
            return false;
        }
        mCaptureFx.remove(captureVideoFxIndex);
        return true;
    }

    public boolean removeAllCaptureVideoFx() {
        mCaptureFx.clear();
        return true;
    }

    public boolean startRecording(String outputFilePath) {
        return startRecording(outputFilePath, 0);
    }

    /**
     * Records from the previewing device into the file; false unless the preview runs and the
     * file can be made. The file is finished on stopRecording.
     */
    public boolean startRecording(String outputFilePath, int flags) {
        if (mState != STREAMING_ENGINE_STATE_CAPTUREPREVIEW || outputFilePath == null) {
            return false;
        }
        // The file is created empty at once, so an unwritable path fails here; flags is ignored,
        // and the file gets placeholder text, not video, only in finishRecording.
        if (!writeFile(outputFilePath, "")) {
            return false;
        }
        mRecordingPath = outputFilePath;
        mRecordingStartMs = SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_CAPTURERECORDING);
        final int device = mCaptureDevice;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordingStartedCallback != null) {
                    mRecordingStartedCallback.onCaptureRecordingStarted(device);
                }
            }
        });
        mHandler.postDelayed(mRecordingTick, RECORDING_TICK_MS);
        return true;
    }

    /** Finishes the file being recorded; the preview goes on. */
    public void stopRecording() {
        if (mState != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        finishRecording();
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
    }

    private void finishRecording() {
        mHandler.removeCallbacks(mRecordingTick);
        long duration = recordedDuration();
        String path = mRecordingPath;
        mRecordingPath = null;
        // The placeholder records the preview size and the measured length, and mWrittenFiles lets
        // getAVFileInfo report the same values for this path later.
        final boolean written = writeFile(path, "Recorded by the streaming engine stand-in: "
                + mCaptureWidth + "x" + mCaptureHeight + ", " + duration + " us\n");
        if (written) {
            mWrittenFiles.put(new File(path).getAbsolutePath(),
                    new NvsAVFileInfo(duration, mCaptureWidth, mCaptureHeight, 0));
        }
        final int device = mCaptureDevice;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCaptureDeviceCallback == null) {
                    return;
                }
                if (written) {
                    mCaptureDeviceCallback.onCaptureRecordingFinished(device);
                } else {
                    mCaptureDeviceCallback.onCaptureRecordingError(device);
                }
            }
        });
    }

    private long recordedDuration() {
        // Wall time since startRecording in microseconds: 2.5 s of uptime gives 2 500 000.
        return (SystemClock.uptimeMillis() - mRecordingStartMs) * 1000;
    }

    private boolean isCapturing() {
        return mState == STREAMING_ENGINE_STATE_CAPTUREPREVIEW || mState == STREAMING_ENGINE_STATE_CAPTURERECORDING;
    }

    // ---------------------------------------------------------------- timelines

    /** Null unless the picture has a size. */
    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        if (videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0
                || videoFps == null || audioEditRes == null) {
            return null;
        }
        return new NvsTimeline(this, videoEditRes, videoFps, audioEditRes);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == null) {
            return false;
        }
        if (timeline == mPlayTimeline || timeline == mCompileTimeline) {
            stopEngine();
        }
        return true;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        // Only checks for nulls; nothing is drawn, so the window stays blank, unlike the SDK,
        // which renders the timeline into it.
        return timeline != null && liveWindow != null;
    }

    /**
     * Plays from startTime to endTime (an end past the timeline's means its end), reporting the
     * position as real time passes and the end of the span with onPlaybackEOF.
     */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode,
                                    boolean preload, int flags) {
        if (timeline == null) {
            return false;
        }
        long duration = timeline.getDuration();
        if (endTime < 0 || endTime > duration) {
            endTime = duration;
        }
        startTime = Math.max(0, startTime);
        if (endTime <= startTime) {
            return false;
        }
        if (mState == STREAMING_ENGINE_STATE_PLAYBACK) {
            // A new span replaces the one playing, without a stop.
            mHandler.removeCallbacks(mPlaybackTick);
        } else {
            stopEngine();
        }
        mPlayTimeline = timeline;
        mPlayStart = startTime;
        mPlayEnd = endTime;
        mPlayStartMs = SystemClock.uptimeMillis();
        timeline.mPosition = startTime;
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        final NvsTimeline played = timeline;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // videoSizeMode, preload and flags are ignored; preloading is reported complete
                // and the first frame presented on the next looper turn without decoding anything.
                if (mPlaybackCallback != null) {
                    mPlaybackCallback.onPlaybackPreloadingCompletion(played);
                }
                if (mEngineCallback != null) {
                    mEngineCallback.onFirstVideoFramePresented(played);
                }
            }
        });
        mHandler.postDelayed(mPlaybackTick, PLAYBACK_TICK_MS);
        return true;
    }

    /** Stops what the engine is doing and shows the timeline at the given point. */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null) {
            return false;
        }
        stopEngine();
        timeline.mPosition = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline == null) {
            return 0;
        }
        if (mState == STREAMING_ENGINE_STATE_PLAYBACK && timeline == mPlayTimeline) {
            return playPosition();
        }
        return timeline.mPosition;
    }

    private long playPosition() {
        // The position grows with uptime alone: a span starting at 2 000 000 us gives 3 500 000
        // after 1.5 s, capped at mPlayEnd, whatever the clips hold.
        return Math.min(mPlayEnd, mPlayStart + (SystemClock.uptimeMillis() - mPlayStartMs) * 1000);
    }

    /** The frame at a point of the timeline. Nothing is rendered, so it is blank. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        if (timeline == null || timestamp < 0 || timestamp > timeline.getDuration()) {
            return null;
        }
        float scale = proxyScale != null && proxyScale.den > 0 ? (float) proxyScale.num / proxyScale.den : 1f;
        int width = Math.max(1, Math.round(timeline.mVideoRes.imageWidth * scale));
        int height = Math.max(1, Math.round(timeline.mVideoRes.imageHeight * scale));
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void setCompileConfigurations(Hashtable<String, Object> compileConfigurations) {
        // Stored but never read in this stub, so the configurations do not change the written
        // file.
        mCompileConfigurations = compileConfigurations;
    }

    /**
     * Compiles startTime..endTime of the timeline into the file: progress is reported in steps on
     * the main looper, then the file is written and the compile reported finished.
     */
    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        if (timeline == null || outputFilePath == null) {
            return false;
        }
        // videoResolutionGrade, videoBitrateGrade and flags are ignored; the output takes the
        // timeline's own picture size.
        endTime = Math.min(endTime, timeline.getDuration());
        startTime = Math.max(0, startTime);
        if (endTime <= startTime) {
            return false;
        }
        stopEngine();
        mCompileTimeline = timeline;
        mCompileStart = startTime;
        mCompileEnd = endTime;
        mCompilePath = outputFilePath;
        mCompileProgress = 0;
        setState(STREAMING_ENGINE_STATE_COMPILE);
        // Steps are posted with no delay, so ten steps reach 100 within ten looper turns however
        // long the span is, while the SDK's progress follows the encoding.
        mHandler.post(mCompileStep);
        return true;
    }

    private void finishCompile() {
        NvsTimeline timeline = mCompileTimeline;
        mCompileTimeline = null;
        setState(STREAMING_ENGINE_STATE_STOPPED);
        // The output is a text summary of the clips, not a video file; only the span and picture
        // size go into mWrittenFiles for getAVFileInfo.
        StringBuilder text = new StringBuilder("Compiled by the streaming engine stand-in: ")
                .append(timeline.mVideoRes.imageWidth).append('x').append(timeline.mVideoRes.imageHeight)
                .append(", ").append(mCompileEnd - mCompileStart).append(" us\n");
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        for (int i = 0; track != null && i < track.getClipCount(); i++) {
            NvsVideoClip clip = track.getClipByIndex(i);
            text.append(clip.getFilePath()).append(' ').append(clip.getTrimIn()).append('-')
                    .append(clip.getTrimOut()).append(" x").append(clip.getSpeed()).append('\n');
        }
        NvsAudioTrack audio;
        for (int t = 0; (audio = timeline.getAudioTrackByIndex(t)) != null; t++) {
            for (int i = 0; i < audio.getClipCount(); i++) {
                NvsAudioClip clip = audio.getClipByIndex(i);
                text.append(clip.getFilePath()).append(' ').append(clip.getInPoint()).append('-')
                        .append(clip.getOutPoint()).append(" volume ").append(clip.mLeftGain).append('\n');
            }
        }
        if (!writeFile(mCompilePath, text.toString())) {
            if (mCompileCallback != null) {
                mCompileCallback.onCompileFailed(timeline);
            }
            return;
        }
        mWrittenFiles.put(new File(mCompilePath).getAbsolutePath(), new NvsAVFileInfo(mCompileEnd - mCompileStart,
                timeline.mVideoRes.imageWidth, timeline.mVideoRes.imageHeight, 0));
        if (mCompileCallback != null) {
            mCompileCallback.onCompileFinished(timeline);
        }
        if (mCompileCallback2 != null) {
            mCompileCallback2.onCompileCompleted(timeline, false);
        }
    }

    // ---------------------------------------------------------------- engine

    /** Ends recording (the clip is kept), preview, playback or a compile (which is cancelled). */
    public void stop() {
        stopEngine();
    }

    private void stopEngine() {
        switch (mState) {
            case STREAMING_ENGINE_STATE_CAPTURERECORDING:
                finishRecording();
                // and the preview stops too
            case STREAMING_ENGINE_STATE_CAPTUREPREVIEW:
                final int device = mCaptureDevice;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCaptureDeviceCallback != null) {
                            mCaptureDeviceCallback.onCaptureDeviceStopped(device);
                        }
                    }
                });
                break;
            case STREAMING_ENGINE_STATE_PLAYBACK:
                mHandler.removeCallbacks(mPlaybackTick);
                final NvsTimeline played = mPlayTimeline;
                played.mPosition = playPosition();
                mPlayTimeline = null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlaybackCallback != null) {
                            mPlaybackCallback.onPlaybackStopped(played);
                        }
                    }
                });
                break;
            case STREAMING_ENGINE_STATE_COMPILE:
                mHandler.removeCallbacks(mCompileStep);
                final NvsTimeline compiled = mCompileTimeline;
                mCompileTimeline = null;
                // Cancelling deletes the output file and reports isCanceled as true through
                // CompileCallback2 only; CompileCallback hears nothing.
                new File(mCompilePath).delete();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCompileCallback2 != null) {
                            mCompileCallback2.onCompileCompleted(compiled, true);
                        }
                    }
                });
                break;
            default:
                break;
        }
        setState(STREAMING_ENGINE_STATE_STOPPED);
    }

    private void setState(final int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEngineCallback != null) {
                    mEngineCallback.onStreamingEngineStateChanged(state);
                }
            }
        });
    }

    // ---------------------------------------------------------------- files

    /**
     * For files the engine wrote, what it wrote; for other existing files, a default length and
     * an upright 720x1280 picture; null when there is no such file.
     */
    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        if (!fileExists(avFilePath)) {
            return null;
        }
        NvsAVFileInfo written = avFilePath.startsWith(ASSETS_PREFIX) ? null
                : mWrittenFiles.get(new File(avFilePath).getAbsolutePath());
        // Any other existing file, whatever it holds, is reported as 10 s of upright 720x1280
        // video, where the SDK reads the real streams.
        return written != null ? written : new NvsAVFileInfo(DEFAULT_FILE_DURATION, 720, 1280, 0);
    }

    boolean fileExists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        if (!path.startsWith(ASSETS_PREFIX)) {
            return new File(path).isFile();
        }
        try {
            open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The first line of a file or "assets:/" asset, or null when it cannot be read. */
    String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(path), "UTF-8"))) {
            String line = reader.readLine();
            return line != null ? line : "";
        } catch (IOException e) {
            return null;
        }
    }

    private InputStream open(String path) throws IOException {
        if (!path.startsWith(ASSETS_PREFIX)) {
            return new FileInputStream(path);
        }
        if (mApplication == null) {
            throw new IOException("no application to read " + path);
        }
        return mApplication.getAssets().open(path.substring(ASSETS_PREFIX.length()));
    }

    private static boolean writeFile(String path, String text) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (Writer writer = new FileWriter(file)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The running application; the app asks for the engine without giving a Context. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
