package com.yy.video.utils.meicam.utils.dataInfo;

/**
 * The filter laid over every clip of the edit: a built-in filter by name or a package by id, and
 * its intensity from 0 to 1. No id means no filter.
 */
public class VideoClipFxInfo {
    public static final int FX_MODE_BUILTIN = 0;
    public static final int FX_MODE_PACKAGE = 1;

    private int mFxMode = FX_MODE_BUILTIN;
    private String mFxId;
    private float mFxIntensity = 1.0f;

    public int getFxMode() {
        return mFxMode;
    }

    public void setFxMode(int fxMode) {
        mFxMode = fxMode;
    }

    public String getFxId() {
        return mFxId;
    }

    public void setFxId(String fxId) {
        mFxId = fxId;
    }

    public float getFxIntensity() {
        return mFxIntensity;
    }

    public void setFxIntensity(float fxIntensity) {
        mFxIntensity = fxIntensity;
    }
}
