/*
 * Acts as the ItemTouchHelper callback of the card stack: swipes are allowed only left and right
 * and only under SlideLayoutManager, dragging is off, and a swipe begins only through startSwipe.
 * While the top card moves, onChildDraw tilts it by its drag distance, lifts the cards beneath
 * towards the next level and reports the ratio; onSwiped removes the item from dataList, refreshes
 * the adapter and reports the result. Positions are taken from the layout and applied to dataList,
 * so the list must line up with what the adapter shows.
 */
package com.yy.video.view.slide;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

/**
 * Swipes the top card of a SlideLayoutManager stack left or right. A swiped card's item is
 * removed from the list and reported to the OnSlideListener, which also hears the progress of
 * the swipe and, once the list is empty, onClear.
 */
public class ItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSlideListener<T> mListener;

    public ItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSlideListener(OnSlideListener<T> listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // With no swipe flags, as under any other layout manager, no swipe can happen, not even
        // through startSwipe.
        int swipeFlags = 0;
        if (recyclerView.getLayoutManager() instanceof SlideLayoutManager) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Items are never reordered; the drag flags are 0 as well.
        return false;
    }

    /**
     * Swipes are started by the layout manager or the caller (startSwipe), not by the helper.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The card's touch listener is dropped so its recycled view cannot start swipes; the next
        // layout gives a listener only to the new top card.
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getLayoutPosition();
        // A position outside the list, such as NO_POSITION (-1), is ignored: nothing is removed or
        // reported.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T item = dataList.remove(position);
        // The full refresh makes the layout manager rebuild the stack, so the next item becomes
        // the top card.
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSlided(viewHolder, item,
                    direction == ItemTouchHelper.LEFT ? ItemConfig.SLIDED_LEFT : ItemConfig.SLIDED_RIGHT);
            // onClear comes after onSlided of the last item, and only when a listener is set.
            if (adapter.getItemCount() == 0) {
                mListener.onClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // Example: a 1000px-wide list with the threshold share at 0.5 gives a threshold of 500px;
        // dX = -250 gives ratio -0.5 and a rotation of -0.5 × DEFAULT_ROTATE_DEGREE, and any drag
        // beyond ±500px stays at ±1.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = threshold <= 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
        viewHolder.itemView.setRotation(ratio * ItemConfig.DEFAULT_ROTATE_DEGREE);

        // The cards below move up one level as the top card goes: the last child is the top card.
        float translateY = SlideLayoutManager.translateUnit(recyclerView);
        int childCount = recyclerView.getChildCount();
        // Index childCount - 1 is the top card, so the loop stops before it. With 3 children, i =
        // 0 is level 2 and i = 1 level 1; at ratio 1 the level 1 card reaches scale 1 and
        // translation 0, the top card's place.
        for (int i = 0; i < childCount - 1; i++) {
            View view = recyclerView.getChildAt(i);
            if (view == viewHolder.itemView) {
                continue;
            }
            int level = childCount - 1 - i;
            float scale = 1 - level * ItemConfig.DEFAULT_SCALE + Math.abs(ratio) * ItemConfig.DEFAULT_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY((level - Math.abs(ratio)) * translateY);
        }

        if (mListener != null) {
            // A dX of exactly 0 reports SLIDING_NONE.
            int direction = dX < 0 ? ItemConfig.SLIDING_LEFT
                    : dX > 0 ? ItemConfig.SLIDING_RIGHT : ItemConfig.SLIDING_NONE;
            mListener.onSliding(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Only the rotation set in onChildDraw is undone here; the super call resets the helper's
        // own translation.
        viewHolder.itemView.setRotation(0);
    }
}
