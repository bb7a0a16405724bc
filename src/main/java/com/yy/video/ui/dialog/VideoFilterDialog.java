/*
 * Shows a bottom sheet, built with DialogPlus, that lists filters in a horizontal RecyclerView
 * above a 0–100 intensity SeekBar, and reports every choice through FilterCallback. Tapping an
 * item stores its index, asks the callback to remove the current effect and, for any index other
 * than 0, applies that item and sends its intensity. The item's progress field holds that
 * intensity, defaulting to half. Moving the bar writes its value back into the shared FilterItem
 * list, so show() can highlight the remembered item and resend its level when the sheet reopens.
 * The close button reports onClose; the save button and cancelling report onSave.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.app.library.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.meicam.edit.filter.YpFilterAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 滤镜
 */
public class VideoFilterDialog implements SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    private DialogPlus mDialogPlus;
    /**
     * Index of the last tapped item; it starts at 0, which is handled as the no-filter entry.
     * onProgressChanged writes the bar's value into the item at this index.
     */
    private int mFilterPosition;
    private FilterViewHolder mViewHolder;
    /**
     * The caller's list, changed in place: each item's progress keeps its 0–100 level between
     * openings.
     */
    private List<FilterItem> mFilterList;
    private YpFilterAdapter mFilterAdapter;
    private FilterCallback mCallback;

    /**
     * Everything is built here, so list must be non-null, because initFilterRecyclerView iterates
     * it at once.
     */
    public VideoFilterDialog(@NonNull Context context, List<FilterItem> list, FilterCallback callback) {
        this.mContext = context;
        this.mFilterList = list;
        this.mCallback = callback;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.filter_view, null);

        // Transparent content and overlay leave only the inflated layout visible at the bottom; a
        // back press or outside tap goes through onCancel and reports onSave before dismissing.
        mDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(dialogView))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        if (mCallback != null) {
                            mCallback.onSave();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                }).create();

        mViewHolder = new FilterViewHolder(dialogView);
        // The bar starts disabled, hidden and at 0 to match position 0. These calls run before
        // listener() attaches the change listener, so they reach neither the callback nor the
        // list.
        mViewHolder.intensitySeekBar.setEnabled(false);
        mViewHolder.intensitySeekBar.setMax(100);
        mViewHolder.intensitySeekBar.setProgress(0);
        mViewHolder.intensitySeekBar.setVisibility(View.INVISIBLE);

        initFilterRecyclerView();
        listener();
    }

    public void show() {
        if (mDialogPlus == null) {
            return;
        }

        // Re-highlights the remembered item each time the sheet opens.
        mFilterAdapter.setSelectedPosition(mFilterPosition);
        mFilterAdapter.notifyDataSetChanged();
        mDialogPlus.show();
        // After showing, resends the stored level of a non-zero, in-range position; e.g. stored
        // progress 30 gives 30 / 100 = 0.3. Position 0 sends nothing.
        if (mFilterPosition != 0 && mFilterList != null && !mFilterList.isEmpty() && mFilterList.size() > mFilterPosition) {
            float intensity = mFilterList.get(mFilterPosition).getProgress() * 1.0f / mViewHolder.intensitySeekBar.getMax();
            mCallback.setFilterIntensity(intensity);
        }
    }

    /**
     * Each button calls the callback first and then dismisses only if the sheet is still showing.
     */
    private void listener() {
        mViewHolder.intensitySeekBar.setOnSeekBarChangeListener(this);
        mViewHolder.ivCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClose();
                }
                if (mDialogPlus != null && mDialogPlus.isShowing()) {
                    mDialogPlus.dismiss();
                }
            }
        });

        mViewHolder.ivSaveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSave();
                }
                if (mDialogPlus != null && mDialogPlus.isShowing()) {
                    mDialogPlus.dismiss();
                }
            }
        });
    }

    /**
     * Looks up every child of filter_view once; this class uses only the seek bar, percent label,
     * the view shown while the bar is off, the list and the two buttons.
     */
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

        for (FilterItem item : mFilterList) {
            item.setFilterName(item.getFilterName());
        }
        mFilterAdapter = new YpFilterAdapter(R.layout.item_filter_dialog, mFilterList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mViewHolder.filterRecyclerView.setLayoutManager(layoutManager);
        mViewHolder.filterRecyclerView.setAdapter(mFilterAdapter);
        // Adds 20dp before the first item and 15dp after every item.
        mViewHolder.filterRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = ScreenUtils.dp2px(mContext, 20.0f);
                }
                outRect.right = ScreenUtils.dp2px(mContext, 15.0f);
            }
        });

        mFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentSelectedItem(position);
            }
        });
    }

    /**
     * Sets mFilterPosition before any setProgress call, because those calls fire
     * onProgressChanged, which saves into the item at mFilterPosition; the new item, not the old
     * one, must get the value.
     */
    private void setCurrentSelectedItem(final int position) {
        mFilterPosition = position;

        // An index at or past the list size only updates mFilterPosition; nothing is selected,
        // removed or applied.
        if (position < mFilterList.size()) {
            mFilterAdapter.setSelectedPosition(position);
            mFilterAdapter.notifyDataSetChanged();
            if (mCallback != null) {
                // The current effect is always removed first, so at most one filter is applied and
                // position 0 leaves the video unfiltered.
                mCallback.removeVideoFilterEffect();
            }
            if (position == 0) {
                // If the bar was not already at 0, this fires onProgressChanged, which stores 0 in
                // item 0, sends intensity 0 and sets the label to "0%". The setText that follows
                // clears that label.
                mViewHolder.intensitySeekBar.setProgress(0);
                mViewHolder.tvPercentFilter.setText("");
                mViewHolder.intensitySeekBar.setEnabled(false);
                mViewHolder.intensitySeekBar.setVisibility(View.INVISIBLE);
                mViewHolder.seekBarEnableClickView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.intensitySeekBar.setEnabled(true);
                mViewHolder.intensitySeekBar.setVisibility(View.VISIBLE);
                mViewHolder.seekBarEnableClickView.setVisibility(View.GONE);
                final FilterItem filterItem = mFilterList.get(position);
                if (filterItem.getFilterMode() == FilterItem.FILTERMODE_BUILTIN) {
                    mCallback.initNvsCaptureVideoFx(filterItem);
                } else {
                    mCallback.initNvsCaptureVideoFx(filterItem);
                }
                // An item never adjusted (progress 0) starts at half: 0.5 is sent, the bar moves
                // to 100 / 2 = 50 and 50 is saved into the item. The item whose name equals the
                // literal below starts at the full 100 instead.
                if (filterItem.getProgress() == 0) {
                    mCallback.setFilterIntensity(0.5f);
                    int progress = mViewHolder.intensitySeekBar.getMax() / 2;

                    if ("负片".equals(filterItem.getFilterName())) {
                        progress = mViewHolder.intensitySeekBar.getMax();
                    }
                    mViewHolder.intensitySeekBar.setProgress(progress);
                    filterItem.setProgress(mViewHolder.intensitySeekBar.getProgress());
                } else {
                    mViewHolder.intensitySeekBar.setProgress(filterItem.getProgress());
                }
                // Recomputed from the bar's final value, so the last level sent is 0.5 on the
                // default path, 1.0 for the full-strength item, or stored / 100 otherwise.
                float intensity = mViewHolder.intensitySeekBar.getProgress() * 1.0f / mViewHolder.intensitySeekBar.getMax();
                mCallback.setFilterIntensity(intensity);
            }
        }
    }

    private String getFilterName(String filterName) {

        switch (filterName) {
            case "Sage":
                filterName = "明快";
                break;
            case "Maid":
                filterName = "少女时代";
                break;
            case "Mace":
                filterName = "锐利";
                break;
            case "Lace":
                filterName = "蕾丝";
                break;
            case "Mall":
                filterName = "时尚";
                break;
            case "Sap":
                filterName = "调皮";
                break;
            case "Sara":
                filterName = "草莓薄荷";
                break;
            case "Pinky":
                filterName = "粉嫩";
                break;
            case "Sweet":
                filterName = "布丁";
                break;
            case "Fresh":
                filterName = "清爽";
                break;
            default:
                break;
        }

        return filterName;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress alike. Example: progress 50 of 100
        // gives intensity 0.5, the label "50%", and 50 saved into the current item.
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
        void initNvsCaptureVideoFx(FilterItem filterItem);

        /**
         * Called by the close button.
         */
        void onClose();

        /**
         * Called by the save button and when the sheet is cancelled.
         */
        void onSave();
    }
}
