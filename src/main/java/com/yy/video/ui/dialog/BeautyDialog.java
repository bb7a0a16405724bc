/*
 * Shows a bottom sheet of face-beauty options and turns seekbar movements into parameter updates
 * for a registered listener. The constructor builds the DialogPlus sheet, finds its views through
 * BeautyViewHolder and wires the list, seekbar and two buttons in listener(). Tapping an entry
 * marks it pressed, stores it in currentPosition, resets the seekbar and sends a style change.
 * Each later seekbar change is routed by the selected entry's name into a new BeautyParams with
 * one field set, sent with the matching BEAUTYPARAM id. Any dismissal reaches the DialogCallback's
 * onDismiss.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.library.utils.ScreenUtils;
import com.app.library.view.ItemClickSupport;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.adapter.BeautyAdapter;
import com.yy.video.bean.BeautyBean;
import com.yy.video.module.txvideo.java.common.widget.utils.VideoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BeautyDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the five controls found in the dialog_beauty content view; built once in initDialog
     * from the DialogPlus holder view.
     */
    static class BeautyViewHolder {
        RecyclerView recyclerView;
        TextView textProgress;
        SeekBar seekbar;
        ImageView imgCancel;
        ImageView imgSave;

        BeautyViewHolder(View view) {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            textProgress = (TextView) view.findViewById(R.id.text_progress);
            seekbar = (SeekBar) view.findViewById(R.id.seekbar);
            imgCancel = (ImageView) view.findViewById(R.id.img_cancel);
            imgSave = (ImageView) view.findViewById(R.id.img_save);
        }
    }

    private int mSencodGradleType = 1;
    private ArrayList<String> mFirstGradleArrayString = new ArrayList<String>();
    private int[][] mSzSeekBarValue = null;
    private int[] mSzSecondGradleIndex = new int[16];
    private SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(VideoUtil.getContext());
    /***美颜组件需要的参数***/
    /*****美颜******/
    public final static int BEAUTYPARAM_EXPOSURE = 0;       /*****曝光*****/
    /**
     * These ids are the second argument of onBeautyParamsChange and tell the listener which
     * BeautyParams field carries the new value; setBeautyEffectByName pairs them, e.g.
     * BEAUTYPARAM_WHITE with mWhiteLevel and BEAUTYPARAM_FACE_LIFT with mFaceSlimLevel.
     */
    public final static int BEAUTYPARAM_BEAUTY = 1;         /*****磨皮*****/
    public final static int BEAUTYPARAM_WHITE = 2;          /*****美白*****/
    public final static int BEAUTYPARAM_RUDDY = 10;         /*****红润*****/
    public final static int BEAUTYPARAM_NOSESCALE = 11;     /******瘦鼻******/
    public final static int BEAUTYPARAM_SHARPEN = 15;       /*******锐化*******/
    public final static int BEAUTYPARAM_BEAUTY_STYLE = 9;   /*******美颜风格*******/
    /*****美型******/
    public final static int BEAUTYPARAM_FACE_LIFT = 3;      /*****美型*****/
    public final static int BEAUTYPARAM_BIG_EYE = 4;        /*****大眼*****/
    /******V脸******/
    public final static int BEAUTYPARAM_FACEV = 13;         /******V脸******/
    public final static int BEAUTYPARAM_FACESHORT = 14;     /******短脸******/
    public final static int BEAUTYPARAM_CHINSLIME = 12;     /*******下巴*******/
    /*****滤镜******/
    public final static int BEAUTYPARAM_FILTER = 5;         /*****滤镜*****/
    public final static int BEAUTYPARAM_FILTER_MIX_LEVEL = 6;/****滤镜强度*****/
    /*****动效******/
    public final static int BEAUTYPARAM_MOTION_TMPL = 7;    /*****动效*****/
    /*****绿幕******/
    public final static int BEAUTYPARAM_GREEN = 8;          /****绿幕******/

    /*****采集位置******/
    public final static int BEAUTYPARAM_CAPTURE_MODE = 16;

    class MotionData {
        public String motionId;
        public String motionName;
        public String motionUrl;
        public String motionPath;

        public MotionData(String id, String name, String url, String path) {
            motionId = id;
            motionName = name;
            motionUrl = url;
            motionPath = path;
        }
    }

    /**
     * Sent to the listener on each change. setBeautyStyle and setBeautyEffectByName create a new
     * instance per change and set one field, so every other field keeps these defaults and only
     * the field matching the id argument holds the user's value.
     */
    public static class BeautyParams {
        public float mExposure = 0;
        public int mBeautyLevel = 5;     /*****美颜磨皮*****/
        public int mWhiteLevel = 3;      /*****美颜美白*****/
        public int mRuddyLevel = 2;      /*****美颜红润*****/
        public int mBeautyStyle = 0;     /*****美颜风格*****/

        public int mFaceSlimLevel;      /*****美型*****/
        public int mBigEyeLevel;        /*****大眼*****/

        public int mFaceVLevel;          /*******V脸*******/
        public int mFaceShortLevel;     /*******短脸*******/
        public int mChinSlimLevel;      /*******下巴*******/
        public int mNoseScaleLevel;     /*******鼻子*******/

        public Bitmap mFilterBmp;        /********滤镜**********/
        public int mFilterMixLevel = 0;   /********滤镜程度*********/
        public String mMotionTmplPath;   /********人脸动效**********/

        public int mSharpenLevel = 3;    /******锐化程度********/
        public String mGreenFile;        /********绿幕文件**********/

        public int mCaptureMode = 0;   /********采集方式**********/
    }

    private DialogPlus dialog;
    private BeautyViewHolder holder;
    private BeautyAdapter adapter;
    private List<BeautyBean> items;
    private Context context;
    private DialogCallback callback;
    /**
     * Index into items of the selected entry; starts at 0, in step with the first entry that
     * getBeautyData marks as pressed.
     */
    private int currentPosition;

    private IOnBeautyParamsChangeListener mBeautyChangeListener;

    /**
     * Latest raw seekbar progress, stored by onProgressChanged and read by setBeautyEffectByName.
     */
    private int mBeautyLevel;
    private final int mFilterBasicLevel = 5;
    private final int mBeautyBasicLevel = 5;
    private final int mWhiteBasicLevel = 3;
    private final int mRuddyBasicLevel = 2;
    private int mExposureLevel = -1;

    public BeautyDialog(Context context, DialogCallback callback) {
        this.context = context;
        this.callback = callback;
        initDialog();
    }

    private void initDialog() {

        // Content is 170 dp tall and pinned to the bottom over a transparent overlay; every
        // dismissal, whether by a button or a cancelable back or outside touch, runs
        // callback.onDismiss.
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_beauty))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(ScreenUtils.dp2px(context, 170))
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        callback.onDismiss();
                    }
                })
                .create();

        // The holder view exists only after create(), so the view lookups and listener wiring must
        // come after it.
        holder = new BeautyViewHolder(dialog.getHolderView());
        listener();
    }

    private void listener() {

        // Tints the seekbar's thumb and track white.
        holder.seekbar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        holder.seekbar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        holder.seekbar.setFadingEdgeLength(0);
        holder.seekbar.setProgress(0);

        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //取消时恢复默认美颜风格
                setBeautyStyle(0);

                // No level changes are sent here, so levels applied while the sheet was open stay
                // as sent; only the style goes back to 0.
                dialog.dismiss();
            }
        });

        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save only closes the sheet, because each change was already pushed to the
                // listener as the seekbar moved.
                dialog.dismiss();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);

        // The adapter shares this list, so setPressPosition edits it in place and then notifies
        // the adapter.
        items = getBeautyData();
        adapter = new BeautyAdapter(context, items);
        holder.recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(holder.recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                setPressPosition(position);
                currentPosition = position;
                // Runs after currentPosition is updated, so if the progress was not already 0, the
                // onProgressChanged call it triggers sends level 0 to the newly selected entry
                // rather than the previous one.
                holder.seekbar.setProgress(0);

                // The list position doubles as the style value; setBeautyStyle caps it at 3.
                setBeautyStyle(position);
            }
        });

        holder.seekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Marks exactly one entry pressed and clears the rest; a pos outside the list clears them all.
     * The whole list is redrawn afterwards.
     */
    private void setPressPosition(int pos) {
        for (int i = 0; i < items.size(); i++) {
            if (i == pos) {
                items.get(i).setPressed(true);
                continue;
            }

            items.get(i).setPressed(false);
        }

        adapter.notifyDataSetChanged();
    }


    public void show() {
        dialog.show();
    }


    /**
     * Entry order fixes the positions that setBeautyStyle receives, and each name must match a
     * case in setBeautyEffectByName exactly, or seekbar changes for that entry fall to the default
     * branch and are dropped.
     */
    private List<BeautyBean> getBeautyData() {
        List<BeautyBean> data = new ArrayList<>();

        BeautyBean bean = new BeautyBean();
        // Only the first entry starts pressed, matching currentPosition's initial 0.
        bean.setPressed(true);
        bean.setName("美颜");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("美白");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("红润");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("大眼");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("瘦脸");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("V脸");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("下巴");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("短脸");
        data.add(bean);

        bean = new BeautyBean();
        bean.setName("小鼻");
        data.add(bean);


        return data;
    }

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener uicallback) {
        mBeautyChangeListener = uicallback;
    }

    public interface IOnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params, int id);
    }

    /**
     * Positions 0 to 2 pass through unchanged and anything from 3 up becomes 3, e.g. tapping the
     * sixth entry (position 5) sends style 3. Nothing is sent while no listener is registered.
     */
    private void setBeautyStyle(int beautyStyle) {

        beautyStyle = beautyStyle >= 3 ? 3 : beautyStyle;

        if (null != mBeautyChangeListener) {
            BeautyParams params = new BeautyParams();
            params.mBeautyStyle = beautyStyle;
            mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BEAUTY_STYLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Percentage of the bar's maximum, truncated: with max 100 and progress 37 the label reads
        // 37%, and the %2d width pads single digits, so progress 5 shows as a space then 5%.
        int percent = (int) (100 * progress * 1f / seekBar.getMax());
        holder.textProgress.setText(String.format(Locale.getDefault(), "%2d%%", percent));

        // The raw progress, not the percentage, is what is forwarded as the level.
        mBeautyLevel = progress;

        setBeautyEffectByName();

    }

    private void setBeautyEffectByName() {
        // Dispatch is by display name, not position, so renaming an entry in getBeautyData needs
        // the same change here.
        switch (items.get(currentPosition).getName()) {
            case "美颜":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mBeautyLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BEAUTY);
                }
                break;
            case "美白":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mWhiteLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_WHITE);
                }
                break;
            case "红润":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mRuddyLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_RUDDY);
                }
                break;
            case "瘦脸":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mFaceSlimLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_FACE_LIFT);
                }
                break;
            case "大眼":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mBigEyeLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_BIG_EYE);
                }
                break;
            case "下巴":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mChinSlimLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_CHINSLIME);
                }
                break;
            case "小鼻":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mNoseScaleLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_NOSESCALE);
                }
                break;
            case "V脸":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mFaceVLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_FACEV);
                }
                break;
            case "短脸":
                if (null != mBeautyChangeListener) {
                    BeautyParams params = new BeautyParams();
                    params.mFaceShortLevel = mBeautyLevel;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_FACESHORT);
                }
                break;
            case "曝光":
                // Exposure is skipped when the level is 0, unless a positive exposure level was
                // sent before; mExposureLevel starts at -1.
                if (null != mBeautyChangeListener && (mBeautyLevel != 0 || mExposureLevel > 0)) {
                    mExposureLevel = mBeautyLevel;
                    BeautyParams params = new BeautyParams();
                    // Centres the level on 10: level 15 gives 0.5, level 10 gives 0 and level 0
                    // gives -1.0.
                    params.mExposure = (mBeautyLevel - 10f) / 10;
                    mBeautyChangeListener.onBeautyParamsChange(params, BEAUTYPARAM_EXPOSURE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Only onProgressChanged acts on the seekbar; touch start and stop do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
