// Stand-in for bigkoo AlertView 1.0 (com.bigkoo.alertview): an action sheet dialog listing the
// items and the cancel text; a choice calls the OnItemClickListener with its position (cancel: -1).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;

public class AlertView {

    private static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet
    }

    private final AlertDialog mDialog;

    private AlertView(final Builder builder) {
        // Builds a platform AlertDialog, whereas the library's AlertView is a view of its own that
        // show() adds to the activity's decor view.
        mDialog = new AlertDialog.Builder(builder.mContext)
                .setTitle(builder.mTitle)
                .setMessage(builder.mMessage)
                .setItems(builder.mOthers, (dialog, which) -> {
                    if (builder.mListener != null) {
                        builder.mListener.onItemClick(this, which);
                    }
                })
                .setNegativeButton(builder.mCancelText, (dialog, which) -> {
                    if (builder.mListener != null) {
                        builder.mListener.onItemClick(this, CANCELPOSITION);
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mCancelText;
        private String[] mOthers;
        private OnItemClickListener mListener;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        /** Only the action sheet is stood in for. */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setOthers(String[] others) {
            mOthers = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
