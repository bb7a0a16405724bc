/*
 * Shows paged user search results with pull-to-refresh and load-more, opens a profile when a row
 * is tapped, and follows or unfollows a user from the row's button. Search text arrives through a
 * sticky EventBus event, and a refresh starts only while the tab is shown and the text differs
 * from the last request. requestSearchInfo sends the paging map with the viewer's id to the search
 * presenter, and onSuccess or onFailure updates the list, the page counter and the refresh layout.
 * A follow tap stores the row position and its status in fields and calls the attention presenter;
 * onAttentionSuccess reads both back to update the row and report the action.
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

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.find.adapter.UserAdapter;
import com.yy.video.module.find.bean.CompositeSearchResultBean.UserBean;
import com.yy.video.module.find.contract.AttentionContract;
import com.yy.video.module.find.contract.UserSearchContract;
import com.yy.video.module.find.presenter.AttentionPresenter;
import com.yy.video.module.find.presenter.UserSearchPresenter;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description : 话题搜索结果-用户tab.
 */

public class UserSearchFragment extends BaseFragment implements UserSearchContract.View,
    AttentionContract.View {

  @BindView(R.id.recycler_view_user)
  RecyclerView mRvUser;

  @BindView(R.id.smart_refresh_layout_user)
  SmartRefreshLayout mSmartRefreshLayout;

  private static final int START_INDEX = 1;
  private static final int PAGE_SIZE = 10;

  private UserSearchPresenter mUserSearchPresenter;
  private AttentionPresenter mAttentionPresenter;
  private UserAdapter mUserAdapter;

  Unbinder unbinder;

  /**
   * Query of the latest request. A refresh starts only when the current query differs from it.
   */
  private String mLastQueryCondition;
  private String mQueryCondition;
  private int mCurrentPage = START_INDEX;
  /**
   * Row of the pending follow request; a second tap before the reply overwrites it, along with
   * status.
   */
  private int mCurrentItemPosition;
  /**
   * Follow status of that row, read at tap time; it picks the operation sent and later the flag
   * reported.
   */
  private int status;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_search, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The latest sticky search event is delivered on register, so the new view learns the current
    // query.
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

    mUserSearchPresenter = new UserSearchPresenter(this);
    mAttentionPresenter = new AttentionPresenter(this);
    // Unlike the topic tab, only an active refresh is closed here, not a load-more.
    if (mSmartRefreshLayout.isRefreshing()) {
      mSmartRefreshLayout.finishRefresh();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
  }

  private void initSmartRefreshLayout() {
    mSmartRefreshLayout.setEnableRefresh(true);
    mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
    mSmartRefreshLayout.setEnableFooterTranslationContent(true);
    mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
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

  private void openUserInfoPage(String yipaiId) {
    if (yipaiId == null) {
      return;
    }
    Class<?> goTo = UserMsgActivity.class;
    // The viewer's own id opens UserInfoActivity and any other id opens UserMsgActivity, both with
    // the id under "yipaiId".
    if (yipaiId.equals(StorageUtil.getYipaiId())) {
      goTo = UserInfoActivity.class;
    }
    Intent intent = new Intent(getActivity(), goTo);
    Bundle bundle = new Bundle();
    bundle.putString("yipaiId", yipaiId);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false);
    mRvUser.setLayoutManager(layoutManager);
    mUserAdapter = new UserAdapter(R.layout.item_user_search_result);
    mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean userBean = (UserBean) adapter.getData().get(position);
        // Appending an empty string turns the id into text before it is passed on.
        String yipaiId = userBean.getYipaiId() + "";
        openUserInfoPage(yipaiId);
      }
    });
    mUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.image_btn_follow) {
          boolean login = StorageUtil.isLogin();
          // When not logged in, the login screen opens and no request is sent.
          if (!login) {
            AppManager.getInstance().jumpActivity(getActivity(), LoginActivity.class);
            return false;
          }
          mCurrentItemPosition = position;
          List<UserBean> data = adapter.getData();

          // An empty list or a missing row stops here, before status is read.
          if (data == null || data.isEmpty() || data.get(position) == null) {
            return false;
          }
          status = data.get(position).getMutualAttentionStatus();
          // Status 0 or 2 sends operation 1, status 1 or 3 sends 0, and any other status keeps the
          // default 1.
          int operation = 1;
          if (status == 0 || status == 2) {
            operation = 1;
          } else if (status == 1 || status == 3) {
            operation = 0;
          }
          mAttentionPresenter.attention(StorageUtil.getYipaiId(), ""
              + ((UserBean) adapter.getItem(position)).getYipaiId(), operation);
        }
        // Taps on any other child view are also reported as handled.
        return true;
      }
    });
    View splitView = getLayoutInflater().inflate(R.layout.layout_search_result_split, mRvUser, false);
    mUserAdapter.addHeaderView(splitView);
    mUserAdapter.bindToRecyclerView(mRvUser);
    // Kept invisible until the first reply, so the empty view is not seen before a search has run.
    mRvUser.setVisibility(View.INVISIBLE);
    mUserAdapter.setEmptyView(R.layout.layout_search_result_empty);
  }

  private void requestSearchInfo(boolean isRefresh) {
    if (isRefresh) {
      mCurrentPage = START_INDEX;
    } else {
      mCurrentPage++;
    }

    // Set when sending, so a failed request still blocks a retry with the same text.
    mLastQueryCondition = mQueryCondition;
    Map<String, Object> map = new HashMap<>(4);
    // A logged-out viewer sends an empty id rather than null.
    String yipaiId = StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId();
    map.put("yipaiId", yipaiId);
    map.put("queryCondition", mQueryCondition);
    map.put("pageSize", PAGE_SIZE);
    map.put("currentPage", mCurrentPage);
    mUserSearchPresenter.requestUserSearchInfo(map);
  }

  /**
   * 使用show()和hide()切换显示时，若再次显示且查询条件与上次请求时不同，则重新刷新.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    resetSmartRefreshLayout();
    if (!hidden && !mQueryCondition.equals(mLastQueryCondition)) {
      mCurrentPage = START_INDEX;
      mSmartRefreshLayout.autoRefresh();
    }
  }

  @Override
  public void onSuccess(List<UserBean> beanList) {
    mRvUser.setVisibility(View.VISIBLE);
    if (mCurrentPage == 1) {// 下拉刷新数据
      mUserAdapter.setNewData(beanList);
      mSmartRefreshLayout.finishRefresh();
      // Page 1 with 7 rows shows no more data, with 10 rows load-more stays on, and a null list
      // leaves it on.
      mSmartRefreshLayout.setNoMoreData(beanList != null && beanList.size() < PAGE_SIZE);
    } else {// 上拉加载更多数据
      if (beanList == null || beanList.isEmpty()) {
        // An empty extra page rolls mCurrentPage back, e.g. from 3 to 2, so the counter matches
        // the rows shown.
        mCurrentPage--;
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        mUserAdapter.addData(beanList);
        mSmartRefreshLayout.finishLoadMore();
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Pagers call this on tab switches, possibly before the view exists; startAutoRefresh waits
    // for isResumed.
    startAutoRefresh();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onSearchEvent(ContentSearchEvent event) {
    // mLastQueryCondition keeps the query last sent, so repeating the same search text does not
    // refresh again.
    mQueryCondition = event.searchContent;
    startAutoRefresh();
  }

  private void startAutoRefresh() {
    // A hidden or paused tab only stores the query; the refresh waits for setUserVisibleHint or
    // onHiddenChanged.
    if (getUserVisibleHint() && isResumed()) {
      resetSmartRefreshLayout();
      if (mQueryCondition.equals(mLastQueryCondition)) return;
      mCurrentPage = START_INDEX;
      mSmartRefreshLayout.autoRefresh();
    }
  }

  @Override
  public void onFailure(Throwable ex) {
    mRvUser.setVisibility(View.VISIBLE);
    if (mSmartRefreshLayout.isRefreshing()) {
      mSmartRefreshLayout.finishRefresh();
    }
    if (mSmartRefreshLayout.isLoading()) {
      // Only a failed load-more rolls the page back; a failed refresh leaves it at 1.
      mCurrentPage--;
      mSmartRefreshLayout.finishLoadMore();
    }
  }

  @Override
  public void loading() {
    // do nothing
  }

  @Override
  public void onAttentionSuccess(AttentionBean attentionBean) {
    // Uses the position and status stored when the follow button was tapped.
    mUserAdapter.refreshStatus(mCurrentItemPosition,
        attentionBean.getIsAttentioned());
    // Status 0 or 2 reports false, status 1 or 3 reports true, and any other status reports
    // nothing.
    if (status == 0 || status == 2) {
      CompositeSearchFragment.reportFollowActionData(getContext(),
          false, "" + mUserAdapter.getItem(mCurrentItemPosition).getYipaiId());
    } else if (status == 1 || status == 3) {
      CompositeSearchFragment.reportFollowActionData(getContext(), true,
          "" + mUserAdapter.getItem(mCurrentItemPosition).getYipaiId());
    }
  }

  @Override
  public void onAttentionFailure() {
    RxToast.showToast("操作失败");
  }

  /**
   * Closes a running refresh header or load-more footer without changing mCurrentPage.
   */
  private void resetSmartRefreshLayout() {
    if (mSmartRefreshLayout.isRefreshing()) {
      mSmartRefreshLayout.finishRefresh();
    }
    if (mSmartRefreshLayout.isLoading()) {
      mSmartRefreshLayout.finishLoadMore();
    }
  }
}
