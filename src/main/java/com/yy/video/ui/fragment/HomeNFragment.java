/*
 * Shows a pull-to-refresh, load-more list of recommended videos and starts the player in the first
 * completely visible row each time scrolling comes to rest. Requests go through HomePresenter, and
 * results come back through onSuccess keyed by a tag: a list result replaces or extends datas
 * depending on currentPage, a like result updates the row at mLikePosition, and a not-interested
 * result removes the row at mPosition. Row callbacks from HomeNAdapter store the clicked index
 * first, so later presenter results, share-sheet actions, copyVideoLink and unInterestedVideo all
 * act on that stored index. Player pause, resume and release follow the fragment through Jzvd's
 * static calls.
 */
package com.yy.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.app.library.thirdlibrary.rxtool.tools.RxClipboardTool;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.adapter.HomeNAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.VideoDetailActivity;
import com.yy.video.ui.VideoH5Activity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.fragment.mine.LikeFragment;
import com.yy.video.ui.fragment.mine.VideoCollectionFragment;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.VideoStatusUtil;
import com.yy.video.utils.ViewAttr;
import com.yy.video.view.MyJzvdStd;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's row callbacks. homeNFragment points at the latest created instance, until
 * it is destroyed, so other screens can reach it.
 */
public class HomeNFragment extends BaseFragment implements HomeContract.View, HomeNAdapter.BottomClickListner {
    /**
     * Both views are set by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they are null whenever the fragment has no view.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    public static HomeNFragment homeNFragment;
    private HomePresenter mHomePresenter;
    private HomeNAdapter adapter;
    /**
     * While this is 1, the next list result replaces datas. Load-more increments it so results are
     * appended, and pull-to-refresh resets it to 1.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 12;

    /**
     * Created once in onCreate and changed only in place (clear, addAll, remove), each change
     * followed by notifyDataSetChanged.
     */
    private List<VideoBean> datas;

    /**
     * The player found in the row most recently passed to playVideo.
     */
    private MyJzvdStd jzvdStdPlayer;

