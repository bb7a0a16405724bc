package com.yy.video.module.txvideo.java.common.utils;

import java.util.Locale;

public class TCUtils {

    /**
     * A duration in seconds as "mm:ss", or "hh:mm:ss" from one hour on: 75 gives "01:15".
     */
    public static String formattedTime(long second) {
        if (second < 0) {
            second = 0;
        }
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
