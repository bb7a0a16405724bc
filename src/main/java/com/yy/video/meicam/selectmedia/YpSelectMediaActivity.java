/*
 * Shows the device's videos in a three-column grid of square thumbnails. When a video that is long
 * enough is tapped, it becomes the only clip in the shared TimelineData and the trim screen opens.
 * onCreate binds the views, then init builds the grid and adapter before loadVideoList fills it,
 * because the media callback writes into mAdapter. Without storage read permission, loading waits
 * for the permission callback. Glide thumbnail requests pause and resume with the activity.
 */
package com.yy.video.meicam.selectmedia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.SampleApplicationLike;
import com.yy.video.base.BaseActivity;
import com.yy.video.meicam.edit.clipedit.trim.YpTrimActivity;
import com.yy.video.meicam.selectmedia.bean.MediaData;
import com.yy.video.module.txvideo.java.common.utils.TCUtils;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.meicam.utils.MediaUtils;
import com.yy.video.utils.meicam.utils.ScreenUtils;
import com.yy.video.utils.meicam.utils.Util;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频的页面
 */
public class YpSelectMediaActivity extends BaseActivity {
    /**
     * Column count of the grid; the item decoration and the cell-width formula use it too, so
     * changing it keeps all three consistent.
     */
    private static final int VIDEO_SPAN_COUNT = 3;
    /**
     * Gap between cells in dp, used as the right and bottom offsets and subtracted
     * (VIDEO_SPAN_COUNT - 1) times from the screen width when sizing cells.
     */
    private static final int VIDEO_INTERVAL = 3;
    @BindView(R.id.iv_back_video_choose)
    ImageView mIvBackVideoChoose;
    @BindView(R.id.recycler_view_video_choose)
    RecyclerView mRecyclerViewVideoChoose;
    /**
     * Starts empty and is handed to the adapter in init; loaded media later replace the adapter's
     * data through setNewData.
     */
    private ArrayList<MediaData> mTCVideoFileInfoList;
    private MyVideoChooseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_choose);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_black)
                .init();

        // Must exist before init, which passes this list to the adapter constructor.
        mTCVideoFileInfoList = new ArrayList<>();
        init();
        loadVideoList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With read permission held, it queries local media of type 1. Otherwise it requests the
     * permission with request code 1, only on API 23 and above, so below that the grid stays empty
     * without the permission.
     */
    private void loadVideoList() {
        // 有sdcard读取权限则加载视频，否则申请读取sdcard权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // 1 表示视频类型
            MediaUtils.getMediasByType(this, 1, new MediaUtils.LocalMediaCallback() {
                @Override
                public void onLocalMediaCallback(List<MediaData> list) {
                    // A null result leaves the current, initially empty, data unchanged.
                    if (list != null) {
                        mAdapter.setNewData(list);
                    }
                }
            });
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first result is checked, and any request code is accepted; a denial or an empty
        // result leaves the grid as it was.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权后刷新视频列表
            loadVideoList();
        }
    }

    private void init() {
        mRecyclerViewVideoChoose = (RecyclerView) findViewById(R.id.recycler_view_video_choose);
        mRecyclerViewVideoChoose.setLayoutManager(new GridLayoutManager(this, VIDEO_SPAN_COUNT));
        mAdapter = new MyVideoChooseAdapter(R.layout.item_ugc_video, mTCVideoFileInfoList);
        // A tap turns the chosen video into a one-clip timeline and then opens the trim screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int pos) {
                // An empty list yields no selection.
                if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                    if (mAdapter.getData().get(pos) != null) {
                        MediaData mediaData = mAdapter.getData().get(pos);

                        ClipInfo clipInfo = new ClipInfo();
                        clipInfo.setFilePath(mAdapter.getData().get(pos).getPath());
                        ArrayList<ClipInfo> clipInfoArrayList = new ArrayList<>();
                        clipInfoArrayList.add(clipInfo);

                        // Replaces any clips an earlier selection left in the shared singleton
                        // with just this video.
                        TimelineData.getInstance().setClipInfoData(clipInfoArrayList);

                        // Ratio and resolution are both set from the same argument 4, so they must
                        // change together.
                        TimelineData.getInstance().setMakeRatio(4);
                        //视频生成的长宽
                        TimelineData.getInstance().setVideoResolution(Util.getVideoEditResolution(4));

                        // The minimum is the constant divided by 1000. A shorter video shows a
                        // toast and returns without opening the trim screen, even though
                        // TimelineData was already updated above.
                        if (mediaData.getDuration() < ConstantUtil.MIN_PERMIT_DURATION_MICROSECOND / 1000L) {
                            RxToast.showToast("视频太短，请重新选择");
                                return;
                        }

                        // Starts the trim screen from AppManager's current activity with request
                        // code 101.
                        AppManager.getInstance().jumpActivityForResult(AppManager.getInstance().currentActivity(), YpTrimActivity.class, null, 101);
                        return;
                    }
                }
            }
        });

        mRecyclerViewVideoChoose.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives a right gap to every cell except the last column: position 4 gives (4 + 1)
                // % 3 = 2 and gets a gap, while position 5 gives 6 % 3 = 0 and gets none.
                if ((parent.getChildLayoutPosition(view) + 1) % VIDEO_SPAN_COUNT != 0) {
                    outRect.right = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
                }
                // Every cell gets a bottom gap, including those in the last row.
                outRect.bottom = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
            }
        });
        mRecyclerViewVideoChoose.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops thumbnail loading while the screen is hidden; onResume restarts it.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    /**
     * Wired to the back button only, so the id check always matches; the screen closes without
     * setting a result.
     */
    @OnClick(R.id.iv_back_video_choose)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_video_choose) {
            finish();
        }
    }

    /**
     * Binds each MediaData to a square cell with a thumbnail and, for videos, a duration label.
     */
    private static class MyVideoChooseAdapter extends BaseQuickAdapter<MediaData, BaseViewHolder> {
        MyVideoChooseAdapter(int resId, List<MediaData> data) {
            super(resId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MediaData mediaData) {

            // 1 表示视频类型
            if (mediaData.getType() == 1) {
                // formattedTime receives getDuration divided by 1000. Items of any other type keep
                // whatever text the view already shows.
                baseViewHolder.setText(R.id.tv_duration, TCUtils.formattedTime(mediaData.getDuration() / 1000));
            }

            FrameLayout rl = (FrameLayout) baseViewHolder.getConvertView();
            ViewGroup.LayoutParams params = rl.getLayoutParams();
            // Splits the screen width, minus the two gaps, across three columns. For example, on a
            // 1080 px screen where 6 dp converts to 18 px, each cell is (1080 - 18) / 3 = 354 px
            // wide.
            params.width = (int) (1.0 * (ScreenUtils.getScreenWidth(SampleApplicationLike.getContext()) -
                    ScreenUtils.dip2px(SampleApplicationLike.getContext(), (VIDEO_SPAN_COUNT - 1) * VIDEO_INTERVAL))
                    / VIDEO_SPAN_COUNT);
            // Height copies the width, so cells are square.
            params.height = params.width;
            // The thumbnail comes from a local file path rather than from the video itself.
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(mediaData.getThumbPath()))).into((ImageView) baseViewHolder.getView(R.id.iv_thumb));
        }
    }
}
