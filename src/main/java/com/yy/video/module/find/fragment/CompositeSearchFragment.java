/*
 * Shows the combined search tab, with user, topic and video lists stacked in one scroll view. A
 * query arrives as a sticky ContentSearchEvent and is stored in mQueryCondition. startAutoRefresh
 * or onHiddenChanged then starts the refresh header only when the text differs from
 * mLastQueryCondition, and the refresh listener builds the request map for the search presenter,
 * whose onSuccess fills each list or shows the empty layout. Follow buttons in the user list go
 * through the attention presenter, and mCurrentItemPosition records which row to update when the
 * reply arrives. Tapping a section container asks the parent search result fragment to switch
 * tabs.
 */
package com.yy.video.module.find.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.video.R;
import com.yy.video.SampleApplicationLike;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.find.adapter.TopicAdapter;
import com.yy.video.module.find.adapter.UserAdapter;
import com.yy.video.module.find.adapter.VideoAdapter;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.find.contract.AttentionContract;
import com.yy.video.module.find.contract.CompositeSearchContract;
import com.yy.video.module.find.presenter.AttentionPresenter;
import com.yy.video.module.find.presenter.CompositeSearchPresenter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.find.SearchResultFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 综合结果 Tab
 */

public class CompositeSearchFragment extends BaseFragment implements CompositeSearchContract.View, AttentionContract.View {

