package com.yy.video.utils.meicam.utils.dataInfo;

/**
 * One clip of the edit: a part of a media file (trim in to trim out, in microseconds of the file),
 * the speed it plays at and its volume gain. -1 marks a speed or trim point not set yet.
 */
public class ClipInfo implements Cloneable {
    private String mFilePath;
    private float mSpeed = -1;
    private long mTrimIn = -1;
    private long mTrimOut = -1;
    private float mVolume = 1.0f;

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public long getTrimIn() {
        return mTrimIn;
    }

    public void changeTrimIn(long trimIn) {
        mTrimIn = trimIn;
    }

    public long getTrimOut() {
        return mTrimOut;
    }

    public void changeTrimOut(long trimOut) {
        mTrimOut = trimOut;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    @Override
    public ClipInfo clone() {
        try {
            return (ClipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
