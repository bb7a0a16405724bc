/*
 * Builds the alert's views in code. builder() makes a white rounded column with a title, a
 * one-pixel divider and a row of two buttons, and puts it in a Dialog with no title that is 80% of
 * the screen wide. The setters, show() and dismiss() only act on what builder() created, so
 * builder() must be called first. Both buttons start hidden and appear only through their setter.
 * bind wraps each listener so that the dialog closes after the listener runs.
 */
package com.yy.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small alert with a title and up to two buttons, built in chain:
 * {@code new MyAlertDialog(activity).builder().setTitle(..).setNegativeButton(..)
 * .setPositiveButton(..).setCancelable(false)}, then {@link #show()}. A button runs its listener
 * and closes the alert.
 */
public class MyAlertDialog {

    private final Activity activity;
    /**
     * Null until builder() runs; every later call uses it.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView negativeButton;
    private TextView positiveButton;

    public MyAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setPadding(dp(16), dp(24), dp(16), dp(24));
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(Color.LTGRAY);
        // The height of 1 is raw pixels, not dp, so the divider is one pixel thick at any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(buttons, Color.GRAY);
        positiveButton = button(buttons, Color.rgb(0x33, 0x99, 0xFF));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width example: on a screen 1080 px wide, (int) (1080 * 0.8) gives 864 px.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // An empty GradientDrawable draws nothing. It replaces the window's default
            // background, so only the rounded root and its corners show.
            dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView button(LinearLayout parent, int color) {
        TextView button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, dp(12), 0, dp(12));
        // A button stays GONE until it is bound. With only one button bound, the hidden one takes
        // no space and the other fills the row.
        button.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly between the visible buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dialog closes after the listener, so the listener still sees it showing. A
                // null listener makes the button a plain close button.
                dialog.dismiss();
            }
        });
    }

    private int dp(float value) {
        // Example: 16 dp at density 3.0 is 48 px. The int cast drops any fraction instead of
        // rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
