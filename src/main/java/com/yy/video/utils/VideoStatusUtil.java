/*
 * Sorts integer video status codes into normal, banned, deleted and under-review groups and shows
 * a toast for the last three. The sets for 0 to 12 do not overlap and cover every code in that
 * range.
 */
package com.yy.video.utils;

import com.app.library.thirdlibrary.rxtool.RxToast;

public class VideoStatusUtil {

    public static boolean isNormalStatus(int status) {
        // Only code 8 counts as normal.
        return status == 8;
    }

    public static boolean isBannedStatus(int status) {
        return status == 5 || status == 7 || status == 10;
    }

    public static boolean isDeleteStatus(int status) {
        return status == 11 || status == 12;
    }

    public static boolean isCheckingStatus(int status) {
        return status == 0 || status == 1 || status == 2 || status == 3 ||
                status == 4 || status == 6 || status == 9;
    }

    /**
     * Normal status, and any code outside the sets below such as 13 or -1, shows no toast. Because
     * the sets do not overlap, the order of the checks does not change the result.
     */
    public static void toastMsgByStatus(int status) {
        if (isCheckingStatus(status)) {
            RxToast.showToast("视频审核中");
        } else if (isBannedStatus(status)) {
            RxToast.showToast("视频跑丢了");
        } else if (isDeleteStatus(status)) {
            RxToast.showToast("视频被删除了");
        }
    }
}
