package com.app.library.thirdlibrary.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog showing a layout of the caller's, built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.mContext, builder.mStyle);
        if (builder.mView != null) {
            setContentView(builder.mView);
        }
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCancelTouchOut);
    }

    /** Dismisses the dialog; its window plays the exit animation of the dialog's style. */
    public void dismissWithAnimation() {
        dismiss();
    }

    public static class Builder {

        private final Context mContext;
        private View mView;
        private int mStyle;
        private boolean mCancelable = true;
        private boolean mCancelTouchOut = true;

        public Builder(Context context) {
            mContext = context;
        }

        /** The dialog's content, inflated from the layout. */
        public Builder setView(int layoutId) {
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        /** The dialog's theme. */
        public Builder setStyle(int style) {
            mStyle = style;
            return this;
        }

        /** Whether the back key cancels the dialog. */
        public Builder setDialogCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** Whether a touch outside the dialog cancels it. */
        public Builder cancelTouchOut(boolean cancelTouchOut) {
            mCancelTouchOut = cancelTouchOut;
            return this;
        }

        /** Sets the click listener of a view of the content (after setView). */
        public Builder addViewOnClick(int viewId, View.OnClickListener listener) {
            mView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
