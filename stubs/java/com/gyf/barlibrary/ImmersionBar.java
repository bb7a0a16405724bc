// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): collects status-bar settings
// for an Activity and applies them to its window in init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity mActivity;
    private Integer mStatusBarColor;
    private boolean mTransparentStatusBar;
    private Boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;
    private int mStatusBarViewId;
    private BarHide mBarHide;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** True when the display has room taken by a navigation bar. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        mTransparentStatusBar = false;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mTransparentStatusBar = true;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** A view, usually at the top of the layout, that is given the status bar's height. */
    public ImmersionBar statusBarView(int viewId) {
        mStatusBarViewId = viewId;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (mTransparentStatusBar) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (mStatusBarColor != null) {
                window.setStatusBarColor(mStatusBarColor);
            }
        } else if (mTransparentStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mTransparentStatusBar) {
            // Content is laid out under the status bar.
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (mBarHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decor.setSystemUiVisibility(ui);
        if (mFitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(mFitsSystemWindows);
                ViewCompat.requestApplyInsets(root);
            }
        }
        if (mKeyboardEnable) {
            // This stub only sets the window to resize for the keyboard, while ImmersionBar itself
            // also watches the layout through its keyboard patch and pads the content when the
            // keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (mStatusBarViewId != 0) {
            View bar = mActivity.findViewById(mStatusBarViewId);
            if (bar != null && bar.getLayoutParams() != null) {
                bar.getLayoutParams().height = statusBarHeight();
                bar.requestLayout();
            }
        }
    }

    public void destroy() {
        mActivity = null;
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }
}
