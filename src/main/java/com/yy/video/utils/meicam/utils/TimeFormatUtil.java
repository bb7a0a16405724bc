package com.yy.video.utils.meicam.utils;

import java.util.Locale;

/**
 * Lengths as text.
 */
public class TimeFormatUtil {

    /** "mm:ss", or "h:mm:ss" from an hour; 215000 ms gives "03:35". */
    public static String formatMsToString(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds with one decimal; 15400000 µs gives "15.4s". */
    public static String formatUsToString1(long us) {
        return String.format(Locale.US, "%.1fs", us / 1000000f);
    }
}
