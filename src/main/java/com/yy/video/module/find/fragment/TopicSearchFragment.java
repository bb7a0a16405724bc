/*
 * Shows paged topic search results in a list with pull-to-refresh and load-more, and opens a topic
 * page when a row is tapped. The query arrives through a sticky EventBus event. startAutoRefresh
 * and onHiddenChanged start a refresh only while the tab is shown and the query differs from the
 * one last requested. The refresh or load-more listener calls requestSearchInfo, which moves
 * mCurrentPage and hands a paging map to the presenter. onSuccess and onFailure then replace or
 * append rows, settle mCurrentPage and close the refresh layout's header or footer.
 */
package com.yy.video.module.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.module.find.adapter.TopicAdapter;
import com.yy.video.module.find.bean.CompositeSearchResultBean.TopicBean;
import com.yy.video.module.find.contract.TopicSearchContract;
import com.yy.video.module.find.presenter.TopicSearchPresenter;
import com.yy.video.ui.TopicActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description : 话题搜索结果-话题tab.
 */

public class TopicSearchFragment extends BaseFragment implements TopicSearchContract.View {

  @BindView(R.id.recycler_view_topic)
  RecyclerView mRvTopic;

  @BindView(R.id.smart_refresh_layout_topic)
  SmartRefreshLayout mSmartRefreshLayout;

  /**
   * Pages count from 1, and onSuccess treats page 1 as a refresh that replaces all rows.
   */
  private static final int START_INDEX = 1;
  /**
   * A page shorter than this marks the end of results, e.g. 7 rows on page 1 turns off load-more.
   */
  private static final int PAGE_SIZE = 10;

  private TopicSearchPresenter mTopicSearchPresenter;
  private TopicAdapter mTopicAdapter;

  Unbinder unbinder;

  private String mQueryCondition;
  private int mCurrentPage = START_INDEX;
  /**
   * The query of the most recent request. A refresh starts only when mQueryCondition differs from
   * it.
   */
  private String mLastQueryCondition;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_topic_search, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Registering delivers the latest sticky ContentSearchEvent at once, so a recreated view gets
    // the current query.
    EventBus.getDefault().register(this);
    // The new view holds no results yet, so the stored query must not count as already loaded.
    mLastQueryCondition = null;
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initRecyclerView();
    initSmartRefreshLayout();

