// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): a rounded line at the
// bottom, centred under the selected title (as wide as the title, or lineWidth in MODE_EXACTLY).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private View mTitleView;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View titleView) {
        mTitleView = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleView == null) {
            return;
        }
        float center = mTitleView.getLeft() + mTitleView.getWidth() / 2f;
        // Every mode other than MODE_EXACTLY spans the whole title width here; the library's
        // MODE_WRAP_CONTENT (1) spans only the title's content.
        float half = (mMode == MODE_EXACTLY ? mLineWidth : mTitleView.getWidth()) / 2f;
        mLineRect.set(center - half, getHeight() - mLineHeight, center + half, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
