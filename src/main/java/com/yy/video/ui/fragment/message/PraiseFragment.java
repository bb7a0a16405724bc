/*
 * Shows the praise and follow message list for the logged-in user inside a parent fragment, with
 * pull-to-refresh, load-more and an empty or error page. Each load goes through praise, which
 * sends two requests via MessagePresenter; doSuccess then sorts the replies by request code.
 * currentPage is shared by the refresh listener, setUserVisibleHint and doFailure. Page 1 replaces
 * the list and later pages append to it. EmptyPageUtil wraps the refresh layout, and its button
 * reloads.
 */
package com.yy.video.ui.fragment.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.adapter.MsgPraiseAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.PraiseBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.mvp.message.MessageContract;
import com.yy.video.mvp.message.MessagePresenter;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞和关注页面
 */
public class PraiseFragment extends BaseFragment implements MessageContract.View {
    private SmartRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView recyclerView;
    private List<PraiseBean> items;
    /**
     * Read once in onViewCreated; praise sends this value even if the stored id changes later.
     */
    private String yiPaiId = null;
    private MsgPraiseAdapter adapter;
    private MessagePresenter presenter;
    private EmptyPageUtil mEmptyPageUtil;

    /**
     * Kept as a string of epoch milliseconds and reset before each request.
     */
    private String openPageTime = null;
    private int pageSize = 20;
    private int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_recyclerview, container, false);
        refreshLayout = layout.findViewById(R.id.refresh_layout);
        recyclerView = layout.findViewById(R.id.recycler_view);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openPageTime = String.valueOf(System.currentTimeMillis());
        presenter = new MessagePresenter(this);
        yiPaiId = StorageUtil.getYipaiId();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        items = new ArrayList<>();
        adapter = new MsgPraiseAdapter(getActivity(), items);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider starts 80 dp from the left and is 1 dp thick, and it is also drawn below the
        // last row.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#FF1E2029"))
                .margin(dp2px(80), 0)
                .size(dp2px(1))
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // The retry button reloads with whatever currentPage holds and hides the empty page at
        // once, before any reply arrives.
        mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(view.findViewById(R.id.refresh_layout)).setOnPageListener(() -> {
            praise();
            mEmptyPageUtil.hideEmpty();
        }).init();
        // Without a network only the error page is set here, but praise still runs below once the
        // listener is registered.
        if (!RxNetTool.isAvailable(getContext())) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        } else {
            praise();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. doFailure steps it back if the load-more
                // fails.
                currentPage++;
                praise();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                praise();
            }
        });
        praise();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // setUserVisibleHint can arrive before onViewCreated, so these null checks skip the reload
        // until the views and list exist; once visible with an empty list, page 1 is requested
        // again.
        if (recyclerView != null && items != null && adapter != null) {
            if (items.size() == 0) {
                currentPage = 1;
                praise();
            }
        }
    }

    /**
     * 登录后请求赞、评论、关注消息列表及新消息数
     */
    public void praise() {

        // Without a login nothing is requested, and both indicators are stopped so a pull gesture
        // does not hang.
        if (!StorageUtil.isLogin()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        openPageTime = String.valueOf(System.currentTimeMillis());
        // Page number and size go as strings, e.g. page 2 of 20 is sent as "2" and "20".
        presenter.look_video_andcomment_zan(openPageTime, yiPaiId, currentPage + "", pageSize + "");
        presenter.findZanNewAndCount(yiPaiId);
    }

    /**
     * 重置消息提示和提示红点圆点
     */
    private void resetMessageRemind() {
        // Only a MsgFragment parent is told to reset; with any other parent, or none, this does
        // nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MsgFragment) {
            ((MsgFragment) parentFragment).resetPraiseRemind();
        }
    }


    @Override
    public void doSuccess(int requestCode, Object result) {

        // Only codes 7 and 8 are handled; any other code is ignored without stopping the
        // indicators.
        switch (requestCode) {
            case 7:
                ListResponseBean<PraiseBean> data = (ListResponseBean<PraiseBean>) result;
                // For code 7 the indicators stop only when rows are present; an empty reply
                // returns before finishing them.
                if (result != null) {
                    List<PraiseBean> dataList = data.getRows();
                    if (dataList == null || dataList.size() == 0) {
                        return;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                break;

            case 8:
                // Code 8 fills the list: the parent MsgFragment's reminder is cleared and both
                // indicators stop before the reply is checked.
                resetMessageRemind();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ListResponseBean<PraiseBean> data2 = (ListResponseBean<PraiseBean>) result;
                if (data2 == null) {
                    // A missing or empty reply shows the empty page only on page 1; on later pages
                    // the list is kept as is.
                    if (currentPage == 1) {
                        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_PRAIS_PAGE);
                    }
                    return;
                }
                List<PraiseBean> rows = data2.getRows();
                if (rows == null || rows.size() == 0) {
                    if (currentPage == 1) {
                        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_PRAIS_PAGE);
                    }
                    return;
                }
                mEmptyPageUtil.hideEmpty();
                // Page 1 replaces the rows; a later page is appended, and the whole list is
                // redrawn.
                if (currentPage == 1) {
                    items.clear();
                }
                items.addAll(rows);
                adapter.notifyDataSetChanged();
                // isHaveNext from the server alone decides whether load-more stays on.
                refreshLayout.setEnableLoadMore(data2.isHaveNext());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void doFailure() {
        // currentPage drops only while a load-more is running, e.g. a failed page 3 goes back to
        // 2; a failed refresh keeps it at 1.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            currentPage--;
            refreshLayout.finishLoadMore();
        }
    }
}
