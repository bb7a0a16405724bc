// Stand-in for bm PhotoView (com.bm.library.PhotoView): an ImageView with pinch zoom that can be
// switched on and off, and a zoom animation from/to another view's on-screen rect.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final long ANIMA_DURATION = 300;
    private static final float MAX_SCALE = 3f;

    private boolean mZoomEnabled;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch scales the whole view about its pivot, clamped to 1x–3x, instead of
                // the image inside the view's bounds as the library's PhotoView does, so a zoomed
                // view can spill past its own bounds.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        mZoomEnabled = true;
    }

    public void disenable() {
        mZoomEnabled = false;
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean zoomed = mZoomEnabled && mScaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || zoomed;
    }

    /** The view's current rect on screen. */
    public Info getInfo() {
        return new Info(screenRect());
    }

    /** Grows this view out of the rect in {@code info} into its own place. */
    public void animaFrom(Info info) {
        animate().cancel();
        resetTransform();
        RectF own = screenRect();
        if (info == null || own.width() <= 0 || own.height() <= 0) {
            return;
        }
        setPivotX(0);
        setPivotY(0);
        setScaleX(info.mRect.width() / own.width());
        setScaleY(info.mRect.height() / own.height());
        setTranslationX(info.mRect.left - own.left);
        setTranslationY(info.mRect.top - own.top);
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(ANIMA_DURATION);
    }

    /** Shrinks this view onto the rect in {@code info}, then runs {@code completeCallback}. */
    public void animaTo(Info info, final Runnable completeCallback) {
        animate().cancel();
        resetTransform();
        RectF own = screenRect();
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (completeCallback != null) {
                    completeCallback.run();
                }
                resetTransform();
            }
        };
        if (info == null || own.width() <= 0 || own.height() <= 0) {
            end.run();
            return;
        }
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(info.mRect.width() / own.width())
                .scaleY(info.mRect.height() / own.height())
                .translationX(info.mRect.left - own.left)
                .translationY(info.mRect.top - own.top)
                .setDuration(ANIMA_DURATION)
                .withEndAction(end);
    }

    private RectF screenRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + getWidth() * getScaleX(),
                location[1] + getHeight() * getScaleY());
    }

    private void resetTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
    }
}
