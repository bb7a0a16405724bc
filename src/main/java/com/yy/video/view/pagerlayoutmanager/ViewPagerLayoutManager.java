package com.yy.video.view.pagerlayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that pages like a ViewPager (one full-size item per page, snapped by a
 * PagerSnapHelper) and reports the pages to an OnViewPagerListener:
 * onInitComplete when the list is laid out with its first page alone, onPagePrepared when another
 * page comes into view, onPageSelected when scrolling stops on a page and onPageRelease when a
 * page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * The last scroll distance: positive towards the next page, negative towards the previous.
     */
    private int mDrift;
    /**
     * Whether RecyclerView's pre-layout is running: the children it attaches are not pages shown.
     */
    private boolean mPreLayout;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (mRecyclerView != view) {
            if (mRecyclerView != null) {
                mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
            }
            mRecyclerView = view;
            mPagerSnapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mPreLayout = state.isPreLayout();
        super.onLayoutChildren(recycler, state);
        mPreLayout = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * Adapter position of the page the snap helper would settle on, or RecyclerView.NO_POSITION.
     */
    public int findSnapPosition() {
        View snapView = mPagerSnapHelper.findSnapView(this);
        return snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
    }

    /**
     * Forgets the last scroll direction, so the next released page counts as going forward.
     */
    public void resetScrollDistance() {
        mDrift = 0;
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (mOnViewPagerListener == null || mPreLayout) {
                        return;
                    }
                    if (getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    } else {
                        mOnViewPagerListener.onPagePrepared(getPosition(view));
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    int position = getPosition(view);
                    if (mOnViewPagerListener == null || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, position);
                }
            };
}
