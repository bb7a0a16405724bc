// Stand-in for com.yanzhenjie:loading 1.0 (com.yanzhenjie.loading), which recyclerview-swipe's
// load-more view needs: a small view drawing three dots in the given colours.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {0xFF999999, 0xFF999999, 0xFF999999};

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        mColors = new int[]{color1, color2, color3};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * The stub draws the three dots still; the library's view animates them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < mColors.length; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, radius, mPaint);
        }
    }
}
