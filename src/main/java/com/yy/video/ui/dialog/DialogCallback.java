/*
 * Lets a dialog's owner react when that dialog closes.
 */
package com.yy.video.ui.dialog;

public interface DialogCallback {
    void onDismiss();
}
