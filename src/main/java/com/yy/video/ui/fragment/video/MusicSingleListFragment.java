/*
 * Shows one page-by-page list of music rows, either search results for a query that arrives as a
 * sticky MusicSearchEvent, or a list by type or of collected music chosen by the fragment
 * arguments. Every presenter's list response goes into onMusicSearchSuccess, which replaces or
 * appends rows and moves mCurrentPage to the next page to ask for. A single looping MediaPlayer
 * previews one row at a time. The position of the playing row is kept as the RecyclerView's tag,
 * and every play or stop toggle goes through clickMusicPlayButton. Tapping a row's use button
 * downloads the track if it is not on disk, then opens the capture or edit screen with the chosen
 * music.
 */
package com.yy.video.ui.fragment.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.MusicCollectBean;
import com.yy.video.bean.MusicInformationBean;
import com.yy.video.event.MusicSearchEvent;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.module.record.bean.MusicBean;
import com.yy.video.module.record.contract.RecordContract;
import com.yy.video.module.record.presenter.RecordPresenter;
import com.yy.video.module.video.contract.MusicCollectContract;
import com.yy.video.module.video.contract.MusicCollectListContract;
import com.yy.video.module.video.contract.MusicSearchContract;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.module.video.presenter.MusicCollectListPresenter;
import com.yy.video.module.video.presenter.MusicCollectPresenter;
import com.yy.video.module.video.presenter.MusicSearchPresenter;
import com.yy.video.network.DownloadUtil;
import com.yy.video.ui.SearchMusicActivity;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.TimeFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 选择音乐列表
 */
public class MusicSingleListFragment extends BaseFragment implements MusicSearchContract.View, MusicCollectContract.View, RecordContract.View ,MusicCollectListContract.View{

    /**
     * TYPE_SEARCH and TYPE_LIST are the values stored under the TYPE_MUSIC argument; onViewCreated
     * reads that value to pick the presenters and the request method used on every later load.
     */
    public static final int TYPE_SEARCH = 20;
    public static final int TYPE_LIST = 21;
    public static final String TYPE_MUSIC = "type_music";
    public static final String IS_COLLECT_LIST = "is_collect_list";

    /**
     * Every request asks for PAGE_SIZE rows. A response whose currentPage equals START_INDEX
     * replaces the list; a larger page is appended to it.
     */
    private static final int PAGE_SIZE = 10;
    private static final int START_INDEX = 1;

    /**
     * The query text is set only by onSearchEvent and sent as nameLike; it stays null until an
     * event arrives.
     */
    private String mQueryCondition;
    private MusicSearchPresenter mMusicSearchPresenter;
    private MusicCollectPresenter mMusicCollectPresenter;
    private MusicAdapter mMusicAdapter;
    private MediaPlayer mMediaPlayer;
    /**
     * Stays 0 until onViewCreated reads the arguments; with 0, none of the request branches run.
     */
    private int mRequestType = 0;
    /**
     * The page number the next request asks for. A refresh resets it to START_INDEX; only
     * responses move it forward.
     */
    private int mCurrentPage = 1;

    /**
     * Position of the row last clicked; the download step and the collect response both read it.
     */
    private int mCurrentItemPosition;
    private boolean mCanClickItem = true;
    private RecordPresenter mRecordPresenter;
    private MusicCollectListPresenter mMusicCollectListPresenter;

    @BindView(R.id.recycle_view_music_single_list)
    RecyclerView mRvMusic;
    @BindView(R.id.smart_refresh_layout_music_single_list)
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;
    /**
     * The row last clicked; its id is logged when the collect response arrives.
     */
    private MusicInformationBean.RowsBean mRowsBean;

