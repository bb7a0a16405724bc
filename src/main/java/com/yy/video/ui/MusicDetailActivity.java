/*
 * Shows one piece of music, identified by the music id passed in the launching intent, with a
 * header and a paged three-column grid of the videos that use it. onCreate builds the views and
 * three presenters, then asks for the music details and the first page of videos. The presenters
 * answer through the contract callbacks, which fill the header and the grid. The stored detail
 * bean is shared by the preview player, the author link and the flow that downloads the track and
 * opens video capture. The MediaPlayer lives from onCreate to onDestroy, is paused in onPause, and
 * is reset to idle before each new source.
 */
package com.yy.video.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.MusicCollectBean;
import com.yy.video.bean.MusicalCreationDetailBean;
import com.yy.video.bean.VideoInfoTotalBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.record.bean.MusicBean;
import com.yy.video.module.video.contract.MusicCollectContract;
import com.yy.video.module.video.contract.MusicDetailContract;
import com.yy.video.module.video.contract.VideoListByMusicIdContract;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.module.video.presenter.MusicCollectPresenter;
import com.yy.video.module.video.presenter.MusicDetailPresenter;
import com.yy.video.module.video.presenter.VideoListByMusicIdPresenter;
import com.yy.video.network.DownloadUtil;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view for three presenters: the video list by music, the collect toggle and the music
 * detail. Each request method below is paired with a success and a failure callback.
 */
public class MusicDetailActivity extends BaseActivity implements VideoListByMusicIdContract.View, MusicCollectContract.View, MusicDetailContract.View {

