/*
 * Horizontal selector that draws a slider bitmap 50dp wide centred on the last touched x position,
 * shades the area on both sides, and reports the slider position as a ratio. Touches only record
 * the x and request a redraw; onDraw clamps that x so the slider stays inside the view, calls the
 * listener, then paints. onSizeChanged has to run before a useful draw, since it loads the bitmap
 * and the travel range the ratio is divided by.
 */
package com.yy.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.video.R;
import com.yy.video.utils.meicam.utils.ScreenUtils;

public class CoverSeekView extends View {

    /**
     * 绘制
     */
    private RectF mRectF = new RectF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 滑块
     */
    private Bitmap mSlidingBar;
    private int mSlidingBarWidth;
    private int mSlidingBarWidthHalf;

    /**
     * Centre x of the slider in view pixels; it starts at half the slider width, i.e. flush left.
     */
    private float mCurrentPointX;
    private RectF mSlidingBarRectF;

    /**
     * Distance the slider centre can travel: view width minus slider width.
     */
    private float mSlidingBarWidthRange;

    /**
     * 滑动监听
     */
    private OnProgressChangedListener mOnProgressChangedListener;

    public CoverSeekView(Context context) {
        super(context);
        initParams();
    }

    public CoverSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    private void initParams() {

        mSlidingBarWidth = ScreenUtils.dip2px(getContext(), 50);
        mSlidingBarWidthHalf = mSlidingBarWidth / 2;
        mCurrentPointX = mSlidingBarWidthHalf;
        mSlidingBarRectF = new RectF();
    }

    private void initViews() {

        mSlidingBar = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cover_bg_selected);
        mSlidingBarWidthRange = getWidth() - mSlidingBarWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn until layout gives the view a width.
        if (getWidth() == 0) {
            return;
        }

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mRectF.left = 0;
        mRectF.right = getWidth();
        mRectF.bottom = getHeight();
        canvas.drawRect(mRectF, mPaint);

        // Keeps the whole slider on screen: the centre stays between half the slider width and the
        // view width minus that half.
        if (mCurrentPointX < mSlidingBarWidthHalf) {
            mCurrentPointX = mSlidingBarWidthHalf;
        }
        if (mCurrentPointX > getWidth() - mSlidingBarWidthHalf) {
            mCurrentPointX = (getWidth() - mSlidingBarWidthHalf);
        }
        // The listener fires on every draw, not only after a touch, so it also hears the starting
        // position on the first draw.
        if (mOnProgressChangedListener != null) {
            mOnProgressChangedListener.onProgressChanged(getRatio(mCurrentPointX));
        }
        mPaint.setColor(Color.WHITE);
        // The slider image is inset by 2px top and bottom and scaled to fill that rectangle.
        mSlidingBarRectF.set(mCurrentPointX - mSlidingBarWidthHalf, 2, mCurrentPointX + mSlidingBarWidthHalf, getHeight() - 2);
        canvas.drawBitmap(mSlidingBar, null, mSlidingBarRectF, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.video_cut_out_shade));
        // 绘制两边的阴影
        mRectF.left = 0;
        // The shade covers from the left edge to the slider's left side, then from its right side
        // to the right edge.
        mRectF.right = mSlidingBarRectF.left;
        canvas.drawRect(mRectF, mPaint);
        mRectF.left = mSlidingBarRectF.right;
        mRectF.right = getWidth();
        canvas.drawRect(mRectF, mPaint);
    }

    private float getRatio(float pointX) {
        // Maps the clamped centre to 0..1; e.g. width 1000 and slider 150 give range 850, so a
        // centre of 500 yields (500 - 75) / 850 = 0.5, and the left clamp of 75 yields 0.
        return ((pointX - mSlidingBarWidthHalf) * 1.0f) / mSlidingBarWidthRange;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // Every action, whether down, move or up, moves the slider; returning true keeps the rest
        // of the gesture coming here.
        mCurrentPointX = event.getX();
        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width is only known from here on, so the range is recomputed on each size change.
        initViews();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.mOnProgressChangedListener = onProgressChangedListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float ratio);
    }
}
