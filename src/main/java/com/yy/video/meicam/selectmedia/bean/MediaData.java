package com.yy.video.meicam.selectmedia.bean;

/**
 * A video or picture of the device's media library.
 */
public class MediaData {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    private final int mType;
    private final String mPath;
    private final String mThumbPath;
    private final int mDuration;

    /** duration in milliseconds, 0 for pictures. */
    public MediaData(int type, String path, String thumbPath, int duration) {
        mType = type;
        mPath = path;
        mThumbPath = thumbPath;
        mDuration = duration;
    }

    public int getType() {
        return mType;
    }

    public String getPath() {
        return mPath;
    }

    /** The thumbnail the library keeps, or the file itself when it keeps none. */
    public String getThumbPath() {
        return mThumbPath;
    }

    /** Milliseconds. */
    public int getDuration() {
        return mDuration;
    }
}
