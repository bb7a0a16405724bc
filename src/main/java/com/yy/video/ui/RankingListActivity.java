/*
 * Shows a paged ranking list of recommended users under a banner image, with pull-to-refresh and
 * load-more, and lets the user follow or unfollow a row. HomePresenter fetches the pages and the
 * follow changes. Results come back through onSuccess and failures through onFailure, both keyed
 * by request type. currentPage and items are shared by refresh, load-more and the result handlers:
 * page 1 replaces the list, later pages append to it, and a failed load-more steps the page back.
 * Logged-out users are sent to login when they try to follow.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yy.video.R;
import com.yy.video.adapter.RankingListAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity implements HomeContract.View {

    private static final String TAG = "RankingListActivity";
    private ImageView imgBack,img_right;
    private TextView textTitle;
    private SwipeMenuRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HomePresenter presenter;
    /**
     * Paging starts at 1, as the backend counts pages. Page 1 is restored on refresh and makes
     * onSuccess replace the list rather than append to it.
     */
    private int currentPage=1;
    /**
     * Number of rows asked for in each request.
     */
    private int pageSize=10;
    private List<RecommendUserBean> items;
    private RankingListAdapter adapter;
    /**
     * Stays null if the user is not logged in when the screen opens. Refresh and load-more pass it
     * unchanged, while the first request passes "" in that case.
     */
    private String yipaiId=null;
    /**
     * Row whose follow reply is awaited. The reply is applied to whichever row was tapped last.
     */
    private int mPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_black)
                .fitsSystemWindows(true)
                .init();
        initView();
        // initView registers refresh callbacks that use items, adapter and presenter; initData and
        // the line below assign those.
        initData();

        presenter = new HomePresenter(this);
        // Logged-out users are fetched with an empty id.
        if (!StorageUtil.isLogin()){
            presenter.getRecommendUserList("", currentPage, pageSize);
        }else {
            yipaiId=StorageUtil.getYipaiId();
            presenter.getRecommendUserList(yipaiId, currentPage, pageSize);
        }

    }

    private void initView() {
        imgBack=findViewById(R.id.img_back);
        textTitle=findViewById(R.id.text_title);
        img_right=findViewById(R.id.img_right);
        img_right.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.recycler_view);
        refreshLayout=findViewById(R.id.refresh_layout);
        textTitle.setText("排行榜");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setEnableHeaderTranslationContent(false);//刷新头部是否跟随内容偏移
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//加载下一页
                // The page is advanced before the request. If it fails, onFailure steps it back,
                // so page 2 failing returns to 1 and the next load-more asks for 2 again.
                currentPage=currentPage+1;
                presenter.getRecommendUserList(yipaiId,currentPage, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request empties the screen at once. onSuccess clears again
                // because currentPage is 1.
                items.clear();
                adapter.notifyDataSetChanged();
                currentPage=1;
                presenter.getRecommendUserList(yipaiId,currentPage, pageSize);

            }
        });
    }

    private void initData() {
        items=new ArrayList<>();
        adapter=new RankingListAdapter(this,items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ImageView imageView=new ImageView(this);
        // The banner is 105dp tall with a 10dp gap below it. It is a header view, so it is not
        // part of items.
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp2px(105));
        params.bottomMargin=dp2px(10);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.icon_ranking);
        recyclerView.addHeaderView(imageView);
    }
    /**
     * 关注用户
     */
    public void attention(int position) {
        // Following requires login; logged-out users go to the login screen and no request is
        // sent.
        if (!StorageUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        mPosition = position;
        RecommendUserBean bean = items.get(mPosition);
        int status = 1;
        // Sends 1 only when the flag is set and is neither 1 nor 3; a null flag, 1 or 3 sends 0.
        // For example, flag 2 sends 1 and flag 3 sends 0.
        if (bean.getIsAttentioned() != null && bean.getIsAttentioned() != 1 && bean.getIsAttentioned() != 3) {
            status = 1;
        } else {
            status = 0;
        }
        presenter.attention(StorageUtil.getYipaiId(), bean.getYipaiId(), status);
    }

    private void handleUserAttentionResult(AttentionBean data) {
        // The flag returned by the server replaces the row's flag, and only that row is redrawn.
        items.get(mPosition).setIsAttentioned(data.getIsAttentioned());
        adapter.notifyItemChanged(mPosition);
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        switch (requestType) {
            case HomePresenter.RECOMMEND_USER_LIST:
                // Unchecked cast: this request type must deliver a ListResponseBean.
                ListResponseBean o1 = (ListResponseBean) data;
                // A null response or null rows stops any refresh or load-more animation and
                // returns early.
                if (o1 == null || o1.getRows() == null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    return;
                }
                // Results for page 1 replace the list; any other page is appended.
                if (currentPage == 1) {
                    items.clear();
                }
                // For example, a second page of 10 rows added to the first gives 20 items.
                items.addAll(o1.getRows());
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                break;
            case HomePresenter.ATTENTION:
                Log.d(TAG, "onSuccess: data===>" + data);
                // A reply of any other type leaves the row unchanged.
                if (data instanceof AttentionBean) {
                    handleUserAttentionResult((AttentionBean) data);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestType) {
        // Each animation is stopped only if it is running.
        if (refreshLayout.isRefreshing() ){
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()){
            // Only a failed list request past page 1 steps back; page 1 is never decremented below
            // 1.
            if (requestType == HomePresenter.RECOMMEND_USER_LIST && currentPage > 1) {
                currentPage = currentPage - 1;
            }
            refreshLayout.finishLoadMore();
        }
    }

}
