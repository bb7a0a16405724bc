package com.app.library.thirdlibrary.rxtool.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard.
 */
public class RxKeyboardTool {

    private RxKeyboardTool() {
    }

    /** Hides the keyboard from the activity's focused view (or its window). */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    /** Hides the keyboard that the edit text opened. */
    public static void hideSoftInput(Context context, EditText editText) {
        if (editText != null) {
            editText.clearFocus();
            hide(context, editText);
        }
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
