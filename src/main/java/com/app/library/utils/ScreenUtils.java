package com.app.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen sizes and units.
 */
public class ScreenUtils {

    /** The layout listener that setNavigationListener put on each view. */
    private static final Map<View, WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> sNavigationListeners = new WeakHashMap<>();

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Width of the app's display area in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the app's display area in px (without a navigation bar). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the whole physical screen in px, system bars included. */
    public static int getRealScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /** Height of the status bar in px. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2px(context, 24);
    }

    /**
     * Whether a navigation bar takes part of the screen now: the display area the app gets is
     * smaller than the physical screen.
     */
    public static boolean isShowNavBar(Context context) {
        Display display = getDisplay(context);
        if (display == null) {
            return false;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * Calls the listener when the navigation bar appears or goes away while the view is laid out.
     * It is checked on each layout of the view's window; the state at this call is the starting
     * point and is not reported. Setting a listener again replaces the previous one.
     */
    public static void setNavigationListener(final View view, final NavigationListener listener) {
        if (view == null || listener == null) {
            return;
        }
        removeNavigationListener(view);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShown = isShowNavBar(view.getContext());

            @Override
            public void onGlobalLayout() {
                boolean shown = isShowNavBar(view.getContext());
                if (shown != mShown) {
                    mShown = shown;
                    if (shown) {
                        listener.show();
                    } else {
                        listener.hide();
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        sNavigationListeners.put(view, new WeakReference<>(layoutListener));
    }

    public static void removeNavigationListener(View view) {
        if (view == null) {
            return;
        }
        WeakReference<ViewTreeObserver.OnGlobalLayoutListener> ref = sNavigationListeners.remove(view);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = ref == null ? null : ref.get();
        if (layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getDisplay(context);
        if (display != null) {
            display.getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    private static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }

    public interface NavigationListener {
        void show();

        void hide();
    }
}
