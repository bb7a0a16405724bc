// Stand-in for yqritc recyclerview-flexibledivider 1.4 (com.yqritc.recyclerviewflexibledivider):
// a divider of one colour after each row, its size given per row by a SizeProvider.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint mPaint = new Paint();
    protected final SizeProvider mSizeProvider;
    protected final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(int color, SizeProvider sizeProvider, boolean showLastDivider) {
        mPaint.setColor(color);
        mSizeProvider = sizeProvider;
        mShowLastDivider = showLastDivider;
    }

    /** Whether the row at this adapter position gets a divider below it. */
    protected boolean hasDivider(int position, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (mShowLastDivider || position < count - 1);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }
}
