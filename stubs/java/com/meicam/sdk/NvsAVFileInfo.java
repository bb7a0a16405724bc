// Stand-in for the Meicam SDK's NvsAVFileInfo: what the engine knows of a media file. The stand-in
// decodes nothing: it answers from the files it wrote itself, and for any other file that exists
// gives a default length and a portrait picture.
package com.meicam.sdk;

public class NvsAVFileInfo {
    private final long mDuration;
    private final int mWidth;
    private final int mHeight;
    private final int mRotation;

    NvsAVFileInfo(long duration, int width, int height, int rotation) {
        mDuration = duration;
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
    }

    /** Length in microseconds. */
    public long getDuration() {
        return mDuration;
    }

    public int getVideoStreamCount() {
        return 1;
    }

    /** A new object on each call, so the caller may change it. */
    public NvsSize getVideoStreamDimension(int streamIndex) {
        return new NvsSize(mWidth, mHeight);
    }

    /** 0 to 3, in quarter turns. */
    public int getVideoStreamRotation(int streamIndex) {
        return mRotation;
    }
}
