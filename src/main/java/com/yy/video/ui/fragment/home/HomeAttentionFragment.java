/*
 * Shows the videos of followed users in a two-column grid with pull-to-refresh and load-more
 * paging. Requests go through HomePresenter, and results come back to onSuccess or onFailure
 * tagged with a type code. When page 1 comes back empty, or holds only the signed-in user's own
 * videos, the same RecyclerView is switched to a swipeable card stack of recommended users. From
 * that stack the user can follow or unfollow, or open a profile whose result is returned through
 * onActivityResult. The flows share currentPage, mItems, userList, mPosition and isFromUserMsg,
 * and the card stack must be built before any recommend-user callback arrives.
 */
package com.yy.video.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.HomeAttentionAdapter;
import com.yy.video.adapter.HomeRecommendAttentionAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.HomeFragment;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;
import com.yy.video.view.slide.ItemTouchHelperCallback;
import com.yy.video.view.slide.OnSlideListener;
import com.yy.video.view.slide.SlideLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注界面fragrment
 */

public class HomeAttentionFragment extends BaseFragment implements HomeContract.View {


    /**
     * Both views are found in initView; this one RecyclerView alternates between the video grid
     * and the recommend card stack.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private Context mContext;
    private List<VideoBean> mItems;
    private HomePresenter mPresenter;
    private HomeAttentionAdapter mAdapter;
    /**
     * 1-based page to request. Load-more increments it, while refresh, resume, show and recommend
     * mode reset it to 1; onFailure steps it back when a load-more fails.
     */
    private int currentPage = 1;//当前页
    private int pageSize = 12;
    /**
     * Page number reported by the server for the last video list, passed to the player screen.
     */
    private int mRealCurrentPage = 1;
    /**
     * Created only in loadRecommendAttentionData; addListener, the RECOMMEND_USER_LIST result and
     * handleUserAttentionResult all use it, so they need recommend mode to have been entered
     * first.
     */
    HomeRecommendAttentionAdapter mRecommendAttentionAdapter;
    /**
     * One list instance shared with the recommend adapter and the ItemTouchHelperCallback. It is
     * cleared and refilled in place so they keep seeing the current data.
     */
    List<RecommendUserBean> userList = new ArrayList<RecommendUserBean>();
    /**
     * Lets the first hide event pass without a page-leave statistic; every later hide reports one.
     */
    private boolean isFirstOpen = true;

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_home_attention, container, false);
        mContext = getActivity();
        initView(view);
        // The presenter is created after initView; the listeners set there only reach it from
        // later callbacks.
        mPresenter = new HomePresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(getParentFragment() instanceof HomeFragment)) {
            return;
        }
        HomeFragment fragment = (HomeFragment) getParentFragment();
        if (StorageUtil.isLogin()) {
            currentPage = 1;
            if (fragment.isVisible() && this.isVisible() && !isFromUserMsg) {
                requestAttentionVideoData();
            }
        } else {
            fragment.setRadioGroupCheck(1);
        }
        isFromUserMsg = false;
    }

    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelperCallback<RecommendUserBean> mItemTouchHelperCallback;

    private void initView(android.view.View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; if it fails, onFailure moves it back so
                // the same page is retried.
                currentPage++;
                requestAttentionVideoData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestAttentionVideoData();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On show, records an exposure statistic and, if logged in, reloads from page 1.
        if (!hidden) {
            StatisticsDataUtil.operatePageExposure(getContext(), 2, null);
            //显示并加载数据
            if (StorageUtil.isLogin()) {
                currentPage = 1;
                requestAttentionVideoData();
            }
        } else {
            if (isFirstOpen) {
                isFirstOpen = false;
                return;
            }
            StatisticsDataUtil.operatePageLeave(getContext(), 2, null);
        }
    }

    /**
     * 请求我的关注视频数据
     */
    public void requestAttentionVideoData() {
        // Uses the current currentPage and pageSize; the answer arrives in onSuccess as
        // ATTENTION_VIDEO_LIST or in onFailure.
        mPresenter.getAttentionVideoList(StorageUtil.getYipaiId(), currentPage, pageSize);
    }

    /**
     * 初始化推荐用户列表数据
     *
     * @param recyclerView
     */
    private void initRecommendUserRecyclerView(RecyclerView recyclerView) {
        // Detaches any earlier helper so two helpers never handle touches on the same
        // RecyclerView.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        // The callback takes recyclerView.getAdapter(), so the recommend adapter has to be set
        // before this call, as loadRecommendAttentionData does.
        mItemTouchHelperCallback = new ItemTouchHelperCallback<>(recyclerView.getAdapter(), userList);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        SlideLayoutManager layoutManager = new SlideLayoutManager(recyclerView, mItemTouchHelper);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        // Must run after the callback and mRecommendAttentionAdapter exist, because addListener
        // dereferences both.
        addListener();
    }

    /**
     * Refresh and load-more are re-enabled on every call. Divider and adapter are created only
     * once, so repeated page-1 results do not stack decorations; the grid is restored if recommend
     * cards replaced it.
     */
    private void initAttentionVideoRecyclerView(RecyclerView recyclerView) {
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        if (mAdapter == null) {
            setRefreshLayoutMarginTop(0);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));//每行显示2列
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .size(dp2px(1))
                    .color(ContextCompat.getColor(mContext, R.color.bg_black))
                    .build());
            mItems = new ArrayList<>();

            mAdapter = new HomeAttentionAdapter(mContext, mItems);
            recyclerView.setAdapter(mAdapter);
            // Opens the player with the whole loaded list, the tapped position and the server
            // page; taps within 300 ms of the previous one are ignored.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                    if (RxTool.isFastClick(300)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_HOME_ATTENTION);
                    bundle.putInt("param_current_page", mRealCurrentPage);
                    bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                    // mItems is always created as an ArrayList, so the cast to Serializable holds.
                    bundle.putSerializable("items", (Serializable) mItems);//已有list
                    bundle.putInt("position", position);//点击的位置
                    Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else if (recyclerView.getAdapter() != mAdapter) {
            setRefreshLayoutMarginTop(0);
            // Detaching the helper stops card-swipe handling on the grid once it is restored.
            if (mItemTouchHelper != null) {
                mItemTouchHelper.attachToRecyclerView(null);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.setAdapter(mAdapter);
        }
    }

    private final static String TAG = "HomeAttentionFragment";

    /**
     * Touch state for the card stack: 1 means a single-finger press that has not moved, 2 means a
     * move or a multi-finger press. Only 1 at ACTION_UP counts as a tap.
     */
    private int action = 0;

    private void addListener() {
        // Logs each slid card. When the callback reports onClear, a new recommend list is
        // requested with the current page.
        mItemTouchHelperCallback.setOnSlideListener(new OnSlideListener<RecommendUserBean>() {
            @Override
            public void onSliding(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSlided(RecyclerView.ViewHolder viewHolder, RecommendUserBean item, int direction) {
                Log.e(TAG, "onSlided--position:" + viewHolder.getAdapterPosition());
            }

            @Override
            public void onClear() {
                mPresenter.getRecommendUserList(StorageUtil.getYipaiId(), currentPage, pageSize);
            }
        });

        mRecommendAttentionAdapter.setHomeAttentionListener(new HomeRecommendAttentionAdapter.HomeAttentionListener() {
            @Override
            public void attention(int position) {
                attentionUser(position);
            }

            @Override
            public void openUserInfoPage(int position) {
                headerImgClick(position);
            }

            @Override
            public void onTouch(MotionEvent event, int position) {
                // Example: a one-finger DOWN sets 1, and an UP with no MOVE in between opens the
                // profile. Any MOVE sets 2 and starts the swipe on that card's holder by hand, so
                // the UP that follows does nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下事件

                        if (event.getPointerCount() == 1) {
                            action = 1;
                        } else {
                            action = 2;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE://手指滑动事件
                        action = 2;
                        //开始滑动卡片
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                        if (mItemTouchHelper != null && viewHolder != null) {
                            mItemTouchHelper.startSwipe(viewHolder);
                        }
                        break;
                    case MotionEvent.ACTION_UP://手指抬起事件
                        if (action == 1) {
                            openUserInfoPage(position);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles profile screens opened with REQUEST_CODE_HEADER_IMG that returned
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_HEADER_IMG) {
            if (data == null) {
                return;
            }
            Integer attentionState = data.getIntExtra("attentionState", 0);
            // A missing extra reads as 0, and values outside 0..3 become null and are ignored.
            // Example: 5 is dropped, while 2 sets isFromUserMsg and updates the card at mPosition
            // without a toast.
            attentionState = attentionState < 0 || attentionState > 3 ? null : attentionState;
            if (attentionState == null) {
                return;
            }
            isFromUserMsg = true;
            handleUserAttentionResult(attentionState);
        }
    }

    private static final int REQUEST_CODE_HEADER_IMG = 2000;

    private void headerImgClick(int position) {
        // Records the position so a result coming back from the profile updates the right card.
        // The signed-in user's own card opens UserInfoActivity, and any other card opens
        // UserMsgActivity through jumpToActivity; both use the same request code.
        if (userList == null || userList.get(position) == null) {
            toast("用户id为空");
            return;
        }
        mPosition = position;
        if (userList.get(position).getYipaiId().equals(StorageUtil.getYipaiId())) {
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("yipaiId", userList.get(position).getYipaiId());

            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
        } else {
            jumpToActivity(position);
        }
    }

    private void jumpToActivity(int position) {
        Intent intent = new Intent(mContext, UserMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", userList.get(position).getYipaiId());

        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
    }

    /**
     * handleUserAttentionResult updates whichever card index is stored here. attentionUser and
     * headerImgClick set it.
     */
    private int mPosition = 0;

    /**
     * 关注用户
     *
     * @param position
     */
    private void attentionUser(int position) {
        mPosition = position;
        RecommendUserBean user = userList.get(position);
        if (user == null) {
            return;
        }
        String yipaiId = user.getYipaiId();
        // Sends action 0 when the card's state is null, 1 or 3, and 1 when it is 0 or 2.
        // handleUserAttentionResult shows the "followed" toast for 0 and 2.
        int action = user.getIsAttentioned() == null || user.getIsAttentioned() == 1 || user.getIsAttentioned() == 3 ? 0 : 1;

        mPresenter.attention(StorageUtil.getYipaiId(), yipaiId, action);
    }

    private void attentionPageSetting(List<VideoBean> videoList) {
        // An empty page 1 clears the grid items and switches to the recommend cards. An empty
        // later page only ends the load-more spinner and leaves the loaded items as they are.
        if (videoList == null || videoList.size() == 0) {
            if (currentPage == 1) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh(true);
                }
                // Refresh stays off in recommend mode; initAttentionVideoRecyclerView turns it
                // back on when videos return.
                mRefreshLayout.setEnabled(false);
                mRefreshLayout.setVisibility(android.view.View.VISIBLE);
                if (mItems != null) {
                    mItems.clear();
                }
                loadRecommendAttentionData();
            } else {
                mRefreshLayout.setEnabled(true);
                mRefreshLayout.setVisibility(android.view.View.VISIBLE);
                if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore(true);
                }
            }
        } else {
            List<VideoBean> tempVideoList = new ArrayList<>();
            //去除当前用户自己的视频
            for (VideoBean video : videoList) {
                // Drops the signed-in user's own videos. If the stored id is null, every video is
                // skipped.
                if (StorageUtil.getYipaiId() == null || StorageUtil.getYipaiId().equals(video.getYipaiId())) {
                    continue;
                }
                tempVideoList.add(video);
            }
            if (tempVideoList.size() == 0) {
                // Example: a page 1 holding 3 videos, all the user's own, filters to 0 and so
                // falls into recommend mode the same way an empty page does.
                attentionPageSetting(null);
            } else {
                handleRefreshDataResult(tempVideoList);
            }
        }
    }

    private void handleRefreshDataResult(List<VideoBean> mItems2) {
        // Page 1 restores or builds the grid and then replaces its contents. mItems only exists
        // after that setup, so later pages depend on an earlier page 1.
        if (currentPage == 1) {
            mRefreshLayout.setVisibility(android.view.View.VISIBLE);
            initAttentionVideoRecyclerView(mRecyclerView);
            if (mItems.size() > 0) {
                mItems.clear();
            }
            mItems.addAll(mItems2);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
        } else {
            int lastIndex = mItems.size();
            mItems.addAll(mItems2);
            // Example: with 12 loaded items and 10 new ones, this notifies an insert of 10
            // starting at index 12.
            mAdapter.notifyItemRangeInserted(lastIndex, mItems2.size());
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
            case HomePresenter.ATTENTION_VIDEO_LIST://请求关注视频列表数据
                ListResponseBean<VideoBean> dataList = (ListResponseBean<VideoBean>) data;
                if (dataList == null) {
                    return;
                }
                mRealCurrentPage = dataList.getCurrentPage();
                if (dataList.getRows() == null) {
                    attentionPageSetting(null);
                } else {
                    attentionPageSetting(dataList.getRows());
                }
                break;
            case HomePresenter.RECOMMEND_USER_LIST://用户推荐列表
                ListResponseBean<RecommendUserBean> recommendUserBeans = (ListResponseBean<RecommendUserBean>) data;
                if (recommendUserBeans != null && recommendUserBeans.getRows() != null) {
                    // Refilled in place because the adapter and the swipe callback hold this same
                    // list.
                    userList.clear();
                    userList.addAll(recommendUserBeans.getRows());
                    mRecommendAttentionAdapter.notifyDataSetChanged();
                    mRefreshLayout.setEnabled(false);
                }
                break;
            case HomePresenter.ATTENTION://关注，取消关注用户
                if (data instanceof AttentionBean) {
                    AttentionBean attentionRes = (AttentionBean) data;
                    // Applies the returned state to the card at mPosition, which attentionUser
                    // set.
                    handleUserAttentionResult(attentionRes.getIsAttentioned());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set when a profile screen returns a valid state. It suppresses the toast and the reload in
     * the next onResume, which clears it again.
     */
    private boolean isFromUserMsg = false;

    private void handleUserAttentionResult(int state) {
        if (!isFromUserMsg) {
            if (state == 0 || state == 2) {
                toast("关注成功");
            } else {
                toast("取消关注");
            }
        }
        // Needs mPosition to still index userList and mRecommendAttentionAdapter to exist.
        userList.get(mPosition).setIsAttentioned(state);
        mRecommendAttentionAdapter.notifyItemChanged(mPosition);
    }

    //推荐关注page
    private void loadRecommendAttentionData() {
        if (userList == null) {
            userList = new ArrayList<RecommendUserBean>();
        } else {
            userList.clear();
        }

        // A new adapter is built over the cleared shared list each time; it is set before
        // initRecommendUserRecyclerView because the swipe callback reads it from the RecyclerView.
        mRecommendAttentionAdapter = new HomeRecommendAttentionAdapter(mContext, userList);
        // Leaves an 80dp gap above the card stack.
        setRefreshLayoutMarginTop(dp2px(80));
        mRecyclerView.setAdapter(mRecommendAttentionAdapter);
        initRecommendUserRecyclerView(mRecyclerView);
        currentPage = 1;
        mPresenter.getRecommendUserList(StorageUtil.getYipaiId(), currentPage, pageSize);
    }

    /**
     * Callers pass either 0 or dp2px(80), so the value is in pixels. Zero gives a wrap_content
     * height with no margin, and any other value gives a match_parent height with that top margin.
     */
    private void setRefreshLayoutMarginTop(int dp) {
        int height = dp == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.topMargin = dp;
        mRefreshLayout.setLayoutParams(params);
    }

    @Override
    public void onFailure(int type) {
        // Ignores type. Ends whichever spinner is running; the page is only rolled back for
        // load-more, so a failed page 3 leaves currentPage at 2 and the next load-more asks for 3
        // again.
        Log.d(TAG, "onFailure: ");
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.isLoading()) {
            currentPage--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 是否包含该视频
     *
     * @param videoId
     * @return
     */
    public boolean isContainVideo(String videoId) {
        // Linear scan by id over the loaded videos; returns false before the grid has been built
        // or when videoId is null.
        if (mItems == null || videoId == null) {
            return false;
        }
        for (VideoBean video : mItems) {
            if (videoId.equals(video.getId())) {
                return true;
            }
        }
        return false;
    }
}
