package com.yy.video.view.slide;

import android.support.v7.widget.RecyclerView;

/**
 * The listener to observe an item while it is sliding.
 */
public interface OnSlideListener<T> {


    /**
     * Called when the item is sliding.
     *
     * @param viewHolder The viewHolder of item.
     * @param ratio      The ratio to move.
     * @param direction  The direction to slide.
     */
    void onSliding(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * Called when the item has been slided
     *
     * @param viewHolder The viewHolder of item.
     * @param t          The data of item.
     * @param direction  The direction to slide.
     */
    void onSlided(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * Called when no item can be display.
     */
    void onClear();
}
