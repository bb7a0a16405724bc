/*
 * A bottom-sheet beauty panel built with DialogPlus: a horizontal list of twelve named effects
 * above a single seek bar. Selecting an entry marks it pressed, makes it currentPosition and loads
 * its saved progress into the seek bar. Each progress change is stored back into that entry and
 * turned, by the entry's name, into a fresh BeautyParams with one level set plus a BEAUTYPARAM
 * type. That pair goes to the listener from setBeautyParamsChangeListener; changes made while no
 * listener is set are dropped, not queued. Dismissing through any of the dialog's dismiss paths
 * calls callback.onDismiss.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.bean.BeautyBean;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 美颜对话框
 */
public class NewBeautyDialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * Index into items of the entry the seek bar edits. It starts at 1, matching the item drawn
     * pressed.
     */
    private int currentPosition = 1;
    /**
     * Holds the twelve entries from getBeautyData and is shared with the adapter; each entry keeps
     * its own last seek bar value, starting at 50, and its pressed flag.
     */
    private List<BeautyBean> items;

    private Context context;
    private DialogPlus dialog;
    private MyViewHolder holder = null;
    private BeautyAdapter adapter;

    private DialogCallback callback;

    private final int mFilterBasicLevel;
    private final int mBeautyBasicLevel;
    private final int mWhiteBasicLevel;
    private final int mRuddyBasicLevel;
    private int mExposureLevel;

    /**
     * Builds the whole dialog right away; callback must be non-null, because every dismissal calls
     * its onDismiss.
     */
    public NewBeautyDialog(Context context,DialogCallback callback) {
        mFilterBasicLevel = 5;
        mBeautyBasicLevel = 5;
        mWhiteBasicLevel = 3;
        mRuddyBasicLevel = 2;
        mExposureLevel = -1;
        this.context = context;
        this.callback = callback;
        initDialog();
    }

    private void initDialog() {
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_new_beauty))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        callback.onDismiss();
                    }
                })
                .create();
        // The holder must exist before listener(), which reads every view from it.
        holder = new MyViewHolder(dialog.getHolderView());

        listener();
    }

    private void listener() {
        // These settings happen before the change listener is attached at the end of this method,
        // so neither reaches onProgressChanged and nothing is sent while the panel is built.
        holder.seekbar.setFadingEdgeLength(0);
        holder.seekbar.setProgress(0);
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 sends the default style 0 at level 0; the other effects keep theirs.
                setBeautyStyle(ITEM_TYPE_BEAUTY, 0);
                // dismiss fires the DialogPlus dismiss listener above, so cancelling also reaches
                // callback.onDismiss.
                dialog.dismiss();
            }
        });
        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only closes the panel, because every value was already sent live while the
                // seek bar moved.
                dialog.dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(manager);

        items = getBeautyData();
        adapter = new BeautyAdapter(context, items);
        holder.recyclerView.setAdapter(adapter);

        // 50 matches the progress each entry starts with, including the entry pressed at index 1.
        holder.seekbar.setProgress(50);//默认进度
        holder.seekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Leaves exactly one entry pressed when position is in range, then rebinds every row so the
     * selected look follows.
     */
    private void setPressPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setPressed(true);
            } else {
                items.get(i).setPressed(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private List<BeautyBean> getBeautyData() {
        // The names double as the keys of the switch in setBeautyEffectByName, so renaming one
        // here stops its effect from being sent; "无" has no case and sends nothing.
        String[] strings = new String[]{"无", "美颜", "自然", "磨皮", "美白", "红润", "大眼", "瘦脸", "V脸", "下巴", "短脸", "小鼻"};
        List<BeautyBean> data = new ArrayList<>();

        for (int i = 0; i < strings.length; i++) {
            BeautyBean bean = new BeautyBean();
            bean.setProgress(50);
            bean.setName(strings[i]);
            if (i == 1) {
                bean.setPressed(true);
            }
            data.add(bean);
        }
        return data;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the progress to a whole percent for display: with a max of 200, progress 30
        // gives 15 and shows "15%". "%2d" pads single digits, so 5 shows as " 5%".
        int percent = (int) (progress * 100.0f / seekBar.getMax());
        holder.textProgress.setText(String.format(Locale.getDefault(), "%2d%%", percent));

        // This also runs for programmatic setProgress calls, since fromUser is not checked, so
        // restoring an entry's value on selection resends it. The raw progress, not the percent,
        // is stored and sent as the level.
        items.get(currentPosition).setProgress(progress);

        setBeautyEffectByName(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void show() {
        dialog.show();
    }


    private IOnBeautyParamsChangeListener mBeautyChangeListener;

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener l) {
        mBeautyChangeListener = l;
    }

    // Only the style items (positions 1..3) apply a beauty style
    private void setBeautyStyle(int position, int beautyValue) {
        // The style is the position minus one: 1 gives 0, 2 gives 1 and 3 gives 2, matching the
        // styles the name switch uses. For example, picking 磨皮 at index 3 with progress 70 sends
        // style 2 at level 70.
        int beautyStyle = position - 1;

        if (position < ITEM_TYPE_KOUBEI) {
            if (mBeautyChangeListener != null) {
                if (position >= ITEM_TYPE_BEAUTY && position <= ITEM_TYPE_GREEN) {
                    BeautyParams params = new BeautyParams();
                    params.mBeautyStyle = beautyStyle;
                    params.mBeautyLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BEAUTY);
                }
            }
        }
    }

    private void setBeautyEffectByName(int beautyValue) {
        // Dispatches on the selected entry's name rather than its index. Each case builds a new
        // BeautyParams, so every field except the one set keeps its class default, such as
        // mWhiteLevel 3 alongside a beauty change; paramType tells the receiver which field
        // counts.
        String name = items.get(currentPosition).getName();
        switch (name) {
            case "美颜":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mBeautyLevel = beautyValue;
                    params.mBeautyStyle = 0;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BEAUTY);
                }
                break;
            case "自然":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mBeautyLevel = beautyValue;
                    params.mBeautyStyle = 1;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BEAUTY);
                }
                break;
            case "磨皮":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mBeautyLevel = beautyValue;
                    params.mBeautyStyle = 2;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BEAUTY);
                }
                break;
            case "美白":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mWhiteLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_WHITE);
                }
                break;
            case "红润":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mRuddyLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_RUDDY);
                }
                break;
            case "大眼":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mBigEyeLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BIG_EYE);
                }
                break;
            case "瘦脸":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mFaceSlimLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_FACE_LIFT);
                }
                break;
            case "V脸":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mFaceVLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_FACEV);
                }
                break;
            case "下巴":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mChinSlimLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_CHINSLIME);
                }
                break;
            case "短脸":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mFaceShortLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_FACESHORT);
                }
                break;
            case "小鼻":
                if (mBeautyChangeListener != null) {
                    BeautyParams params = new BeautyParams();
                    params.mNoseScaleLevel = beautyValue;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_NOSESCALE);
                }
                break;
        }
    }
    
    private class BeautyAdapter extends CommonAdapter<BeautyBean> {

        public BeautyAdapter(Context context, List<BeautyBean> datas) {
            super(context, R.layout.item_new_beauty, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final BeautyBean item, final int position) {
            TextView textView = holder.getView(R.id.text_view);
            View viewLine = holder.getView(R.id.view_line);

            textView.setText(item.getName());
            textView.setSelected(item.isPressed());
            // Only the row at index 3, the last style entry, shows view_line.
            if (position == 3) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters here: currentPosition is updated before the seek bar moves, so
                    // the onProgressChanged that setProgress triggers stores the value in the new
                    // entry instead of overwriting the previous one.
                    setPressPosition(position);
                    currentPosition = position;

                    if (position == 0) {//无
                        // "无" drops the bar to 0 and disables it; with currentPosition at 0, the
                        // resulting onProgressChanged finds no matching name, so no effect is
                        // sent.
                        NewBeautyDialog.this.holder.seekbar.setProgress(0);
                        NewBeautyDialog.this.holder.seekbar.setEnabled(false);
                    } else {
                        if (position <= 3) {//美颜 自然 磨皮
                            NewBeautyDialog.this.holder.seekbar.setEnabled(true);
                            // If the saved value differs from the bar's current one, setProgress
                            // fires onProgressChanged and resends this entry's effect. An equal
                            // value fires nothing, so for style entries only the setBeautyStyle
                            // call below sends.
                            NewBeautyDialog.this.holder.seekbar.setProgress(item.getProgress());

                        } else {
                            NewBeautyDialog.this.holder.seekbar.setEnabled(true);
                            NewBeautyDialog.this.holder.seekbar.setProgress(item.getProgress());
                        }
                    }

                    //position = 3 磨皮
                    setBeautyStyle(position, NewBeautyDialog.this.holder.seekbar.getProgress());
                }
            });
        }

    }

    /**
     * Looks up the panel's views once from the DialogPlus holder view; the listeners above use
     * each field.
     */
    static class MyViewHolder {
        RecyclerView recyclerView;
        TextView textProgress;
        SeekBar seekbar;
        ImageView imgCancel;
        ImageView imgSave;

        MyViewHolder(View view) {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            textProgress = (TextView) view.findViewById(R.id.text_progress);
            seekbar = (SeekBar) view.findViewById(R.id.seek_bar);
            imgCancel = (ImageView) view.findViewById(R.id.img_cancel);
            imgSave = (ImageView) view.findViewById(R.id.img_save);
        }
    }
    
    /**
     * In this class, only ITEM_TYPE_BEAUTY, ITEM_TYPE_KOUBEI and ITEM_TYPE_GREEN are read: as
     * position bounds in setBeautyStyle, and as the position 1 that cancel passes.
     */
    public static final int ITEM_TYPE_BEAUTY_STYLE = 0;
    public static final int ITEM_TYPE_BEAUTY = 1;
    public static final int ITEM_TYPE_FILTTER = 2;
    public static final int ITEM_TYPE_MOTION = 3;
    public static final int ITEM_TYPE_KOUBEI = 4;
    public static final int ITEM_TYPE_GREEN = 5;

    /**
     * Passed as paramType to onBeautyParamsChange to name the one BeautyParams field that a call
     * sets. This class sends BEAUTY, WHITE, RUDDY, BIG_EYE, FACE_LIFT, FACEV, CHINSLIME, FACESHORT
     * and NOSESCALE.
     */
    public static final int BEAUTYPARAM_EXPOSURE = 0;//曝光
    public static final int BEAUTYPARAM_BEAUTY = 1;//美颜
    public static final int BEAUTYPARAM_WHITE = 2;//美白
    public static final int BEAUTYPARAM_FACE_LIFT = 3;//瘦脸
    public static final int BEAUTYPARAM_BIG_EYE = 4;//大眼
    public static final int BEAUTYPARAM_FILTER = 5;//lookup滤镜
    public static final int BEAUTYPARAM_FILTER_MIX_LEVEL = 6;//lookup滤镜力度
    public static final int BEAUTYPARAM_MOTION_TMPL = 7;//动效
    public static final int BEAUTYPARAM_GREEN = 8;//绿幕
    public static final int BEAUTYPARAM_BEAUTY_STYLE = 9;//美颜风格。滑嫩:0 自然:1 朦胧:2
    public static final int BEAUTYPARAM_RUDDY = 10;//红润
    public static final int BEAUTYPARAM_NOSESCALE = 11;//鼻翼
    public static final int BEAUTYPARAM_CHINSLIME = 12;//下巴
    public static final int BEAUTYPARAM_FACEV = 13;//V脸
    public static final int BEAUTYPARAM_FACESHORT = 14;//短脸
    public static final int BEAUTYPARAM_SHARPEN = 15;//锐化
    public static final int BEAUTYPARAM_CAPTURE_MODE = 16;//采集分辨率

    /**
     * These are not read here; they match the style numbers 0 to 2 that the switch and
     * setBeautyStyle put into mBeautyStyle.
     */
    public static final int BEAUTYPARAM_BEAUTY_STYLE_SMOOTH = 0;
    public static final int BEAUTYPARAM_BEAUTY_STYLE_NATURAL = 1;
    public static final int BEAUTYPARAM_BEAUTY_STYLE_HAZY = 2;

    /**
     * Called synchronously from the seek bar and click callbacks, so on the UI thread; each call
     * carries a newly built BeautyParams.
     */
    public interface IOnBeautyParamsChangeListener {
        /**
         * @param params     美颜效果参数
         * @param paramType 美颜类型,枚举值见 {@link NewBeautyDialog#BEAUTYPARAM_BEAUTY}等
         */
        void onBeautyParamsChange(BeautyParams params, int paramType);
    }

    /**
     * A plain mutable holder; any field a caller does not set keeps the default given here.
     */
    public static class BeautyParams {
        public float   mExposure        = 0.0f;
        public int     mBeautyLevel     = 5;
        public int     mWhiteLevel      = 3;
        public int     mRuddyLevel      = 2;
        public int     mSharpenLevel    = 3;
        public int     mBeautyStyle     = 0;//0：光滑，1：自然，2：朦胧
        public int     mFilterMixLevel  = 0;
        public String  mGreenFile;
        public String  mMotionTmplPath;
        public Bitmap  mFilterBmp;
        public int     mCaptureMode  = 0;

        public int     mBigEyeLevel    = 0;
        public int     mNoseScaleLevel = 0;
        public int     mFaceSlimLevel  = 0;//瘦脸
        public int     mFaceShortLevel = 0;//短脸
        public int     mChinSlimLevel  = 0;//下巴
        public int     mFaceVLevel     = 0;//V脸

        public BeautyParams() {
        }
    }
}
