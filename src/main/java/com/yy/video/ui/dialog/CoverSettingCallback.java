/*
 * Notifies the owner when the cover dialog opens and when it closes.
 */
package com.yy.video.ui.dialog;

public interface CoverSettingCallback {
    void onShow();

    void onDismiss();
}
