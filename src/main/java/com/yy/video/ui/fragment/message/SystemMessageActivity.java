/*
 * Shows a paged list of system messages for the signed-in user, with pull-to-refresh, load-more
 * and an empty or error page over the list. initView wires the views and listeners, then loads
 * only if the network is up. Each load goes through requestData to
 * OfficialAssistantPresenter.getSysMsgList, whose reply lands in doSuccess or doFailure here.
 * currentPage drives the paging: refresh sets it to 1, load-more raises it and doFailure lowers
 * it. Page 1 replies replace the list.
 */
package com.yy.video.ui.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.video.R;
import com.yy.video.adapter.SystemMsgListAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.MessageBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.txvideo.java.common.widget.utils.VideoUtil;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements OfficialAssistantContract.View, View.OnClickListener {

    private ImageView mMessageFinish;
    private RecyclerView mMessageRecyclerView;
    private List<MessageBean> items;
    private OfficialAssistantPresenter presenter;
    private SystemMsgListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    private int pageSize = 20;
    private int currentPage = 1;
    private EmptyPageUtil mEmptyPageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        setStatusBarColor(R.color.bg_black);
        initView();
    }

    private void initView() {
        items = new ArrayList<>();
        presenter = new OfficialAssistantPresenter(this);
        mMessageFinish = (ImageView) findViewById(R.id.message_finish);
        mMessageFinish.setOnClickListener(this);
        mMessageRecyclerView = (RecyclerView) findViewById(R.id.message_recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.message_line);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currentPage++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                requestData();
            }
        });
        adapter = new SystemMsgListAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SystemMessageActivity.this, RecyclerView.VERTICAL, false);
        mMessageRecyclerView.setLayoutManager(layoutManager);
        mMessageRecyclerView.setAdapter(adapter);
        // The empty page covers the refresh layout; its button reloads the current page and hides
        // the empty page at once, before the reply.
        mEmptyPageUtil = new EmptyPageUtil(VideoUtil.getContext()).setContentView(mRefreshLayout).setOnPageListener(new EmptyPageUtil.OnPageListener() {
            @Override
            public void onButtonClick() {
                requestData();
                mEmptyPageUtil.hideEmpty();
            }
        }).init();
        // With no network only the error page is shown, and no request is made until the button or
        // a pull.
        if (!RxNetTool.isAvailable(VideoUtil.getContext())) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        } else {
            requestData();
        }
    }

    private void requestData() {
        String yipaiId = StorageUtil.getYipaiId();
        // An empty id sends nothing and calls neither doSuccess nor doFailure.
        if (!TextUtils.isEmpty(yipaiId)) {
            // The request time is taken fresh for every page, including load-more.
            long currentTimeMillis = System.currentTimeMillis();
            presenter.getSysMsgList(yipaiId, currentPage,pageSize,currentTimeMillis);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_finish:
                finish();
                break;

        }
    }


    @Override
    public void doSuccess(int requestCode, Object result) {
        // Both indicators stop first, whatever the reply holds.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A null reply shows the empty page on any page, not only on page 1.
        if (result == null) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_MESSAGERECEIVED_PAGE);
        } else {
            // Page 1 clears the list first so a refresh replaces rows rather than appending them.
            if (currentPage == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            ListResponseBean<MessageBean> data = (ListResponseBean<MessageBean>) result;
            if (data==null){
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_MESSAGERECEIVED_PAGE);
                }
                return;
            }
            List<MessageBean> rows = data.getRows();
            if (rows != null && rows.size() > 0) {
                // New rows are announced from the old size: with 40 rows held and 20 new ones,
                // positions 40 to 59 are inserted.
                int startPosition = items.size();
                items.addAll(rows);
                adapter.notifyItemRangeInserted(startPosition, rows.size());
            } else {
                // An empty page 1 shows the no-message page; an empty later page only shows a
                // toast and keeps the list.
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_MESSAGERECEIVED_PAGE);
                } else {
                    RxToast.showToast("暂无更多数据");
                }
            }
            // getCount is the server total; load-more turns off only when the list size equals it
            // exactly, e.g. 20 rows of a total of 20.
            if (data.getCount() == items.size()) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void doFailure() {
        // A failed later page steps currentPage back for a retry; a failed page 1 shows the error
        // page instead.
        if (currentPage > 1) {
            currentPage--;
        }else {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        }
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh();
        if (mRefreshLayout.isLoading())
            mRefreshLayout.finishLoadMore();
    }
}
