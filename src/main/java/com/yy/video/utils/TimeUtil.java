/*
 * Turns a past timestamp in milliseconds into text such as "just now", "N mins ago", "N hours ago"
 * or "N days ago", using localized string resources.
 */
package com.yy.video.utils;

import android.content.res.Resources;

import com.yy.video.R;
import com.yy.video.SampleApplicationLike;

public class TimeUtil {
    public static String longToDate(long dateTime) {
        return generateTimeStr(dateTime);
    }

    public static String generateTimeStr(long dateTime) {
        Resources resources = SampleApplicationLike.getContext().getResources();
        String time = resources.getString(R.string.tc_ugc_video_list_adapter_just_now);
        // Elapsed time is counted in whole seconds. Anything under 60, including a future
        // timestamp with a negative result, keeps the "just now" text.
        long diff = (System.currentTimeMillis() - dateTime) / 1000;
        if (diff >= 60 && diff < 3600) {
            long val = diff / 60;
            // Integer division picks the singular or plural form. 90 seconds gives 1 and the
            // singular string; 150 seconds gives 2 and the plural.
            if (val > 1) {
                time = String.format("%d ", val) + resources.getString(R.string.tc_ugc_video_list_adapter_mins_ago);
            } else {
                time = String.format("%d ", val) + resources.getString(R.string.tc_ugc_video_list_adapter_min_ago);
            }
        } else if (diff >= 3600 && diff < 24 * 3600) {
            // For example, 7200 seconds gives 2 and the plural hours string; 5400 seconds rounds
            // down to 1 and the singular.
            long val = diff / 3600;
            if (val > 1) {
                time = String.format("%d ", val) + resources.getString(R.string.tc_ugc_video_list_adapter_hours_ago);
            } else {
                time = String.format("%d ", val) + resources.getString(R.string.tc_ugc_video_list_adapter_hour_ago);
            }
        } else if (diff >= 24 * 3600) {
            // No upper limit applies, so a timestamp of 0 reports the whole epoch span in days.
            long val = diff / (24 * 3600);
            if (val > 1) {
                time = String.format("%d ", val) + resources.getString(R.string.tc_ugc_video_list_adapter_days_ago);
            } else {
                time = String.format("%d ", val) + resources.getString(R.string.tc_ugc_video_list_adapter_day_ago);
            }
        }
        return time;
    }
}
