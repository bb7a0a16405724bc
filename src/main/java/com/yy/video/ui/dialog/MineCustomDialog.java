/*
 * Holds the title, the button texts and the listeners in fields and copies them to the views
 * through updateViews. Every setter calls updateViews, and so does onCreate, so values set before
 * the views exist are applied once onCreate has found them. The click handlers read the listener
 * fields when a click happens, so a listener replaced after show() is used on the next click.
 */
package com.yy.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.yy.video.R;

/**
 * A confirmation with a title and two buttons. The title and the buttons may be set before or
 * after show(); a button runs its listener, which decides whether to dismiss.
 */
public class MineCustomDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private TextView mTitleView;
    private TextView mYesView;
    private TextView mNoView;
    private CharSequence mTitle;
    private String mYesText;
    private String mNoText;
    private onYesOnclickListener mYesListener;
    private onNoOnclickListener mNoListener;

    public MineCustomDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mine_custom);
        if (getWindow() != null) {
            // Color 0 is fully transparent, so only the layout's own background shows, with no
            // default dialog frame behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        mTitleView = findViewById(R.id.text_title);
        mYesView = findViewById(R.id.text_yes);
        mNoView = findViewById(R.id.text_no);
        // With no listener set, a click does nothing and the dialog stays open.
        mYesView.setOnClickListener(v -> {
            if (mYesListener != null) {
                mYesListener.onYesClick();
            }
        });
        mNoView.setOnClickListener(v -> {
            if (mNoListener != null) {
                mNoListener.onNoClick();
            }
        });
        updateViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        updateViews();
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        mYesText = text;
        mYesListener = listener;
        updateViews();
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        mNoText = text;
        mNoListener = listener;
        updateViews();
    }

    private void updateViews() {
        // The views exist only once the dialog has been created by show().
        if (mTitleView == null) {
            return;
        }
        // The title is always written, so a null title clears the text. A button text is written
        // only when set, so a null text keeps the layout's default label.
        mTitleView.setText(mTitle);
        if (mYesText != null) {
            mYesView.setText(mYesText);
        }
        if (mNoText != null) {
            mNoView.setText(mNoText);
        }
    }
}
