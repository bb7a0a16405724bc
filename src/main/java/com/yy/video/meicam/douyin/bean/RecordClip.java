package com.yy.video.meicam.douyin.bean;

/**
 * One recorded piece: its file, its length as recorded, the speed it was recorded for and where the
 * music stood when it started (microseconds).
 */
public class RecordClip {
    private final String mFilePath;
    private final long mDuration;
    private final float mSpeed;
    private final long mMusicStartPos;

    public RecordClip(String filePath, long duration, float speed, long musicStartPos) {
        mFilePath = filePath;
        mDuration = duration;
        mSpeed = speed;
        mMusicStartPos = musicStartPos;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getDuration() {
        return mDuration;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public long getMusicStartPos() {
        return mMusicStartPos;
    }

    /** The length it will play for: recorded at speed 2 it plays for half as long. */
    public long getDurationBySpeed() {
        return mSpeed > 0 ? (long) (mDuration / mSpeed) : mDuration;
    }
}
