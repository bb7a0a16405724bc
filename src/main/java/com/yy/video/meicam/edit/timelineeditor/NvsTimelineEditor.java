package com.yy.video.meicam.edit.timelineeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

/**
 * The trim editor: the timeline's thumbnails, and over them a span with a handle at each end that
 * the user drags to choose the part to keep. Times in microseconds of the timeline.
 */
public class NvsTimelineEditor extends FrameLayout {
    private final NvsMultiThumbnailSequenceView mSequenceView;
    private NvsTimelineTimeSpanExt mTimeSpan;
    private double mPixelPerMicrosecond;
    private int mSequenceLeftPadding;
    private int mSequenceRightPadding;
    private int mTimeSpanLeftPadding;
    private long mDuration;
    private String mTimeSpanType;

    public NvsTimelineEditor(Context context) {
        this(context, null);
    }

    public NvsTimelineEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NvsTimelineEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSequenceView = new NvsMultiThumbnailSequenceView(context);
        addView(mSequenceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        mPixelPerMicrosecond = pixelPerMicrosecond;
        mSequenceView.setPixelPerMicrosecond(pixelPerMicrosecond);
    }

    public void setSequenceLeftPadding(int padding) {
        mSequenceLeftPadding = padding;
        mSequenceView.setPadding(mSequenceLeftPadding, 0, mSequenceRightPadding, 0);
    }

    public void setSequencRightPadding(int padding) {
        mSequenceRightPadding = padding;
        mSequenceView.setPadding(mSequenceLeftPadding, 0, mSequenceRightPadding, 0);
    }

    /** Where time 0 of the span lies from the editor's left edge. */
    public void setTimeSpanLeftPadding(int padding) {
        mTimeSpanLeftPadding = padding;
    }

    /** The kind of span addTimeSpanExt makes; this editor has the one kind. */
    public void setTimeSpanType(String type) {
        mTimeSpanType = type;
    }

    public void initTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray, long duration) {
        mDuration = duration;
        mSequenceView.setThumbnailSequenceDescArray(descArray);
    }

    /** A new span from inPoint to outPoint, in place of the one there before. */
    public NvsTimelineTimeSpanExt addTimeSpanExt(long inPoint, long outPoint) {
        if (mTimeSpan != null) {
            removeView(mTimeSpan);
        }
        mTimeSpan = new NvsTimelineTimeSpanExt(getContext());
        mTimeSpan.setTimeline(mDuration, mPixelPerMicrosecond, mTimeSpanLeftPadding);
        mTimeSpan.setInOutPoint(inPoint, outPoint);
        addView(mTimeSpan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return mTimeSpan;
    }
}
