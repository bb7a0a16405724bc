// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): holds its content filling it, and
// calls its listeners on a pull down at the top (refresh) or a drag up / scroll to the end (load more).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * The stub has no header view; a pull down at the top only shifts the content by half the drag
 * distance, where the library drags and shows its refresh header.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mDisableContentWhenLoading;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private View mFooter;
    private RecyclerView mRecyclerView;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    // 1 while pulling down, -1 while dragging up, 0 otherwise
    private int mDrag;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = DensityUtil.dp2px(48);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooter && child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // the content fills the layout
        int contentWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooter) {
                child.measure(contentWidth, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
            } else if (child.getVisibility() != GONE) {
                child.measure(contentWidth, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooter) {
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            } else if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (mRecyclerView == null) {
            mRecyclerView = findRecyclerView(this);
            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(mScrollListener);
            }
        }
    }

    private RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup && child != mFooter) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the content can still scroll: direction -1 up (towards its top), 1 down. */
    private boolean canContentScroll(int direction) {
        if (mRecyclerView != null) {
            return mRecyclerView.canScrollVertically(direction);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooter && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLoading && mDisableContentWhenLoading) {
            return true;
        }
        if (!isEnabled() || mRefreshing || mLoading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectDrag(ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    private void detectDrag(float dy) {
        if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
            mDrag = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !canContentScroll(1)) {
            mDrag = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) {
                    detectDrag(dy);
                }
                if (mDrag != 0) {
                    setContentTranslation(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                setContentTranslation(0);
                if (mDrag == 1 && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mDrag == -1 && -dy >= mTriggerDistance) {
                    startLoadMore();
                }
                mDrag = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                setContentTranslation(0);
                mDrag = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void setContentTranslation(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mFooter) {
                getChildAt(i).setTranslationY(y);
            }
        }
    }

    private boolean startRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mNoMoreData = false;
        mRefreshListener.onRefresh(this);
        return true;
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        if (mFooter != null) {
            mFooter.setVisibility(VISIBLE);
        }
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * The stub calls the refresh listener at once and shows nothing; the library first animates
     * its header open and calls the listener after that.
     */
    @Override
    public boolean autoRefresh() {
        return startRefresh();
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The flag clears at once here; the library first animates its header back closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    /**
     * success is ignored here; in the library, false makes the header show a failed state before
     * it closes.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
        return this;
    }

    /**
     * success is ignored here; in the library, false makes the footer show a failed state.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    /**
     * The footer is hidden here; in the library it stays shown with its no-more-data text.
     */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    // The next four only change how the real library animates; the stand-in has no such animation.
    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /**
     * The stub casts the footer itself to a View, so a footer that is not a View throws
     * ClassCastException; the library takes the view from the footer's getView().
     */
    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = (View) footer;
        mFooter.setVisibility(mLoading ? VISIBLE : GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }
}
