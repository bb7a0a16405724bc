package com.app.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text scrolls sideways (marquee) while startScroll() is in force; the
 * view counts as focused then, so the marquee runs without taking real focus.
 */
public class MarqueeTextView extends TextView {

    private boolean mScrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void startScroll() {
        mScrolling = true;
        setSelected(true);
    }

    public void stopScroll() {
        mScrolling = false;
        setSelected(false);
    }

    @Override
    public boolean isFocused() {
        return mScrolling || super.isFocused();
    }
}
