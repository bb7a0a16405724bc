// Stand-in for the Meicam SDK's clip base class: a piece of a media file (trim in to trim out,
// source time) placed on a track (in point to out point, timeline time). Times in microseconds.
package com.meicam.sdk;

public abstract class NvsClip {
    final String mFilePath;
    long mTrimIn;
    long mTrimOut;
    long mInPoint;
    double mSpeed = 1;
    float mLeftGain = 1f;
    float mRightGain = 1f;

    NvsClip(String filePath, long trimIn, long trimOut) {
        mFilePath = filePath;
        mTrimIn = trimIn;
        mTrimOut = trimOut;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getTrimIn() {
        return mTrimIn;
    }

    public long getTrimOut() {
        return mTrimOut;
    }

    public long getInPoint() {
        return mInPoint;
    }

    /** The in point plus the trimmed length played at the clip's speed. */
    public long getOutPoint() {
        return mInPoint + (long) ((mTrimOut - mTrimIn) / mSpeed);
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        mLeftGain = leftVolumeGain;
        mRightGain = rightVolumeGain;
    }
}