    /**
     * The player started or kept by the previous playVideo call. playVideo compares against it by
     * identity to avoid restarting the same player; onDetailClick clears it.
     */
    private MyJzvdStd lastPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeNFragment = this;
        mHomePresenter = new HomePresenter(getActivity(), this);
        datas = new ArrayList<>();
        // The presenter, list and adapter are built in onCreate rather than onCreateView, so they
        // persist when only the view is recreated.
        adapter = new HomeNAdapter(getContext(), datas);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_n_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter.setBottomClickListner(HomeNFragment.this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // A row is chosen only when scrolling stops.
                    // findFirstCompletelyVisibleItemPosition returns -1 when no row fits fully on
                    // screen.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d("ScrollListener", "停止滚动");
                        int playPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition();
                        playVideo(playPosition);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d("ScrollListener", "手指按住屏幕拖动");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.d("ScrollListener", "手指快速在屏幕滑一下后的惯性滑动");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before loadData so that handleRefreshDataResult appends instead of
                // clearing.
                currentPage++;
                loadData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                loadData();
            }
        });
        // Requests the list each time a view is created.
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Index last handed to playVideo, stored even when no holder is found for it. onDetailClick
     * compares against it, and animateFinish puts the player back into this row.
     */
    private int videoPosition = -1;

    /**
     * Takes the MyJzvdStd that is the first child of the row's flContainer and starts it, unless
     * it is the same player the previous call handled. For example, if scrolling stops on row 3
     * twice in a row, the second stop finds lastPlayer equal to that row's player and starts
     * nothing.
     */
    private void playVideo(int playPosition) {
        videoPosition = playPosition;
        // 对应的view
        HomeNAdapter.HomeViewHolder holder = getHomeViewHolder(playPosition);
        if (holder == null) {
            return;
        }

        if(holder.flContainer.getChildCount() > 0) {
            jzvdStdPlayer = (MyJzvdStd) holder.flContainer.getChildAt(0);
        }

        if (lastPlayer == null||lastPlayer!=jzvdStdPlayer) {
            jzvdStdPlayer.startVideo();
        }
        lastPlayer = jzvdStdPlayer;
    }

    /**
     * Returns null when the row is not currently laid out. Otherwise it wraps the attached
     * holder's item view in a new HomeNAdapter.HomeViewHolder on every call. Position 0 is looked
     * up by layout position and other positions by adapter position.
     */
    private HomeNAdapter.HomeViewHolder getHomeViewHolder(int position) {
        ViewHolder holder;

        if (position == 0) {
            holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        } else {
            holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        }

        if (holder == null) {
            return null;
        }

        return new HomeNAdapter.HomeViewHolder(holder.getConvertView());
    }

    /**
     * yipaiId is added only for a logged-in user, and the page size is sent as the literal "12".
     * onSuccess handles the reply under RECOMMEND_VIDEO_LIST.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        if (StorageUtil.isLogin()) {
            params.put("yipaiId", StorageUtil.getYipaiId());
        }
        params.put("pageSize", "12");
        mHomePresenter.getRecommendVideoList(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout through the generated binding; this is why
        // finishRefreshAndLoadMore checks for null.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(int tag, Object data) {
        // Tags other than the three handled here are ignored. The list case casts data, so it
        // depends on the presenter passing a List<VideoBean> for that tag.
        switch (tag) {
            case HomePresenter.RECOMMEND_VIDEO_LIST:
                List<VideoBean> list = (List<VideoBean>) data;
                // A null list finishes the refresh and load-more indicators and then returns.
                if (list == null) {
                    finishRefreshAndLoadMore();
                    return;
                }
                handleRefreshDataResult(list);
                break;
            case HomePresenter.VIDEO_PRAISE:
                // A null like result returns without touching the row.
                if (data == null) {
                    return;
                }
                handleVideoPraiseResult(data.toString());
                break;
            case HomePresenter.UNINTERESTED_VIDEO: // 不感兴趣
                toast("操作成功，将减少此类视频推荐！");
                // Removes the row at mPosition, the index stored by the last onMoreClick or
                // onCollectionClick. Later rows shift down one index, and notifyDataSetChanged
                // redraws every row.
                datas.remove(mPosition);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * On page 1 the old rows are cleared first. For example, with 12 rows shown, a 12-item
     * load-more result grows datas to 24, while a 12-item refresh result leaves 12. The indicators
     * are finished before the rows are added.
     */
    private void handleRefreshDataResult(List<VideoBean> data) {
        if (currentPage == 1) {
            datas.clear();
        }
        finishRefreshAndLoadMore();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /** Stops whichever indicator is running, unless the views are already unbound. */
    private void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * optInt returns 0 for a missing or non-numeric key, so a reply without isLiked shows the
     * un-collected icon. The model is updated even for an off-screen row, but the icon is changed
     * directly only when the row is attached. A JSONException leaves the row untouched and posts
     * no event.
     */
    private void handleVideoPraiseResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int likeNum = jsonObject.optInt("likeNum");
            int isLiked = jsonObject.optInt("isLiked");
            // mLikePosition is set only by onCollectionClick, so the row updated is the last one
            // whose like button was clicked.
            datas.get(mLikePosition).setLikeButtonClickable(true);
            datas.get(mLikePosition).setLikeNum(likeNum);
            datas.get(mLikePosition).setIsLiked(isLiked);
            HomeNAdapter.HomeViewHolder viewHolder = getHomeViewHolder(mLikePosition);
            if (viewHolder != null) {
                if (isLiked == 1) {
                    viewHolder.ivCollection.setImageResource(R.drawable.icon_collection);
                } else {
                    viewHolder.ivCollection.setImageResource(R.drawable.icon_un_collection);
                }
            }
            postEvent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when a non-empty yipaiId is stored. It posts a LikeFragment.NumEvent and a
     * VideoCollectionFragment.NumEvent on the default EventBus, each with likeNum fixed at 100.
     */
    public void postEvent() {
        if (!TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            LikeFragment.NumEvent numEvent = new LikeFragment.NumEvent();
            numEvent.likeNum = 100;
            EventBus.getDefault().post(numEvent);
            VideoCollectionFragment.NumEvent likedEvent = new VideoCollectionFragment.NumEvent();
            likedEvent.likeNum = 100;
            EventBus.getDefault().post(likedEvent);
        }
    }

    @Override
    public void onFailure(int errorCode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // Cleared only if the static still points at this instance, so a newer instance registered
        // since then is kept.
        if (homeNFragment == this) {
            homeNFragment = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through Jzvd's static state, not through a field of this fragment.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    /**
     * Row targeted by the share sheet, report, copy and not-interested actions. It is -1 until
     * onMoreClick or onCollectionClick sets it.
     */
    private int mPosition = -1;

    private int mLikePosition = -1;

    /**
     * A logged-out user is sent to LoginActivity, and both stored positions stay unchanged.
     * Otherwise the request carries the row's current like state, not the requested one.
     */
    @Override
    public void onCollectionClick(int position) {
        if (!StorageUtil.isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        mPosition = position;
        mLikePosition = position;
        VideoBean bean = datas.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("yipaiId", StorageUtil.getYipaiId());
        params.put("videoId", bean.getId());
        Integer isLiked = bean.getIsLiked();
        int status;
        // isLiked is null-checked first because comparing a null Integer to 0 would throw while
        // unboxing. Values map as null or 0 to 0 and 1 to 1; any other value, such as 2, sends
        // "-1".
        if (isLiked == null || bean.getIsLiked() == 0) {
            status = 0;
        } else if (bean.getIsLiked() == 1) {
            status = 1;
        } else {
            status = -1;
        }
        params.put("zanStatus", String.valueOf(status));
        mHomePresenter.videoPraise(params);
    }

    @Override
    public void onMoreClick(int position) {
        // Stored before the fast-click check, so even a click that is then dropped changes the row
        // that later actions use.
        mPosition = position;
        if (RxTool.isFastClick(300)) {
            return;
        }

        if (mPosition == -1){
            return;
        }
        int status = 0;
        if (datas.get(mPosition) != null) {
            status = datas.get(mPosition).getStatus();
        }
        // only videos with status 8 can be shared
        if (status != 8) {
            VideoStatusUtil.toastMsgByStatus(status);
            return;
        }

        final ShareDialog.ShareData shareData = new ShareDialog.ShareData();
        VideoBean video = datas.get(mPosition);
        if (video == null) {
            return;
        }

        // A logged-in viewer sees the report icon only on another author's video. A logged-in user
        // whose yipaiId is null leaves the ShareData default, and a logged-out viewer always sees
        // it.
        if (StorageUtil.isLogin()) {
            if (StorageUtil.getYipaiId() != null) {
                shareData.isShowReportIcon = !StorageUtil.getYipaiId().equals(video.getYipaiId());
            }
        } else {
            shareData.isShowReportIcon = true;
        }

        String objId = null;
        if (video.getId() != null) {
            // shareId carries the video id as UTF-8 encoded in single-line Base64, and originalId
            // keeps it unencoded. A null id leaves shareId null.
            objId = android.util.Base64.encodeToString(video.getId().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        }
        shareData.description = video.getDescription();
        shareData.coverUrl = video.getFirstFrame();
        shareData.shareId = objId;
        shareData.flag = 0;
        shareData.originalId = video.getId();
        shareData.videoAuthorId = video.getYipaiId();

        int time = 0;
        // A null or non-numeric timeSpan makes parseInt throw NumberFormatException, which leaves
        // videoTime at 0.
        try {
            time = Integer.parseInt(video.getTimeSpan());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        shareData.videoTime = time;
        String watermarkUrl = video.getWatermark();
        // The watermark URL is shared when present; a null or empty watermark falls back to
        // getUrl720.
        shareData.videoUrl = TextUtils.isEmpty(watermarkUrl) ? video.getUrl720() : watermarkUrl;

        ShareDialog shareDialog = new ShareDialog(this, shareData);
        // The report action in mSharePageListener reads mPosition, which was just set for this
        // row.
        shareDialog.setSharePageListener(mSharePageListener);
        shareDialog.show();
    }

    /** Copies the video of the row last opened in the share sheet, as SubHomeFragment does. */
    public void copyVideoLink() {
        // Copies getUrl720 even when the share sheet used the watermark URL.
        RxClipboardTool.copyText(getContext(), datas.get(mPosition).getUrl720());
    }

    public void unInterestedVideo() {
        // The reply removes datas at mPosition in onSuccess, so mPosition must still point at the
        // same row when the reply arrives.
        mHomePresenter.unInterestedVideo(StorageUtil.getYipaiId(), datas.get(mPosition).getId());
    }

    @Override
    public void onFullClick(int position) {
        Intent h5 = new Intent(getContext(), VideoH5Activity.class);
        // The row's getVideoReturnUrl is passed under the "data" extra.
        h5.putExtra("data", datas.get(position).getVideoReturnUrl());
        startActivity(h5);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses and resumes in the same way as onPause and onResume, for when the fragment is
        // hidden or shown rather than paused.
        if (hidden) {
            Jzvd.goOnPlayOnPause();
        } else {
            Jzvd.goOnPlayOnResume();
        }
    }

    /**
     * Takes the global JzvdStd.CURRENT_JZVD out of whatever parent holds it and adds it, filling
     * the space, to the flContainer of the row at videoPosition. It requires CURRENT_JZVD to be a
     * non-null MyJzvdStd and that row to be attached.
     */
    public void animateFinish() {
        ViewParent viewParent = JzvdStd.CURRENT_JZVD.getParent();
        if (viewParent != null) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(JzvdStd.CURRENT_JZVD);
        }
        HomeNAdapter.HomeViewHolder viewHolder = getHomeViewHolder(videoPosition);
        MyJzvdStd videoPlayer = (MyJzvdStd) JzvdStd.CURRENT_JZVD;
        viewHolder.flContainer.addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDetailClick(ViewAttr attr, int position) {
        // A tap on a row other than videoPosition only plays that row. For example, while row 2
        // plays, tapping row 5 plays row 5, and a second tap on row 5 opens the detail screen.
        if(videoPosition != position) {
            playVideo(position);
            return;
        }
        // Cleared so the next playVideo starts the player again, even if it is the same one.
        lastPlayer = null;
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        intent.putExtra("data", datas.get(position));
        startActivity(intent);
    }

    /**
     * The report type comes from the host activity: MainActivity gives the recommend type,
     * VodPlayerActivity gives the play type, and any other activity gives 0. A logged-out user is
     * sent to the login screen instead.
     */
    private ShareDialog.SharePageListener mSharePageListener = new ShareDialog.SharePageListener() {
        @Override
        public void openReportPage() {

            if (!StorageUtil.isLogin()) {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            if (datas.get(mPosition) == null) {
                return;
            }
            int reportType = 0;
            if (getActivity() instanceof MainActivity) {
                reportType = ReportActivity.TYPE_REPORT_VIDEO_RECOMMEND;
            } else if (getActivity() instanceof VodPlayerActivity) {
                reportType = ReportActivity.TYPE_REPORT_VIDEO_PLAY;
            }
            startActivity(new Intent(getContext(), ReportActivity.class)
                    .putExtra("report_type", reportType)
                    .putExtra("video_author_id", datas.get(mPosition).getYipaiId())
                    .putExtra("report_type_id", datas.get(mPosition).getId()));
        }
    };
}
