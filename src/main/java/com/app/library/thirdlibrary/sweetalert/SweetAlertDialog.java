/*
 * Builds an alert dialog entirely in code. The constructor assembles a rounded white vertical
 * panel holding the image, the title and a row of two equal-width buttons, then sizes the window.
 * Setters change only view text, visibility and the listener fields, and return this for chaining,
 * so they can be called in any order before or after show(). Each button reads its listener field
 * at click time, so a listener set late still applies.
 */
package com.app.library.thirdlibrary.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with an optional image, a title and confirm/cancel buttons, built in code. The cancel
 * button shows only once a cancel text is set. A button without a listener dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;

    /**
     * Created once in the constructor and never replaced; the setters only change their text and
     * visibility.
     */
    private final ImageView mImageView;
    private final TextView mTitleView;
    private final TextView mConfirmButton;
    private final TextView mCancelButton;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE, 0);
    }

    /**
     * An alert showing the drawable imageResId (if not 0) above the title. The callers' types
     * (NORMAL_TYPE, 6 for an image) differ only by that image.
     */
    public SweetAlertDialog(Context context, int alertType, int imageResId) {
        super(context);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(24), dp(20), dp(20));
        root.setBackground(roundRect(Color.WHITE));

        mImageView = new ImageView(context);
        // With 0 the image is GONE, so its 16dp bottom margin takes no room and the title starts
        // at the top of the panel.
        if (imageResId != 0) {
            mImageView.setImageResource(imageResId);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.bottomMargin = dp(16);
        root.addView(mImageView, imageParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setGravity(Gravity.CENTER);
        // Hidden until setTitleText gives it non-null text.
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(24);
        root.addView(buttons, buttonsParams);

        mCancelButton = button(context, "取消", 0xFF666666, 0xFFEEEEEE);
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener runs instead of the dismissal, so a listener that wants the
                // dialog closed must call dismissWithAnimation itself.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        mConfirmButton = button(context, "确定", Color.WHITE, 0xFFFF4C5B);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row equally; while cancel is GONE it
        // takes no room and confirm fills the whole row.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, dp(40), 1);
        cancelParams.rightMargin = dp(12);
        buttons.addView(mCancelButton, cancelParams);
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, dp(40), 1));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Transparent, so only the rounded white panel shows and the default dialog background
            // does not fill its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is 80% of the screen width, e.g. 864px on a 1080px-wide screen, and as
            // tall as its content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleView.setText(text);
        // Null hides the title; an empty string keeps it visible but empty.
        mTitleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    /** Sets the cancel button's text and shows the button. */
    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        // Likewise, null hides the cancel button again.
        mCancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /** Whether the back key cancels the dialog. */
    public SweetAlertDialog setDialogCancelable(boolean cancelable) {
        // With false, touches outside no longer cancel either, because Dialog checks cancelable
        // before its touch-outside rule.
        setCancelable(cancelable);
        return this;
    }

    /** Dismisses the dialog; its window plays the system dialog exit animation. */
    public void dismissWithAnimation() {
        dismiss();
    }

    /**
     * Builds a centered 15sp label on a rounded background of the given fill color; the click
     * listeners the constructor sets make it act as a button.
     */
    private TextView button(Context context, String text, int textColor, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setBackground(roundRect(color));
        return button;
    }

    /**
     * Shared by the panel and both buttons, each of which gets its own drawable with 8dp corners.
     */
    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: at density 2.625, dp(20) gives 52.5 + 0.5 = 53.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the dialog itself, so a listener can dismiss it or change its texts.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
