/*
 * Draws the spans of the placed effects and a play cursor over a track of a given duration, and
 * turns touches into seek positions. Drawing and touch both map time linearly onto the width
 * inside the horizontal padding. setDuration must give a positive length before anything is drawn
 * or any touch is accepted. The owner supplies the span list and the position, and receives
 * positions back through OnSeekListener on each down, move and up.
 */
package com.yy.video.meicam.douyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.video.meicam.douyin.bean.FilterFxInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects track laid over the thumbnails: the spans of the effects placed, each in its
 * effect's colour, and the play position, which the user drags to seek. Times in microseconds.
 */
public class FxSeekView extends View {
    /**
     * ARGB colours with alpha 0x99, so the thumbnails stay visible under the spans.
     */
    private static final int[] FX_COLORS = {0x99FACE15, 0x9900C3FF, 0x99FF3B6F, 0x9966E05C, 0x99B36BFF};

    public interface OnSeekListener {
        void onSeek(long position);
    }

    private final Paint mFxPaint = new Paint();
    private final Paint mCursorPaint = new Paint();
    /**
     * The given list is held, not copied. Callers pass a new list to change what is shown.
     */
    private List<FilterFxInfo> mFxList = new ArrayList<>();
    private long mDuration;
    private long mPosition;
    private OnSeekListener mSeekListener;

    public FxSeekView(Context context) {
        this(context, null);
    }

    public FxSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FxSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCursorPaint.setColor(Color.WHITE);
    }

    public void setDuration(long duration) {
        mDuration = duration;
        invalidate();
    }

    public void setPosition(long position) {
        mPosition = position;
        invalidate();
    }

    public void setFxList(List<FilterFxInfo> fxList) {
        mFxList = fxList;
        invalidate();
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mSeekListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDuration <= 0) {
            return;
        }
        // Spans are drawn in list order, so where two overlap the later one is painted on top.
        for (FilterFxInfo fx : mFxList) {
            // The colour is chosen from the hash of the effect name, so every span of the same
            // effect gets the same colour.
            mFxPaint.setColor(FX_COLORS[Math.abs(fx.getName().hashCode()) % FX_COLORS.length]);
            canvas.drawRect(x(fx.getInPoint()), 0, x(fx.getOutPoint()), getHeight(), mFxPaint);
        }
        float cursor = x(mPosition);
        // The cursor is 4dp wide, 2dp on either side of the position.
        float half = getResources().getDisplayMetrics().density * 2;
        canvas.drawRect(cursor - half, 0, cursor + half, getHeight(), mCursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDuration <= 0 || !isEnabled()) {
            // Returning false on DOWN means the view receives none of the gesture while it is
            // disabled or has no duration.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                // Fraction of the content width, clamped to 0–1 below. For example, x 160 with
                // 10px padding and 300px of content gives 0.5, which on a 20 000 000 µs track
                // gives 10 000 000.
                float fraction = width > 0 ? (event.getX() - getPaddingLeft()) / width : 0;
                mPosition = (long) (Math.max(0f, Math.min(1f, fraction)) * mDuration);
                invalidate();
                if (mSeekListener != null) {
                    mSeekListener.onSeek(mPosition);
                }
                return true;
            default:
                // Other actions are consumed too, so the gesture stays with this view.
                return true;
        }
    }

    private float x(long time) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Time is capped at the duration, so an out point past the end draws at the right edge.
        // Callers reach this only with mDuration > 0.
        return getPaddingLeft() + width * Math.min(1f, (float) time / mDuration);
    }
}
