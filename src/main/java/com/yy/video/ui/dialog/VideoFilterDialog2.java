/*
 * A Dialog subclass that shows the same filter list and 0–100 intensity bar at the bottom of the
 * screen, backed by FilterAdapter. A tap removes the current effect and applies the chosen item by
 * type and identifier: built-in items pass their name, others their package id. Intensity is kept
 * in each FilterItem's progress, defaulting to half. The bar writes its value back into the shared
 * list, and an OnShowListener resends the remembered item's level each time the dialog appears.
 * Close and cancel report onClose, and save reports onSave.
 */
package com.yy.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.meicam.edit.filter.FilterAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 滤镜
 */
public class VideoFilterDialog2 extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    /**
     * Last tapped index, 0 at start. onShow and onProgressChanged read the item at this index, and
     * 0 is treated as no filter.
     */
    private int mFilterPosition;
    private FilterViewHolder mViewHolder;
    /**
     * The caller's list. It is changed in place and must be non-null, since clicks check its size.
     */
    private List<FilterItem> mFilterList;
    private FilterAdapter mFilterAdapter;
    private FilterCallback mCallback;

    public VideoFilterDialog2(@NonNull Context context, List<FilterItem> list, FilterCallback callback) {
        // BottomPopupDialog supplies the dialog theme.
        super(context, R.style.BottomPopupDialog);
        this.mContext = context;
        this.mFilterList = list;
        this.mCallback = callback;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.filter_view, null);
        // The window calls below run after setContentView, and only when the window exists.
        setContentView(dialogView);

        mViewHolder = new FilterViewHolder(dialogView);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // Full width with content height, pinned to the bottom with BottomDialog_Animation.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // The bar starts disabled at 0 of 100. This is set before the listener is attached, so no
        // callback or list access happens yet.
        mViewHolder.intensitySeekBar.setEnabled(false);
        mViewHolder.intensitySeekBar.setMax(100);
        mViewHolder.intensitySeekBar.setProgress(0);
        initFilterRecyclerView();
        listener();
    }

    private void listener() {
        mViewHolder.intensitySeekBar.setOnSeekBarChangeListener(this);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Resends the remembered item's level on every show; e.g. stored 40 gives 40 / 100
                // = 0.4. Position 0 sends nothing.
                if (mFilterPosition != 0) {
                    float intensity = mFilterList.get(mFilterPosition).getProgress() * 1.0f / mViewHolder.intensitySeekBar.getMax();
                    mCallback.setFilterIntensity(intensity);
                }
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back press or outside tap reports onClose, the same as the close button, then
                // dismisses.
                mCallback.onClose();
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        mViewHolder.ivCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClose();
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        mViewHolder.ivSaveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save reports onSave, then dismisses if still showing.
                mCallback.onSave();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    static class FilterViewHolder {
        SeekBar intensitySeekBar;
        TextView tvPercentFilter;
        FrameLayout frameLayout;
        View seekBarEnableClickView;
        RelativeLayout intensityLayout;
        ImageButton downloadMoreBtn;
        RelativeLayout moreFilterLayout;
        RecyclerView filterRecyclerView;
        View splitLineHorizontal;
        ImageView ivCancelFilter;
        ImageView ivSaveFilter;
        RelativeLayout rlEnsureAndCancel;

        FilterViewHolder(View view) {
            intensitySeekBar = (SeekBar) view.findViewById(R.id.intensitySeekBar);
            tvPercentFilter = (TextView) view.findViewById(R.id.tv_percent_filter);
            frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
            seekBarEnableClickView = view.findViewById(R.id.seekbar_enable_click_view);
            intensityLayout = (RelativeLayout) view.findViewById(R.id.intensity_layout);
            downloadMoreBtn = (ImageButton) view.findViewById(R.id.download_more_btn);
            moreFilterLayout = (RelativeLayout) view.findViewById(R.id.more_filter_layout);
            filterRecyclerView = (RecyclerView) view.findViewById(R.id.filterBar);
            splitLineHorizontal = view.findViewById(R.id.split_line_horizontal);
            ivCancelFilter = (ImageView) view.findViewById(R.id.iv_cancel_filter);
            ivSaveFilter = (ImageView) view.findViewById(R.id.iv_save_filter);
            rlEnsureAndCancel = (RelativeLayout) view.findViewById(R.id.rl_ensure_and_cancel);
        }
    }

    private void initFilterRecyclerView() {
        mFilterAdapter = new FilterAdapter(mContext);
        mFilterAdapter.setFilterDataList(mFilterList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mViewHolder.filterRecyclerView.setLayoutManager(layoutManager);
        mViewHolder.filterRecyclerView.setAdapter(mFilterAdapter);
        mFilterAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Stored before any setProgress, so the onProgressChanged that setProgress may
                // fire saves into the newly chosen item.
                mFilterPosition = position;
                // An out-of-range index only moves mFilterPosition, with no other effect.
                if (position < mFilterList.size()) {
                    // Always removes the current effect first, so position 0 leaves the video
                    // unfiltered.
                    mCallback.removeVideoFilterEffect();
                    if (position == 0) {
                        // May fire onProgressChanged, which stores 0, sends 0 and writes "0%". The
                        // setText after it clears the label. The bar stays visible but disabled.
                        mViewHolder.intensitySeekBar.setProgress(0);
                        mViewHolder.tvPercentFilter.setText("");
                        mViewHolder.intensitySeekBar.setEnabled(false);
                        mViewHolder.seekBarEnableClickView.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.intensitySeekBar.setEnabled(true);
                        mViewHolder.seekBarEnableClickView.setVisibility(View.GONE);
                        FilterItem filterItem = mFilterList.get(position);
                        int type = filterItem.getFilterMode();
                        // Built-in filters are identified by name, others by package id. An empty
                        // identifier applies nothing, though intensity is still set below.
                        if (type == FilterItem.FILTERMODE_BUILTIN) {
                            String filterName = filterItem.getFilterName();
                            if (!TextUtils.isEmpty(filterName)) {
                                mCallback.initNvsCaptureVideoFx(type, filterName);
                            }
                        } else {
                            String packageId = filterItem.getPackageId();
                            if (!TextUtils.isEmpty(packageId)) {
                                mCallback.initNvsCaptureVideoFx(type, packageId);
                            }
                        }
                        // An unadjusted item starts at half: 0.5 is sent, the bar goes to 50 and
                        // 50 is saved.
                        if (filterItem.getProgress() == 0) {
                            mCallback.setFilterIntensity(0.5f);
                            mViewHolder.intensitySeekBar.setProgress(mViewHolder.intensitySeekBar.getMax() / 2);
                            filterItem.setProgress(mViewHolder.intensitySeekBar.getProgress());
                        } else {
                            // Computed from the bar's current value before it moves to the item's
                            // level. If setProgress then changes the value, onProgressChanged
                            // sends the item's own level, e.g. 70 gives 0.7.
                            float intensity = mViewHolder.intensitySeekBar.getProgress() * 1.0f / mViewHolder.intensitySeekBar.getMax();
                            mCallback.setFilterIntensity(intensity);
                            mViewHolder.intensitySeekBar.setProgress(filterItem.getProgress());
                        }
                    }
                }
            }

            @Override
            public void onSameItemClick() {
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Same for drags and programmatic moves. Progress 25 gives intensity 0.25, the label "25%"
        // and 25 saved into the current item.
        mFilterList.get(mFilterPosition).setProgress(progress);
        float intensity = (float) progress / seekBar.getMax();
        mViewHolder.tvPercentFilter.setText(String.format(Locale.getDefault(), "%s%%", (int) (seekBar.getMax() * intensity)));
        mCallback.setFilterIntensity(intensity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface FilterCallback {
        /**
         * 滤镜透明度发生了变化
         */
        void setFilterIntensity(float intensity);

        /**
         * 移除滤镜--原始的
         */
        void removeVideoFilterEffect();

        /**
         * 切换滤镜
         */
        void initNvsCaptureVideoFx(int type, String filterId);

        /**
         * Called by the close button and when the dialog is cancelled.
         */
        void onClose();

        /**
         * Called by the save button.
         */
        void onSave();
    }
}
