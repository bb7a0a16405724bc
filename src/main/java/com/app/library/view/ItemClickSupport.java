/*
 * Turns clicks on a RecyclerView's item views into item clicks with adapter positions. addTo keeps
 * at most one support per RecyclerView in a weak map. The support puts one shared click listener
 * on the item views already shown and on each view attached later. That listener looks up the
 * view's holder and forwards the position to the listener set through setOnItemClickListener.
 */
package com.app.library.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item clicks for a RecyclerView: every item view it shows gets a click listener that reports the
 * item's adapter position.
 */
public class ItemClickSupport {

    /**
     * Keys and values are both weak, so the map keeps neither side alive. The attach listener
     * registered on the RecyclerView holds its support, so the support lives as long as that
     * RecyclerView.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> sSupports = new WeakHashMap<>();

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            // NO_POSITION comes back while the item has pending adapter changes or has been
            // removed, and such clicks are dropped.
            int position = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // A view reused from the pool is attached again and gets the listener back.
                    // This replaces any click listener the adapter put on the item view.
                    view.setOnClickListener(mOnClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(mAttachListener);
        // item views already shown
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        }
    }

    /** The support of this RecyclerView, made on the first call. */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        WeakReference<ItemClickSupport> ref = sSupports.get(recyclerView);
        ItemClickSupport support = ref == null ? null : ref.get();
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
            sSupports.put(recyclerView, new WeakReference<>(support));
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
