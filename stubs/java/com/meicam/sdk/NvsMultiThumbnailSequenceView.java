// Stand-in for the Meicam SDK's NvsMultiThumbnailSequenceView, a strip of video thumbnails laid out
// along time. Nothing is decoded: it is a plain View that keeps the clips it is given, and asks for
// the width they take at the given scale.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends View {
    private ArrayList<ThumbnailSequenceDesc> mDescArray = new ArrayList<>();
    private double mPixelPerMicrosecond;
    private float mThumbnailAspectRatio;

    /** One clip of the strip; times in microseconds. */
    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long inPoint;
        public long outPoint;
        public long trimIn;
        public long trimOut;
        public boolean stillImageHint;
    }

    public NvsMultiThumbnailSequenceView(Context context) {
        super(context);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) {
        mDescArray = descArray != null ? descArray : new ArrayList<ThumbnailSequenceDesc>();
        requestLayout();
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        mPixelPerMicrosecond = pixelPerMicrosecond;
        requestLayout();
    }

    public void setThumbnailAspectRatio(float ratio) {
        mThumbnailAspectRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long end = 0;
        for (ThumbnailSequenceDesc desc : mDescArray) {
            end = Math.max(end, desc.outPoint);
        }
        double width = end * mPixelPerMicrosecond;
        int wanted = Double.isNaN(width) || Double.isInfinite(width) ? 0 : (int) Math.round(width);
        setMeasuredDimension(resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
