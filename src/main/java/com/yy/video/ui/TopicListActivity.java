/*
 * Lets the user choose a topic from a paged list and returns the choice to the calling screen as
 * an activity result. LoginPresenter loads pages of topics and reports them to loginSuccess, and
 * only flag 12 is handled there. The other LoginContract callbacks are empty. Whenever page 1
 * comes back with rows, a "不选择" placeholder is put at the front, so list positions count it too.
 * An EmptyPageUtil over the refresh layout is shown when page 1 comes back null or empty.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.library.view.ItemClickSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.adapter.TopicListAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.mvp.login.LoginContract;
import com.yy.video.mvp.login.LoginPresenter;
import com.yy.video.utils.EmptyPageUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    private RecyclerView mRecycletopic;
    private List<CompositeSearchResultBean.TopicBean> topicList;
    private ImageView mTopicFinish;
    private int currentPage = 1;
    private int pageSize = 10;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyPageUtil mEmptyPageUtil;
    private LoginPresenter presenter;
    public static final String TOPIC_ID = "topic_id";
    public static final String TOPIC_TITLE = "topic_title";
    public static final String TOPIC_POSITION = "topic_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selee_topic_uploadvideo);
        setStatusBarColor(R.color.bg_black);
        presenter = new LoginPresenter(this);
        initView();
        initData();
    }

    private void initData() {

        topicList = new ArrayList<>();
        TopicListAdapter topicListAdapter = new TopicListAdapter(this,topicList);
        mRecycletopic.setLayoutManager(new LinearLayoutManager(this));
        mRecycletopic.setAdapter(topicListAdapter);
        mRecycletopic.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(dp2px(20),0)
                .size(1)
                .color(Color.parseColor("#202127"))
                .showLastDivider()
                .build());
        // The empty view is set up before the first request, because showEmptyView and
        // hideEmptyView silently skip while mEmptyPageUtil is null.
        initEmptyView(mRefreshLayout);
        presenter.getTopicList(currentPage,pageSize);
        ItemClickSupport.addTo(mRecycletopic).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent();
                // The tapped position indexes topicList directly, so position 0 is the placeholder
                // item.
                intent.putExtra(TOPIC_POSITION, position); // 话题有位置position
                // Concatenating with "" turns the id into a String extra. The title is sent with a
                // leading "#".
                intent.putExtra(TOPIC_ID, "" + topicList.get(position).getId());
                intent.putExtra(TOPIC_TITLE, "" + "#" + topicList.get(position).getTitle());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initView() {
        mTopicFinish = (ImageView) findViewById(R.id.topic_finish);
        mTopicFinish.setOnClickListener(this);

        mRecycletopic = (RecyclerView) findViewById(R.id.recycletopic);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. The reply then sets currentPage to the
                // page the server reports.
                currentPage += 1;
                presenter.getTopicList(currentPage,pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                presenter.getTopicList(currentPage,pageSize);
            }
        });

    }

    @Override
    public void loading() {

    }

    @Override
    public void loginSuccess(int flag, Object data) {
        // Other flags are ignored, so they leave the refresh indicators running.
        if (flag == 12) {
            try {
                ListResponseBean<CompositeSearchResultBean.TopicBean> responseBean = (ListResponseBean) data;
                // 如果返回为空，并且currentPage=1，就显示空页面
                if (responseBean == null) {
                    if (currentPage == 1) showEmptyView();
                    if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
                    if (mRefreshLayout.isLoading()) mRefreshLayout.finishLoadMore();
                    return;
                }
                // The server's page number replaces the local counter, and haveNext turns
                // load-more off on the last page.
                currentPage = responseBean.getCurrentPage();
                mRefreshLayout.setEnableLoadMore(responseBean.isHaveNext());
                // This local list shadows the field, which is why the field is reached through
                // this.topicList below.
                List<CompositeSearchResultBean.TopicBean> topicList = responseBean.getRows();
                if (topicList != null && topicList.size() > 0) {
                    hideEmptyView();
                    // A first page resets the list and puts the placeholder in front of the server
                    // rows. Later pages only append.
                    if (currentPage == 1) {
                        this.topicList.clear();
                        addDefaultData();//添加不选择
                    }
                    this.topicList.addAll(topicList);
                    mRecycletopic.getAdapter().notifyDataSetChanged();
                } else if (currentPage == 1) {
                    showEmptyView();
                }

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 添加默认item
     */
    private void addDefaultData(){
        // The placeholder gets a title but no id, so picking it returns whatever getId yields for
        // an unset bean.
        CompositeSearchResultBean.TopicBean topicBean = new CompositeSearchResultBean.TopicBean();
        topicBean.setTitle("不选择");
        topicList.add(topicBean);
    }

    @Override
    public void loginFailure(int flag) {

    }

    @Override
    public void huanXinRegisterSuccess() {

    }

    @Override
    public void huanXinRegisterFailure(int errorCode) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_finish:
                finish();
                break;
        }
    }
    /**
     * 初始化空页面
     */
    private void initEmptyView(View contentView) {
        // The empty page is attached to the refresh layout passed in, so it covers the list area.
        mEmptyPageUtil = new EmptyPageUtil(this).setContentView(contentView).init();
    }

    /**
     * 隐藏空页面
     */
    private void hideEmptyView() {
        if (mEmptyPageUtil != null) {
            mEmptyPageUtil.hideEmpty();
        }
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        if (mEmptyPageUtil != null) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_TOPIC_PAGE);
        }
    }
}
