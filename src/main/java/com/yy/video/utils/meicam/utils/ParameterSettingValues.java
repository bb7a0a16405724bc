package com.yy.video.utils.meicam.utils;

/**
 * Recording and compiling settings: capture resolution grade 2 (720 wide), the bitrate the engine
 * picks (0 Mbps means its own choice) and the device's hardware encoder.
 */
public class ParameterSettingValues {
    private static ParameterSettingValues sInstance;

    private int mCaptureResolutionGrade = 2;
    private double mCompileBitrate = 0;
    private boolean mDisableDeviceEncoder = false;

    public static synchronized ParameterSettingValues instance() {
        if (sInstance == null) {
            sInstance = new ParameterSettingValues();
        }
        return sInstance;
    }

    public int getCaptureResolutionGrade() {
        return mCaptureResolutionGrade;
    }

    /** Mbps. */
    public double getCompileBitrate() {
        return mCompileBitrate;
    }

    public boolean disableDeviceEncorder() {
        return mDisableDeviceEncoder;
    }
}
