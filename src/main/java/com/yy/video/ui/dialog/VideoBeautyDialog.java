/*
 * Builds a bottom sheet with two tabs: a horizontal list of twelve beauty entries sharing one seek
 * bar, and a horizontal list of four filters. Picking a beauty entry marks it pressed, restores
 * its stored strength into the seek bar and reports it. Seek bar moves write the raw value back
 * into the selected entry and report a percentage. currentPosition and currentPosition2 hold the
 * selected beauty and filter indices; the tab handlers, both adapters and show() read them, and
 * they persist between shows, so show() replays both selections to the callback. Save, close and
 * cancel each report through BeautyCallback and then dismiss.
 */
package com.yy.video.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.library.utils.ScreenUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.bean.BeautyBean;
import com.yy.video.bean.FeatureBean;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频美颜弹窗
 */
public class VideoBeautyDialog implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private BeautyCallback callback;

    /**
     * Looks up the dialog layout's views once, so the tab handlers and adapters can toggle them
     * without repeated lookups.
     */
    static class MyViewHolder {
        RecyclerView recyclerViewFeature, recyclerViewBeauty;
        TextView textProgress, textBeauty, textFeature;
        SeekBar seekbar;
        ImageView imgCancel, imgSave;
        FrameLayout fragmentFeature,fragmentBeauty;
        View lineBeauty,lineFeature;

        MyViewHolder(View view) {
            recyclerViewFeature = (RecyclerView) view.findViewById(R.id.video_feature_recycler_view);
            recyclerViewBeauty = (RecyclerView) view.findViewById(R.id.video_beauty_recycler_view);
            textProgress = (TextView) view.findViewById(R.id.text_progress);
            textBeauty = (TextView) view.findViewById(R.id.tv_beauty);
            textFeature = (TextView) view.findViewById(R.id.tv_feature);
            seekbar = (SeekBar) view.findViewById(R.id.seek_bar);
            imgCancel = (ImageView) view.findViewById(R.id.iv_cancel);
            imgSave = (ImageView) view.findViewById(R.id.iv_save);
            lineBeauty = view.findViewById(R.id.line_beauty);
            lineFeature = view.findViewById(R.id.line_feature);
            fragmentFeature = (FrameLayout) view.findViewById(R.id.fl_feature);
            fragmentBeauty = (FrameLayout) view.findViewById(R.id.fl_beauty);
        }
    }

    /**
     * Built once in initDialog and shared with the adapter, so setPressPosition and
     * onProgressChanged change the same objects the rows display.
     */
    private List<BeautyBean> beautyItems;
    private List<FeatureBean> featureItems;
    private BeautyAdapter adapter;
    private MyViewHolder holder = null;
    private DialogPlus dialog;

    /**
     * Index into beautyItems of the selected entry; 0 is the first entry, which hides the seek
     * bar.
     */
    private int currentPosition = 0;
    /**
     * Index of the selected filter; FeatureAdapter compares it with each row's adapter position to
     * draw the highlight.
     */
    private int currentPosition2 = 0;


    public VideoBeautyDialog(Context context, BeautyCallback beautyCallback) {
        this.context = context;
        this.callback = beautyCallback;
        initDialog();
    }

    /**
     * Content height wraps the layout and both backgrounds are transparent, so only the layout's
     * own drawing shows at the bottom of the screen.
     */
    private void initDialog() {
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_video_beauty))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnCancelListener(new OnCancelListener() {
                    // Cancelling by back press or outside tap reports onSave, the same as the save
                    // button, not onClose.
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        if (callback != null) {
                            callback.onSave();
                        }
                        dialog.dismiss();

                    }
                })
                .create();
        // The views must be cached from the created dialog before the lists and listeners are set
        // up, because all of them go through holder.
        holder = new MyViewHolder(dialog.getHolderView());
        initFeatureRecycleView();
        initBeautyRecyclerView();
        listener();
    }

    private void initBeautyRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewBeauty.setLayoutManager(layoutManager);
        beautyItems = getBeautyData();
        adapter = new BeautyAdapter(context, beautyItems);
        holder.recyclerViewBeauty.setAdapter(adapter);

    }

    private FeatureAdapter mFeatureAdapter;

    private void initFeatureRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewFeature.setLayoutManager(layoutManager);
        featureItems = getFeatureData();
        mFeatureAdapter = new FeatureAdapter(context, featureItems);
        holder.recyclerViewFeature.setAdapter(mFeatureAdapter);
        holder.recyclerViewFeature.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets a 20 dp left inset and every item a 20 dp right inset, so
                // four items leave five 20 dp gaps, which FeatureAdapter subtracts when sizing its
                // tiles.
                int pos = parent.getChildLayoutPosition(view);
                if (pos == 0) {
                    outRect.left = ScreenUtils.dp2px(context, 20.0f);
                }
                outRect.right = ScreenUtils.dp2px(context, 20.0f);
            }
        });
    }


    private void listener() {
        holder.seekbar.setFadingEdgeLength(0);
        holder.seekbar.setProgress(0);
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.onClose();
                }
                dialog.dismiss();
            }
        });
        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.onSave();
                }
                dialog.dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.textFeature.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Feature tab: hides the seek bar and its label whatever the beauty selection is,
                // and swaps which list and underline are visible.
                holder.textProgress.setVisibility(View.INVISIBLE);

                holder.seekbar.setEnabled(false);
                holder.seekbar.setVisibility(View.INVISIBLE);
                holder.recyclerViewBeauty.setVisibility(View.INVISIBLE);

                holder.recyclerViewFeature.setVisibility(View.VISIBLE);

                holder.textFeature.setTextColor(Color.WHITE);
                holder.textBeauty.setTextColor(Color.parseColor("#A0A1A5"));

                holder.lineFeature.setVisibility(View.VISIBLE);
                holder.lineBeauty.setVisibility(View.INVISIBLE);

            }
        });
        holder.textBeauty.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Beauty tab: the seek bar comes back only when an entry other than the first is
                // selected, matching what the item click handler shows.
                if (currentPosition == 0) {
                    holder.seekbar.setEnabled(false);
                    holder.seekbar.setVisibility(View.INVISIBLE);
                    holder.textProgress.setVisibility(View.INVISIBLE);
                } else {
                    holder.seekbar.setEnabled(true);
                    holder.seekbar.setVisibility(View.VISIBLE);
                    holder.textProgress.setVisibility(View.VISIBLE);
                }
                holder.recyclerViewBeauty.setVisibility(View.VISIBLE);
                holder.recyclerViewFeature.setVisibility(View.INVISIBLE);
                holder.textBeauty.setTextColor(Color.WHITE);
                holder.textFeature.setTextColor(Color.parseColor("#A0A1A5"));

                holder.lineBeauty.setVisibility(View.VISIBLE);
                holder.lineFeature.setVisibility(View.INVISIBLE);

            }
        });
        holder.seekbar.setProgress(0);
        holder.seekbar.setEnabled(false);
        holder.seekbar.setVisibility(View.INVISIBLE);
        // The listener is attached only after the resets to 0 above, so those programmatic changes
        // never reach onProgressChanged or the callback.
        holder.seekbar.setOnSeekBarChangeListener(this);
        holder.textProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * 按压位置
     */
    private void setPressPosition(int position) {
        // Exactly one entry ends up pressed, or none if position is out of range;
        // notifyDataSetChanged rebinds every row so convert refreshes each selected state.
        for (int i = 0; i < beautyItems.size(); i++) {
            if (i == position) {
                beautyItems.get(i).setPressed(true);
            } else {
                beautyItems.get(i).setPressed(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /***
     * 创建美颜数据
     */
    private List<BeautyBean> getBeautyData() {
        List<BeautyBean> beautyBeans = new ArrayList<>();
        String[] data = {"无", "磨皮", "美白", "红润", "大眼", "瘦脸", "美牙", "亮眼", "下巴", "额头", "瘦鼻", "嘴型"};

        // Twelve entries; only the first starts pressed, and every other one starts at progress
        // 50, which the seek bar shows when that entry is picked.
        for (int i = 0; i < data.length; i++) {
            BeautyBean bean = new BeautyBean();
            bean.setName(data[i]);

            if (i == 0)
                bean.setPressed(true);
            else
                bean.setProgress(50);

            beautyBeans.add(bean);
        }
        return beautyBeans;
    }

    /**
     * 滤镜信息
     */
    private List<FeatureBean> getFeatureData() {
        List<FeatureBean> featureBeans = new ArrayList<>();
        String[] names = {"默认", "女神", "网红", "自然"};
        // The name and drawable arrays are paired by index, so both must stay the same length;
        // names drives the loop.
        Integer[] imgUrls = {R.drawable.default_feature, R.drawable.goddess_feature, R.drawable.online_celebrity_feature,
                R.drawable.natural_feature};

        for (int i = 0; i < names.length; i++) {
            FeatureBean bean = new FeatureBean();
            bean.setName(names[i]);
            bean.setImgViewUrl(imgUrls[i]);
            featureBeans.add(bean);
        }

        return featureBeans;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        //设置进度回调
        int progress = (int) (i * 100f / seekBar.getMax());
        holder.textProgress.setText(String.format(Locale.getDefault(), "%2d%%", progress));
        // The entry keeps the raw value rather than the percentage, because the item click handler
        // passes it straight back to setProgress. Programmatic setProgress calls that change the
        // value also arrive here, so the callback fires when switching entries too.
        beautyItems.get(currentPosition).setProgress(i);
        callback.onProgressChanged(progress, currentPosition);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each show replays the current beauty and filter selection to the callback; on the first show
     * that is onItemClick with position 0 and the first entry, then onFeatureItemClick(0).
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
        if (beautyItems != null && callback != null) {
            callback.onItemClick(currentPosition, beautyItems.get(currentPosition));
            callback.onFeatureItemClick(currentPosition2);
        }
    }

    /**
     * Receives every dialog event: beauty and filter picks, percentage changes, the close button,
     * and onSave from both the save button and cancellation.
     */
    public interface BeautyCallback {
        void onItemClick(int position, BeautyBean item);

        void onProgressChanged(int progress, int position);

        void onClose();

        void onSave();

        void onFeatureItemClick(int position);
    }

    /**
     * Converts dp to pixels with the display density and truncates: 20 dp at density 2.75 gives 55
     * px.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Binds beauty rows and handles their taps, reading and writing the enclosing dialog's
     * selection, seek bar and callback.
     */
    private class BeautyAdapter extends CommonAdapter<BeautyBean> {

        public BeautyAdapter(Context context, List<BeautyBean> datas) {
            super(context, R.layout.item_new_beauty, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, BeautyBean beautyBean, int position) {
            TextView tvItem = holder.getView(R.id.text_view);
            View lineView = holder.getView(R.id.view_line);

            tvItem.setText(beautyBean.getName());

            tvItem.setSelected(beautyBean.isPressed());
            // A divider is shown only on the fourth row, separating the first four entries from
            // the rest.
            if (position == 3) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }

            // Every row is 45 by 25 dp with a 20 dp left margin; the last row also gets a 20 dp
            // right margin, so the list ends with padding.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(45), dp2px(25));
            if (position == mDatas.size() - 1) {
                layoutParams.leftMargin = dp2px(20);
                layoutParams.rightMargin = dp2px(20);
            } else {
                layoutParams.leftMargin = dp2px(20);
            }
            tvItem.setLayoutParams(layoutParams);

            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentPosition is updated before setProgress, so when the restored value
                    // triggers onProgressChanged it is written into the newly selected entry
                    // rather than the previous one.
                    setPressPosition(position);
                    currentPosition = position;
                    // The first entry resets the bar to 0 and hides it; if the bar was not already
                    // at 0, this also reports progress 0 for position 0. Any other entry shows the
                    // bar at that entry's stored value.
                    if (position == 0) {
                        VideoBeautyDialog.this.holder.textProgress.setVisibility(View.INVISIBLE);
                        VideoBeautyDialog.this.holder.seekbar.setProgress(0);
                        VideoBeautyDialog.this.holder.seekbar.setEnabled(false);
                        VideoBeautyDialog.this.holder.seekbar.setVisibility(View.INVISIBLE);
                    } else if (position <= 3) {
                        VideoBeautyDialog.this.holder.textProgress.setVisibility(View.VISIBLE);
                        VideoBeautyDialog.this.holder.seekbar.setEnabled(true);
                        VideoBeautyDialog.this.holder.seekbar.setProgress(beautyBean.getProgress());
                        VideoBeautyDialog.this.holder.seekbar.setVisibility(View.VISIBLE);
                    } else {
                        VideoBeautyDialog.this.holder.textProgress.setVisibility(View.VISIBLE);
                        VideoBeautyDialog.this.holder.seekbar.setEnabled(true);
                        VideoBeautyDialog.this.holder.seekbar.setProgress(beautyBean.getProgress());
                        VideoBeautyDialog.this.holder.seekbar.setVisibility(View.VISIBLE);
                    }
                    callback.onItemClick(position, beautyBean);
                }
            });

        }
    }

    /**
     * Binds filter tiles; the selection is tracked only through currentPosition2, not through the
     * items themselves.
     */
    private class FeatureAdapter extends CommonAdapter<FeatureBean> {


        public FeatureAdapter(Context context, List<FeatureBean> datas) {
            super(context, R.layout.item_filter_dialog, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, FeatureBean bean, int position) {
            if (bean == null) {
                return;
            }

            // Fits four tiles between five 20 dp gaps across the screen: on a 1080 px screen at
            // density 3, (1080 - 5 × 60) / 4 = 195 px.
            int itemWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - dp2px(20) * 5 ) / 4f);
            holder.getConvertView().setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvName = holder.getView(R.id.tv_filter_name);
            ImageView ivFilterImage = holder.getView(R.id.iv_filter_image);
            tvName.setText(bean.getName());
            tvName.setSelected(bean.isPressed());
            ivFilterImage.setImageDrawable(mContext.getResources().getDrawable(bean.getImgViewUrl()));

            ivFilterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing the index and rebinding every tile moves the highlight, since
                    // convert compares each row against currentPosition2.
                    currentPosition2 = position;
                    callback.onFeatureItemClick(position);
                    notifyDataSetChanged();
                }
            });

            // Both branches run on every bind, so a recycled view never keeps a highlight from
            // another position.
            if (currentPosition2 == holder.getAdapterPosition()) {
                ivFilterImage.setBackground(mContext.getResources().getDrawable(R.drawable.filter_line_selected));
                tvName.setTextColor(Color.parseColor("#4a90e2"));
            } else {
                ivFilterImage.setBackground(mContext.getResources().getDrawable(R.color.transparent));
                tvName.setTextColor(Color.WHITE);
            }
        }
    }
}
