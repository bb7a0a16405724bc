/*
 * Bottom-sheet filter picker for the video editor, opened from YpVideoEditActivity, whose timeline
 * and video fragment it drives. Each show() reloads the effect info from BackupData, loads the
 * filter list, highlights the matching item and wires the intensity slider. Tapping an item
 * rewrites the shared VideoClipFxInfo, rebuilds the timeline filter and starts the preview.
 * Dragging the slider sets the strength directly on the clips' effects. Saving, or cancelling
 * through the dialog itself, stores the info in BackupData; the cancel icon instead restores the
 * position and intensity recorded when the dialog opened.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.utils.ScreenUtils;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoTrack;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.meicam.edit.data.BackupData;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.meicam.edit.filter.FilterDataUtil;
import com.yy.video.meicam.edit.filter.YpFilterAdapter;
import com.yy.video.utils.meicam.utils.TimelineUtil;
import com.yy.video.utils.meicam.utils.asset.NvAssetManager;
import com.yy.video.utils.meicam.utils.dataInfo.VideoClipFxInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog {
    @BindView(R.id.recycler_view_filter_dialog)
    RecyclerView mRvFilter;
    @BindView(R.id.iv_cancel_filter)
    ImageView mIvCancel;
    @BindView(R.id.iv_save_filter)
    ImageView mIvSave;

    @BindView(R.id.seek_bar_percent_filter)
    SeekBar mIntensitySeekBar;
    @BindView(R.id.tv_percent_filter)
    TextView mTvPercentFilter;
    @BindView(R.id.intensity_layout)
    View mIntensityLayout;

    private DialogCallback callback;
    private DialogPlus mDialog;
    private Context mContext;
    private YpVideoEditActivity mActivity;
    private NvsTimeline mTimeline;
    private List<FilterItem> mFilterItemArrayList;
    private YpFilterAdapter mFilterAdapter;
    private int mAssetType = 2;
    /**
     * Index of the highlighted filter. 0 is the no-filter entry, and -1 comes from an empty filter
     * list.
     */
    private int mSelectedPosition = 0;
    private NvAssetManager mAssetManager;
    private NvsStreamingContext mStreamingContext;
    /**
     * Effect settings being edited; this object is what save() hands to BackupData.
     */
    private VideoClipFxInfo mVideoClipFxInfo;

    private int mLastSavedSelectedPosition;//保存最后一次Push来滤镜的位置
    private float mLastSavedSelectedIntensity;//保存最后一次选中滤镜的Intensity

    public FilterDialog(Context context, DialogCallback callback) {
        mContext = context;
        this.callback = callback;
        // The cast throws ClassCastException for any other context, so the dialog can only be
        // opened from the edit activity.
        mActivity = (YpVideoEditActivity) mContext;
        mStreamingContext = NvsStreamingContext.getInstance();
        // Only the dialog and view binding are created here; all data loading waits for show().
        initDialog();
    }

    private void init() {
        // Read on each show(), so the dialog works on the activity's current timeline.
        mTimeline = ((YpVideoEditActivity) mContext).mTimeline;
        mFilterItemArrayList = new ArrayList<>();
        mVideoClipFxInfo = BackupData.getInstance().getVideoClipFxData();
        // If BackupData holds no effect info yet, a blank one starts the editing session.
        if (mVideoClipFxInfo == null) {
            mVideoClipFxInfo = new VideoClipFxInfo();
        }
        // Filter packages are installed before the list is built, so package-based filters can be
        // applied.
        FilterDataUtil.installAssetPackage(mStreamingContext);
        mIntensitySeekBar.setMax(100);
        //保存修改之前的强度
        mLastSavedSelectedIntensity = mVideoClipFxInfo.getFxIntensity();
        // Intensity is a 0..1 fraction shown on a 0..100 slider. For example, 0.5 becomes progress
        // 50 and the text "50%".
        mIntensitySeekBar.setProgress((int) (mLastSavedSelectedIntensity * 100));
        mTvPercentFilter.setText((int) (mLastSavedSelectedIntensity * 100) + "%");
    }

    private void initDialog() {
        mDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(R.layout.dialog_filter))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(android.R.color.transparent)
                .setOnDismissListener(d -> callback.onDismiss())
                .setOnCancelListener(d -> {
                    // Cancelling by back press or an outside tap keeps the current choice, unlike
                    // the cancel icon, which reverts it.
                    save();
                })
                .create();
        // Binding needs the inflated holder view, so it follows create(). It fills the @BindView
        // fields and hooks up the @OnClick handler.
        ButterKnife.bind(this, mDialog.getHolderView());
    }

    private void initData() {
        // Must run first, because it sets mSelectedPosition, which is used further down.
        initFilterDataList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFilter.setLayoutManager(linearLayoutManager);
        mFilterAdapter = new YpFilterAdapter(R.layout.item_filter_dialog, mFilterItemArrayList);
        // Item taps go through setCurrentSelectedItem as a fresh choice, so a default intensity is
        // applied.
        mFilterAdapter.setOnItemClickListener((adapter, view, position) -> setCurrentSelectedItem(position, false));
        mRvFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 判断是否是第一个位置
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = ScreenUtils.dp2px(mContext, 20);
                }
                outRect.right = ScreenUtils.dp2px(mContext, 15);
            }
        });
        mRvFilter.setAdapter(mFilterAdapter);
        // Highlights and scrolls to the filter that is already applied.
        mFilterAdapter.setSelectedPosition(mSelectedPosition);
        mRvFilter.scrollToPosition(mSelectedPosition);
        //刷新
        mFilterAdapter.notifyDataSetChanged();
        mIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from code are ignored here, so preset intensities are not
                // applied twice.
                if (fromUser) {
                    // For example, progress 50 gives an intensity of 0.5.
                    float intensity = (float) (progress * 0.01);
                    mVideoClipFxInfo.setFxIntensity(intensity);
                    updateFxIntensity(intensity);
                    // When playback is not running, seeking to the current position redraws the
                    // frame, so the new strength is visible at once.
                    if (mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                        mActivity.mVideoFragment.seekTimeline(mStreamingContext.getTimelineCurrentPosition(mTimeline), 0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setCurrentSelectedItem(int currentSelectedItem, boolean isCancel) {
        // Tapping the filter that is already selected only triggers the fragment's play button
        // handling.
        if (mSelectedPosition == currentSelectedItem) {
            mActivity.mVideoFragment.playVideoButtonClick();
            return;
        }
        // Position 0 is the no-filter entry: builtin mode with no effect id.
        if (currentSelectedItem == 0) {
            mVideoClipFxInfo.setFxMode(VideoClipFxInfo.FX_MODE_BUILTIN);
            mVideoClipFxInfo.setFxId(null);
        } else if (mFilterItemArrayList.size() < currentSelectedItem) {
            return;
        } else {
            String packageId = mFilterItemArrayList.get(currentSelectedItem).getPackageId();
            mVideoClipFxInfo.setFxMode(VideoClipFxInfo.FX_MODE_PACKAGE);
            mVideoClipFxInfo.setFxId(packageId);
            // A revert restores the intensity saved at open; a fresh choice gets a default
            // strength.
            if (isCancel) {
                mVideoClipFxInfo.setFxIntensity(mLastSavedSelectedIntensity);
            } else {
                // The filter named 负片 starts at full strength; every other package filter starts
                // at half.
                if ("负片".equals(mFilterAdapter.getData().get(currentSelectedItem).getFilterName())) {
                    mIntensitySeekBar.setProgress(100);
                    mTvPercentFilter.setText("100%");
                    mVideoClipFxInfo.setFxIntensity(1.0f);
                } else {
                    mIntensitySeekBar.setProgress(50);
                    mTvPercentFilter.setText("50%");
                    mVideoClipFxInfo.setFxIntensity(0.5f);
                }
            }
        }
        mSelectedPosition = currentSelectedItem;
        mFilterAdapter.setSelectedPosition(mSelectedPosition);
        mFilterAdapter.notifyDataSetChanged();
        // Must follow the mSelectedPosition update, because visibility depends on it.
        updateIntensityLayout();
        //设置给视频
        try {
            // A failed rebuild is only logged, so the selection and the model still change even if
            // the timeline did not.
            TimelineUtil.buildTimelineFilter(mTimeline, mVideoClipFxInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts playback unless it is already running, so the user sees the new filter.
        if (mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            mActivity.mVideoFragment.playVideoButtonClick();
        }
    }

    private void initFilterDataList() {
        // 先清空整个集合数据
        mFilterItemArrayList.clear();
        //获取滤镜列表
        mFilterItemArrayList = FilterDataUtil.getFilterList(mContext);
        // The position found here is also kept as the target the cancel icon reverts to.
        mSelectedPosition = getSelectedFilterPos();
        mLastSavedSelectedPosition = mSelectedPosition;
    }

    private int getSelectedFilterPos() {
        // Returns -1 for a missing or empty list, which updateIntensityLayout treats like no
        // filter.
        if (mFilterItemArrayList == null || mFilterItemArrayList.size() == 0) {
            return -1;
        }
        int pos = 0;
        if (mVideoClipFxInfo != null) {
            String fxId = mVideoClipFxInfo.getFxId();
            // An empty effect id means no filter, which is position 0.
            if (TextUtils.isEmpty(fxId)) {
                return 0;
            }
            for (int i = 0; i < mFilterItemArrayList.size(); i++) {
                FilterItem filterItem = mFilterItemArrayList.get(i);
                if (filterItem != null) {
                    // Builtin items are matched by name and package items by package id; if none
                    // matches, position 0 is returned.
                    if (fxId.equals(filterItem.getFilterMode() == FilterItem.FILTERMODE_BUILTIN ? filterItem.getFilterName() : filterItem.getPackageId())) {
                        return i;
                    }
                }
            }
        }
        return pos;
    }

    private void updateIntensityLayout() {
        // Hidden for no filter (0) or an empty list (-1). INVISIBLE keeps the layout's space, so
        // the row does not shift.
        if (mSelectedPosition <= 0) {
            mIntensityLayout.setVisibility(View.INVISIBLE);
        } else {
            mIntensityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the label, then sets the strength on the effects of every clip on the first video
     * track.
     */
    private void updateFxIntensity(float progress) {
        mTvPercentFilter.setText((int) (progress * 100) + "%");
        if (mTimeline == null) {
            return;
        }
        NvsVideoTrack videoTrack = mTimeline.getVideoTrackByIndex(0);
        if (videoTrack == null) {
            return;
        }
        for (int i = 0; i < videoTrack.getClipCount(); i++) {
            NvsVideoClip videoClip = videoTrack.getClipByIndex(i);
            if (videoClip == null) {
                continue;
            }
            int fxCount = videoClip.getFxCount();
            for (int j = 0; j < fxCount; j++) {
                NvsVideoFx videoFx = videoClip.getFxByIndex(j);
                if (videoFx == null) {
                    continue;
                }
                String builtinFxName = videoFx.getBuiltinVideoFxName();
                // Effects with no builtin name, and those named "Color Property" or "Transform
                // 2D", keep their own intensity.
                if (builtinFxName != null && !"Color Property".equals(builtinFxName) && !"Transform 2D".equals(builtinFxName)) {
                    videoFx.setFilterIntensity(progress);
                }
            }
        }
    }

    public void show() {
        mDialog.show();
        // Data is reloaded on every show, so the dialog reflects the current backup data and
        // timeline.
        init();
        initData();
        updateIntensityLayout();
    }

    @OnClick({R.id.iv_cancel_filter, R.id.iv_save_filter})
    public void onViewClicked(View view) {
        // The two ids are those registered by the @OnClick binding.
        switch (view.getId()) {
            case R.id.iv_cancel_filter:
                cancel();
                break;
            case R.id.iv_save_filter:
                save();
                break;
        }
    }

    /**
     * 点击确定
     */
    private void save() {
        // Stores the edited info, so the next show() starts from it.
        BackupData.getInstance().setVideoClipFxData(mVideoClipFxInfo);
        mDialog.dismiss();
    }

    /**
     * 点击取消
     */
    private void cancel() {
        // Intensity is restored on the model and on the clips before the selection is reverted.
        // When the selection is unchanged, setCurrentSelectedItem returns early and these two
        // lines are the whole revert.
        mVideoClipFxInfo.setFxIntensity(mLastSavedSelectedIntensity);
        updateFxIntensity(mLastSavedSelectedIntensity);
        setCurrentSelectedItem(mLastSavedSelectedPosition, true);
        mDialog.dismiss();
    }
}
