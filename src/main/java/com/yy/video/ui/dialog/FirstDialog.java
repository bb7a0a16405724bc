package com.yy.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yy.video.R;

/**
 * Shown once, on the first start after the guide: asks the user to read the user agreement. The
 * link runs the given listener (which opens the agreement); the button closes the dialog.
 */
public class FirstDialog extends Dialog {

    private final View.OnClickListener mAgreementListener;

    public FirstDialog(Activity activity, View.OnClickListener agreementListener) {
        super(activity);
        mAgreementListener = agreementListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // The user has to close it with the button.
        setCancelable(false);
        findViewById(R.id.text_agreement).setOnClickListener(mAgreementListener);
        findViewById(R.id.text_confirm).setOnClickListener(v -> dismiss());
    }
}
