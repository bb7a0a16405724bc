/*
 * Copies text to the system clipboard, and does nothing when the clipboard service is unavailable.
 */
package com.app.library.thirdlibrary.rxtool.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard.
 */
public class RxClipboardTool {

    private RxClipboardTool() {
    }

    /** Puts text on the clipboard as plain text. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The new clip replaces whatever was on the clipboard; "text" is only the clip's
            // label.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
