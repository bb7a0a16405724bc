/*
 * Draws a vertical index of the letters A to Z plus "#", and turns touches on it into letter
 * changes. The height between the paddings is split into equal slots, one per LETTERS entry.
 * onDraw centres each letter in its slot. dispatchTouchEvent maps the touch's y to a slot,
 * highlights it, and calls the listener only when the slot changes. Lifting or cancelling the
 * touch clears the highlight and the background without a callback.
 */
package com.yy.video.login.countrycode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index at the side of the country list: draws the letters from top to bottom and
 * reports the letter under the finger while it is touched.
 */
public class SideBar extends View {

    /**
     * 27 entries. Their order and count define the slots that both drawing and touch use.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    /**
     * Index of the touched letter, -1 when the bar is not touched.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The largest letter size: 12sp converted to pixels for this screen, so a tall bar does not
     * get huge letters.
     */
    private final float mMaxTextSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Height of one slot, e.g. 540px of content gives 20px per letter.
        float letterHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // Text takes at most 80% of a slot so neighbouring letters do not touch, and never exceeds
        // the 12sp cap.
        mPaint.setTextSize(Math.min(mMaxTextSize, letterHeight * 0.8f));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Ascent is negative, so (slot − ascent − descent) / 2 places the baseline where the text
        // is centred vertically in its slot.
        float baselineOffset = (letterHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.WHITE : Color.parseColor("#99FFFFFF"));
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float y = getPaddingTop() + letterHeight * i + baselineOffset;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scales y within the content to a slot, e.g. y 250 with top padding 10 and 540px of
        // content gives (240 / 540) × 27 = 12, which is "M". A view with no content height gives
        // -1.
        int index = contentHeight <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / contentHeight * LETTERS.length);
        // Clamps the index, so touches above or below the content choose "A" or "#", and -1
        // becomes 0.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset to -1 so the next touch reports its letter even when it is the same one as
            // before.
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(Color.parseColor("#33FFFFFF"));
            // Stops a scrolling parent from taking over the gesture, so dragging along the bar
            // keeps reporting letters.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Only a change of slot is reported. A DOWN always reports, because mChoose is -1
        // beforehand.
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
