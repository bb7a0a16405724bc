/*
 * Shows a paged list of the users followed by the account whose yipaiId arrives in the launching
 * Intent, with pull-to-refresh, load-more and a follow/unfollow toggle per row. List requests go
 * through MinePresenter and come back in doSuccess or doFailure. Follow toggles go through
 * HomePresenter and come back in onSuccess. All of these share currentPage, the items list that
 * backs the adapter, and position, which attention() stores so that onSuccess knows which row to
 * update. Resetting currentPage to 1 before requestAttentionList makes the next doSuccess replace
 * the list, while a higher page appends to it.
 */
package com.yy.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.MineFansAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.module.mine.UserBean;
import com.yy.video.module.txvideo.java.common.widget.utils.VideoUtil;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineFocusActivity extends BaseActivity implements MineContract.View, HomeContract.View {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MineFansAdapter adapter;
    private TextView mTextTitleFous;
    private EmptyPageUtil mEmptyPageUtil;
    //个人资料数据
    private String yipaiId = null;
    private MinePresenter presenter;
    private int pageSize = 10;//默认每页显示的条目数量
    /**
     * 1-based page number sent as a string with each list request. Page 1 means the next success
     * clears the list first, a higher page appends, and doFailure steps it back by one.
     */
    private int currentPage = 1;


    private HomePresenter homePresenter;
    /**
     * Row index of the most recent follow toggle, written by attention() and read by onSuccess
     * when the reply arrives; a second toggle before that reply overwrites it.
     */
    private int position = 0;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by notify calls
     * rather than replaced.
     */
    private List<UserBean> items;
    /**
     * Last follow status returned by the server; it is only written in onSuccess.
     */
    private Integer attention = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_focus);

        //初始化沉浸式
        setStatusBarColor(R.color.bg_black);

        // Without an Intent the method returns before the views and presenters are assigned, so
        // none of the setup below runs.
        if (getIntent() == null) {
            return;
        }

        //初始化数据
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mTextTitleFous = (TextView) findViewById(R.id.text_title_fous);
        // Decides whose follow list is loaded; requestAttentionList compares it with the logged-in
        // user's id to choose the request and the title.
        yipaiId = getIntent().getStringExtra("yipaiId");
        presenter = new MinePresenter(this);
        homePresenter = new HomePresenter(this);

        initAdapter();

        // The empty-page helper wraps the refresh layout; its retry button re-requests the current
        // page and hides the empty view.
        mEmptyPageUtil = new EmptyPageUtil(this).setContentView(mRefreshLayout).setOnPageListener(new EmptyPageUtil.OnPageListener() {
            @Override
            public void onButtonClick() {
                requestAttentionList();
                mEmptyPageUtil.hideEmpty();
            }
        }).init();

        //请求数据
        if (!RxNetTool.isAvailable(VideoUtil.getContext())) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        } else {
            requestAttentionList();
        }

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting it; if that request fails,
                // doFailure steps back so the same page is asked for next time.
                currentPage++;
                requestAttentionList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so doSuccess clears the old rows before adding new
                // ones.
                currentPage = 1;
                requestAttentionList();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });
    }

    private void initAdapter() {

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(true);

        //创建数据集合
        items = new ArrayList<>();
        //初始化适配器
        adapter = new MineFansAdapter(this, items, 1);
        //3、绑定适配器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        //4、设置适配器的监听
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores taps on a position that is no longer in the list, for example after a
                // refresh emptied it.
                if (items == null || position >= items.size() || items.get(position) == null) {
                    return;
                }

                UserBean bean = items.get(position);

                // A tap on the logged-in user's own row opens UserInfoActivity and any other row
                // opens UserMsgActivity; both receive the tapped user's yipaiId under "yipaiId".
                if (bean.getYipaiId().equals(StorageUtil.getYipaiId())) {

                    //表示是自己,进入个人中心的主页
                    Intent intent = new Intent(MineFocusActivity.this,
                            UserInfoActivity.class);
                    //携带数据
                    Bundle bundle = new Bundle();

                    bundle.putString("yipaiId", bean.getYipaiId());

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //跳转到指定用户的主页
                    Intent intent = new Intent(MineFocusActivity.this, UserMsgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("yipaiId", bean.getYipaiId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    //请求网络数据
    private void requestAttentionList() {
        // A matching id sends the own-list request (answered with tag ATTENTION_MESSAGE) under the
        // title 我的关注, otherwise the other-user request under TA的关注. Both pass the page size and
        // page as decimal strings, e.g. "10" and "2" on the first load-more.
        if (yipaiId.equals(StorageUtil.getUserInfo().getYipaiId())) {
            mTextTitleFous.setText("我的关注");
            presenter.attentionMessage(yipaiId, pageSize + "", currentPage + "");
        } else {
            mTextTitleFous.setText("TA的关注");
            presenter.otherAttentionMessage(yipaiId, pageSize + "", currentPage + "");
        }

    }

    /**
     * Status 0 or 2 sends a follow request (last argument 1) and status 1 or 3 sends an unfollow
     * request (0); any other status sends nothing. Each branch also records a statistics event for
     * that user.
     */
    public void attention(int position) {
        this.position = position;
        int status = items.get(position).getStatus();
        switch (status) {
            case 0:
            case 2:
                //关注
                homePresenter.attention(StorageUtil.getYipaiId(), items.get(position).getYipaiId(), 1);
                StatisticsDataUtil.operateUser(this, 7, 4,items.get(position).getYipaiId());
                break;
            case 1:
            case 3:
                //取消关注
                homePresenter.attention(StorageUtil.getYipaiId(), items.get(position).getYipaiId(), 0);
                StatisticsDataUtil.operateUser(this, 7, 3,items.get(position).getYipaiId());
                break;
        }

    }

    @Override
    public void doSuccess(int tag, Object object) {
        // Both indicators are stopped, because the same callback serves refresh and load-more.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();

        // On page 1 the old rows are dropped first, so a refresh replaces the list instead of
        // appending to it.
        if (currentPage == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

        ListResponseBean listModleBean = (ListResponseBean) object;

        // A null body shows the follow empty page on page 1 and is ignored on later pages.
        if (listModleBean == null) {
            if (currentPage == 1) {
                mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FOCUS_PAGE);
            }
        } else {
            List<UserBean> mBean = listModleBean.getRows();

            if (mBean != null && mBean.size() > 0) {
                // New rows go after the existing ones, so the inserted range starts at the old
                // size: 10 rows plus 10 more gives notifyItemRangeInserted(10, 10).
                int size = items.size();
                items.addAll(mBean);
                adapter.notifyItemRangeInserted(size, mBean.size());
            } else {
                // An empty first page shows the empty view chosen by the request tag. An empty
                // later page only shows a toast, and currentPage stays advanced.
                if (currentPage == 1) {
                    if (tag == MinePresenter.ATTENTION_MESSAGE) {
                        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FOCUS_PAGE);
                    } else if (tag == MinePresenter.OTHER_ATTENTION_MESSAGE) {
                        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_OTHER_FOCUS_PAGE);
                    }


                } else {
                    RxToast.showToast("暂无更多数据");
                }
            }
        }
    }

    @Override
    public void doFailure(int tag) {

        // A failed load-more is rolled back so the next attempt asks for the same page; a failed
        // first page shows the follow empty page.
        if (currentPage > 1) {
            currentPage--;
        } else {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FOCUS_PAGE);
        }

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(int tag, Object object) {
        // Only ATTENTION replies that carry an AttentionBean are handled. The returned status is
        // written into the row at the stored position and only that row is redrawn.
        if (tag == HomePresenter.ATTENTION) {
            if (object instanceof AttentionBean) {
                int status = ((AttentionBean) object).getIsAttentioned();
                this.attention = status;
                items.get(position).setStatus(status);
                adapter.notifyItemChanged(position);

                // Status 0 or 2 only shows 关注成功. Status 1 or 3 reloads the list from page 1 and
                // shows 取消关注成功.
                switch (status) {
                    case 0:
                    case 2:
                        //关注成功
                        RxToast.showToastLong("关注成功");
                        break;
                    case 1:
                    case 3:
                        //取消关注
                        currentPage = 1;
                        requestAttentionList();
                        RxToast.showToastLong("取消关注成功");
                        break;
                }
            }
        }
    }

    @Override
    public void onFailure(int tag) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads from page 1, so the list again matches what the
        // server returns.
        currentPage = 1;
        requestAttentionList();
    }
}
