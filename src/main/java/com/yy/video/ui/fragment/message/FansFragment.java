/*
 * Shows a paged list of the user's fans with a follow toggle per row. fanMessage requests page
 * currentPage through MinePresenter, and doSuccess for GET_FAN_MESSAGE clears the list on page
 * one, appends rows and shows the empty page or a no-more toast. It turns load-more off once the
 * loaded count equals the reported total. Follow changes go through AttentionPresenter, and both
 * its result and the result of an opened user page update the row at mPosition, so mPosition must
 * point at that row when the result arrives.
 */
package com.yy.video.ui.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.MsgFansAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.contract.AttentionContract;
import com.yy.video.module.find.presenter.AttentionPresenter;
import com.yy.video.module.mine.UserBean;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝消息页面
 */

public class FansFragment extends BaseFragment implements MineContract.View, AttentionContract.View {
    private SmartRefreshLayout refreshLayout;//刷新
    private SwipeMenuRecyclerView recyclerView;
    private MsgFansAdapter adapter;
    private EmptyPageUtil mEmptyPageUtil;
    private MinePresenter presenter;
    private List<UserBean> items;
    /**
     * Rows requested per page, sent as a string.
     */
    private int pageSize = 20;
    /**
     * One-based page sent with the next request; refresh sets it to 1, load-more raises it and a
     * failed load-more lowers it again.
     */
    private int currentPage = 1;
    private AttentionPresenter attentionPresenter;
    /**
     * Row last clicked or toggled; onAttentionSuccess and handleUserAttentionResult both write to
     * this row.
     */
    private int mPosition = 0;
    private static final int REQUEST_CODE_HEADER_IMG = 100;//跳转用户信息页面

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initRecyclerView runs first so items and adapter exist, and presenter is built before
        // addEmptyPages, whose fanMessage call needs it.
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        presenter = new MinePresenter(this);
        addEmptyPages(view);
        initSmartRefreshLayout();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        attentionPresenter = new AttentionPresenter(this);
        fanMessage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) return;
        if (recyclerView == null || items == null || adapter == null) return;
        if (items.size() == 0) {
            currentPage = 1;
            fanMessage();
        }
    }

    private void addEmptyPages(View view) {
        // The empty page's retry reloads the current page and then hides itself.
        mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(view.findViewById(R.id.refresh_layout))
                .setOnPageListener(() -> {
                    fanMessage();
                    mEmptyPageUtil.hideEmpty();
                })
                .init();
        if (!RxNetTool.isAvailable(getContext())) {//本地无网络，显示无网络页面
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        } else {
            fanMessage();
        }
    }

    private void initRecyclerView() {
        // Without an activity, items and adapter stay null, and setUserVisibleHint returns early
        // on that.
        if (getActivity() != null) {
            items = new ArrayList<>();
            adapter = new MsgFansAdapter(this, items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.parseColor("#30ffffff"))
                    .margin(dp2px(80), 0)
                    .size(1)
                    .build()
            );
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    mPosition = position;
                    // Tapping your own row opens UserInfoActivity; any other user opens
                    // UserMsgActivity for a result, so a follow change made there comes back
                    // through onActivityResult.
                    if (items.get(position).getYipaiId().equals(StorageUtil.getYipaiId())) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("yipaiId", items.get(position).getYipaiId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), UserMsgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("yipaiId", items.get(position).getYipaiId());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                fanMessage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                fanMessage();
            }
        });
    }

    public void fanMessage() {
        if (!StorageUtil.isLogin()) return;//未登录时消息获取没有意义
        // Sends the stored id, then page size, then page, the last two as strings.
        presenter.getFanMessage(StorageUtil.getYipaiId(), pageSize + "", currentPage + "");
    }

    /**
     * Flips a row's follow state: status 0 or 2 sends 1, status 1 or 3 sends 0, and any other
     * value falls back to 1. For example, a row with status 3 sends 0.
     */
    public void attention(int position) {
        mPosition = position;
        int status = items.get(position).getStatus();
        int vistorStatus = 1;
        if (status == 0 || status == 2) {
            vistorStatus = 1;//0或2返回1；1或3返回0
        } else if (status == 1 || status == 3) {
            vistorStatus = 0;
        }
        attentionPresenter.attention(StorageUtil.getYipaiId(), items.get(position).getYipaiId(), vistorStatus);
    }

    private void resetMessageRemind() {
        if (getParentFragment() instanceof MsgFragment) {
            ((MsgFragment) getParentFragment()).resetFansRemind();
        }
    }

    @Override
    public void doSuccess(int what, Object object) {
        // Animations end for every result code, before the code is checked.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (what == MinePresenter.GET_FAN_MESSAGE) {
            resetMessageRemind();
            // Page one empties the list before the response is read, so a null or empty first page
            // leaves it blank with the empty page shown.
            if (currentPage == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            ListResponseBean fanBeans = (ListResponseBean) object;
            if (fanBeans == null) {
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FAN_PAGE);
                }
                return;
            }
            List fansInfos = fanBeans.getRows();
            if (fansInfos != null && fansInfos.size() > 0) {
                // beforeSize marks where the new rows start, e.g. with 20 rows loaded, a page of
                // 20 is inserted at positions 20 to 39.
                int beforeSize = items.size();
                mEmptyPageUtil.hideEmpty();
                items.addAll(fansInfos);
                adapter.notifyItemRangeInserted(beforeSize, fansInfos.size());
            } else {
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FAN_PAGE);
                } else {
                    RxToast.showToast("暂无更多数据");
                }
            }
            // Load-more stops once the loaded rows equal the reported total, e.g. a count of 45
            // after pages of 20, 20 and 5; any other count keeps it on.
            if (fanBeans.getCount() == items.size()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Returns the index of the first row whose id equals the stored id, or -1 when the list or
     * stored id is null or no row matches.
     */
    private int getUserPosition(List<UserBean> adapterList) {
        if (adapterList == null || StorageUtil.getYipaiId() == null) return -1;
        for (int i = 0; i < adapterList.size(); i++) {
            if (StorageUtil.getYipaiId().equals(adapterList.get(i).getYipaiId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void loading() {

    }

    @Override
    public void doFailure(int what) {
        if (refreshLayout.isLoading() && currentPage > 1) {
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onAttentionSuccess(AttentionBean attentionBean) {
        items.get(mPosition).setStatus(attentionBean.getIsAttentioned());
        adapter.notifyItemChanged(mPosition);
        if (attentionBean.getIsAttentioned() != 0 && attentionBean.getIsAttentioned() != 2) {
            RxToast.showToastLong("取消关注成功");
            StatisticsDataUtil.operateUser(getActivity(), 5, 4, items.get(mPosition).getYipaiId());
        } else {
            RxToast.showToastLong("关注成功");
            StatisticsDataUtil.operateUser(getActivity(), 5, 3, items.get(mPosition).getYipaiId());
        }
    }

    @Override
    public void onAttentionFailure() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    //回调接口
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the user page request is handled; a missing extra reads as 0, and
        // states outside 0 to 3 are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_HEADER_IMG:
                    if (data == null) break;
                    Integer attentionState = data.getIntExtra("attentionState", 0);
                    if (attentionState < 0 || attentionState > 3) break;
                    handleUserAttentionResult(attentionState);
                    break;
            }
        }
    }

    public void handleUserAttentionResult(Integer attentionState) {
        // Applies to the row at mPosition, which the item click set when the user page was opened.
        items.get(mPosition).setStatus(attentionState);
        adapter.notifyItemChanged(mPosition);
    }
}
