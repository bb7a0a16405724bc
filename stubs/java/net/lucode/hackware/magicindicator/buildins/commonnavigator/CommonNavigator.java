// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): a row of the adapter's
// titles (sharing the width in adjust mode, else scrolling) with the adapter's indicator over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;

    public CommonNavigator(Context context) {
        this(context, null);
    }

    public CommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * This stub builds the views right away and reads adjust mode only here, so setAdjustMode must
     * come first; the library's CommonNavigator builds them when attached to its MagicIndicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? MATCH : WRAP, MATCH));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            mTitleContainer.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, MATCH, 1) : new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        mIndicator = adapter.getIndicator(context);
        if (mIndicator != null) {
            content.addView((View) mIndicator, new LayoutParams(MATCH, MATCH));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(MATCH, MATCH));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(WRAP, MATCH));
            addView(mScrollView, new LayoutParams(MATCH, MATCH));
        }
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null || position < 0 || position >= mTitleContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            ((IPagerTitleView) mTitleContainer.getChildAt(i)).onSelected(i == position);
        }
        View title = mTitleContainer.getChildAt(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(title);
        }
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(title.getLeft() - (mScrollView.getWidth() - title.getWidth()) / 2, 0);
        }
    }
}
