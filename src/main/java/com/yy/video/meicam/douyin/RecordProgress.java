package com.yy.video.meicam.douyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yy.video.meicam.douyin.bean.RecordClip;
import com.yy.video.meicam.douyin.bean.RecordClipsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress bar: across its width the longest recording allowed, filled up to what is
 * recorded so far, with a mark at the end of each recorded piece. Lengths in microseconds.
 */
public class RecordProgress extends View {
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mProgressPaint = new Paint();
    private final Paint mSplitPaint = new Paint();
    /** Where each recorded piece ends, as played. */
    private final List<Long> mClipEnds = new ArrayList<>();
    private long mCaptureMaxDuration;
    private long mCurVideoDuration;

    public RecordProgress(Context context) {
        this(context, null);
    }

    public RecordProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setColor(0x33FFFFFF);
        mProgressPaint.setColor(Color.parseColor("#FACE15"));
        mSplitPaint.setColor(Color.WHITE);
    }

    public void setCaptureMaxDuration(long maxDuration) {
        mCaptureMaxDuration = maxDuration;
        invalidate();
    }

    /** What is recorded so far, the piece being recorded included. */
    public void setCurVideoDuration(long duration) {
        mCurVideoDuration = duration;
        invalidate();
    }

    public long getCurVideoDuration() {
        return mCurVideoDuration;
    }

    /** Takes the pieces recorded; the bar shows their length until recording goes on. */
    public void updateRecordClipsInfo(RecordClipsInfo info) {
        mClipEnds.clear();
        long end = 0;
        for (RecordClip clip : info.getClipList()) {
            end += clip.getDurationBySpeed();
            mClipEnds.add(end);
        }
        mCurVideoDuration = end;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mBackgroundPaint);
        if (mCaptureMaxDuration <= 0) {
            return;
        }
        canvas.drawRect(0, 0, x(mCurVideoDuration, width), height, mProgressPaint);
        float splitWidth = Math.max(1f, height / 2f);
        for (long end : mClipEnds) {
            float x = x(end, width);
            canvas.drawRect(x - splitWidth, 0, x, height, mSplitPaint);
        }
    }

    private float x(long duration, int width) {
        return Math.min(width, width * (float) duration / mCaptureMaxDuration);
    }
}
