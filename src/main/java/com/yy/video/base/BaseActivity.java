/*
 * Base activity for the app's screens. onCreate registers the activity with the shared AppManager
 * and creates a CompositeDisposable, and onDestroy clears that container, asks AppManager to
 * finish the activity and destroys its ImmersionBar state. In between, subclasses use the helpers
 * to style the status bar, convert between dp and px through ScreenUtils, show short toasts and
 * inflate layouts. Subscriptions passed to addDisposable end when the activity is destroyed.
 */
package com.yy.video.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.app.library.utils.ScreenUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yy.video.AppManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Public so subclasses can reach it directly; onCreate creates it, and addDisposable creates
     * it again if it is null.
     */
    public CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass calling super.onCreate gets the container before its own setup code adds
        // subscriptions.
        mCompositeDisposable = new CompositeDisposable();
        AppManager.getInstance().addActivity(this);
    }


    public void setTransparentStatusBar() {
        // keyboardEnable(true) has ImmersionBar handle the soft keyboard while the status bar is
        // transparent.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(true)
                .init();
    }

    public void setTransparentStatusBar(int viewId) {
        // fitsSystemWindows(false) lets content draw under the bar, and viewId names the layout
        // view ImmersionBar uses for the status bar.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarView(viewId).keyboardEnable(true)
                .init();
    }


    public void setStatusBarColor(int color) {
        // Uses fitsSystemWindows true and keyboardEnable false, so setStatusBarColor(c) is the
        // same as setStatusBarColor(true, false, c).
        setStatusBarColor(true, false, color);
    }


    public void setStatusBarColor(boolean fitsSystemWindows, boolean keyboardEnable, int color) {
        ImmersionBar.with(this)
                .fitsSystemWindows(fitsSystemWindows).statusBarColor(color)
                .keyboardEnable(keyboardEnable).init();
    }

    /**
     * get status bar height
     */
    public int getStatusHeight() {
        return ScreenUtils.getStatusHeight(this);
    }

    public int dp2px(int dip) {
        return ScreenUtils.dp2px(this, dip);
    }

    public float px2dp(int px) {
        return ScreenUtils.px2dp(this, px);
    }

    public void toast(String str) {
        // Concatenating with "" turns a null argument into the text "null" instead of passing null
        // to the toast.
        Toast.makeText(this, "" + str, Toast.LENGTH_SHORT).show();
    }

    public View inflate(int layoutId) {
        // With a null parent, layout params on the XML root are not applied and the view is not
        // attached; the caller must add it.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    public void addDisposable(Disposable disposable) {
        // Covers a call made before onCreate has created the container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear() disposes every held subscription but leaves the container usable, so later
            // addDisposable calls still work.
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions end here, so their callbacks stop reaching this destroyed activity.
        clearDisposable();
        AppManager.getInstance().finishActivity(this);
        // Releases the ImmersionBar state created by the status bar helpers for this activity.
        ImmersionBar.with(this).destroy();
    }
}
