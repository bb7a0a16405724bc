/*
 * Draws a trim frame over a timeline strip and lets the user drag its in or out handle.
 * setTimeline supplies the scale and left padding that x() uses to turn a time into a pixel, and
 * that move() uses the other way to turn a touch position into a time. setInOutPoint sets both
 * points and redraws. A touch down near a handle picks it, and each move clamps the new point,
 * tells the matching listener and redraws. Up or cancel reports the final point and frees the
 * handle. Until setTimeline gives a positive scale, move() ignores every touch.
 */
package com.yy.video.meicam.edit.timelineeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The span of the trim editor: the part kept is framed, the rest dimmed, and a handle at each end
 * moves its in or out point. The listeners hear each point as the handle moves (true) and once
 * more where it is let go (false).
 */
public class NvsTimelineTimeSpanExt extends View {

    public interface OnTrimInChangeListener {
        void onChange(long timeStamp, boolean isDragging);
    }

    public interface OnTrimOutChangeListener {
        void onChange(long timeStamp, boolean isDragging);
    }

    /**
     * Which handle the current gesture holds; NONE while no gesture holds one, so move() does
     * nothing.
     */
    private static final int NONE = 0;
    private static final int IN = 1;
    private static final int OUT = 2;

    private final Paint mFramePaint = new Paint();
    private final Paint mShadePaint = new Paint();
    /**
     * A 12dp handle in pixels, so on a density of 2.0 it is 24 px wide.
     */
    private final float mHandleWidth;
    private long mDuration;
    /**
     * Pixels per microsecond of timeline time; it stays zero until setTimeline sets it.
     */
    private double mPixelPerMicrosecond;
    private int mLeftPadding;
    private long mInPoint;
    private long mOutPoint;
    private int mDragging = NONE;
    private OnTrimInChangeListener mTrimInListener;
    private OnTrimOutChangeListener mTrimOutListener;

    public NvsTimelineTimeSpanExt(Context context) {
        super(context);
        mHandleWidth = 12 * context.getResources().getDisplayMetrics().density;
        mFramePaint.setColor(Color.parseColor("#FACE15"));
        mShadePaint.setColor(0x99000000);
    }

    /**
     * The two overloads differ only by listener type, and both interfaces share one shape, so a
     * bare lambda matches both; callers need a typed listener or a cast.
     */
    public void setOnChangeListener(OnTrimInChangeListener listener) {
        mTrimInListener = listener;
    }

    public void setOnChangeListener(OnTrimOutChangeListener listener) {
        mTrimOutListener = listener;
    }

    void setTimeline(long duration, double pixelPerMicrosecond, int leftPadding) {
        mDuration = duration;
        mPixelPerMicrosecond = pixelPerMicrosecond;
        mLeftPadding = leftPadding;
    }

    void setInOutPoint(long inPoint, long outPoint) {
        mInPoint = inPoint;
        mOutPoint = outPoint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = x(mInPoint);
        float right = x(mOutPoint);
        int height = getHeight();
        // Dims the strip from time 0 to the in point here, and from the out point to the end of
        // the duration on the next line.
        canvas.drawRect(x(0), 0, left, height, mShadePaint);
        canvas.drawRect(right, 0, x(mDuration), height, mShadePaint);
        // Edge thickness is a quarter of the handle, so a 24 px handle gives 6 px top and bottom
        // bars.
        float line = mHandleWidth / 4;
        // The handles sit outside the kept span, so the frame's inner edges fall exactly on the in
        // and out points.
        canvas.drawRect(left - mHandleWidth, 0, left, height, mFramePaint);
        canvas.drawRect(right, 0, right + mHandleWidth, height, mFramePaint);
        canvas.drawRect(left, 0, right, line, mFramePaint);
        canvas.drawRect(left, height - line, right, height, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are taken to each handle's centre, which lies half a handle width
                // outside its point.
                float toIn = Math.abs(x - (x(mInPoint) - mHandleWidth / 2));
                float toOut = Math.abs(x - (x(mOutPoint) + mHandleWidth / 2));
                // A touch more than two handle widths from both centres (48 px for a 24 px handle)
                // is declined, so it goes on to other views.
                if (Math.min(toIn, toOut) > mHandleWidth * 2) {
                    return false;
                }
                // On a tie the in handle wins: with in equal to out, a touch on the point itself
                // is equally far from both centres.
                mDragging = toIn <= toOut ? IN : OUT;
                // Once a handle is held, the parent may no longer take the gesture over, for
                // example to scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(x, false);
                mDragging = NONE;
                return true;
            default:
                return true;
        }
    }

    private void move(float x, boolean isDragging) {
        if (mDragging == NONE || mPixelPerMicrosecond <= 0) {
            return;
        }
        // This is the inverse of x(): with padding 100, scale 0.0001 and a touch at x 600, time is
        // 5,000,000 µs. The finger's x is used as is, so the point jumps under the finger.
        long time = (long) ((x - mLeftPadding) / mPixelPerMicrosecond);
        if (mDragging == IN) {
            // The in point is kept within 0 to out, and the out point within in to duration, so
            // the two never cross.
            mInPoint = Math.max(0, Math.min(time, mOutPoint));
            if (mTrimInListener != null) {
                mTrimInListener.onChange(mInPoint, isDragging);
            }
        } else {
            mOutPoint = Math.max(mInPoint, Math.min(time, mDuration));
            if (mTrimOutListener != null) {
                mTrimOutListener.onChange(mOutPoint, isDragging);
            }
        }
        invalidate();
    }

    private float x(long time) {
        // With padding 100 and scale 0.0001, time 5,000,000 maps to x 600.
        return (float) (mLeftPadding + time * mPixelPerMicrosecond);
    }
}