    /**
     * Page number sent as currentPage; mCurrentPage is reset to it on each new query and nothing
     * in this class advances it, so every request here asks for page 1.
     */
    private static final int START_INDEX = 1;
    /**
     * Sent as pageSize, in string form, with every request.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.fl_user_container)
    FrameLayout mFlUserContainer;
    @BindView(R.id.fl_topic_container)
    FrameLayout mFlTopicContainer;
    @BindView(R.id.fl_video_container)
    FrameLayout mFlVideoContainer;
    @BindView(R.id.empty_content_layout)
    View mEmptyContentLayout;
    @BindView(R.id.recycler_view_user)
    RecyclerView mRvUser;
    @BindView(R.id.recycler_view_topic)
    RecyclerView mRvTopic;
    @BindView(R.id.recycle_view_video)
    RecyclerView mRvVideo;
    @BindView(R.id.smart_refresh_layout_composite)
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;
    private UserAdapter mUserAdapter;
    private TopicAdapter mTopicAdapter;
    private VideoAdapter mVideoAdapter;

    private CompositeSearchPresenter mCompositeSearchPresenter;
    private AttentionPresenter mAttentionPresenter;
    /**
     * Latest text received from ContentSearchEvent; it stays null until the first event arrives.
     */
    private String mQueryCondition;
    private String mLastQueryCondition;
    private int mCurrentPage = START_INDEX;
    /**
     * Index of the user row whose follow button was tapped most recently; onAttentionSuccess
     * applies the reply to this row.
     */
    private int mCurrentItemPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_composite_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        mCompositeSearchPresenter = new CompositeSearchPresenter(this);
        // Registering delivers any sticky ContentSearchEvent straight away on the main thread, so
        // mQueryCondition is normally set before onViewCreated starts the first refresh;
        // onDestroyView unregisters to match.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters must exist before autoRefresh below, because onSuccess writes results into
        // them.
        initUser();
        initTopic();
        initVideo();
        initSmartRefreshLayout();
        mAttentionPresenter = new AttentionPresenter(this);
        // Starts the first search without the same-query check that startAutoRefresh and
        // onHiddenChanged apply.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any open refresh or load-more is closed on every hide or show, before deciding whether
        // to reload.
        resetSamrtRefreshLayout();
        if (hidden) return;
        // If the fragment is shown again with the same text as last sent, the current results are
        // kept.
        if (TextUtils.equals(mQueryCondition, mLastQueryCondition)) return;
        mCurrentPage = START_INDEX;
        mSmartRefreshLayout.autoRefresh();
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // With load more off, nothing here moves mCurrentPage past START_INDEX.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setEnableFooterTranslationContent(true);
        mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh, whether pulled by the user or started by autoRefresh, sends a
                // fresh request.
                requestSearchInfo();
            }
        });
    }

    private void requestSearchInfo() {
        // Recorded before the request goes out, so after a failure the same text is still treated
        // as sent and will not reload automatically until the text changes.
        mLastQueryCondition = mQueryCondition;
        Map<String, String> map = new HashMap<>(4);

        // A logged-out user sends an empty id rather than null.
        map.put("yipaiId", StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId());
        map.put("queryCondition", mQueryCondition);
        // Numbers go as strings, for example currentPage "1" and pageSize "10".
        map.put("currentPage", mCurrentPage + "");
        map.put("pageSize", PAGE_SIZE + "");
        mCompositeSearchPresenter.requestCompositeSearchInfo(map);
    }

    @Override
    public void onSuccess(CompositeSearchResultBean bean) {
        // The header is closed first, so it stops on every outcome, including empty results.
        mSmartRefreshLayout.finishRefresh();
        if (bean == null) {
            // A null bean hides the scroll view with INVISIBLE, while an all-empty result below
            // uses GONE; both cases show the empty layout.
            mScrollView.setVisibility(View.INVISIBLE);
            mEmptyContentLayout.setVisibility(View.VISIBLE);
            return;
        }

        // A section counts as empty when its list is null or has no items; for example, users [a],
        // topic null and video [] shows only the user container.
        boolean isEmptyUser = (bean.getUser() == null || bean.getUser().isEmpty());
        boolean isEmptyTopic = (bean.getTopic() == null || bean.getTopic().isEmpty());
        boolean isEmptyVideo = (bean.getVideo() == null || bean.getVideo().isEmpty());

        if (isEmptyUser && isEmptyTopic && isEmptyVideo) {
            mScrollView.setVisibility(View.GONE);
            mEmptyContentLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            if (isEmptyUser) {
                mFlUserContainer.setVisibility(View.GONE);
            } else {
                // setNewData replaces the adapter's contents, so rows from the previous query are
                // dropped.
                mUserAdapter.setNewData(bean.getUser());
                mFlUserContainer.setVisibility(View.VISIBLE);
            }

            if (isEmptyTopic) {
                mFlTopicContainer.setVisibility(View.GONE);
            } else {
                mTopicAdapter.setNewData(bean.getTopic());
                mFlTopicContainer.setVisibility(View.VISIBLE);
            }

            if (isEmptyVideo) {
                mFlVideoContainer.setVisibility(View.GONE);
            } else {
                mVideoAdapter.setNewData(bean.getVideo());
                mFlVideoContainer.setVisibility(View.VISIBLE);
            }

            // The scroll view is shown again here because an earlier empty result may have hidden
            // it.
            mScrollView.setVisibility(View.VISIBLE);
            mEmptyContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // The null check covers a failure reported after the views are unbound; only the header is
        // stopped, and earlier results and the empty state stay as they were.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields, which is why onFailure checks for
        // null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    private void initUser() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvUser.setLayoutManager(manager);
        mUserAdapter = new UserAdapter(R.layout.item_user_search_result);
        mRvUser.setAdapter(mUserAdapter);
        // Nested scrolling is off so that the outer NestedScrollView scrolls all three lists as
        // one.
        mRvUser.setNestedScrollingEnabled(false);
        mUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button reacts; clicks on other child views do nothing.
                if (view.getId() == R.id.image_btn_follow) {
                    //点击关注按钮事件
                    attention(position);
                }
                return true;
            }
        });

        mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompositeSearchResultBean.UserBean bean = (CompositeSearchResultBean.UserBean) adapter.getData().get(position);
                // The id is turned into a string by concatenation before the profile page is
                // opened.
                String yipaiId = bean.getYipaiId() + "";
                openUserInfoPage(yipaiId);
            }
        });
    }

    private void openUserInfoPage(String yipaiId) {
        if (yipaiId == null) {
            return;
        }
        Class nextPage;
        //判断点击的用户是否是本人
        if (yipaiId.equals(StorageUtil.getYipaiId())) {
            nextPage = UserInfoActivity.class;
        } else {
            nextPage = UserMsgActivity.class;
        }
        Intent intent = new Intent(getActivity(), nextPage);
        Bundle bundle = new Bundle();
        // Both pages receive the id under the key "yipaiId".
        bundle.putString("yipaiId", yipaiId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 上报首页中用户操作类型
     *
     * @param userFocusState false:关注  true:未关注
     * @param yipaiId
     */
    public static void reportFollowActionData(Context context, boolean userFocusState, String yipaiId) {
        String action;
        //点击关注,actionType=3 取消关注，actionType = 4
        if (!userFocusState) {
            action = "4";
        } else {
            action = "3";
        }
        String deviceId = RxDeviceTool.getDeviceIdIMEI(context);
        String userId = StorageUtil.getYipaiId();
        //状态类型，1：点赞收藏 2:评论 3:关注 4：取消关注
        RxHttpUtil.reportDataToServer("user", userId, deviceId, "16", action, yipaiId);
    }

    private void initTopic() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRvTopic.setLayoutManager(manager);
        mTopicAdapter = new TopicAdapter(R.layout.item_topic_search_result);
        mRvTopic.setAdapter(mTopicAdapter);
        mRvTopic.setNestedScrollingEnabled(false);
        mRvTopic.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With three attached rows, positions 0, 1 and 2 get top offsets of 16, 24 and 24
                // dp, and position 2 also gets 29 dp below; a single row matches only the first
                // branch, so it gets no bottom offset.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = dp2px(16);
                } else if (parent.getChildLayoutPosition(view) == parent.getChildCount() - 1) {
                    outRect.bottom = dp2px(29);
                    outRect.top = dp2px(24);
                } else {
                    outRect.top = dp2px(24);
                }
            }
        });


        mTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The statistics call runs before the topic page opens.
                operateTopic(position);
                Intent intent = new Intent(getActivity(), TopicActivity.class);
                CompositeSearchResultBean.TopicBean item = (CompositeSearchResultBean.TopicBean) adapter.getItem(position);
                // If the item is missing, the page still opens, just without a topic_id extra.
                if (item != null) {
                    intent.putExtra("topic_id", item.getId() + "");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Reports a tap on the topic at the given position with the fixed codes 16 and 20; a missing
     * item sends a null topic id.
     */
    public void operateTopic(int position) {
        CompositeSearchResultBean.TopicBean item = mTopicAdapter.getItem(position);
        String topicId = null;
        if (item != null) {
            topicId = item.getId() + "";
        }
        StatisticsDataUtil.operateTopic(getContext(), 16, 20, topicId, null);
    }

    private void initVideo() {
        // Two columns; each cell spans one column by default.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRvVideo.setLayoutManager(manager);
        mVideoAdapter = new VideoAdapter(R.layout.item_video_search_result);
        mRvVideo.setAdapter(mVideoAdapter);
        mRvVideo.setNestedScrollingEnabled(false);

        mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In this two-column grid, even positions form the left column, so they get a 10
                // dp right gutter; every cell gets 12 dp below.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.right = dp2px(10);
                }
                outRect.bottom = dp2px(12);
            }
        });

        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The player receives a one-item list holding only the tapped video, at position
                // 0, not the whole result list.
                List<VideoBean> items = new ArrayList<>();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
                VideoBean item = (VideoBean) adapter.getItem(position);
                // A null item means the tap does nothing.
                if (item != null) {
                    items.add(item);
                    bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                    // ArrayList implements Serializable, so this cast succeeds.
                    bundle.putSerializable("items", (Serializable) items);
                    bundle.putInt("position", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loading() {
    }

    @OnClick({R.id.fl_user_container, R.id.fl_topic_container, R.id.fl_video_container})
    public void onViewClicked(View view) {
        // Does nothing when there is no parent fragment; a parent of any other type would throw
        // ClassCastException on this cast.
        SearchResultFragment searchResultFragment = (SearchResultFragment) getParentFragment();
        if (searchResultFragment == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_user_container:
                // Parent tab indices used here: 1 for users, 2 for topics, 3 for videos.
                searchResultFragment.setCurrentPage(1);
                break;
            case R.id.fl_topic_container:
                searchResultFragment.setCurrentPage(2);
                break;
            case R.id.fl_video_container:
                searchResultFragment.setCurrentPage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may be called before the fragment is resumed; in that case startAutoRefresh does
        // nothing, because isResumed is false.
        startAutoRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSearchEvent(ContentSearchEvent event) {
        // mLastQueryCondition keeps the query last sent, so a search for the same text does not
        // reload.
        mQueryCondition = event.searchContent;
        // The text is stored even when the tab cannot reload yet; the reload then waits for
        // setUserVisibleHint or onHiddenChanged.
        startAutoRefresh();
    }

    private void startAutoRefresh() {
        // Runs only while this tab is the visible page and resumed; otherwise the new text waits
        // for a later call.
        if (getUserVisibleHint() && isResumed()) {
            resetSamrtRefreshLayout();
            // For example, if "cat" was sent, another "cat" event returns here, while a "dog"
            // event resets the page to 1 and starts a refresh whose listener sends "dog".
            if (TextUtils.equals(mQueryCondition, mLastQueryCondition)) return;
            mCurrentPage = START_INDEX;
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onAttentionSuccess(AttentionBean bean) {
        // Writes the returned isAttentioned value into the row saved by attention(); a null bean
        // leaves the row unchanged.
        if (bean != null) {
            mUserAdapter.refreshStatus(mCurrentItemPosition, bean.getIsAttentioned());
        }
    }

    @Override
    public void onAttentionFailure() {
        // The row's follow state is left unchanged on failure.
        RxToast.showToast("操作失败");
    }

    /**
     * Closes whichever of refresh or load-more is running, so an old animation does not stay on
     * screen when no reload follows.
     */
    private void resetSamrtRefreshLayout() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private void attention(int position) {
        // Stored before any request goes out, so onAttentionSuccess knows which row to update.
        mCurrentItemPosition = position;

        // When logged out, the login page opens tagged with fromFlag "search", and no follow
        // request is sent.
        if (TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            Bundle arg = new Bundle();
            arg.putString("fromFlag", "search");
            Intent intent = new Intent(SampleApplicationLike.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(arg);
            SampleApplicationLike.getContext().startActivity(intent);
            return;
        }

        // Statuses 1 and 3 send type 0 and statuses 0 and 2 send type 1; any other status does
        // nothing and reports nothing.
        switch (mUserAdapter.getData().get(position).getMutualAttentionStatus()) {
            case 1:
            case 3:
                //点击关注,actionType=3
                reportFollowActionData(getActivity(), true, mUserAdapter.getItem(position).getYipaiId() + "");
                mAttentionPresenter.attention(StorageUtil.getYipaiId(), mUserAdapter.getItem(position).getYipaiId() + "", 0);
                break;
            case 0:
            case 2:
                //取消关注 actionType = 4
                reportFollowActionData(getActivity(), false, mUserAdapter.getItem(position).getYipaiId() + "");
                mAttentionPresenter.attention(StorageUtil.getYipaiId(), mUserAdapter.getItem(position).getYipaiId() + "", 1);
                break;
        }
    }
}
