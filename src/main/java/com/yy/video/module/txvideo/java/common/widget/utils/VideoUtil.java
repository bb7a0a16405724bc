package com.yy.video.module.txvideo.java.common.widget.utils;

import android.content.Context;

import com.yy.video.SampleApplicationLike;

public class VideoUtil {

    /** The application's context, for callers that need one outside an activity's life. */
    public static Context getContext() {
        return SampleApplicationLike.getContext();
    }
}
