// Stand-in for bigkoo ConvenientBanner 2.1 (com.bigkoo.convenientbanner): full-size pages made by a
// holder creator in a horizontal, page-snapping RecyclerView, looping unless setCanLoop(false).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's banner, this one has no page indicator dots and no automatic turning
 * (setPageIndicator, startTurning): pages move only by swiping or through setCurrentItem.
 */
public class ConvenientBanner<T> extends FrameLayout {

    // while looping, the pages repeat this many times and the banner starts in the middle
    private static final int LOOP_REPEAT = 300;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final PageAdapter mAdapter = new PageAdapter();
    private CBViewHolderCreator mCreator;
    private List<T> mDatas = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private boolean mCanLoop = true;
    private int mCurrentPage;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View snap = newState == RecyclerView.SCROLL_STATE_IDLE ? mSnapHelper.findSnapView(mLayoutManager) : null;
                if (snap != null) {
                    int page = mLayoutManager.getPosition(snap) % mDatas.size();
                    if (page != mCurrentPage) {
                        mCurrentPage = page;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(page);
                        }
                    }
                }
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCurrentPage = 0;
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(positionOf(0));
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(positionOf(mCurrentPage));
        return this;
    }

    public ConvenientBanner setCurrentItem(int page, boolean smoothScroll) {
        mCurrentPage = page;
        if (smoothScroll) {
            mRecyclerView.smoothScrollToPosition(positionOf(page));
        } else {
            mRecyclerView.scrollToPosition(positionOf(page));
        }
        return this;
    }

    private boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    /** The adapter position that shows the page, in the middle repeat while looping. */
    private int positionOf(int page) {
        return isLooping() ? mDatas.size() * (LOOP_REPEAT / 2) + page : page;
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<T>> {

        @Override
        public int getItemCount() {
            return isLooping() ? mDatas.size() * LOOP_REPEAT : mDatas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            page.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mCreator.createHolder(page);
        }

        @Override
        public void onBindViewHolder(Holder<T> holder, int position) {
            holder.updateUI(mDatas.get(position % mDatas.size()));
        }
    }
}
