/*
 * Shows a paged list of comment messages for the logged-in user in a swipe recycler view inside a
 * pull-to-refresh layout. Refresh resets mCurrentPage to the first page and load-more advances it,
 * then requestData asks MessagePresenter for that page. Results come back through doSuccess, which
 * clears the list for page one, appends rows and toggles load-more from the response, while
 * doFailure undoes a failed page advance. EmptyPageUtil, set on mRefreshLayout, shows an error
 * page when offline and an empty page when page one has no rows.
 */
package com.yy.video.ui.fragment.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.adapter.CommentAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.PraiseBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.mvp.message.MessageContract;
import com.yy.video.mvp.message.MessagePresenter;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements MessageContract.View {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private CommentAdapter adapter;
    private List<PraiseBean> items;
    private EmptyPageUtil mEmptyPageUtil;
    private MessagePresenter presenter;
    private Unbinder unbinder;

    /**
     * Read from storage once in initRecyclerView and sent with every list request.
     */
    private String yiPaiId = null;
    /**
     * Page sent with the next request; START_INDEX marks the first page, the only one that clears
     * the list or shows the empty page.
     */
    private int mCurrentPage = START_INDEX;
    private static final int START_INDEX = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items = new ArrayList<>();
        initRecyclerView();
        initSmartRefreshLayout();
        loadEmptyPage();
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) return;
        if (mRecyclerView == null || items == null || adapter == null) return;
        if (items.size() == 0) {
            mCurrentPage = 1;
            requestData();
        }
    }

    private void loadEmptyPage() {
        // The retry listener re-requests the current page and then hides the empty page.
        mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(mRefreshLayout).setOnPageListener(() -> {
            requestData();
            mEmptyPageUtil.hideEmpty();
        }).init();
        if (!RxNetTool.isAvailable(getContext())) {//本地无网络，显示无网络页面
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        } else {
            requestData();
        }
    }

    private void initSmartRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // A pulled header does not move the list content, while the load-more footer does.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> requestSearchInfo(false));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestSearchInfo(true));
    }

    /**
     * Refresh goes back to page one; load-more moves one page forward, e.g. from 2 to 3, and
     * doFailure rolls that step back if the request fails.
     */
    private void requestSearchInfo(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = START_INDEX;
        } else {
            mCurrentPage++;
        }
        requestData();
    }

    private void initRecyclerView() {
        presenter = new MessagePresenter(this);
        yiPaiId = StorageUtil.getYipaiId();
        adapter = new CommentAdapter(getActivity(), items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider between rows, inset 80dp on the left and none on the right, 1dp thick, with one
        // after the last row as well.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#FF1E2029"))
                .margin(dp2px(80), 0).size(dp2px(1)).showLastDivider().build());
        mRecyclerView.setAdapter(adapter);
    }

    public void requestData() {
        if (!StorageUtil.isLogin()) return;//未登录时消息获取没有意义
        long timestamp = System.currentTimeMillis();
        // Page number and page size go to the presenter as strings, along with the current time in
        // milliseconds.
        presenter.look_comment_list(timestamp, yiPaiId, mCurrentPage + "", PAGE_SIZE + "");
    }

    /**
     * Clears the comment badge only when the parent is a MsgFragment; otherwise does nothing.
     */
    private void resetMessageRemind() {
        if (getParentFragment() instanceof MsgFragment) {
            ((MsgFragment) getParentFragment()).resetCommentRemind();
        }
    }

    @Override
    public void doSuccess(int what, Object object) {
        switch (what) {
            case 9:
                // Only a response with rows ends the refresh and load-more animations; a null or
                // empty one leaves them running and changes no list state.
                ListResponseBean listmsgCount = (ListResponseBean) object;
                if (listmsgCount != null) {
                    List mPraiseList = listmsgCount.getRows();
                    if (mPraiseList == null || mPraiseList.size() == 0) break;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                break;
            case 10: //评论列表
                // The reminder is reset before the rows are checked, so an empty response also
                // clears it.
                resetMessageRemind();
                ListResponseBean commentList = (ListResponseBean) object;
                List comment = commentList == null ? null : commentList.getRows();
                // The empty page appears only for the first page. A missing or empty later page
                // returns and leaves the loaded rows as they are.
                if (comment == null || comment.size() == 0) {
                    if (mCurrentPage == START_INDEX) {
                        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_COMMENTS_PAGE);
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                mEmptyPageUtil.hideEmpty();
                // Page one replaces the list and later pages append, e.g. rows 1 to 10, then 11 to
                // 20 after one load-more.
                if (mCurrentPage == START_INDEX) {
                    items.clear();
                }
                //加载评论数据。
                items.addAll(comment);
                adapter.notifyDataSetChanged();
                // Load-more stays on only while the response reports another page.
                mRefreshLayout.setEnableLoadMore(commentList.isHaveNext());
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void doFailure() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
            if (mCurrentPage > START_INDEX) mCurrentPage--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call throws because the binding clears its target
        // on first use.
        unbinder.unbind();
    }
}
