/*
 * Plays the video passed in the intent and asks the backend for related videos. The answer fills a
 * list that the adapter shares. Tapping a related video plays it in the same player, while the
 * related list stays as loaded. Player state follows the activity's lifecycle through Jzvd's
 * static calls.
 */
package com.yy.video.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.adapter.VideoDetailAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.utils.StorageUtil;
import com.yy.video.view.MyJzvdStd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;

/**
 * A video's detail: the player on its url720, its title and description, and below them the
 * videos around it (a tap plays that one here). The video comes in the extra "data".
 */
public class VideoDetailActivity extends BaseActivity implements HomeContract.View {

    private MyJzvdStd mPlayer;
    private TextView mTitleView;
    private TextView mDescView;
    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<VideoBean> mRimVideos = new ArrayList<>();
    private VideoDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        setStatusBarColor(R.color.bg_black);
        mPlayer = findViewById(R.id.video_player);
        mTitleView = findViewById(R.id.text_title);
        mDescView = findViewById(R.id.text_desc);
        findViewById(R.id.image_back).setOnClickListener(v -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoDetailAdapter(this, mRimVideos);
        mAdapter.setOnItemClickListner(position -> showVideo(mRimVideos.get(position)));
        recyclerView.setAdapter(mAdapter);

        // Without a video the activity finishes before any request is made.
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("data");
        if (video == null) {
            finish();
            return;
        }
        showVideo(video);

        Map<String, String> params = new HashMap<>();
        // yipaiId is sent only for a logged-in user. videoId and a page size of 12 are always
        // sent.
        if (StorageUtil.isLogin()) {
            params.put("yipaiId", StorageUtil.getYipaiId());
        }
        params.put("videoId", video.getId());
        params.put("pageSize", "12");
        new HomePresenter(this).rimVideo(params);
    }

    private void showVideo(VideoBean video) {
        mTitleView.setText(video.getTitle());
        // An empty title hides its view. The description view stays visible even when empty.
        mTitleView.setVisibility(TextUtils.isEmpty(video.getTitle()) ? View.GONE : View.VISIBLE);
        mDescView.setText(video.getDescription());
        // The player gets the 720 URL with an empty title, and playback starts at once after the
        // cover is loaded.
        mPlayer.setUp(video.getUrl720(), "", Jzvd.SCREEN_NORMAL);
        ImageLoader.load(video.getCoverUrl(), mPlayer.thumbImageView, R.drawable.placeholder_banner);
        mPlayer.startVideo();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int requestType, Object data) {
        // Other request types, or data that is not a List, are ignored. The elements are cast
        // without a check.
        if (requestType == HomePresenter.RIM_VIDEO_LIST && data instanceof List) {
            // Each answer replaces the list instead of appending to it.
            mRimVideos.clear();
            mRimVideos.addAll((List<VideoBean>) data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int requestType) {
    }

    @Override
    public void onBackPressed() {
        // Leaves the full screen first.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released when leaving, so the screen below does not resume this player.
        if (isFinishing()) {
            Jzvd.releaseAllVideos();
        } else {
            // Only pausing without finishing keeps the position, to be continued in onResume.
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }
}
