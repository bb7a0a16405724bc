/*
 * Builds and shows two dialogs through CustomDialog.Builder. The loading dialog's image view is
 * filled by Glide with the loading_shine drawable, and the download dialog's cancel text reports
 * clicks to a DownloadCancelListener. The short overloads pass true for both touch-outside cancel
 * and cancelable. Each method shows the dialog before returning it, so the caller receives a
 * visible dialog and must dismiss it.
 */
package com.yy.video.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.thirdlibrary.sweetalert.CustomDialog;
import com.bumptech.glide.Glide;
import com.yy.video.R;

public class DialogUtil {

    public static CustomDialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, true, true);
    }

    public static CustomDialog showLoadingDialog(Context context, boolean cancelTouchOut, boolean dialogCancelable) {
        CustomDialog loadingdialog = new CustomDialog.Builder(context)
                .setView(R.layout.loading_dialog)
                .setStyle(R.style.alert_dialog)
                .setDialogCancelable(dialogCancelable)
                .cancelTouchOut(cancelTouchOut)
                .build();
        loadingdialog.show();
        ImageView loadingIV = (ImageView) loadingdialog.findViewById(R.id.iv_loading_view);
        Glide.with(context).load(R.drawable.loading_shine).into(loadingIV);
        return loadingdialog;
    }

    public static CustomDialog showDownloadDialog(Context context, final DownloadCancelListener listener) {
        return showDownloadDialog(context, true, true, listener);
    }

    public static CustomDialog showDownloadDialog(Context context, boolean cancelTouchOut, boolean dialogCancelable, final DownloadCancelListener listener) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setView(R.layout.download_dialog)
                .setStyle(R.style.alert_dialog)
                .setDialogCancelable(dialogCancelable)
                .cancelTouchOut(cancelTouchOut)
                .build();
        dialog.show();
        // If tv_cancel is missing or the lookup fails, the exception is caught here, and the
        // dialog is still returned, showing, without a cancel handler.
        try {
            TextView cancelText = (TextView) dialog.findViewById(R.id.tv_cancel);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * This is the callback for the download dialog's cancel text; onCancel runs on each click.
     */
    public interface DownloadCancelListener {
        void onCancel();
    }
}
