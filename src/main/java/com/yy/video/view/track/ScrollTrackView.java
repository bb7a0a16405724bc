package com.yy.video.view.track;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * The music cut track: a row of bars standing for the whole piece (duration ms), of which the
 * view's width shows one cut (cutDuration ms). The user drags the track sideways to choose where
 * the cut starts; the start is reported in ms when the finger lifts. While moving (startMove),
 * the bars of the cut are coloured from left to right in step with the playing time, from the
 * start to the end of the cut, and again from the start when loopRun is set.
 */
public class ScrollTrackView extends View {

    private static final int FRAME_DELAY_MS = 16;
    private static final int COLOR_TRACK = Color.parseColor("#66FFFFFF");
    private static final int COLOR_PLAYED = Color.parseColor("#FFFACE15");

    private Paint mPaint;
    private final RectF mRect = new RectF();

    private int mSpaceSize;
    private int mTrackItemWidth;
    private long mDuration;
    private long mCutDuration;
    private boolean mLoopRun;

    /**
     * How far the track is dragged to the left, in pixels.
     */
    private float mOffsetX;
    private float mLastTouchX;

    private boolean mMoving;
    private long mRunStartTime;
    /**
     * Played time of the current run, in ms from the start of the cut.
     */
    private long mPlayedTime;

    private OnProgressRunListener mListener;

    public ScrollTrackView(Context context) {
        this(context, null);
    }

    public ScrollTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Prepares the paint and gives unset bar sizes their defaults (3dp bars, 4dp apart). Values
     * already set are kept, so it may be called again after the setters.
     */
    public void initView(Context context) {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (mTrackItemWidth <= 0) {
            mTrackItemWidth = dp2px(context, 3);
        }
        if (mSpaceSize <= 0) {
            mSpaceSize = dp2px(context, 4);
        }
    }

    public void setSpaceSize(int spaceSize) {
        mSpaceSize = Math.max(0, spaceSize);
        invalidate();
    }

    public void setTrackItemWidth(int trackItemWidth) {
        mTrackItemWidth = Math.max(1, trackItemWidth);
        invalidate();
    }

    /**
     * Length of the whole piece in ms.
     */
    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
        mOffsetX = Math.min(mOffsetX, maxOffset());
        invalidate();
    }

    /**
     * Length of the cut in ms: the part of the piece the view's width shows.
     */
    public void setCutDuration(long cutDuration) {
        mCutDuration = Math.max(0, cutDuration);
        mOffsetX = Math.min(mOffsetX, maxOffset());
        invalidate();
    }

    /**
     * Whether a run starts again from the start of the cut when it reaches the end.
     */
    public void setLoopRun(boolean loopRun) {
        mLoopRun = loopRun;
    }

    public void setOnProgressRunListener(OnProgressRunListener listener) {
        mListener = listener;
    }

    /**
     * Starts a run from the start of the cut (onTrackStart).
     */
    public void startMove() {
        mMoving = true;
        restartRun();
    }

    /**
     * Stops the run and clears the coloured part.
     */
    public void stopMove() {
        mMoving = false;
        removeCallbacks(mFrame);
        mPlayedTime = 0;
        invalidate();
    }

    /**
     * Start of the cut in ms.
     */
    private int getStartTime() {
        float trackWidth = trackWidth();
        if (trackWidth <= 0 || mDuration <= 0) {
            return 0;
        }
        return (int) (mOffsetX / trackWidth * mDuration);
    }

    private void restartRun() {
        removeCallbacks(mFrame);
        mRunStartTime = SystemClock.uptimeMillis();
        mPlayedTime = 0;
        invalidate();
        if (mListener != null) {
            mListener.onTrackStart(getStartTime());
        }
        post(mFrame);
    }

    /**
     * Length of one run: the cut, or what is left of the piece after the start when that is
     * shorter.
     */
    private long runDuration() {
        long cut = mCutDuration > 0 ? mCutDuration : mDuration;
        if (mDuration > 0) {
            cut = Math.min(cut, mDuration - getStartTime());
        }
        return Math.max(0, cut);
    }

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mMoving) {
                return;
            }
            long runDuration = runDuration();
            mPlayedTime = SystemClock.uptimeMillis() - mRunStartTime;
            if (mPlayedTime >= runDuration) {
                mPlayedTime = runDuration;
                invalidate();
                if (mListener != null) {
                    mListener.onTrackEnd();
                }
                if (mLoopRun && mMoving && runDuration > 0) {
                    restartRun();
                } else {
                    mMoving = false;
                }
                return;
            }
            invalidate();
            postDelayed(this, FRAME_DELAY_MS);
        }
    };

    /**
     * Width in pixels of the whole piece drawn at the scale where the cut fills the view.
     */
    private float trackWidth() {
        int width = getWidth();
        if (mDuration <= 0 || mCutDuration <= 0 || mDuration <= mCutDuration) {
            return width;
        }
        return width * (float) mDuration / mCutDuration;
    }

    private float maxOffset() {
        return Math.max(0, trackWidth() - getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOffsetX = Math.min(mOffsetX, maxOffset());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float step = mTrackItemWidth + mSpaceSize;
        float trackWidth = trackWidth();
        float playedX = mDuration > 0 ? trackWidth * (float) mPlayedTime / mDuration
                : mCutDuration > 0 ? width * (float) mPlayedTime / mCutDuration : 0;
        float centerY = getPaddingTop() + height / 2f;
        int first = (int) (mOffsetX / step);
        for (int i = first; i * step < trackWidth; i++) {
            float left = i * step - mOffsetX;
            if (left >= width) {
                break;
            }
            float barHeight = height * barRatio(i);
            mRect.set(left, centerY - barHeight / 2, left + mTrackItemWidth, centerY + barHeight / 2);
            mPaint.setColor(left < playedX ? COLOR_PLAYED : COLOR_TRACK);
            canvas.drawRoundRect(mRect, mTrackItemWidth / 2f, mTrackItemWidth / 2f, mPaint);
        }
    }

    /**
     * Height of bar i as a share of the view's height: a fixed wave-like pattern between 0.2 and
     * 1.
     */
    private static float barRatio(int i) {
        double wave = Math.abs(Math.sin(i * 0.45) * 0.6 + Math.sin(i * 1.3) * 0.4);
        return (float) (0.2 + 0.8 * wave);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchX = event.getX();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                mOffsetX = Math.max(0, Math.min(maxOffset(), mOffsetX - (x - mLastTouchX)));
                mLastTouchX = x;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL: {
                if (mListener != null) {
                    mListener.onTrackStartTimeChange(getStartTime());
                }
                if (mMoving) {
                    restartRun();
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mMoving = false;
        removeCallbacks(mFrame);
    }

    private static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public interface OnProgressRunListener {
        /**
         * A run begins at startTime ms.
         */
        void onTrackStart(int startTime);

        /**
         * The user dragged the start of the cut to startTime ms.
         */
        void onTrackStartTimeChange(int startTime);

        /**
         * A run reached the end of the cut.
         */
        void onTrackEnd();
    }
}
