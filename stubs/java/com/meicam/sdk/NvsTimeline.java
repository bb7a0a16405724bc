// Stand-in for the Meicam SDK's NvsTimeline: the edit the engine plays and compiles, made of video
// and audio tracks and of effects over spans of time. Times in microseconds.
package com.meicam.sdk;

import java.util.ArrayList;

public class NvsTimeline {
    final NvsStreamingContext mContext;
    final NvsVideoResolution mVideoRes;
    final NvsRational mVideoFps;
    final NvsAudioResolution mAudioRes;
    private final ArrayList<NvsVideoTrack> mVideoTracks = new ArrayList<>();
    private final ArrayList<NvsAudioTrack> mAudioTracks = new ArrayList<>();
    /** Ordered by in point. */
    private final ArrayList<NvsTimelineVideoFx> mTimelineFx = new ArrayList<>();
    /** Where playback or the last seek left the timeline. */
    long mPosition;

    NvsTimeline(NvsStreamingContext context, NvsVideoResolution videoRes, NvsRational videoFps,
                NvsAudioResolution audioRes) {
        mContext = context;
        mVideoRes = videoRes;
        mVideoFps = videoFps;
        mAudioRes = audioRes;
    }

    /**
     * The end of the longest video track: sound that runs past the picture is cut there. A
     * timeline with no video is as long as its longest audio track.
     */
    public long getDuration() {
        long duration = 0;
        for (NvsTrack track : mVideoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        if (duration > 0) {
            return duration;
        }
        for (NvsTrack track : mAudioTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack(this);
        mVideoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack(this);
        mAudioTracks.add(track);
        return track;
    }

    public NvsVideoTrack getVideoTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < mVideoTracks.size() ? mVideoTracks.get(trackIndex) : null;
    }

    public NvsAudioTrack getAudioTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < mAudioTracks.size() ? mAudioTracks.get(trackIndex) : null;
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String videoFxName) {
        if (videoFxName == null || videoFxName.isEmpty()) {
            return null;
        }
        return addFx(new NvsTimelineVideoFx(videoFxName, null, inPoint, inPoint + duration));
    }

    /** Null unless the package is installed. */
    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String videoFxPackageId) {
        if (!mContext.getAssetPackageManager().isInstalled(videoFxPackageId)) {
            return null;
        }
        return addFx(new NvsTimelineVideoFx(null, videoFxPackageId, inPoint, inPoint + duration));
    }

    private NvsTimelineVideoFx addFx(NvsTimelineVideoFx fx) {
        if (fx.mInPoint < 0 || fx.mOutPoint <= fx.mInPoint) {
            return null;
        }
        int index = 0;
        while (index < mTimelineFx.size() && mTimelineFx.get(index).mInPoint <= fx.mInPoint) {
            index++;
        }
        mTimelineFx.add(index, fx);
        return fx;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return mTimelineFx.isEmpty() ? null : mTimelineFx.get(0);
    }

    /** Removes the effect and returns the one that followed it, or null. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx videoFx) {
        int index = mTimelineFx.indexOf(videoFx);
        if (index < 0) {
            return null;
        }
        mTimelineFx.remove(index);
        return index < mTimelineFx.size() ? mTimelineFx.get(index) : null;
    }
}
