// Stand-in for the Meicam SDK's track base class: the clips of one track of a timeline.
package com.meicam.sdk;

import java.util.ArrayList;

public abstract class NvsTrack {
    final NvsTimeline mTimeline;
    final ArrayList<NvsClip> mClips = new ArrayList<>();
    float mLeftGain = 1f;
    float mRightGain = 1f;

    NvsTrack(NvsTimeline timeline) {
        mTimeline = timeline;
    }

    public int getClipCount() {
        return mClips.size();
    }

    /** The end of the last clip, in microseconds. */
    public long getDuration() {
        long duration = 0;
        for (NvsClip clip : mClips) {
            duration = Math.max(duration, clip.getOutPoint());
        }
        return duration;
    }

    public boolean removeAllClips() {
        mClips.clear();
        return true;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        mLeftGain = leftVolumeGain;
        mRightGain = rightVolumeGain;
    }
}
