/*
 * Holds one piece of music as plain fields behind getters and setters that store any value as
 * given, with no checks for null, negatives or order. clone returns a field-by-field copy; every
 * field is a String or a primitive, so setting fields on the copy leaves the original as it was.
 */
package com.yy.video.utils.meicam.utils.dataInfo;

/**
 * A piece of background music: where it comes from, its length and the part used (trim in to trim
 * out), all in microseconds, and its volume gain.
 */
public class MusicInfo implements Cloneable {
    private String mMusicId;
    private String mTitle;
    private String mImagePath;
    private String mFilePath;
    private String mFileUrl;
    private String mExoPlayerPath;
    private boolean mIsAsset;
    private boolean mIsHttpMusic;
    /**
     * Length of the whole piece; nothing here keeps the trim points within it.
     */
    private long mDuration;
    /**
     * Both trims start at 0, not at -1 as ClipInfo's do, so a fresh MusicInfo reads as trimmed
     * from 0 to 0 until they are set.
     */
    private long mTrimIn;
    private long mTrimOut;
    /**
     * Starts at 1.0, the gain that leaves the music at its own level.
     */
    private float mVolume = 1.0f;
    private boolean mPlay;

    public String getMusicId() {
        return mMusicId;
    }

    public void setMusicId(String musicId) {
        mMusicId = musicId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    /** The address the player opens; downloaded music is found by it in the music folder. */
    public String getExoPlayerPath() {
        return mExoPlayerPath;
    }

    /**
     * Spelled setExoplayerPath while the getter is getExoPlayerPath; callers must use each name as
     * written.
     */
    public void setExoplayerPath(String exoPlayerPath) {
        mExoPlayerPath = exoPlayerPath;
    }

    public void setIsAsset(boolean isAsset) {
        mIsAsset = isAsset;
    }

    public void setIsHttpMusic(boolean isHttpMusic) {
        mIsHttpMusic = isHttpMusic;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getTrimIn() {
        return mTrimIn;
    }

    public void setTrimIn(long trimIn) {
        mTrimIn = trimIn;
    }

    public long getTrimOut() {
        return mTrimOut;
    }

    public void setTrimOut(long trimOut) {
        mTrimOut = trimOut;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public void setPlay(boolean play) {
        mPlay = play;
    }

    @Override
    public MusicInfo clone() {
        try {
            // super.clone copies every field; CloneNotSupportedException cannot occur because the
            // class implements Cloneable, hence the AssertionError.
            return (MusicInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
