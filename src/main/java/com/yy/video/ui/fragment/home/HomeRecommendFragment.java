/*
 * Shows a vertically paged list of VideoBean items, one per screen, and handles playback, likes,
 * follows, comments, sharing, reporting, downloads and network prompts for it. The PARAM_TYPE
 * argument picks the data source: the recommend list is fetched and paged through HomePresenter, a
 * user's list arrives in the arguments with a start position, and a single video is fetched by id
 * through MinePresenter. Presenter results arrive in onSuccess, onFailure and doSuccess, which
 * update the shared items list and notify the adapter. ViewPagerLayoutManager callbacks bind the
 * player of the page being shown and record its index in mPosition. Most per-video actions read
 * mPosition, so it must point at the intended item before they run. A connectivity receiver feeds
 * onChangeListener, which shows an offline dialog or a non-Wi-Fi prompt that pauses or resumes
 * playback.
 */
package com.yy.video.ui.fragment.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxClipboardTool;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.app.library.utils.ScreenUtils;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.adapter.HomeRecommendAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.base.MyAlertDialog;
import com.yy.video.base.NetStateUtils;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.jsonUtil.NetBroadcastReceiver;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.dialog.HomeCommentDialog;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.dialog.UnInterestedDialog;
import com.yy.video.ui.fragment.mine.LikeFragment;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.DownloadUtil;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.HttpProxyCacheServerUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.MediaScannerUtil;
import com.yy.video.view.CustomJzVideoPlayer;
import com.yy.video.view.LikeLayout;
import com.yy.video.view.ProgressView;
import com.yy.video.view.pagerlayoutmanager.OnViewPagerListener;
import com.yy.video.view.pagerlayoutmanager.ViewPagerLayoutManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecommendFragment extends BaseFragment implements HomeContract.View, MineContract.View,
        NetBroadcastReceiver.NetChangeListener {


    /**
     * Argument key read in initData for TYPE_USER_VIDEO_LIST launches; when true, the comment
     * dialog opens for the starting video as soon as the list is filled.
     */
    public static final String IS_MSG_COMMENT = "IS_MSG_COMMENT";
    /**
     * These values are read from the PARAM_TYPE argument in initData. Only
     * TYPE_RECOMMEND_VIDEO_LIST loads and pages over the network, and only it enables the
     * long-press "not interested" dialog.
     */
    public static final int TYPE_RECOMMEND_VIDEO_LIST = 22;  //推荐页视频列表数据
    public static final int TYPE_USER_VIDEO_LIST = 33;  //用户自己主页的视频列表数据
    public static final int TYPE_PUBLISH_VIDEO_INFO = 44; //发布视频列表
    public static final int TYPE_MESSAGE_COMMENT = 55;  //消息通知评论列表
    public static final int TYPE_PLAY_VIDEO_BY_ID = 66;  //根据视频id播放

    public static final String PARAM_TYPE = "param_type";
    public static final String VIDEO_ID = "VIDEO_ID";
    private static final String TAG = "HomeRecommendFragment";
    private static final int REQUEST_CODE_HEADER_IMG = 1000;
    /**
     * Static slot holding the most recently registered instance. registerBroadcast sets it, and
     * onDestroy clears it only if it still holds this instance, so a newer fragment's registration
     * survives an older one's destruction.
     */
    public static NetBroadcastReceiver.NetChangeListener listener;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private HomeRecommendAdapter adapter;
    private ImageView imgCover;

    private ViewPagerLayoutManager mLayoutManager;
    private ProgressView mProgressView;
    private HomeCommentDialog commentDialog;
    private UnInterestedDialog unInterestedDialog;

    private HomePresenter presenter;
    /**
     * This is the same list object handed to the adapter in initView, so every add, remove or
     * clear here must be followed by an adapter notify call.
     */
    private List<VideoBean> items;

    private Context mContext;

    private CustomJzVideoPlayer mVideoPlayer;
    private CustomJzVideoPlayer mTempVideoPlayer;

    private LikeLayout mLikeLayout;
    private String mVideoPath;       //视频发布成功，添加首页视频
    private String mCoverPath;
    /**
     * Id read from the VIDEO_ID argument for TYPE_PLAY_VIDEO_BY_ID, used to fetch that one video.
     */
    private String mVideoId;

    /**
     * currentPage is not sent in the request. It only tells handleRefreshDataResult whether a
     * result replaces items (page 1) or is appended (any later page).
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int param_type = 0;
    private boolean isMsgComment = false;
    private EmptyPageUtil mEmptyPageUtil;
    List<RecommendUserBean> userList = new ArrayList<>();
    //弹出提示框
    private ProgressDialog progressDialog = null;
    /**
     * Set after a "not interested" removal so the next onInitComplete replays at the same index,
     * which then holds the following video.
     */
    private boolean isRemoveSuccess = false;
    /**
     * Set by pull-to-refresh and consumed by onPageSelected(0) to force the new first item to be
     * bound.
     */
    private boolean isPullRefresh = false;
    /**
     * Blocks overlapping next-page requests; onSuccess and onFailure both clear it.
     */
    private boolean isLoadingMore = false;


    private boolean isFirstRemind = true;   //首次加载视频提示是否是在wifi下观看视频
    private MyAlertDialog alertDialog = null;//弹出对话框

    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Last network type seen. It starts at 0, which isNetConnect treats as disconnected, until
     * onChangeListener or checkNet updates it.
     */
    private int netType;

    /**
     * Set by suitableForFullscreen from the screen's height-to-width ratio.
     */
    public boolean isFullscreen = false;
    public boolean isHideCommentLayout = false;//隐藏评论列表弹窗

    /**
     * Thumbnail view of the current player, used as the paused indicator: hidden while playing and
     * shown on pause or by pausePlay(1).
     */
    private ImageView imgPlay = null;

    /**
     * Paging callbacks that decide which item gets a bound player and keep mPosition in step with
     * the page on screen.
     */
    private OnViewPagerListener onViewPagerListener = new OnViewPagerListener() {
        @Override
        public void onInitComplete() {
            if (!isRemoveSuccess) {
                if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {         //主页
                    // mPosition is reset to -1 first because playVideo only binds a player when
                    // asked for position 0 while no position is current.
                    mPosition = -1;
                    playVideo(0);
                } else if (param_type == TYPE_USER_VIDEO_LIST) {  //我的作品列表

                    // This is the start index that initData stored from the "position" argument.
                    // playVideo binds it here only when it is 0; any other index is bound when
                    // onPagePrepared reports that page.
                    int position = mPosition;
                    mPosition = -1;
                    playVideo(position);
                } else if (param_type == TYPE_PLAY_VIDEO_BY_ID) {
                    mPosition = -1;
                    playVideo(0);
                }
            } else {
                // After a removal, the removed index now holds the next video. For example,
                // removing item 3 of 10 moves the former item 4 to index 3, and that is replayed
                // here.
                int position = mPosition;
                mPosition = -1;
                playVideo(position);
                isRemoveSuccess = false;
            }

        }

        @Override
        public void onPagePrepared(int position) {
            // Skips rebinding when the prepared page is already the current one.
            if (position != mPosition) {
                loadVideo(position);
            }

            // Runs at most once per fragment instance. On the first prepared page off Wi-Fi,
            // playback is paused and the play icon is shown.
            if (isFirstRemind && netType != NetStateUtils.NETWORK_WIFI) {
                pausePlay(1);
                isFirstRemind = false;
            }
        }

        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // After a pull refresh the list has been replaced, so mPosition is reset so that
            // playVideo(0) binds the fresh first item instead of treating it as already current.
            if (position == 0) {
                if (isPullRefresh) {
                    mPosition = -1;
                    isPullRefresh = false;
                }
            }

            playVideo(position);
        }

        @Override
        public void onPageRelease(boolean isNext, int position) {
            releasePlayer();
        }
    };

    private void releasePlayer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before initView, which builds the layout manager with this context.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_sub_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the window resize rather than stay covered when the soft keyboard opens for comment
        // input.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中……");
        // The empty/error page wraps refreshLayout, so initView must have run first. Its retry
        // button re-requests the list and hides the page.
        mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(refreshLayout)
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        requestVideoListData();
                        mEmptyPageUtil.hideEmpty();
                    }
                })
                .init();
        // The presenter must exist before initData, which may call requestVideoListData right
        // away.
        presenter = new HomePresenter(this);
        initData();
        registerBroadcast();

    }


    @Override
    public void onResume() {
        super.onResume();
        // A nested fragment resumes playback only when both it and its parent are visible, so a
        // fragment inside a hidden parent stays paused.
        if (getParentFragment() != null) {
            if (getParentFragment().isVisible() && isVisible()) {
                resumePlay();
            }
        } else {
            if (isVisible()) {
                resumePlay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Status 0 pauses without showing the play icon.
        pausePlay(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered in registerBroadcast and is unregistered here with the same
        // context.
        if (netBroadcastReceiver != null) {
            mContext.unregisterReceiver(netBroadcastReceiver);
        }
        // Clears the static slot only if another instance has not replaced it.
        if (listener == this) {
            listener = null;
        }
        // Static call that stops and releases every CustomJzVideoPlayer instance, not only this
        // fragment's.
        CustomJzVideoPlayer.releaseAllVideos();
    }

    //注册网络监听广播
    private void registerBroadcast() {
        // Publishes this instance as the static network listener before the receiver is
        // registered.
        listener = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Unregisters any earlier receiver before creating a new one, so repeated calls never
        // leave two receivers registered.
        if (netBroadcastReceiver != null) {
            mContext.unregisterReceiver(netBroadcastReceiver);
        }
        netBroadcastReceiver = new NetBroadcastReceiver();
        mContext.registerReceiver(netBroadcastReceiver, filter);
    }


    public void postEvent() {
        // Posts only when a user id is stored; the event carries a fixed likeNum of 100.
        if (!TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            LikeFragment.NumEvent ev = new LikeFragment.NumEvent();
            ev.likeNum = 100;
            EventBus.getDefault().post(ev);
        }
    }

    private void suitableForFullscreen() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int screenHeight = ScreenUtils.getRealScreenHeight(mContext);
        // Example: 1080x2160 gives 2.0, which is above 1.86, so the screen counts as full-screen;
        // 1080x1920 gives about 1.78, so it does not.
        float ratio = screenHeight * 1.0f / screenWidth;
        if (ratio > 1.86) {
            isFullscreen = true;
            // Layout params are changed only when the host is MainActivity; other hosts keep the
            // inflated layout.
            if (getActivity() instanceof MainActivity) {
                if (ScreenUtils.isShowNavBar(mContext)) {
                    refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // With no navigation bar shown, the list height is the real screen height
                    // minus 51dp, and the progress view gets the tab bar colour.
                    int top = screenHeight - dp2px(51);
                    refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top));

                    /* 全面屏适配 */
                    mProgressView.setBackgroundResource(R.color.tabbar_bg);
                }
            }
        } else {
            isFullscreen = false;
            if (getActivity() instanceof MainActivity) {
                refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                /* 全面屏适配 */
                mProgressView.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Only the recommend type sends a request; every other type returns without calling the
     * presenter. The request carries pageSize ("10") and, when logged in, the user's yipaiId.
     */
    public void requestVideoListData() {
        if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {

            Map<String, String> param = new HashMap<>();
            if (StorageUtil.isLogin()) {
                param.put("yipaiId", StorageUtil.getYipaiId());
            }
            param.put("pageSize", pageSize + "");

            presenter.getRecommendVideoList(param);
        }
    }


    private void addPublishVideo() {
        // Returns when no published video path is set. Otherwise, only for
        // TYPE_PUBLISH_VIDEO_INFO, it appends a locally built item with the current user's id and
        // photo, zero counts and isLiked 1, without notifying the adapter.
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        if (param_type == TYPE_PUBLISH_VIDEO_INFO) {
            VideoBean item = new VideoBean();
            item.setYipaiId(StorageUtil.getYipaiId());
            item.setCoverUrl(mCoverPath);
            item.setUrl720(mVideoPath);
            item.setId(mVideoId);
            item.setHeadPic(StorageUtil.getUserPhoto());
            item.setLikeNum(0);
            item.setCommentNum(0);
            item.setIsLiked(1);
            items.add(item);
        }
    }

    private void setRefreshLayoutMarginTop(int marginTopValue) {
        // Replaces the list's layout params with match-parent params that differ only in the top
        // margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        lp.topMargin = marginTopValue;
        refreshLayout.setLayoutParams(lp);
    }

    private void initView(View view) {
        mProgressView = (ProgressView) view.findViewById(R.id.progress_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The vertical paging layout manager snaps one item per screen and reports the page
        // lifecycle to onViewPagerListener.
        mLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mLayoutManager.setOnViewPagerListener(onViewPagerListener);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The items list is created here, before the adapter, so both refer to the same object.
        items = new ArrayList<>();
        adapter = new HomeRecommendAdapter(this, items);

        adapter.setHomeRecommendListener(mHomeRecommendListener);

        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);  //解决item局部刷新闪烁的问题

        // suitableForFullscreen runs last because it resizes refreshLayout and recolours
        // mProgressView, which are looked up above.
        initListener();
        suitableForFullscreen();
    }


    private void initData() {
        // Without arguments, param_type stays 0, no data loads and the scroll and touch listeners
        // are never attached.
        if (getArguments() == null) return;

        param_type = getArguments().getInt(PARAM_TYPE);

        // The offline check attaches the listeners itself before it returns.
        if (!RxNetTool.isAvailable(getContext())) {
            // When offline, the error page is shown and no request is made.
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
            recyclerView.addOnScrollListener(mOnScrollListener);
            recyclerView.setOnTouchListener(onTouchListener);
            return;
        }

        if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {  //主页展示视频列表调用接口
            refreshLayout.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            requestVideoListData();
        } else if (param_type == TYPE_USER_VIDEO_LIST) {  //自己主页作品视频列表
            // The list and start index come from the arguments. mPosition is preset so
            // onInitComplete can start playback at that index.
            List<VideoBean> lists = (List<VideoBean>) getArguments().getSerializable("items");
            int position = getArguments().getInt("position");
            mPosition = position;
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);  //不可刷新，因为进入详情页从第position视频开始播放
            mProgressView.setVisibility(View.GONE);
            // The list is filled and scrolled only when the passed list is non-empty; an empty or
            // missing list leaves the page blank.
            if (lists != null && lists.size() > 0) {
                items.addAll(lists);
                adapter.notifyDataSetChanged();
                moveToPosition(mLayoutManager, recyclerView, position);
            }
            if (getArguments() != null) {
                isMsgComment = getArguments().getBoolean(IS_MSG_COMMENT);
                if (isMsgComment) {
                    // showCommentDialog reads items.get(position), so the passed position must lie
                    // inside the passed list.
                    showCommentDialog(position);
                }
            }


        } else if (param_type == TYPE_PLAY_VIDEO_BY_ID) { //根据视频id播放

            if (getArguments() != null) { //通过视频id获取视频详细情况，播放当前视频
                mVideoId = getArguments().getString(VIDEO_ID);
                // The result comes back through doSuccess, which puts the single video into items.
                MinePresenter minePresenter = new MinePresenter(this);
                minePresenter.getVideoMessageById(StorageUtil.getYipaiId(), mVideoId);  //根据VideoId获取视频详细信息
            }

            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);  //不可刷新
            mProgressView.setVisibility(View.GONE);
        }
        // Listeners are attached for every type that reaches here, including
        // TYPE_PUBLISH_VIDEO_INFO and unknown values.
        recyclerView.addOnScrollListener(mOnScrollListener);
        recyclerView.setOnTouchListener(onTouchListener);
    }


    private void handleRefreshDataResult(List<VideoBean> videoBeanList) {
        // Page 1 clears and refills items with a full refresh. Later pages are appended to the end
        // of items.
        if (currentPage == 1) {
            if (items.size() > 0) {
                items.clear();
            }
            items.addAll(videoBeanList);
            adapter.notifyDataSetChanged();
        } else {
            // Any exception thrown while appending or notifying is caught and only printed, so a
            // failed append leaves the progress dialog as it was.
            try {
                items.addAll(videoBeanList);


                adapter.notifyItemRangeInserted(mPosition + 1, videoBeanList.size()); //刷新下一个item位置
                //当前用户视频点击为最后一个视频，一个滑动到底时，加载新数据，dialog消失
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    // On finger lift, a drag that is still at the first item, with that item's top
                    // exactly at 0 and the list still able to scroll down, is stopped. Note that
                    // getChildAt(0) assumes at least one child is laid out.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING  //判断是否处于拖动状态
                            && mLayoutManager.findSnapPosition() == 0    //判断滑动位置第一个item
                            && recyclerView.getChildAt(0).getY() == 0    //判断item位移，y == 0时滑动到顶部
                            && recyclerView.canScrollVertically(1)) {    //判断recycleView是否可以向下滑动。false不可以滑动，true可以滑动
                        recyclerView.stopScroll();
                    }
                    break;
            }
            // Returning false leaves the event to the RecyclerView's own handling.
            return false;
        }
    };


    private void initListener() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the result replace items, and isPullRefresh makes
                // onPageSelected(0) rebind the first video.
                currentPage = 1;
                isPullRefresh = true;
                requestVideoListData(); //默认获取10个视频
            }
        });

    }

    /**
     * A scroll event reported while the list sits at the bottom increments currentPage and sends
     * another request, unless one is still loading. Lists shorter than pageSize never page, so
     * with 9 items nothing is requested.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!recyclerView.canScrollVertically(1)) {   //列表滑动到底部时加载下一页
                if (items == null) {
                    return;
                }
                // Example with pageSize 10: at 10 items the first bottom scroll sets isLoadingMore
                // and moves currentPage to 2. Later scroll events are ignored until onSuccess or
                // onFailure clears the flag.
                if (!isLoadingMore && items.size() >= pageSize) {
                    isLoadingMore = true;
                    currentPage += 1;
                    requestVideoListData();
                }
            }
        }
    };

    /**
     * 获取ViewHolder
     *
     * @param position
     * @return
     */
    private HomeRecommendAdapter.HomeViewHolder getHomeViewHolder(int position) {

        // Returns null when no holder is laid out at that position, for example before the first
        // layout pass.
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return null;
        }

        // Wraps the found holder's convert view in a new HomeViewHolder to reach its player, like
        // layout and other child views.
        return new HomeRecommendAdapter.HomeViewHolder(holder.getConvertView());
    }

    public void initPlayer(HomeRecommendAdapter.HomeViewHolder holder, VideoBean videoBean) {
        // Returns without binding when the item is null or the holder has no player.
        if (videoBean == null) {
            return;
        }
        videoBean.getWidth();
        videoBean.getLength();

        String videoUrl = videoBean.getUrl720();

        // Becomes the current player; videoPlayerListener and videoClick act on this reference.
        mVideoPlayer = holder.videoPlayer;
        if (mVideoPlayer == null) {
            return;
        }
        mVideoPlayer.setVideoPlayerListener(videoPlayerListener);
        mVideoPlayer.bottomContainer.setVisibility(View.GONE);
        mVideoPlayer.bottomProgressBar.setVisibility(View.GONE);

        imgPlay = mVideoPlayer.thumbImageView;
        // The URL is routed through the proxy from HttpProxyCacheServerUtil before setUp, so
        // playback is served through that local proxy.
        String proxyUrl = HttpProxyCacheServerUtil.getProxy(mContext).getProxyUrl(videoUrl);
        mVideoPlayer.setUp(proxyUrl, "", 0);

        // Looping makes the video restart at its end; onProgress resets the progress view at 100.
        mVideoPlayer.jzDataSource.looping = true;
    }

    /**
     * 从网络加载视频
     *
     * @param position
     */
    private void loadVideo(int position) {
        // Does nothing when the page is not laid out yet. Otherwise it records that page's like
        // layout and binds its player to items.get(position).
        HomeRecommendAdapter.HomeViewHolder viewHolder = getHomeViewHolder(position);
        if (viewHolder == null) {
            return;
        }
        mLikeLayout = viewHolder.likeLayout;
        initPlayer(viewHolder, items.get(position));
    }

    /**
     * 从本地列表播放视频
     *
     * @param postion
     */
    private void playVideo(int postion) {
        // Only position 0 with no current position binds a player here; other pages are bound in
        // onPagePrepared.
        if (postion == 0 && mPosition == -1) {
            loadVideo(postion);
        }

        if (mTempVideoPlayer != null) {
            CustomJzVideoPlayer.releaseAllVideos();
        }
        // Recorded as the current index that like, comment, share, report, copy, download and
        // remove actions read.
        mPosition = postion;
    }

    /**
     * 播放监听
     */
    private CustomJzVideoPlayer.VideoPlayerListener videoPlayerListener = new CustomJzVideoPlayer.VideoPlayerListener() {
        @Override
        public void onStateNormal() {
            if (imgCover != null) {
                imgCover.setVisibility(View.VISIBLE);
            }
            if (imgPlay != null) {
                imgPlay.setVisibility(View.GONE);
            }
            // Back to the normal state, the progress view is emptied and the player's own bars are
            // hidden.
            mProgressView.setProgress(0L);
            mVideoPlayer.bottomProgressBar.setVisibility(View.GONE);
            mVideoPlayer.loadingProgressBar.setVisibility(View.GONE);

        }

        @Override
        public void onStatePreparing() {
            Log.d(TAG, "onStatePreparing: ");
            mVideoPlayer.bottomProgressBar.setVisibility(View.GONE);
            mVideoPlayer.loadingProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepared() {
            mVideoPlayer.mRetryLayout.setVisibility(View.GONE);
        }

        @Override
        public void onStatePlaying() {
            if (imgCover != null) {
                imgCover.setVisibility(View.GONE);
            }
            if (imgPlay != null) {
                imgPlay.setVisibility(View.GONE);
            }

        }

        @Override
        public void onStatePause() {
            if (imgPlay != null) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStateError() {
            Log.d(TAG, "onStateError: ");
        }

        @Override
        public void onStateAutoComplete() {
            Log.d(TAG, "onStateAutoComplete: ");
        }

        @Override
        public void onProgress(int progress, long position, long duration) {
            Log.d(TAG, "onProgress: progress=" + progress);
            mProgressView.setProgress(progress);

            // At 100 the view is reset to 0, so a looping video starts its next pass with an empty
            // bar.
            if (progress == 100) {
                mProgressView.setProgress(0L);
            }
        }
    };


    /**
     * 视频接口回调
     *
     * @param code
     * @param data
     */
    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case HomePresenter.RECOMMEND_VIDEO_LIST: //视频列表回调
                // The refresh spinner and paging flag are cleared before the null check, so a null
                // result still allows the next request.
                refreshLayout.setRefreshing(false);
                isLoadingMore = false;
                List<VideoBean> videoBeanList = (List<VideoBean>) data;
                if (videoBeanList == null) {
                    return;
                }
                handleRefreshDataResult(videoBeanList);
                break;
            case HomePresenter.VIDEO_PRAISE://点赞，取消点赞回调
                if (data == null) {
                    return;
                }

                // The data's string form is parsed as JSON in handleVideoPraiseResult.
                handleVideoPraiseResult(data.toString());
                break;
            case HomePresenter.ATTENTION://关注，取消关注回调
                // The instanceof check also rejects null, so only an AttentionBean result updates
                // follow state.
                if (data instanceof AttentionBean) {
                    AttentionBean attentionBean = (AttentionBean) data;

                    if (attentionBean != null) {
                        handleUserAttentionResult(attentionBean.getIsAttentioned());
                    }
                }
                break;
            case HomePresenter.UNINTERESTED_VIDEO://点击不感兴趣调接口
                if (unInterestedDialog != null) {
                    // When the dialog is still held, the dialog handles the success; otherwise a
                    // toast is shown.
                    unInterestedDialog.unInterestedSuccess();  //不感兴趣操作成功，之后刷新页面
                    unInterestedDialog = null;
                } else {
                    toast("操作成功，将减少此类视频推荐！");
                }

                // Players are released before removing mPosition, which videoLongPress set to the
                // long-pressed item. isRemoveSuccess then lets onInitComplete replay at the same
                // index.
                CustomJzVideoPlayer.releaseAllVideos();
                isRemoveSuccess = true;
                items.remove(mPosition);
                adapter.notifyDataSetChanged();


                break;
            case HomePresenter.ADD_COMMENT: //发布评论回调
                toast("评论成功");
                // The soft keyboard is hidden only when the host is VodPlayerActivity; the
                // adapter's input dialog is dismissed in every case.
                if (getActivity() instanceof VodPlayerActivity) {
                    ((VodPlayerActivity) getActivity()).hideSoftInput();
                }
                if (adapter != null) {
                    adapter.dismissBottomInputDialog();
                }

                break;
        }
    }


    private void handleUserAttentionResult(Integer isAttentioned) {

        // Updates the current item, then every other item by the same author, so all of that
        // author's videos in the list show the same follow state. Each item's yipaiId must be
        // non-null.
        items.get(mPosition).setIsAttentioned(isAttentioned);
        adapter.notifyItemChanged(mPosition);

        // The loop also matches mPosition itself, which gets its value and notify again.
        for (int i = 0; i < items.size(); i++) {   //关注后刷新其他相同yipaiId的关注状态
            if (items.get(i) != null && items.get(i).getYipaiId().equals(items.get(mPosition).getYipaiId())) {
                items.get(i).setIsAttentioned(isAttentioned);
                adapter.notifyItemChanged(i);
            }
        }

    }

    private void handleVideoPraiseResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Missing "likeNum" or "isLiked" keys read as 0 through optInt. The like button is
            // made clickable again on every successful response.
            int likeNum = object.optInt("likeNum");
            int isLiked = object.optInt("isLiked");
            items.get(mPosition).setLikeButtonClickable(true);
            items.get(mPosition).setLikeNum(likeNum);
            items.get(mPosition).setIsLiked(isLiked);
            adapter.notifyItemChanged(mPosition);
            // After the item is updated, a count event is posted for other screens.
            postEvent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    HomeRecommendAdapter.HomeRecommendListener mHomeRecommendListener = new HomeRecommendAdapter.HomeRecommendListener() {
        @Override
        public void share(String message) {
            ShareDialog.ShareData data = new ShareDialog.ShareData();
            // Logged in, the report icon is shown only when the video's author differs from the
            // current user. Logged out, it is always shown.
            if (StorageUtil.isLogin()) {
                VideoBean videoBean = items.get(mPosition);
                if (videoBean != null && StorageUtil.getYipaiId() != null) {
                    data.isShowReportIcon = !StorageUtil.getYipaiId().equals(videoBean.getYipaiId());
                }
            } else {
                data.isShowReportIcon = true;
            }
            data.shareId = message;
            data.flag = 0;
            // Both the report flag and the originalId come from mPosition, so the share dialog
            // describes the current page.
            data.originalId = items.get(mPosition).getId();
            ShareDialog dialog = new ShareDialog(HomeRecommendFragment.this, data);
            dialog.setSharePageListener(mSharePageListener);
            dialog.show();
        }

        @Override
        public void commentVideo(String message) {
            sendComment(message);
        }

        @Override
        public void openCommentList(int position) {
            showCommentDialog(position);
        }

        @Override
        public void openUserInfoPage(int position) {
            headerImgClick(position);
        }

        @Override
        public void praiseVideo(int position) {
            // Logged-out users are sent to login and the item is redrawn instead of sending a like
            // request.
            if (!StorageUtil.isLogin()) {
                adapter.notifyItemChanged(position);  //设置当前状态防止不登录刷新并且允许多次点击赞，动画有错乱
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            praise(position);
        }

        @Override
        public void attentionVideoAuthor(int position) {
            // Following requires login; otherwise the login screen opens instead.
            if (!StorageUtil.isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            attention(position);
        }
    };


    private ShareDialog.SharePageListener mSharePageListener = new ShareDialog.SharePageListener() {
        @Override
        public void openReportPage() {
            // Reporting requires login. The report screen gets the current video's id with the
            // recommend-video report type.
            if (!StorageUtil.isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            if (items.get(mPosition) == null) return;
            startActivity(new Intent(mContext, ReportActivity.class)
                    .putExtra("report_type", ReportActivity.TYPE_REPORT_VIDEO_RECOMMEND)
                    .putExtra("report_type_id", items.get(mPosition).getId()));   //举报类型，举报id
        }
    };


    @Override
    public void onFailure(int code) {
        // Every failure clears the loading flags; only a failed like also re-enables that item's
        // like button.
        isLoadingMore = false;
        refreshLayout.setRefreshing(false);
        if (code == HomePresenter.VIDEO_PRAISE) { //点赞失败
            items.get(mPosition).setLikeButtonClickable(true);
            adapter.notifyItemChanged(mPosition);
        }
    }

    /**
     * 判断隐藏的Fragment
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment transactions that hide or show this fragment pause or resume playback without
        // going through onPause.
        if (hidden) {
            pausePlay(0);
        } else {
            resumePlay();
        }
    }

    public void resumePlay() {
        // Hides the play icon first, then resumes through the static player call; any exception is
        // caught and printed.
        if (imgPlay != null) {
            imgPlay.setVisibility(View.GONE);
        }
        try {
            CustomJzVideoPlayer.goOnPlayOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void pausePlay(int status) {
        try {
            CustomJzVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 1 also shows the play icon. onPause and onHiddenChanged pass 0, while the first
        // non-Wi-Fi page and the "wait" button pass 1.
        if (status == 1) {
            if (imgPlay != null) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    public void videoClick() {  //视频单击事件
        if (mVideoPlayer == null) return;
    }

    public void videoLongPress(int position) {  //视频长按事件
        // Only the recommend list offers removal. mPosition is set first, so the later request and
        // removal target the pressed item.
        if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {
            this.mPosition = position;
            unInterestedDialog = new UnInterestedDialog(mContext, new UnInterestedDialog.UnInterestedCallback() {
                @Override
                public void unInterestedOperation() {
                    unInterestedVideo();
                }
            });
            unInterestedDialog.show();
        }
    }

    public void praise(int position) {
        this.mPosition = position;
        VideoBean videoBean = items.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("yipaiId", StorageUtil.getYipaiId());
        map.put("videoId", videoBean.getId());
        // zanStatus carries the item's current state, not the desired one: null or 0 gives 0, 1
        // gives 1, and any other value gives -1. Example: a liked item (1) sends "1".
        int isLiked = (items.get(position).getIsLiked() == null || items.get(position).getIsLiked() == 0) ? 0 :
                items.get(position).getIsLiked() == 1 ? 1 : -1;

        map.put("zanStatus", String.valueOf(isLiked));
        presenter.videoPraise(map);
    }


    public void showCommentDialog(int position) {
        // mPosition is set first so updateCommentNum and sendComment later act on this item.
        this.mPosition = position;
        VideoBean videoBean = items.get(position);
        commentDialog = new HomeCommentDialog(HomeRecommendFragment.this, videoBean);
        commentDialog.show();
    }

    /**
     * 更新评论数目
     *
     * @param commentNum
     */
    public void updateCommentNum(int commentNum) {
        // Updates whichever item mPosition points to when the call arrives.
        items.get(mPosition).setCommentNum(commentNum);
        adapter.notifyItemChanged(mPosition);
    }


    public void headerImgClick(int position) {
        if (items.get(position) == null) {
            toast("用户id为空");
            return;
        }
        // The item's yipaiId must be non-null. The user's own videos open UserInfoActivity and
        // other authors open UserMsgActivity; both use REQUEST_CODE_HEADER_IMG so onActivityResult
        // can sync follow state.
        if (items.get(position).getYipaiId().equals(StorageUtil.getYipaiId())) {  //跳转 我 页面。
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("yipaiId", items.get(position).getYipaiId());
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
        } else {  //跳转 他人中心。


            jumpToActivity(position);

        }
    }

    public void jumpToActivity(int position) {

        Intent intent = new Intent(mContext, UserMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", items.get(position).getYipaiId());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
    }

    public void shootVideoTogether() {
        if (!StorageUtil.isLogin()) {
            toast("请登录");
            AppManager.getInstance().jumpToLoginActivity(LoginActivity.class);
            return;
        }

        // The flag tells downloadVideo's success handler to open the capture screen with the
        // downloaded file instead of just showing a toast.
        isDualCapture = true;
        downloadVideo();
    }

    /**
     * 获取视频数据源
     */
    @Override
    public void doSuccess(int code, Object data) {
        switch (code) {
            case MinePresenter.GET_VIDEO_MESSAGE_BYID: //获取视频数据源成功
                // The single fetched video goes through handleRefreshDataResult. currentPage is
                // still 1 here, so it replaces items.
                VideoBean videoBean = (VideoBean) data;
                if (videoBean != null) {
                    List<VideoBean> videoBeanList = new ArrayList<>();
                    videoBeanList.add(videoBean);

                    handleRefreshDataResult(videoBeanList);
                }
                break;
        }
    }

    @Override
    public void doFailure(int code) {

    }

    public void attention(int position) {
        // mPosition is set so handleUserAttentionResult updates this item and its author's other
        // items.
        this.mPosition = position;
        String yipaiId = items.get(position).getYipaiId();
        presenter.attention(StorageUtil.getYipaiId(), yipaiId, 0);
    }


    public void copyVideoLink() {

        // Copies the current video's 720 URL to the clipboard.
        if (items.get(mPosition) == null) return;
        String content = items.get(mPosition).getUrl720();
        RxClipboardTool.copyText(mContext, content);
    }

    public void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            RxToast.showToast("请输入评论内容");
            return;
        }
        // Without a stored user id the comment is dropped silently; the video id comes from
        // mPosition.
        if (TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("yipaiId", StorageUtil.getYipaiId());
        param.put("videoId", items.get(mPosition).getId());
        param.put("commentType", "0");           //评论类型
        param.put("content", content);

        presenter.addComment(param);
    }

    public void unInterestedVideo() {
        // When logged out, no request is sent and the dialog is closed and dropped.
        if (!StorageUtil.isLogin()) {
            toast("请先登录");
            if (unInterestedDialog != null && unInterestedDialog.isShowing()) {
                unInterestedDialog.dismiss();
                unInterestedDialog = null;
            }
            return;
        }
        presenter.unInterestedVideo(StorageUtil.getYipaiId(), items.get(mPosition).getId());
    }

    /**
     * When true, a finished download opens the dual capture screen and the flag is cleared.
     */
    private boolean isDualCapture = false;
    /**
     * Index of the current item, or -1 when none is current. It is read by most per-item actions
     * and must be a valid index in items when they run.
     */
    private int mPosition = -1;
    private SweetAlertDialog mSweetAlertDialog = null;

    public void downloadVideo() {
        // Downloads the current item's 720 URL into the public DCIM directory with a progress
        // dialog whose message depends on isDualCapture.
        final String requestUrl = items.get(mPosition).getUrl720();
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        if (isDualCapture) {
            dialog.setMessage("加载中……");
        } else {
            dialog.setMessage("下载中……");
        }
        dialog.show();
        String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        DownloadUtil.get().download(requestUrl, saveDir, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String localVideoPath) {
                //下载完成进行相关逻辑操作
                if (getActivity() != null) {
                    // UI work such as toasts and starting the capture activity is posted to the UI
                    // thread and skipped when the fragment has no activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isDualCapture) {
                                isDualCapture = false;
                                Intent intent = new Intent(mContext, VideoCaptureActivity.class);
                                intent.putExtra("is_dual_capture", true);
                                intent.putExtra("src_video_path", localVideoPath);
                                startActivity(intent);
                            } else {
                                toast("下载完成");
                            }
                        }
                    });
                }
                // The finished file is passed to MediaScannerUtil with an mp4 type, and the
                // progress dialog is then closed.
                MediaScannerUtil.scanFile(localVideoPath, "video/mp4");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDownloading(int progress, long downloadedSize, long totalSize) {

            }

            @Override
            public void onDownloadFailed() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("下载失败");
                        }
                    });
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 侧滑到一个position
     *
     * @param linearLayoutManager
     * @param mRecyclerView
     * @param position
     */

    public static void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView mRecyclerView, int position) {
        // Both values come from the current layout. Before the first layout pass both can be -1
        // (NO_POSITION), which sends any position to scrollToPosition.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // A target inside the visible range is scrolled by its child's top offset so it aligns
            // at the top. Example: first 2, last 4, target 3 uses child index 1.
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from the profile screens are handled.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_CODE_HEADER_IMG) {  //头像点击回调 是否改变了关注状态
            if (data == null) {
                return;
            }

            // A missing extra reads as 0. Values outside 0 to 3 are passed on as null, so for
            // example 5 sets the items' follow state to null.
            Integer isAttentioned = data.getIntExtra("attentionState", 0);
            if (isAttentioned < 0 || isAttentioned > 3) {
                handleUserAttentionResult(null);
            } else {
                handleUserAttentionResult(isAttentioned);
            }
        }

    }

    @Override
    public void onChangeListener(int netType) {
        // Records the type reported by the receiver, then shows the offline dialog or, when
        // connected off Wi-Fi, the non-Wi-Fi prompt.
        this.netType = netType;
        Log.i("netType", "netType:" + netType);

        if (!isNetConnect()) {
            showNetDialog();
        } else {
            hideNetDialog();
            if (this.netType != NetStateUtils.NETWORK_WIFI) {
                // The prompt is built lazily once and shown only when not already showing, so
                // repeated changes do not stack dialogs.
                if (mSweetAlertDialog == null) {
                    initNotWifiDialog();
                }
                if (mSweetAlertDialog != null && !mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.show();
                }
            }

        }
    }

    public boolean checkNet() {
        // Re-reads the network type from NetStateUtils, updates the offline dialog, and returns
        // the connected state.
        netType = NetStateUtils.getAPNType(getActivity());
        if (!isNetConnect()) {
            showNetDialog();
        } else {
            hideNetDialog();
        }
        return isNetConnect();
    }

    private void initNotWifiDialog() {
        // The dialog cannot be dismissed by cancelling; the user must choose to wait (pause with
        // play icon) or keep watching (resume).
        mSweetAlertDialog = new SweetAlertDialog(getActivity(), 6, R.drawable.img_wifi_status_dialog)
                .setTitleText("当前处于非WIFI状态")
                .setCancelText("等待WIFI")
                .setConfirmText("继续观看")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        pausePlay(1);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        resumePlay();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setDialogCancelable(false);
    }

    public boolean isNetConnect() {
        // Types 1 to 4 count as connected; 0 and any other value count as disconnected.
        switch (netType) {
            case 0:
                return false;
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    private void showNetDialog() {

        // Built on first use and reused until hideNetDialog drops it. Its positive button opens
        // the system Wi-Fi settings.
        if (alertDialog == null) {
            alertDialog = new MyAlertDialog(getActivity())
                    .builder()
                    .setTitle("网络异常")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setPositiveButton("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setCancelable(false);
        }

        alertDialog.show();
    }


    private void hideNetDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Dropping the reference means the next showNetDialog builds a fresh dialog.
        alertDialog = null;
    }


    private void releaseVideo(int index, int playPosition) {

    }
}
