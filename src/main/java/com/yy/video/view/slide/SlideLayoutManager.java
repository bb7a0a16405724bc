/*
 * Places at most DEFAULT_SHOW_ITEM cards, each measured with wrap-content params and centred in
 * the list, then shrinks and lowers each card by one step per position below the top. Nothing
 * scrolls, as no scroll method is overridden: movement comes only from the ItemTouchHelper swipe,
 * which a touch listener on the top card starts. Every layout resets rotation, sideways shift,
 * scale, vertical offset and listener, undoing what a swipe left on recycled views.
 */
package com.yy.video.view.slide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the first ItemConfig.DEFAULT_SHOW_ITEM items out as a stack of cards: the first item on
 * top, each card below it smaller and lower. Touching the top card starts swiping it through
 * the ItemTouchHelper (see ItemTouchHelperCallback).
 */
public class SlideLayoutManager extends RecyclerView.LayoutManager {

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;

    public SlideLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping all views first makes each layout rebuild the whole stack from the current
        // items; an empty adapter leaves no views.
        detachAndScrapAttachedViews(recycler);
        int showCount = Math.min(getItemCount(), ItemConfig.DEFAULT_SHOW_ITEM);
        float translateY = translateUnit(mRecyclerView);
        // The bottom card is added first, so the first item is drawn on top.
        for (int position = showCount - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            view.setRotation(0);
            view.setTranslationX(0);
            // Example: with a DEFAULT_SCALE of 0.1, the card at position 2 is drawn at 0.8 of its
            // size and two units lower.
            view.setScaleX(1 - position * ItemConfig.DEFAULT_SCALE);
            view.setScaleY(1 - position * ItemConfig.DEFAULT_SCALE);
            view.setTranslationY(position * translateY);
            // Views reused at lower positions lose the listener, so only the top card starts
            // swipes.
            view.setOnTouchListener(position == 0 ? mOnTouchListener : null);
        }
    }

    /**
     * ItemConfig.DEFAULT_TRANSLATE_Y in dp, as pixels.
     */
    static float translateUnit(RecyclerView recyclerView) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ItemConfig.DEFAULT_TRANSLATE_Y,
                recyclerView.getResources().getDisplayMetrics());
    }

    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN starts the swipe; returning false passes every event on to the
            // view's own handling.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // startSwipe works only when the ItemTouchHelper is attached to this same
                // RecyclerView.
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mItemTouchHelper.startSwipe(holder);
            }
            return false;
        }
    };
}
