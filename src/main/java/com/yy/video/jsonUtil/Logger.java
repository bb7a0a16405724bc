package com.yy.video.jsonUtil;

/**
 * Passes to com.orhanobut.logger.Logger, which the rest of the app logs through.
 */
public class Logger {

    public static void e(String message) {
        com.orhanobut.logger.Logger.e(message);
    }
}