    /**
     * Read from the "typeId" argument and sent only with the list-by-type request.
     */
    private String mTypeId = null;
    private ProgressDialog mProgressDialog;
    /**
     * Read only for TYPE_LIST; true sends page requests to the collected-music presenter instead
     * of the list-by-type one.
     */
    private boolean isCollectList;
    /**
     * Taken from the host activity's "fromInterface" extra; "videoShotPage" and "videoEditPage"
     * pick the first code passed to the statistics calls, and any other value logs nothing.
     */
    private String mFromInterface;

    public MusicSingleListFragment() {
        // The player is created in onCreate and released in onDestroy.
        mMediaPlayer = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_single_list, container, false);
        // Only a SearchMusicActivity host registers, matching the unregister in onDestroyView.
        // Registration happens before the view exists, so isVisible() is false when a sticky event
        // is delivered here. onSearchEvent therefore only stores the query, and the first request
        // comes later from onResume or setUserVisibleHint.
        if (getActivity() != null && getActivity() instanceof SearchMusicActivity) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this,view);
        mFromInterface =getActivity().getIntent().getStringExtra("fromInterface");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the list and refresh layout are never set up and no presenter exists,
        // so mMusicAdapter stays null and the guards in onResume and setUserVisibleHint return
        // early.
        if (getArguments() == null) {
            return;
        }

        initRecyclerView();
        initSmartRefreshLayout();

        // getInt returns 0 for a missing key, which matches neither type.
        mRequestType = getArguments().getInt(TYPE_MUSIC);
        if (mRequestType == TYPE_SEARCH) {
            mMusicSearchPresenter = new MusicSearchPresenter(this);
        } else if (mRequestType == TYPE_LIST) {
            mRecordPresenter = new RecordPresenter(this);
            mTypeId = getArguments().getString("typeId");
            isCollectList = getArguments().getBoolean(IS_COLLECT_LIST);
            if(isCollectList){
                mMusicCollectListPresenter = new MusicCollectListPresenter(this);
            }
        }
        // The collect presenter is created for both list types because every row has a collect
        // button.
        mMusicCollectPresenter = new MusicCollectPresenter(this);
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setNoMoreData(false);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is made here, before onCreateView, so it exists before any row can be tapped.
        initMediaPlayer();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before the view and adapter are ready.
        if (mSmartRefreshLayout == null || mRvMusic == null || mMusicAdapter == null || mMusicAdapter.getData() == null) {
            return;
        }
        // The first page is loaded only when the fragment is visible and the list is empty.
        // requestX(false) asks for mCurrentPage, which starts at 1.
        if (getUserVisibleHint() && mMusicAdapter.getData().size() == 0) {       //Fragment可见且列表数据为空
            if(mRequestType == TYPE_SEARCH){
                requestSearchInfo(false);
            }else if(mRequestType == TYPE_LIST){
                requestMusicListInfo(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mRvMusic.getTag() != null) {
            // This toggles the row held in the tag, which is the row whose music is playing, so
            // playback stops.
            clickMusicPlayButton((int) mRvMusic.getTag());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder sets the bound view fields to null, which is why later callbacks check
        // mRvMusic for null.
        unbinder.unbind();
        if (getActivity() != null && getActivity() instanceof SearchMusicActivity) {
            EventBus.getDefault().unregister(this);
        }
        // Playback stops with the view. The player object is kept until onDestroy.
        stopMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvMusic.setLayoutManager(manager);
        // Child clicks come only from the three views registered in MusicAdapter.convert.
        mMusicAdapter = new MusicAdapter(R.layout.item_music_list);
        //item点击监听事件
        mMusicAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // The position and row are stored before dispatch so that the asynchronous collect
            // response and the download step can find the clicked row.
            mCurrentItemPosition = position;
            mRowsBean = mMusicAdapter.getItem(position);
            if (mRowsBean == null) {
                return false;
            }
            switch (view.getId()) {
                case R.id.iv_music_state:   //播放/暂停播放状态
                    clickMusicPlayButton(position);
                    break;
                case R.id.iv_music_collected_state: //收藏/取消收藏音乐
                    // A null collected state is sent as 0. The request carries the current state,
                    // and the response's isCollected decides the new icon.
                    collectMusic(mRowsBean.getId() + "",mRowsBean.getIsCollected() == null ? 0 : mRowsBean.getIsCollected());
                    break;
                case R.id.ll_use_and_capture:   //下载然后跳转到录屏界面
                    if ((TextUtils.equals(mFromInterface, "videoShotPage"))) {
                        StatisticsDataUtil.operateMusic(getActivity(), 13,
                                44, mRowsBean.getId(),null);
                    }else if(TextUtils.equals(mFromInterface, "videoEditPage")){
                        StatisticsDataUtil.operateMusic(getActivity(), 14,
                                44, mRowsBean.getId(),null);
                    }
                    downloadMusicAndJumpToCaptureActivity();
                    break;
                default:
                    break;
            }
            return false;
        });
        mMusicAdapter.bindToRecyclerView(mRvMusic);
        // The list stays invisible until a response or failure sets it VISIBLE, so the empty view
        // is not shown before the first load.
        mRvMusic.setVisibility(View.INVISIBLE);    //RecyclerView设置为不可见
        mMusicAdapter.setEmptyView(R.layout.layout_search_result_empty);
    }

    /**
     * Toggles playback with the RecyclerView tag as the only record of the playing row. Example:
     * row 2 is playing (tag 2) and row 5 is tapped. Row 2 is stopped and marked not playing, row 5
     * starts, and the tag becomes 5. Tapping row 5 again stops it and clears the tag. A null tag
     * means nothing is playing.
     */
    private void clickMusicPlayButton(int position) {
        mCurrentItemPosition = position;
        if (mRvMusic.getTag() == null) {   //item显示为暂停状态
            mRvMusic.setTag(position);
            // Playback begins only after prepareAsync completes, but the row flag is set at once.
            // notifyDataSetChanged makes convert redraw the icons and margins from the flags.
            playMusic(mMusicAdapter.getItem(position).getUrl());     //播放音乐并设置状态为播放状态
            mMusicAdapter.getData().get(position).setIsPlaying(true);
            mMusicAdapter.notifyDataSetChanged();
        } else if ((int) mRvMusic.getTag() == position) {   //item显示为播放状态 来自同一个视频
            stopMusic();    //停止音乐播放
            mMusicAdapter.getData().get(position).setIsPlaying(false);
            mMusicAdapter.notifyDataSetChanged();
            mRvMusic.setTag(null);
        } else {   //item显示为播放状态 来自不同的视频
            int pastPosition = (int) mRvMusic.getTag();     //点击其他item
            stopMusic();
            mMusicAdapter.getData().get(pastPosition).setIsPlaying(false);
            playMusic(mMusicAdapter.getItem(position).getUrl());     //播放音乐并设置状态为播放状态
            mMusicAdapter.getData().get(position).setIsPlaying(true);
            mMusicAdapter.notifyDataSetChanged();
            mRvMusic.setTag(position);
        }
    }

    /**
     * Pull-to-refresh is off, so load-more is the only refresh gesture. First-page reloads call
     * the request methods with true directly.
     */
    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setEnableFooterTranslationContent(true);
        mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if(mRequestType == TYPE_SEARCH){
                requestSearchInfo(false);
            }else if(mRequestType == TYPE_LIST){
                requestMusicListInfo(false);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if(mRequestType == TYPE_SEARCH){
                requestSearchInfo(true);
            }else if(mRequestType == TYPE_LIST){
                requestMusicListInfo(true);
            }
        });
    }


    /**
     * Called only from onMusicSearchFailure. It decides the direction from the row's current
     * isPlaying flag: a stopped row starts playing and animates out (disk 0 to 20 dp, placeholder
     * 0 to 82 dp), and a playing row stops and animates back. The flag itself flips only when the
     * animation ends.
     */
    private void changeItemPlayState(View view, int position) {
        ValueAnimator musicDiskAnimator;
        ValueAnimator captureButtonAnimator;
        //取出当前item的音乐信息对象
        MusicInformationBean.RowsBean musicRowsBean = mMusicAdapter.getData().get(position);
        if (musicRowsBean == null) {
            return;
        }
        if (!musicRowsBean.isPlaying()) {    //从Stop to Start
            musicDiskAnimator = ValueAnimator.ofFloat(0, 20);
            captureButtonAnimator = ValueAnimator.ofFloat(0, 82);
            playMusic(mMusicAdapter.getItem(position).getUrl());     //播放音乐
            // 暂停播放
            ((ImageView) mMusicAdapter.getViewByPosition(position, R.id.iv_music_state)).setImageResource(R.drawable.icon_fx_video_pause);
        } else {    //从Start to Stop
            stopMusic();    //停止音乐播放
            //播放
            ((ImageView) mMusicAdapter.getViewByPosition(position, R.id.iv_music_state)).setImageResource(R.drawable.icon_fx_video_start);
            musicDiskAnimator = ValueAnimator.ofFloat(20, 0);
            captureButtonAnimator = ValueAnimator.ofFloat(82, 0);
        }
        setViewAnim(musicDiskAnimator, view, captureButtonAnimator, musicRowsBean);
    }

    /**
     * Runs both animators together over 200 ms. Each frame converts the animated dp value to
     * pixels and writes it into the layout params; for example, an animated value of 10 sets the
     * disk's left margin to dp2px(10).
     */
    private void setViewAnim(ValueAnimator musicDiskAnimator, View view, ValueAnimator captureButtonAnimator, MusicInformationBean.RowsBean musicRowsBean) {
        //音乐封面
        musicDiskAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            View musicDisk = view.findViewById(R.id.iv_music_disk);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) musicDisk.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(musicDisk.getContext(), value);
            musicDisk.setLayoutParams(layoutParams);
        });
        //捕捉按钮
        captureButtonAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            View captureButton = view.findViewById(R.id.view_empty_place_holder);
            ViewGroup.LayoutParams layoutParams = captureButton.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(captureButton.getContext(), value);
            captureButton.setLayoutParams(layoutParams);
        });
        AnimatorSet set = new AnimatorSet();
        set.play(musicDiskAnimator).with(captureButtonAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The play flag flips only here, so for 200 ms it still shows the state from
                // before the toggle.
                musicRowsBean.setIsPlaying(!musicRowsBean.isPlaying());
                mCanClickItem = true;
            }
        });

        set.setDuration(200).start();
    }

    /**
     * The player loops, and its prepared listener starts playback, so playMusic returns before any
     * sound plays. On error the player is reset to its idle state so the next setDataSource can
     * succeed; returning false lets MediaPlayer call the completion listener.
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());
        mMediaPlayer.setOnCompletionListener(mp -> {
            //播放结束后回调该方法
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mMediaPlayer.reset();
            return false;
        });
    }

    /**
     * setDataSource needs an idle player, which a new or reset one is. Any exception resets the
     * player so the next call can start over.
     */
    private void playMusic(String url) {
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mMediaPlayer.reset();
            e.printStackTrace();
        }
    }

    /**
     * Resetting also drops a source that is still preparing, which isPlaying does not report, so
     * playback cannot start after the stop.
     */
    private void stopMusic() {
        // Stop happens only while the player reports that it is playing. Reset always happens.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }
    }

    /**
     * 隐藏Fragment时
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, the page in mCurrentPage is requested without a refresh, whether or not the
        // list already has rows.
        if (!hidden) {
            if (getArguments() != null) {
                getArguments().getString(TYPE_MUSIC);
                if(mRequestType == TYPE_SEARCH){
                    requestSearchInfo(false);
                }else if(mRequestType == TYPE_LIST){
                    requestMusicListInfo(false);
                }
            }
        }else{
            // Hiding the fragment pauses the player, then toggles the current row off, which
            // resets the paused player.
            if (mMediaPlayer.isPlaying() && mRvMusic.getTag() != null) {
                mMediaPlayer.pause();
                clickMusicPlayButton((int) mRvMusic.getTag());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before the view is created, so the guard below skips that case.
        super.setUserVisibleHint(isVisibleToUser);
        //防止Fragment未初始化却调用此方法而引发的空指针
        if (mSmartRefreshLayout == null || mRvMusic == null || mMusicAdapter == null || mMusicAdapter.getData() == null) {
            return;
        }
        //不可见时停掉音乐
        if (!isVisibleToUser) {
            // An empty list has no playing row.
            if (mMusicAdapter.getData().size() == 0) {
                return;
            }
            if (mRvMusic.getTag() != null) {
                // Toggling the tagged row both stops the player and clears the row's play flag and
                // the tag.
                clickMusicPlayButton((int) mRvMusic.getTag());
            }
        } else {      //可见时判断是否是空的列表并请求
            // An empty list loads its current page. A collected-music list reloads from page one
            // every time it becomes visible, so it shows collects made elsewhere.
            if (mMusicAdapter.getData().size() == 0) {    //空列表
                if(mRequestType == TYPE_SEARCH){
                    requestSearchInfo(false);
                }else if(mRequestType == TYPE_LIST){
                    requestMusicListInfo(false);
                }
            }else{
                //收藏列表每次打开需要刷新
                if(isCollectList){
                    requestMusicListInfo(true);
                }
            }
        }
    }


    /**
     * 请求搜索音乐数据
     */
    private void requestSearchInfo(boolean isRefresh) {
        // Only responses move the page forward; a refresh only resets it to START_INDEX first. A
        // null id is sent as an empty string, and without a search presenter (TYPE_LIST) nothing
        // is sent.
        if (isRefresh) {    //请求第一页数据
            mCurrentPage = START_INDEX;
        }
        Map<String, Object> map = new HashMap<>(4);
        map.put("yipaiId", StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId());
        map.put("nameLike", mQueryCondition);
        map.put("pageSize", PAGE_SIZE);
        map.put("currentPage", mCurrentPage);
        if (mMusicSearchPresenter != null) {
            mMusicSearchPresenter.requestMusicInfo(map);
        }
    }

    private void requestMusicListInfo(boolean isRefresh) {
        if (isRefresh) {    //请求第一页数据
            mCurrentPage = START_INDEX;
        }
        // The collected-music request ignores mTypeId.
        if(isCollectList){
            mMusicCollectListPresenter.getMusicCollectList(StorageUtil.getYipaiId(),mCurrentPage,PAGE_SIZE);
        }else{
            mRecordPresenter.getMusicListByType(StorageUtil.getYipaiId(), mTypeId, mCurrentPage, PAGE_SIZE);
        }
    }

    /**
     * 收藏或取消收藏音乐 collectStatus 收藏状态(0-未, 1-己收藏)
     */
    private void collectMusic(String musicId,int collectStatus) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("yipaiId", StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId());
        map.put("musicId", musicId);
        map.put("collectStatus", collectStatus);
        mMusicCollectPresenter.collectMusic(map);
    }

    /**
     * 处理搜索完音乐列表后eventbus对页面进行刷新的事件
     *
     * @param event 音乐搜索对象
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSearchEvent(MusicSearchEvent event) {
        // The event is sticky and handled on the main thread. The page resets to 1 either way.
        // When the fragment is not visible, only the query and page are stored, and the next
        // requestSearchInfo uses them.
        mQueryCondition = event.music;
        mCurrentPage = 1;
        if (isVisible()) {
            requestSearchInfo(true);
        }
    }

    @Override
    public void onMusicSearchSuccess(MusicInformationBean musicBean) {
        if (mRvMusic.getVisibility() != View.VISIBLE) {
            mRvMusic.setVisibility(View.VISIBLE);
        }
        if(musicBean == null || musicBean.getCurrentPage() == null){
            resetSmartRefreshLayoutState();
            return;
        }
        if (musicBean.getCurrentPage() == START_INDEX) {
            List<MusicInformationBean.RowsBean> rows = musicBean.getRows();
            mMusicAdapter.setNewData(rows);   //下拉刷新
            if (musicBean.isHaveNext()) {
                // This uses the local counter, not the response page; after a refresh it goes from
                // 1 to 2.
                mCurrentPage = mCurrentPage + 1;
                resetSmartRefreshLayoutState();
            } else {
                // With no next page, a first page of 1 to 10 rows still moves the page to 2. An
                // empty first page leaves it at 1.
                if (rows != null && rows.size() != 0 && rows.size() <= PAGE_SIZE) {
                    mCurrentPage = musicBean.getCurrentPage() + 1;
                }
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setNoMoreData(false);
                }
                if (mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        } else if (musicBean.getCurrentPage() > START_INDEX) {
            List<MusicInformationBean.RowsBean> rows = musicBean.getRows();
            if (rows != null && rows.size() > 0) {
                mMusicAdapter.addData(musicBean.getRows());       //上拉加载更多
            }
            if (musicBean.isHaveNext()) {
                mCurrentPage = musicBean.getCurrentPage();
                mSmartRefreshLayout.finishLoadMore();
                mCurrentPage = mCurrentPage + 1;
            } else {
                // An empty later page shows the toast and leaves the page unchanged, so the next
                // load-more asks for the same page again.
                if (rows == null || rows.size() == 0) {
                    toast("没有更多数据");
                } else if (rows.size() <= PAGE_SIZE) {
                    mCurrentPage = musicBean.getCurrentPage() + 1;
                }
                if (mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        }

    }

    /**
     * Uses the row at mCurrentItemPosition, set by the click. If the file is already in the music
     * folder, the target screen opens at once and the preview is not stopped. Otherwise one
     * dialog, created once and reused, stays up while the download runs.
     */
    private void downloadMusicAndJumpToCaptureActivity() {
        MusicInformationBean.RowsBean rowsBean = mMusicAdapter.getData().get(mCurrentItemPosition);
        if (rowsBean == null) {
            return;
        }
        String musicDir = FileUtil.getMusicDir();
        boolean isMusicExists = DownloadUtil.isMusicExists(rowsBean.getUrl(), musicDir);
        if (isMusicExists) {
            jumpToTargetActivity(rowsBean);
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("下载中……");
        }
        mProgressDialog.show();
        DownloadUtil.downloadMusic(rowsBean.getUrl(), musicDir, new DownloadUtil.DownloadListener() {

            @Override
            public void downloadCompletion() {
                // The playing row is stopped through the toggle so its flag and tag are cleared
                // too. With no tag, or after unbind nulled the list, the player is only stopped.
                if (mRvMusic != null && mRvMusic.getTag() != null) {
                    clickMusicPlayButton((int) mRvMusic.getTag());
                } else {
                    stopMusic();
                }
                jumpToTargetActivity(rowsBean);
                dismissDialog();
            }

            @Override
            public void downloadError() {
                if (mRvMusic != null && mRvMusic.getTag() != null) {
                    clickMusicPlayButton((int) mRvMusic.getTag());
                } else {
                    stopMusic();
                }
                RxToast.showToast("下载失败");
                dismissDialog();
            }
        });
    }

    /**
     * Copies the row's fields into a MusicBean, wraps it in a SelectMusicCompleteEvent, and passes
     * it as a Serializable under the "SelectMusicCompleteEvent" key. The Hawk flag chooses the
     * capture screen; when it is unset, the default false opens the edit screen.
     */
    private void jumpToTargetActivity(MusicInformationBean.RowsBean rowsBean) {
        MusicBean musicBean = new MusicBean();
        musicBean.setId(rowsBean.getId());
        musicBean.setLength(rowsBean.getLength());
        musicBean.setAuthor(rowsBean.getAuthor());
        musicBean.setCoverUrl(rowsBean.getCoverUrl());
        musicBean.setName(rowsBean.getName());
        musicBean.setStatus(rowsBean.getStatus());
        musicBean.setYipaiId(rowsBean.getYipaiId());
        musicBean.setUrl(rowsBean.getUrl());
        if (getActivity() != null) {
            //选中的音乐通过Intent传给拍摄或编辑界面
            SelectMusicCompleteEvent event = new SelectMusicCompleteEvent(musicBean);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SelectMusicCompleteEvent",event);
            Intent intent = new Intent(getActivity(), Hawk.get(ConstantUtil.KEY_JUMP_TO_VIDEO_CAPTURE,false) ? VideoCaptureActivity.class : YpVideoEditActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onMusicSearchFailure(Throwable e) {
        mRvMusic.setVisibility(View.VISIBLE);
        resetSmartRefreshLayoutState();
        if (mRvMusic.getTag() != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) mRvMusic.findViewHolderForLayoutPosition((int) mRvMusic.getTag());
            if (viewHolder != null) {
                changeItemPlayState(viewHolder.getConvertView(), (int) mRvMusic.getTag());
            }
            mRvMusic.setTag(null);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object bean) {
        // Only a list-by-type result of the expected type is handled; other request codes are
        // ignored.
        if (requestCode == RecordPresenter.MUSIC_LIST_BY_TYPE && bean instanceof MusicInformationBean) {
            MusicInformationBean musicBean = (MusicInformationBean) bean;
            onMusicSearchSuccess(musicBean);
        }
    }

    @Override
    public void onFailure(int requestCode) {
        // Every request code is treated as a search failure, with no exception passed.
        onMusicSearchFailure(null);
    }

    @Override
    public void loading() {

    }


    @Override
    public void onMusicCollectSuccess(MusicCollectBean musicBean) {
        if (musicBean == null) {
            return;
        }
        if ((TextUtils.equals(mFromInterface, "videoShotPage"))) {
            if(musicBean.getIsCollected() == 0){ //取消收藏
                StatisticsDataUtil.operateMusic(getActivity(), 13,
                        43, mRowsBean.getId(),null);
            }else{  //收藏
                StatisticsDataUtil.operateMusic(getActivity(), 13,
                        42, mRowsBean.getId(),null);
            }
        }else if(TextUtils.equals(mFromInterface, "videoEditPage")){
            if(musicBean.getIsCollected() == 0){ //取消收藏
                StatisticsDataUtil.operateMusic(getActivity(), 14,
                        43, mRowsBean.getId(),null);
            }else{  //收藏
                StatisticsDataUtil.operateMusic(getActivity(), 14,
                        42, mRowsBean.getId(),null);
            }
        }


        mMusicAdapter.getItem(mCurrentItemPosition).setIsCollected(musicBean.getIsCollected());
        ImageView collectedView = (ImageView) mMusicAdapter.getViewByPosition(mCurrentItemPosition, R.id.iv_music_collected_state);
        if (collectedView != null) {
            collectedView.setImageResource(musicBean.getIsCollected() == 1 ? R.drawable.music_collected : R.drawable.music_not_collected);
        }
        RxToast.showToast(musicBean.getIsCollected() == 1 ? "收藏成功" : "取消收藏成功");
    }

    @Override
    public void onMusicCollectFailure(Throwable e) {
        RxToast.showToast("操作失败");
    }

    /**
     * Ends whichever operation is in progress. After a refresh, the no-more-data flag is cleared
     * so load-more works again.
     */
    private  void resetSmartRefreshLayoutState() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setNoMoreData(false);
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onMusicCollectListSuccess(MusicInformationBean musicBean) {
        // Collected-music pages follow the same replace-or-append and page rules as search
        // results.
        onMusicSearchSuccess(musicBean);
    }

    @Override
    public void onMusicCollectListFailure() {
        // A failed collected-music load shows the same toast as a failed collect.
        onMusicCollectFailure(null);
    }

    /**
     * Binds each row from its bean alone, so notifyDataSetChanged redraws the play and collect
     * states from the flags. It is a static class with no link to the fragment; clicks reach the
     * fragment through the item child listener.
     */
    private static class MusicAdapter extends BaseQuickAdapter<MusicInformationBean.RowsBean, BaseViewHolder> {
        private ValueAnimator musicDiskAnimatorIn, musicDiskAnimatorOut, captureButtonAnimatorIn, captureButtonAnimatorOut;
        private AnimatorSet animatorSet;

        MusicAdapter(int layoutResId) {
            super(layoutResId);
            musicDiskAnimatorIn = ValueAnimator.ofFloat(0, 20);
            musicDiskAnimatorOut = ValueAnimator.ofFloat(20, 0);
            captureButtonAnimatorIn = ValueAnimator.ofFloat(0, 82);
            captureButtonAnimatorOut = ValueAnimator.ofFloat(82, 0);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicInformationBean.RowsBean item) {
            //设置点击监听事件
            helper.addOnClickListener(R.id.iv_music_collected_state)
                    .addOnClickListener(R.id.ll_use_and_capture)
                    .addOnClickListener(R.id.iv_music_state);
            //音乐名称
            helper.setText(R.id.tv_music_name, item.getName());
            //音乐作者
            helper.setText(R.id.tv_music_author, item.getAuthor());
            //音乐时长
            if (item.getLength() != null&&item.getLength() > 0) {
                // The length is multiplied by 1000 before formatting, for example 95 becomes
                // 95000. A null or non-positive length leaves the duration text as it was.
                helper.setText(R.id.tv_music_duration, TimeFormatUtil.formatMsToString(item.getLength() * 1000));
            }
            //封面
            ImageView ivMusicCover = (ImageView) helper.getView(R.id.iv_music_cover);
            // Loads the cover with a corner radius of 6 and a placeholder image.
            ImageLoader.loadRoundCornerImage(item.getCoverUrl(),ivMusicCover, 6, R.drawable.placeholder_header);
            //收藏状态
            if (item.getIsCollected() != null) {
                if (item.getIsCollected() == 1) {
                    helper.setImageResource(R.id.iv_music_collected_state, R.drawable.music_collected);
                } else if (item.getIsCollected() == 0) {
                    helper.setImageResource(R.id.iv_music_collected_state, R.drawable.music_not_collected);
                }
            }
            //播放状态
            if (item.isPlaying()) {
                // A playing row shows the pause icon, an 8 dp left margin on the disk and a 52 dp
                // top margin on the use row. A stopped row gets the start icon and sets both
                // margins to 0.
                helper.setImageResource(R.id.iv_music_state, R.drawable.icon_fx_video_pause);

                ImageView imageView = helper.getView(R.id.iv_music_disk);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 8);
                imageView.setLayoutParams(layoutParams);

                View lineY = helper.getView(R.id.ll_use_and_capture);
                ViewGroup.MarginLayoutParams layoutParamsY = (ViewGroup.MarginLayoutParams) lineY.getLayoutParams();
                layoutParamsY.topMargin = ScreenUtils.dp2px(mContext, 52);
                lineY.setLayoutParams(layoutParamsY);
            } else {
                helper.setImageResource(R.id.iv_music_state, R.drawable.icon_fx_video_start);

                ImageView imageView = helper.getView(R.id.iv_music_disk);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = 0;
                imageView.setLayoutParams(layoutParams);

                View lineY = helper.getView(R.id.ll_use_and_capture);
                ViewGroup.MarginLayoutParams layoutParamsY = (ViewGroup.MarginLayoutParams) lineY.getLayoutParams();
                layoutParamsY.topMargin = 0;
                lineY.setLayoutParams(layoutParamsY);
            }
        }
    }
}
