/*
 * Shows paged video search results in a two-column grid with pull-to-refresh and load-more. A
 * query arrives as a sticky ContentSearchEvent on the main thread. A search starts only when the
 * fragment is visible and resumed and the query differs from the last one sent. requestSearchInfo
 * sets the page and hands the query, page and size to VideoSearchPresenter, which answers through
 * onSuccess or onFailure; these replace or append list data and stop the refresh layout's
 * spinners. mCurrentPage is shared by the request and its callbacks, so a reply is taken as first
 * or later page by the page that is current when it arrives.
 */
package com.yy.video.module.find.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.yy.video.base.BaseFragment;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.module.find.adapter.VideoAdapter;
import com.yy.video.module.find.contract.VideoSearchContract;
import com.yy.video.module.find.presenter.VideoSearchPresenter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.home.SubHomeFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSearchFragment extends BaseFragment implements VideoSearchContract.View {

  /**
   * Pages count from 1: a refresh always asks for this page, and onSuccess treats a reply on this
   * page as replacing the whole list.
   */
  private static final int START_INDEX = 1;//首页索引
  /**
   * A first-page reply shorter than this closes load-more.
   */
  private static final int PAGE_SIZE = 10;

  @BindView(R.id.recycle_view_video) RecyclerView mRvVideo;
  @BindView(R.id.smart_refresh_layout_video) SmartRefreshLayout mSmartRefreshLayout;

  Unbinder unbinder;

  private VideoSearchPresenter mVideoSearchPresenter;

  private VideoAdapter mVideoAdapter;
  /**
   * Written by requestSearchInfo and stepped back by onSuccess and onFailure, so it always names
   * the page of the request in flight or the last page that held data.
   */
  private int mCurrentPage = START_INDEX;//当前是第几页
  /**
   * Set only by onSearchEvent; it stays null until the first ContentSearchEvent arrives.
   */
  private String mQueryCondition;
  /**
   * Query of the last request sent. When it equals mQueryCondition, the shown results are taken to
   * belong to that query and no automatic search runs.
   */
  private String mLastQueryCondition;

  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_video_search, container, false);
    // Binding must come before onViewCreated, which uses both bound views. Registering with
    // EventBus delivers a pending sticky ContentSearchEvent at once; isResumed is still false
    // then, so that event only stores the query.
    unbinder = ButterKnife.bind(this, view);
    EventBus.getDefault().register(this);
    // The new view holds no results yet, so the stored query must not count as already loaded.
    mLastQueryCondition = null;
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initRecyclerView();
    initSmartRefreshLayout();
    // The refresh listeners call this presenter only when a refresh or load-more fires, which
    // happens after this line.
    mVideoSearchPresenter = new VideoSearchPresenter(this);

    resetSmartRefreshLayout();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    // Unregistering here pairs with the register in onCreateView, so a recreated view does not
    // register twice, which EventBus rejects with an exception.
    unbinder.unbind();
  }

  /**
   * Runs when the fragment is shown or hidden by a fragment transaction. On becoming visible it
   * repeats startAutoRefresh's query check, but without the visibility hint and resumed tests.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    resetSmartRefreshLayout();
    if (!hidden) {
      if (!mQueryCondition.equals(mLastQueryCondition)) {
        mCurrentPage = 1;
        // autoRefresh shows the header and fires onRefresh, which calls requestSearchInfo(true).
        mSmartRefreshLayout.autoRefresh();
      }
    }
  }

  /**
   * 初始化SmartRefreshLayout
   */
  private void initSmartRefreshLayout() {
    mSmartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新
    //是/否开启全部内容移动效果
    mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
    mSmartRefreshLayout.setEnableFooterTranslationContent(true);
    //是/否在加载完成时滚动列表显示新的内容
    mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);

    // Load-more asks for the next page; a refresh, pulled or started by autoRefresh, goes back to
    // page 1.
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        requestSearchInfo(false);
      }
    });

    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        requestSearchInfo(true);
      }
    });
  }

  /**
   * 初始化RecyclerView
   */
  private void initRecyclerView() {
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    mRvVideo.setLayoutManager(layoutManager);

    mVideoAdapter = new VideoAdapter(R.layout.item_video_search_result);

    mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 is the header view added below, so it gets no spacing. From position 1 on,
        // odd positions get an 8dp left inset, and even ones 7dp left and 8dp right. For example,
        // position 3 gets left 8 and position 4 gets left 7, right 8; each of them also gets 12dp
        // below.
        int position = parent.getChildLayoutPosition(view);
        if (position != 0) {
          if (position % 2 == 0) {
            outRect.right = dp2px(8);
            outRect.left = dp2px(7);//Grid效果1px的左右差距
          } else {
            outRect.left = dp2px(8);
          }
          outRect.bottom = dp2px(12);
        }
      }
    });

    mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The player receives a one-item list holding only the clicked video, at index 0, not the
        // whole result list.
        List<VideoBean> videoList = new ArrayList<>();
        Bundle bundle = new Bundle();
        VideoBean video = (VideoBean) adapter.getItem(position);
        if (video != null) {
          Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
          videoList.add(video);
          bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
          bundle.putSerializable("items", (Serializable) videoList);
          bundle.putInt("position", 0);//当前处于第几个
          intent.putExtras(bundle);
          startActivity(intent);
        }
      }
    });

    //分隔条
    mVideoAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.layout_search_result_split, mRvVideo, false));
    mVideoAdapter.bindToRecyclerView(mRvVideo);
    // The list stays hidden until the first reply, success or failure, so the empty view does not
    // show before any search has run.
    mRvVideo.setVisibility(View.INVISIBLE);
    // 设置加载空页面
    mVideoAdapter.setEmptyView(R.layout.layout_search_result_empty);
  }

  /**
   * 向服务器发送请求
   */
  private void requestSearchInfo(boolean isRefresh) {
    if (isRefresh) {
      mCurrentPage = START_INDEX;
    } else {
      mCurrentPage++;
    }
    // The query is recorded when the request is sent, not when it succeeds. A failed search for a
    // query is therefore not rerun automatically when the fragment becomes visible again.
    mLastQueryCondition = mQueryCondition;//上次搜索的内容
    Map<String, Object> params = new HashMap<>(4);
    params.put("queryCondition", mQueryCondition);
    params.put("pageSize", PAGE_SIZE);
    params.put("currentPage", mCurrentPage);
    mVideoSearchPresenter.requestVideoSearchInfo(params);
  }

  @Override public void loading() {

  }

  @Override public void onSuccess(List<VideoBean> videoBeans) {
    mRvVideo.setVisibility(View.VISIBLE);
    // Page 1 replaces the list. For example, 7 items is fewer than 10, so no-more-data is set;
    // exactly 10 leaves load-more open. A null reply passes null to setNewData and leaves
    // no-more-data false.
    if (mCurrentPage == START_INDEX) {
      mVideoAdapter.setNewData(videoBeans);
      mSmartRefreshLayout.finishRefresh();
      mSmartRefreshLayout.setNoMoreData(videoBeans != null && videoBeans.size() < PAGE_SIZE);//列表未填满不允许加载更多
    } else {
      if (videoBeans != null && !videoBeans.isEmpty()) {
        mVideoAdapter.addData(videoBeans);
        mSmartRefreshLayout.finishLoadMore();
      } else {//缺页
        // An empty or null later page ends paging. The counter steps back so it again names the
        // last page that held data: if page 3 comes back empty, mCurrentPage returns to 2.
        mCurrentPage--;
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据啦
      }
    }
  }

  @Override public void onFailure(Throwable throwable) {
    mRvVideo.setVisibility(View.VISIBLE);
    // Stops any running spinner and shows the list as it stands. A failed load-more steps the page
    // back, so the next load-more asks for the same page again.
    if (mCurrentPage > START_INDEX) {
      mCurrentPage--;
    }
    resetSmartRefreshLayout();
  }

  /**
   * 重置SmartRefreshLayout
   */
  private void resetSmartRefreshLayout() {
    // Each finish call is made only while its own spinner runs, so this can be called at any time
    // without effect when nothing is loading.
    if (mSmartRefreshLayout.isRefreshing()) {
      mSmartRefreshLayout.finishRefresh();
    }
    if (mSmartRefreshLayout.isLoading()) {
      mSmartRefreshLayout.finishLoadMore();
    }
  }

  /**
   * A ViewPager calls this when the page gains or loses focus, possibly before the view exists.
   * startAutoRefresh then does nothing, because isResumed is false.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    startAutoRefresh();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onSearchEvent(
      ContentSearchEvent event) {
    // startAutoRefresh compares the new query with the last searched one. The same query posted
    // twice triggers no new search.
    mQueryCondition = event.searchContent;
    // A query equal to the last one sent does not start a new search, so the same search posted
    // twice runs once.
    startAutoRefresh();
  }

  /**
   * 当界面活动时或者界面打开后第一次激活后使用
   */
  private void startAutoRefresh() {
    if (getUserVisibleHint() && isResumed()) {
      resetSmartRefreshLayout();
      if (!mQueryCondition.equals(mLastQueryCondition)) {//与上次搜索内容相同时不重复搜索
        mCurrentPage = 1;
        mSmartRefreshLayout.autoRefresh();
      }
    }
  }
}