    mTopicSearchPresenter = new TopicSearchPresenter(this);
    // Closes any refresh or load-more still in progress on the layout.
    resetSmartRefreshLayout();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
  }

  /**
   * 使用show()和hide()切换显示时，若再次显示且查询条件与上次请求时不同，则重新刷新.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    resetSmartRefreshLayout();
    if (!hidden && !mQueryCondition.equals(mLastQueryCondition)) {
      // Resetting the page first makes the reply replace rows instead of appending them.
      mCurrentPage = START_INDEX;
      mSmartRefreshLayout.autoRefresh();
    }
  }

  private void initSmartRefreshLayout() {
    mSmartRefreshLayout.setEnableRefresh(true);
    mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
    mSmartRefreshLayout.setEnableFooterTranslationContent(true);
    mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more asks for the next page, because requestSearchInfo increments mCurrentPage
        // before sending.
        requestSearchInfo(false);
      }
    });
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        requestSearchInfo(true);
      }
    });
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false);
    mRvTopic.setLayoutManager(layoutManager);
    mTopicAdapter = new TopicAdapter(R.layout.item_topic_single_search_result);
    mTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The statistics call runs before the intent is built, whether or not an item exists at
        // that position.
        operateTopic(position);
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        TopicBean topicBean = (TopicBean) adapter.getItem(position);
        if (topicBean != null) {
          // Without an item the activity still opens, but with no topic_id extra.
          intent.putExtra("topic_id", "" + topicBean.getId());
        }
        startActivity(intent);
      }
    });
    View splitView = getLayoutInflater().inflate(R.layout.layout_search_result_split, mRvTopic, false);
    mTopicAdapter.addHeaderView(splitView);
    mTopicAdapter.bindToRecyclerView(mRvTopic);
    // Hidden until the first reply, so the empty view set next is not seen before any search has
    // run; onSuccess and onFailure make it visible.
    mRvTopic.setVisibility(View.INVISIBLE);
    mTopicAdapter.setEmptyView(R.layout.layout_search_result_empty);
  }

  public void operateTopic(int position) {
    TopicBean bean = mTopicAdapter.getItem(position);
    String topicId = null;
    if (bean != null) {
      topicId = "" + bean.getId();
    }
    // topicId stays null when no item exists at that position.
    StatisticsDataUtil.operateTopic(getContext(), 16, 20, topicId,
        null);
  }

  private void requestSearchInfo(boolean isRefresh) {
    if (isRefresh) {
      mCurrentPage = START_INDEX;
    } else {
      mCurrentPage++;
    }

    // Recorded at send time, not on success, so a failed request still counts as done for this
    // query and the same text won't retry by itself.
    mLastQueryCondition = mQueryCondition;
    // For the first load-more after a refresh, the map carries pageSize 10 and currentPage 2.
    Map<String, Object> map = new HashMap<>(4);
    map.put("queryCondition", mQueryCondition);
    map.put("pageSize", PAGE_SIZE);
    map.put("currentPage", mCurrentPage);
    mTopicSearchPresenter.requestTopicSearchInfo(map);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Pagers call this on tab switches, possibly before the view exists; startAutoRefresh checks
    // isResumed, so no views are touched then.
    startAutoRefresh();
  }

  /**
   * ThreadMode.MAIN keeps the view work below on the UI thread.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onSearchEvent(ContentSearchEvent event) {
    // mLastQueryCondition keeps the query last sent, so a new event with the same text starts no
    // refresh.
    mQueryCondition = event.searchContent;
    startAutoRefresh();
  }

  private void startAutoRefresh() {
    // Only a shown and resumed tab refreshes; otherwise the query is just stored and the refresh
    // waits for a later visibility change.
    if (getUserVisibleHint() && isResumed()) {
      resetSmartRefreshLayout();
      if (mQueryCondition.equals(mLastQueryCondition)) return;
      mCurrentPage = START_INDEX;
      mSmartRefreshLayout.autoRefresh();
    }
  }

  @Override
  public void onSuccess(List<TopicBean> beanList) {
    mRvTopic.setVisibility(View.VISIBLE);
    if (mCurrentPage == 1) {// 下拉刷新数据
      mTopicAdapter.setNewData(beanList);
      mSmartRefreshLayout.finishRefresh();
      // With 10 rows load-more stays on, with 7 it shows no more data, and a null list leaves it
      // on.
      mSmartRefreshLayout.setNoMoreData(beanList != null && beanList.size() < PAGE_SIZE);
    } else {// 上拉加载更多数据
      if (beanList == null || beanList.isEmpty()) {
        // An empty extra page is undone: if page 2 returns nothing, mCurrentPage goes back to 1
        // and the footer shows no more data.
        mCurrentPage--;
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        mTopicAdapter.addData(beanList);
        mSmartRefreshLayout.finishLoadMore();
      }
    }
  }

  @Override
  public void onFailure(Throwable ex) {
    mRvTopic.setVisibility(View.VISIBLE);
    // A failed load-more rolls the page back, so the next attempt asks for the same page again; a
    // failed refresh stays at 1.
    if (mCurrentPage > START_INDEX) {
      mCurrentPage--;
    }
    resetSmartRefreshLayout();
  }

  @Override
  public void loading() {
    // do nothing
  }

  private void resetSmartRefreshLayout() {
    if (mSmartRefreshLayout.isRefreshing()) {
      mSmartRefreshLayout.finishRefresh();
    }
    if (mSmartRefreshLayout.isLoading()) {
      mSmartRefreshLayout.finishLoadMore();
    }
  }
}
