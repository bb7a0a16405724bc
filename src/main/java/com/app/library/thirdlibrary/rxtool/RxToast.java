/*
 * Shows toasts through one static Toast. show drops null or empty text and, off the main thread,
 * posts the work to a main-looper Handler, so showNow and the shared sToast only ever run on the
 * main thread.
 */
package com.app.library.thirdlibrary.rxtool;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.library.thirdlibrary.rxtool.tools.RxTool;

/**
 * Toasts over the application context; callable from any thread.
 */
public class RxToast {

    /**
     * Bound to the main looper when the class loads, so posted toasts run there whatever thread
     * called show.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private RxToast() {
    }

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message, duration);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(message, duration);
                }
            });
        }
    }

    private static void showNow(String message, int duration) {
        // A new toast replaces the one still on screen.
        if (sToast != null) {
            sToast.cancel();
        }
        // RxTool.getContext throws IllegalStateException when no application context can be found.
        sToast = Toast.makeText(RxTool.getContext(), message, duration);
        sToast.show();
    }
}
