/*
 * Frame layout that turns touches into like gestures through a gesture detector. A double tap
 * records its time, spawns a heart image at the touch point that pops, tilts, rises, fades and
 * then removes itself, and tells the listener. A confirmed single tap is passed on only when more
 * than INTERVAL_TIME ms have passed since the last double tap, and a long press is passed on
 * directly. The num array supplies tilt angles, and the animator helpers build each step of the
 * heart animation.
 */
package com.yy.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.video.R;

import java.util.Arrays;
import java.util.Random;

public final class LikeLayout extends FrameLayout {

    private static final String TAG = "LikeLayout";
    private Drawable icon;
    /**
     * Milliseconds after a double tap during which single-tap confirmations are dropped.
     */
    public static final int INTERVAL_TIME = 600;
    private long[] mHits;
    @Nullable
    private Context mContext;
    /**
     * Candidate tilt angles in degrees; addHeartView picks from indices 0 to 3, so a replacement
     * array needs at least four entries.
     */
    private float[] num;
    /**
     * Uptime of the last double tap; 0 at start, so an early single tap is not dropped.
     */
    private long doubleTime = 0;
    private long singleComfirmTime = 0;

    @Nullable
    public final Context getMContext() {
        return mContext;
    }

    public final void setMContext(@Nullable Context context) {
        this.mContext = context;
    }

    public final float[] getNum() {
        return this.num;
    }

    public final void setNum(float[] num) {
        this.num = num;
    }

    public LikeLayout(Context context) {
        super(context);
        this.init();
    }

    public LikeLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    private void init() {
        this.mContext = this.getContext();
        this.num = new float[]{-35.0F, -25.0F, 0.0F, 25.0F, 35.0F};
        this.mHits = new long[2];

        this.mGestureDetectorCompat = new GestureDetectorCompat(this.getContext(), (GestureDetector.OnGestureListener) (new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTime = SystemClock.uptimeMillis();//双击时间
                //设置点赞动画
                LikeLayout.this.addHeartView(e);
                //设置双击监听
                if(onLikeListener != null) {
                    onLikeListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                singleComfirmTime = SystemClock.uptimeMillis();//单击时间
                // E.g. a double tap at 10,000 ms and a confirmation at 10,400 ms differ by 400,
                // not more than 600, so that single tap is dropped.
                if(singleComfirmTime - doubleTime > INTERVAL_TIME) {
                    if(onLikeListener != null) {
                        onLikeListener.onSingleTapConfirmed();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                if(onLikeListener != null) {
                    onLikeListener.onLongPressed();
                }
            }
        }));
        this.onLikeListener = (OnLikeListener) null;
        // Clickable makes super.onTouchEvent consume the down event, so the layout keeps receiving
        // the rest of the gesture the detector needs.
        this.setClickable(true);
        icon = ContextCompat.getDrawable(getContext(), R.drawable.icon_video_praise_selected);
    }

    @Nullable
    private OnLikeListener onLikeListener;
    @Nullable
    private GestureDetectorCompat mGestureDetectorCompat;

    public void setOnLikeListener(@Nullable LikeLayout.OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the return value still comes from the normal
        // FrameLayout handling.
        this.mGestureDetectorCompat.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Adds a heart image for one double tap and runs its animation; returns without adding
     * anything when the event is null.
     */
    private void addHeartView(final MotionEvent event) {
        Log.d(TAG, "addHeartView: ====1====");
        this.mHits[0] = SystemClock.uptimeMillis();
        if(mHits[0] >= SystemClock.uptimeMillis() - (long)500) {
            Log.d(TAG, "addHeartView: ====2====");
                final ImageView iv = new ImageView(this.mContext);
                // Size in raw pixels, not dp.
                LayoutParams layoutParams = new LayoutParams(300, 300);
                Float x = event != null ? event.getX() : null;
                if(x == null) {
                    return;
                }

                //显示的位置
                Log.d(TAG, "addHeartView: ====3====");
                // Margins of x - 150 and y - 300 put the heart's bottom centre on the touch point;
                // e.g. a tap at (400, 900) places its top-left corner at (250, 600).
                layoutParams.leftMargin = (int)(x - 150.0F);
                Float y = event != null ? event.getY() : null;
                if(y == null) {
                    return;
                }

                Log.d(TAG, "addHeartView: ====4====");
                layoutParams.topMargin = (int)(y - 300.0F);
                iv.setImageDrawable(icon);
                iv.setLayoutParams(layoutParams);
                this.addView(iv);
                Log.d(TAG, "addHeartView: ====5====");
                final AnimatorSet set = new AnimatorSet();
                // All animators start together and each start delay sets the sequence: in the
                // first 100 ms the heart shrinks from 2x to 0.9x while fading in; from 150 to 200
                // ms it settles to 1x; from 400 ms it rises 600 px over 800 ms, fades out over 300
                // ms and grows to 3x over 700 ms, so the set ends at 1200 ms.
                AnimatorSet.Builder builder = set.play(scaleAni(iv, "scaleX", 2.0F, 0.9F, 100L, 0L)).with(scaleAni(iv, "scaleY", 2.0F, 0.9F, 100L, 0L));
                //角度 自定义 显示位置的角度
                float[] angles = new float[]{num[(new Random()).nextInt(4)]};
                // The tilt runs with zero duration, so the heart turns to the chosen angle at
                // once.
                builder.with(rotation(iv, 0L, 0L, angles)).with(alphaAni(iv, 0.0F, 1.0F, 100L, 0L)).with(scaleAni(iv, "scaleX", 0.9F, 1.0F, 50L, 150L)).with(scaleAni(iv, "scaleY", 0.9F, 1.0F, 50L, 150L)).with(translationY(iv, 0.0F, -600.0F, 800L, 400L)).with(alphaAni(iv, 1.0F, 0.0F, 300L, 400L)).with(scaleAni(iv, "scaleX", 1.0F, 3.0F, 700L, 400L)).with(scaleAni(iv, "scaleY", 1.0F, 3.0F, 700L, 400L));
                set.start();
                set.addListener((Animator.AnimatorListener)(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(@Nullable Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removes the finished heart so repeated double taps do not pile up
                        // children; removeViewInLayout skips requesting a new layout.
                        LikeLayout.this.removeViewInLayout(iv);
                    }
                }));
        }
    }

    /**
     * Builds a linear float animator on the named property with the given duration and start delay
     * in ms; the next three helpers do the same for fixed properties.
     */
    public final ObjectAnimator scaleAni(View view, String property, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public final ObjectAnimator translationX(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public final ObjectAnimator translationY(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public final ObjectAnimator alphaAni(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * With one angle, ObjectAnimator animates from the view's current rotation to it, and a null
     * interpolator makes it use linear timing; the values are copied before use.
     */
    public final ObjectAnimator rotation(View view, long duration, long delay, float... r) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", Arrays.copyOf(r, r.length));
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(null);
        return animator;
    }

    public interface OnLikeListener {
        void onDoubleTap();

        void onSingleTapConfirmed();

        void onLongPressed();
    }
}