    /**
     * Required intent extra. Without it onCreate shows a toast and returns before any view or
     * presenter is set up.
     */
    public static final String KEY_MUSIC_ID = "music_id";
    public static final String KEY_YI_PAI_ID = "yipai_id";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_music_detail_title)
    TextView mMarqueeTvTitle;
    @BindView(R.id.fl_use_music)
    FrameLayout mFlUseMusic;
    @BindView(R.id.recycler_view_video_with_this_music)
    RecyclerView mRvVideo;
    @BindView(R.id.smart_refresh_layout_video_with_this_music)
    SmartRefreshLayout mSmartRefreshLayout;
    private View mHeadView;
    private ImageView mIvMusicCover;
    private ImageView mIvMusicPlayState;
    private TextView mIvMusicAuthor;
    private TextView mTvMusicUsedNumber;
    private ImageView mIvMusicCollectedState;
    /**
     * Null until onMusicDetailRequestSuccess runs. Playing the preview, opening the author and
     * using the music all check it before use.
     */
    private MusicalCreationDetailBean mMusicalCreationDetailBean;
    private String mMusicId;
    private VideoAdapter mVideoAdapter;
    private VideoListByMusicIdPresenter mVideoListByMusicIdPresenter;
    /**
     * Page number sent with the next video request. A refresh sets it to 1, and each successful
     * response moves it to the following page.
     */
    private int mCurrentPage;
    private MusicCollectPresenter mMusicCollectPresenter;
    /**
     * Collected state as last reported by the server, either in the detail reply or the collect
     * reply. A tap on the collect button sends it back as 1 or 0.
     */
    private boolean mIsCollected = false;
    private MusicDetailPresenter mMusicDetailPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.bg_black);
        setContentView(R.layout.activity_music_detail);
        ButterKnife.bind(this);

        // The early return below leaves mMediaPlayer null, so the null guards in onPause and
        // onDestroy are what keep those callbacks from failing.
        mMusicId = getIntent().getStringExtra(KEY_MUSIC_ID);
        if (mMusicId == null) {
            RxToast.showToast("数据异常！");
            AppManager.getInstance().finishActivity();
            return;
        }
        // The player must exist before the header's play button can be tapped. The header is built
        // inside initRecyclerView.
        initMediaPlayer();
        initRecyclerView();
        initSmartRefreshLayout();
        mVideoListByMusicIdPresenter = new VideoListByMusicIdPresenter(this);
        mMusicCollectPresenter = new MusicCollectPresenter(this);
        mMusicDetailPresenter = new MusicDetailPresenter(this);


        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        // Both requests need the presenters created just above, and both run only once here. Later
        // video pages come from load-more.
        requestMusicDetailInfo();
        requestVideoInfoByMusicId(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page exposure is recorded on resume and page leave on pause, with the same page code and
        // music id, so each visit is counted as a pair.
        StatisticsDataUtil.operatePageExposure(this, 11, mMusicId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsDataUtil.operatePageLeave(this, 11, mMusicId);

        // When the preview is paused, the icon is switched back to start. Looping stays set, so
        // the next tap in changeMusicPlayState stops and resets the player rather than resuming
        // it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIvMusicPlayState.setImageResource(R.drawable.icon_fx_video_start);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and release free the native player, and nulling the field makes the guards in other
        // callbacks skip it.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void initRecyclerView() {

        // Three columns. The adapter's header sits at adapter position 0 and fills the first row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvVideo.setLayoutManager(layoutManager);
        mVideoAdapter = new VideoAdapter(R.layout.item_video_by_music_id);
        mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Layout positions count the header, so the header gets no spacing. Every video
                // gets a 3dp bottom gap. Positions 2, 5, 8 and so on are the middle video of each
                // row of three, and only they get equal left and right gaps, which separates the
                // three columns.
                int itemPosition = parent.getChildLayoutPosition(view);
                if (itemPosition != 0) {
                    outRect.bottom = dp2px(3);
                    if (itemPosition % 3 == 2) {
                        outRect.left = outRect.bottom;
                        outRect.right = outRect.bottom;
                    }
                }
            }
        });
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position passed by BaseQuickAdapter is a data index. A missing item is
                // ignored.
                if (mVideoAdapter.getItem(position) == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The player screen is opened in play-by-id mode and receives the video id as a
                // string.
                bundle.putInt("param_type", SubHomeFragment.TYPE_PLAY_VIDEO_BY_ID);
                bundle.putString("VIDEO_ID", mVideoAdapter.getItem(position).getId() + "");
                AppManager.getInstance().jumpActivity(MusicDetailActivity.this, VodPlayerActivity.class, bundle);
            }
        });
        initHeaderView();
        // The header must be added before binding to the RecyclerView so it takes position 0,
        // which the item decoration and the corner-mark positions rely on.
        mVideoAdapter.addHeaderView(mHeadView);
        mVideoAdapter.bindToRecyclerView(mRvVideo);
        mVideoAdapter.setEmptyView(R.layout.layout_search_result_empty);
        // 显示headView和emptyView
        mVideoAdapter.setHeaderAndEmpty(true);
        // The empty view is hidden at first, so "no results" does not flash before the first page
        // arrives.
        if (mVideoAdapter.getEmptyView() != null) {
            mVideoAdapter.getEmptyView().setVisibility(View.INVISIBLE);
        }
    }

    private void initHeaderView() {
        // Inflated against the RecyclerView with attachToRoot false, so its layout params fit the
        // list while the adapter still owns adding it.
        mHeadView = getLayoutInflater().inflate(R.layout.music_detail_header, mRvVideo, false);
        mIvMusicCover = (ImageView) mHeadView.findViewById(R.id.iv_music_cover_musical_creation);
        mIvMusicPlayState = (ImageView) mHeadView.findViewById(R.id.iv_music_play_state_musical_creation);
        mIvMusicAuthor = (TextView) mHeadView.findViewById(R.id.iv_music_author_musical_creation);
        mTvMusicUsedNumber = (TextView) mHeadView.findViewById(R.id.tv_music_used_number_musical_creation);
        mIvMusicCollectedState = (ImageView) mHeadView.findViewById(R.id.iv_music_collected_state_musical_creation);
        mIvMusicPlayState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMusicPlayState();
            }
        });
        mIvMusicAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Author details are only known after the detail request succeeds. Before that, or
                // when the author id is empty, the tap only shows a toast.
                if (mMusicalCreationDetailBean == null || TextUtils.isEmpty(mMusicalCreationDetailBean.getYipaiId())) {
                    RxToast.showToast("音乐创作人ID为空");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("yipaiId", mMusicalCreationDetailBean.getYipaiId());
                AppManager.getInstance().jumpActivity(MusicDetailActivity.this, UserMsgActivity.class, bundle);
            }
        });

        MusicDetailActivity activity = this;

        // throttleFirst keeps the first tap in each second and drops the rest, so quick repeated
        // taps send one collect request.
        RxView.clicks(mIvMusicCollectedState)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                            if (!StorageUtil.isLogin()) {
                                AppManager.getInstance().jumpActivity(activity, LoginActivity.class, null);
                                return;
                            }
                            // A missing user status is treated as "0". Status "1" shows the banned
                            // message, and any other value shows the deleted message.
                            String userStatus = "0";
                            if (StorageUtil.getUserStatus() != null) {
                                userStatus = StorageUtil.getUserStatus();
                            }

                            if (userStatus.equals("0")) {
                                // The current state is sent, 1 when collected and 0 otherwise. The
                                // new state is taken from the server reply in
                                // onMusicCollectSuccess, not flipped here.
                                collectMusic(mMusicId, mIsCollected ? 1 : 0);
                            } else {
                                if (userStatus.equals("1")) {
                                    toast("您已被封禁");
                                } else {
                                    toast("您已被删除 ");
                                }
                            }


                        }
                );
    }

    private void initSmartRefreshLayout() {

        // Pull-to-refresh is off, and the list only grows through load-more. The footer moves the
        // content while loading, and the content scrolls once new rows are loaded.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setEnableFooterTranslationContent(true);
        mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        MusicDetailActivity activity = this;
        // 定义加载更多 数据
        mSmartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // false keeps mCurrentPage, which the last successful response already advanced to the
            // next page.
            activity.requestVideoInfoByMusicId(false);
        });

    }

    private MediaPlayer mMediaPlayer = null;

    private void initMediaPlayer() {

        mMediaPlayer = new MediaPlayer();
        // prepareAsync is used in playMusic, so playback only starts here once preparation has
        // finished.
        mMediaPlayer.setOnPreparedListener((mp) -> {
            mMediaPlayer.start();
        });
        mMediaPlayer.setOnCompletionListener((mp) -> {

        });
        // reset puts the player back in the idle state, so a later setDataSource can succeed.
        // Returning false means MediaPlayer also calls the completion listener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mMediaPlayer.reset();
            return false;
        });
    }


    private void playMusic(String musicUrl) {

        try {
            // setDataSource is only valid in the idle state. Callers reach it after construction
            // or after a reset in changeMusicPlayState or the error listener.
            mMediaPlayer.setDataSource(musicUrl);
            // Looping makes the preview repeat. reset clears it, so it is set for each source.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
            // The pause icon is shown at once, before preparation finishes and playback really
            // starts.
            mIvMusicPlayState.setImageResource(R.drawable.icon_fx_video_pause);
        } catch (Exception e) {
            // Any failure here returns the player to idle, so the next tap can try the same URL
            // again.
            mMediaPlayer.reset();
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_back, R.id.fl_use_music})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_use_music:

                // Each click on this button subscribes a new throttled stream. startWith feeds in
                // the click that triggered this call, so it is handled right away.
                RxView.clicks(mFlUseMusic)
                        .startWith(view)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(click -> {
                            // An empty yipai id means the user is not logged in, and they are sent
                            // to login. An empty status returns without any action or statistic.
                            if (TextUtils.isEmpty(StorageUtil.getYipaiId())) {
                                AppManager.getInstance().jumpToLoginActivity(LoginActivity.class);
                            } else {
                                if (TextUtils.isEmpty(StorageUtil.getUserStatus())) return;
                                // The use-music statistic is recorded for any non-empty status,
                                // before the status is checked.
                                StatisticsDataUtil.operateMusic(MusicDetailActivity.this, 11, 44, mMusicId, null);
                                switch (StorageUtil.getUserStatus()) {

                                    // Only status "0" may use the music. "1" and "2" get a toast,
                                    // and other values do nothing.
                                    case "0":

                                        downloadMusicAndJumpToCaptureActivity();

                                        break;
                                    case "1":
                                        toast("您已被封禁");
                                        break;
                                    case "2":
                                        toast("您已被删除 ");
                                        break;
                                }
                            }
                        });


                break;
        }
    }

    private void downloadMusicAndJumpToCaptureActivity() {
        // Does nothing until the music details have loaded, since the URL and bean fields come
        // from them.
        if (mMusicalCreationDetailBean == null) {
            return;
        }
        // 防抖
        mFlUseMusic.setEnabled(false);
        // 判断音乐是否存在

        if (DownloadUtil.isMusicExists(mMusicalCreationDetailBean.getUrl(), FileUtil.getMusicDir())) {
            // The track is already in the music folder, so the app jumps at once without a
            // download.
            jumpToCaptureActivity();
        } else {


            // The dialog is created on first need and reused by later downloads.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("下载中……");
            }
            mProgressDialog.show();
            DownloadUtil.downloadMusic(mMusicalCreationDetailBean.getUrl(), FileUtil.getMusicDir(), new DownloadUtil.DownloadListener() {
                @Override
                public void downloadCompletion() {

                    // runOnUiThread posts the jump and the dismissal of the dialog to the main
                    // thread.
                    MusicDetailActivity.this.runOnUiThread(() -> {
                        jumpToCaptureActivity();
                        dismissDialog();
                    });

                }

                @Override
                public void downloadError() {
                    RxToast.showToast("下载失败");
                    dismissDialog();
                    // A failed download re-enables the button so the user can retry. A successful
                    // one re-enables it inside jumpToCaptureActivity.
                    mFlUseMusic.setEnabled(true);
                }
            });
        }

    }

    /**
     * Requires mMusicalCreationDetailBean to be non-null. The one caller checks this before the
     * download begins. The method copies eight detail fields into a MusicBean for the capture
     * screen.
     */
    final void jumpToCaptureActivity() {
        MusicBean musicBean = new MusicBean();
        musicBean.setId(mMusicalCreationDetailBean.getId());
        musicBean.setLength(mMusicalCreationDetailBean.getLength());
        musicBean.setAuthor(mMusicalCreationDetailBean.getAuthor());
        musicBean.setCoverUrl(mMusicalCreationDetailBean.getCoverUrl());
        musicBean.setName(mMusicalCreationDetailBean.getName());
        musicBean.setStatus(mMusicalCreationDetailBean.getStatus());
        musicBean.setYipaiId(mMusicalCreationDetailBean.getYipaiId());
        musicBean.setUrl(mMusicalCreationDetailBean.getUrl());

        SelectMusicCompleteEvent eventBean = new SelectMusicCompleteEvent(musicBean);
        Bundle bundle = new Bundle();
        // The event is passed as a serializable extra under its class name. The capture activity
        // reads it from the intent.
        bundle.putSerializable("SelectMusicCompleteEvent", eventBean);
        Intent intent = new Intent(this, VideoCaptureActivity.class);
        // CLEAR_TOP: if a VideoCaptureActivity is already in the task, the activities above it are
        // finished and that instance receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 将 event 用于传值接口中
        intent.putExtras(bundle);
        startActivity(intent);

        mFlUseMusic.setEnabled(true);
    }

    final void dismissDialog() {
        // Safe to call whether or not a download ever showed the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void requestVideoInfoByMusicId(boolean isRefresh) {

        // A refresh starts from page 1. Otherwise the page left by the previous response is used.
        // onCreate passes true, so the field's default of 0 is never sent.
        if (isRefresh) {
            mCurrentPage = 1;
        }

        Map<String, String> params = new HashMap<>(3);
        params.put("musicId", mMusicId);
        params.put("currentPage", mCurrentPage + "");
        // Ten videos per page.
        params.put("pageSize", "10");

        mVideoListByMusicIdPresenter.requestVideoInfoByMusicId(params);
    }

    private void requestMusicDetailInfo() {
        Map<String, String> params = new HashMap<>(2);
        params.put("musicId", mMusicId);
        // A logged-out user has no yipai id, so an empty string is sent and the details still
        // load.
        String yipaiId = StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId();
        params.put("yipaiId", yipaiId);

        mMusicDetailPresenter.requestMusicDetailInfo(params);
    }

    private void collectMusic(String musicId, int collectStatus) {


        String yipaiId = StorageUtil.getYipaiId();
        // The collect request is not sent without a logged-in user id. The user is sent to login
        // instead.
        if (yipaiId == null) {
            AppManager.getInstance().jumpToLoginActivity(LoginActivity.class);
            return;
        }
        Map<String, Object> params = new HashMap<>(3);
        params.put("yipaiId", yipaiId);
        params.put("musicId", musicId);
        params.put("collectStatus", collectStatus);
        mMusicCollectPresenter.collectMusic(params);
    }

    @Override
    public void loading() {

    }

    @Override
    public void onVideoInfoRequestSuccess(VideoInfoTotalBean videoInfoTotalBean) {

        // Page 1 replaces the list, and null rows become an empty list so the grid is cleared; the
        // next load-more asks for page 2. For a later page with more to come, the rows are appended
        // and the next request asks for the server's page plus one. For example, a response for
        // page 2 sets mCurrentPage to 3. Pages of 0 or less are ignored.
        if (videoInfoTotalBean.getCurrentPage() == 1) {
            mCurrentPage = 2;
            List<VideoInfoTotalBean.RowsBean> rows = videoInfoTotalBean.getRows();
            if (rows == null) {
                rows = new ArrayList<>();
            }
            mVideoAdapter.setNewData(rows);
            resetSmartRefreshLayoutState();


            mSmartRefreshLayout.setNoMoreData(!videoInfoTotalBean.isHaveNext());
        } else if (videoInfoTotalBean.getCurrentPage() > 1) {
            if (videoInfoTotalBean.isHaveNext()) {
                mCurrentPage = videoInfoTotalBean.getCurrentPage();
                mVideoAdapter.addData(videoInfoTotalBean.getRows());
                mSmartRefreshLayout.finishLoadMore();
                mCurrentPage++;
            } else {
                mVideoAdapter.addData(videoInfoTotalBean.getRows());
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }


    }

    @Override
    public void onVideoInfoRequestFailure(Throwable e) {
        // Stops a running load-more spinner so the user can pull again to retry the same page.
        resetSmartRefreshLayoutState();
        RxToast.showToast("接口请求失败！");

    }

    /**
     * Ends whichever spinner is active. Calling it when neither is running changes nothing.
     */
    private void resetSmartRefreshLayoutState() {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    private static class VideoAdapter extends BaseQuickAdapter<VideoInfoTotalBean.RowsBean, BaseViewHolder> {
        VideoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoInfoTotalBean.RowsBean item) {

            ImageLoader.load(item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_video_cover_video_by_music_id), R.drawable.placeholder_works_like);
            // First-publish marks take priority. Adapter positions count the header at 0, so
            // positions 2, 3 and 4 are the second, third and fourth videos, and they get the
            // ranking mark.
            if (item.getIsFirst() == 1) {
                helper.setImageResource(R.id.iv_video_corner_mark_video_by_music_id, R.drawable.first_publish);

            } else if (helper.getAdapterPosition() == 2 || helper.getAdapterPosition() == 3 || helper.getAdapterPosition() == 4) {
                helper.setImageResource(R.id.iv_video_corner_mark_video_by_music_id, R.drawable.ranking);
            } else {
                ((ImageView) helper.getView(R.id.iv_video_corner_mark_video_by_music_id)).setImageDrawable(null);
            }
        }
    }

    private void changeMusicPlayState() {

        // playMusic sets looping, so isLooping is already true while the source prepares and after
        // onPause pauses it. Both cases count as playing here and lead to stop and reset. After
        // the error listener resets the player, looping is false, so the next tap plays again.
        if (mMediaPlayer.isPlaying() || mMediaPlayer.isLooping()) {
            mMediaPlayer.stop();
            // reset returns the player to idle, which the next playMusic needs before
            // setDataSource.
            mMediaPlayer.reset();
            mIvMusicPlayState.setImageResource(R.drawable.icon_fx_video_start);
        } else {
            // 判断url 是否为空
            String musicUrl = mMusicalCreationDetailBean == null ? null : mMusicalCreationDetailBean.getUrl();
            // With no details loaded or an empty URL, only a debug log is written, and the icon
            // keeps the start image.
            if (!TextUtils.isEmpty(musicUrl)) {
                playMusic(musicUrl);
                mIvMusicPlayState.setImageResource(R.drawable.icon_fx_video_pause);
            } else {
                Log.d("---", "changeMusicPlayState: 音乐链接为空");
            }
        }
    }


    @Override
    public void onMusicCollectSuccess(MusicCollectBean musicCollectBean) {

        // A null reply is ignored, and mIsCollected keeps its old value.
        if (musicCollectBean == null) return;
        if (musicCollectBean.getIsCollected() == 0) { // 不收藏
            StatisticsDataUtil.operateMusic(MusicDetailActivity.this, 11, 43, mMusicId, null);
        } else {// 收藏
            StatisticsDataUtil.operateMusic(MusicDetailActivity.this, 11, 42, mMusicId, null);
        }
        // The server's reply decides the state. For example, a reply of isCollected 1 shows the
        // collected icon and the "collected" toast, and the next tap sends 1.
        mIsCollected = musicCollectBean.getIsCollected() == 1;
        mIvMusicCollectedState.setImageResource(mIsCollected ? R.drawable.music_collected_with_text : R.drawable.music_not_collected_with_text);
        RxToast.showToast(mIsCollected ? "收藏成功" : "取消收藏成功");
    }

    @Override
    public void onMusicCollectFailure(Throwable e) {

        RxToast.showToast("操作失败");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onMusicDetailRequestSuccess(MusicalCreationDetailBean mMusicalCreationDetailBean) {

        // 保存所有数据
        this.mMusicalCreationDetailBean = mMusicalCreationDetailBean;
        mIsCollected = mMusicalCreationDetailBean.getIsCollected() == 1;
        mTvMusicUsedNumber.setText(mMusicalCreationDetailBean.getUseNumber() + "人使用该原声");
        mIvMusicCollectedState.setImageResource(mIsCollected ? R.drawable.music_collected_with_text : R.drawable.music_not_collected_with_text);
        mIvMusicAuthor.setText(mMusicalCreationDetailBean.getAuthor());
        // A name is used as the title when present. When the name is empty but the author is not,
        // for example author "A", the title becomes "A创作的原声". When both are empty, the empty name
        // is shown.
        if (TextUtils.isEmpty(mMusicalCreationDetailBean.getName()) && !TextUtils.isEmpty(mMusicalCreationDetailBean.getAuthor())) {
            mMarqueeTvTitle.setText(mMusicalCreationDetailBean.getAuthor() + "创作的原声");
        } else {
            mMarqueeTvTitle.setText(mMusicalCreationDetailBean.getName());
        }
        // The cover is drawn with rounded corners of 5, and the header placeholder is used while
        // it loads or if it fails.
        ImageLoader.loadRoundCornerImage(mMusicalCreationDetailBean.getCoverUrl(), mIvMusicCover, 5, R.drawable.placeholder_header);

        // The use-music button is hidden both here and on failure. Its click flow therefore only
        // runs while the button is still visible before a detail reply arrives.
        mFlUseMusic.setVisibility(View.GONE);

    }

    @Override
    public void onMusicDetailRequestFailure(Throwable e) {
        // The detail bean stays null, so play, author and download taps do nothing beyond their
        // toast or log.
        RxToast.showToast("数据异常");
        resetSmartRefreshLayoutState();
        mFlUseMusic.setVisibility(View.GONE);
    }

    /**
     * Exposes the id read from the intent. It is null only when onCreate returned early.
     */
    public String getMusicId() {
        return mMusicId;
    }
}
