/*
 * Shows a paged list of official-assistant messages for the signed-in user inside a
 * pull-to-refresh layout. initView wires the list and the refresh listeners, then loads page 1.
 * Every load goes through requestData to OfficialAssistantPresenter, which calls back doSuccess or
 * doFailure on this activity. currentPage is the shared state: refresh resets it to 1, load-more
 * raises it before requesting, and doFailure lowers it again so a failed page can be retried. Page
 * 1 results replace the list, and later pages are appended.
 */
package com.yy.video.ui.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.video.R;
import com.yy.video.adapter.OfficeMsgListAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficialAssistantActivity extends BaseActivity implements OfficialAssistantContract.View, View.OnClickListener {


    private ImageView mAssistantFinish;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mAssistantRecycle;
    private List<OfficialAssistantBean> items;
    private OfficialAssistantPresenter presenter;
    private OfficeMsgListAdapter adapter;
    /**
     * Rows asked for per request; the server's total count, not this value, decides when load-more
     * turns off.
     */
    private int pageSize = 20;
    /**
     * 1-based page index, and the only value that makes doSuccess clear the list.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_assistant);
        setStatusBarColor(R.color.bg_black);
        initView();
    }

    private void initView() {
        mAssistantFinish = (ImageView) findViewById(R.id.assistant_finish);
        mAssistantFinish.setOnClickListener(this);

        mAssistantRecycle = (RecyclerView) findViewById(R.id.assistant_recyclerView);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.assistant_line);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(true);

        items = new ArrayList<>();
        presenter = new OfficialAssistantPresenter(this);

        adapter = new OfficeMsgListAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OfficialAssistantActivity.this, RecyclerView.VERTICAL, false);
        mAssistantRecycle.setLayoutManager(layoutManager);
        mAssistantRecycle.setAdapter(adapter);
        // Loads page 1 as soon as the adapter is attached, before any pull gesture.
        requestData();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so doSuccess appends; doFailure lowers it again if the
                // request fails.
                currentPage++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                requestData();
            }
        });
    }

    private void requestData() {
        // With an empty id nothing is requested, and doFailure is called directly.
        String yipaiId = StorageUtil.getUserInfo().getYipaiId();
        if (!TextUtils.isEmpty(yipaiId))
            presenter.getOfficeMsgList(yipaiId, currentPage, pageSize);
        else
            doFailure();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assistant_finish:
                finish();
                break;
        }
    }


    @Override
    public void doSuccess(int requestCode, Object result) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (result != null) {
            // A page-1 result replaces the current rows, so a pull-to-refresh does not duplicate
            // them.
            if (currentPage == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            ListResponseBean<OfficialAssistantBean> data = (ListResponseBean<OfficialAssistantBean>) result;
            if (data != null) {
                List<OfficialAssistantBean> rows = data.getRows();
                if (rows != null && rows.size() > 0) {
                    // The inserted range starts at the old size: with 20 rows held and 20 new
                    // ones, positions 20 to 39 are announced.
                    int startPosition = items.size();
                    items.addAll(rows);
                    adapter.notifyItemRangeInserted(startPosition, rows.size());
                } else {
                    // An empty page 1 shows nothing extra; only an empty later page tells the user
                    // there is no more data.
                    if (currentPage != 1) {
                        RxToast.showToast("暂无更多数据");
                    }
                }
                // getCount is the server total; with a total of 45 and pages of 20, load-more
                // turns off once the third page brings the list to 45.
                if (data.getCount() == items.size()) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }

        }
    }

    @Override
    public void doFailure() {
        // Stepping back lets the next load-more request the same page again, e.g. a failed page 3
        // leaves currentPage at 2; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh();
        if (mRefreshLayout.isLoading())
            mRefreshLayout.finishLoadMore();
    }
}
