// Stand-in for yqritc recyclerview-flexibledivider 1.4 (com.yqritc.recyclerviewflexibledivider):
// draws a horizontal divider of the given colour, size and left/right margins below each row.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final MarginProvider mMarginProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder.mColor, builder.mSizeProvider, builder.mShowLastDivider);
        mMarginProvider = builder.mMarginProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(position, parent) ? mSizeProvider.dividerSize(position, parent) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(child.getLeft() + mMarginProvider.dividerLeftMargin(position, parent), top,
                    child.getRight() - mMarginProvider.dividerRightMargin(position, parent),
                    top + mSizeProvider.dividerSize(position, parent), mPaint);
        }
    }

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    public static class Builder {
        /**
         * Without color() the stub paints gray; the library then draws the theme's list divider
         * drawable, which it reads through the Context that this stub's Builder ignores.
         */
        private int mColor = Color.GRAY;
        private SizeProvider mSizeProvider = (position, parent) -> 2;
        private MarginProvider mMarginProvider;
        private boolean mShowLastDivider;

        public Builder(Context context) {
            margin(0, 0);
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder size(final int size) {
            mSizeProvider = (position, parent) -> size;
            return this;
        }

        public Builder sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return this;
        }

        public Builder margin(final int leftMargin, final int rightMargin) {
            mMarginProvider = new MarginProvider() {
                @Override
                public int dividerLeftMargin(int position, RecyclerView parent) {
                    return leftMargin;
                }

                @Override
                public int dividerRightMargin(int position, RecyclerView parent) {
                    return rightMargin;
                }
            };
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            mMarginProvider = provider;
            return this;
        }

        public Builder showLastDivider() {
            mShowLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
