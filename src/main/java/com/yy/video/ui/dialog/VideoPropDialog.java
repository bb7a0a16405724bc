/*
 * Builds a bottom-anchored DialogPlus sheet that shows a list of FilterItem entries in a
 * five-column grid and reports each pick to a PropCallback. The constructor inflates the layout,
 * creates the dialog, looks up its views and wires the grid and buttons, so every field is set
 * before show() is called. A grid click stores its position in mClickPosition and sends that
 * entry's name to setARFaceValue under one fixed key; position 0 sends an empty value instead.
 * show() restores that selection and sends it again each time the sheet opens. Cancelling the
 * sheet and tapping save both call onSave, while the cancel button calls onClose.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.utils.ScreenUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.meicam.edit.data.FilterItem;
import com.yy.video.meicam.edit.filter.FilterAdapter;

import java.util.List;

public class VideoPropDialog {
    private PropViewHolder mViewHolder;
    private Context mContext;
    private List<FilterItem> mPropList;
    private PropCallback mCallback;
    private FilterAdapter mPropAdapter;
    private DialogPlus mDialogPlus;
    /**
     * Last grid position clicked, shared by the click handler and show(); starting at 0 means the
     * first show() highlights and applies the entry that setPropEffect maps to an empty value.
     */
    private int mClickPosition = 0;
    /**
     * One Toast created on first use and reused by every prompt, so a new prompt takes over the
     * existing toast instead of stacking another.
     */
    private Toast mToast = null;

    public VideoPropDialog(@NonNull Context context, List<FilterItem> propList, PropCallback callback) {
        this.mContext = context;
        this.mPropList = propList;
        this.mCallback = callback;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.prop_view, null);
        // setContentHeight(-2) is ViewGroup.LayoutParams.WRAP_CONTENT, so the sheet is only as
        // tall as its content; the transparent overlay leaves the screen behind it undimmed.
        mDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(-2)
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                        // A cancel (setCancelable(true)) is reported as onSave, not onClose, so it
                        // keeps the current pick just like the save button does.
                        if (mCallback != null) {
                            mCallback.onSave();
                        }
                        dismissDialog();
                    }
                })
                .create();
        // Built from the same inflated view handed to the dialog, and before initPropRecyclerView
        // and listener(), which both read its fields.
        mViewHolder = new PropViewHolder(view);
        initPropRecyclerView();
        listener();
    }

    /**
     * Dismisses only while showing; the cancel listener and the cancel button both end here.
     */
    private void dismissDialog() {
        //判断dialog是否为空, 避免闪退
        if (null == mDialogPlus) {
            return;
        }
        if (mDialogPlus.isShowing()) {
            mDialogPlus.dismiss();
        }
    }

    private void initPropRecyclerView() {
        mPropAdapter = new FilterAdapter(mContext);
        mPropAdapter.isArface(true);
        mPropAdapter.setFilterDataList(mPropList);
        // Five columns per row; the divider below adds 10 dp of transparent space between rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        mViewHolder.propRecyclerView.setLayoutManager(manager);
        mViewHolder.propRecyclerView.setAdapter(mPropAdapter);
        mViewHolder.propRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.dp2px(mContext, 10.0F))
                .color(Color.TRANSPARENT)
                .build());

        mPropAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored before the bounds check so show() later highlights and re-applies the
                // same position.
                mClickPosition = position;
                //0代表无
                if (position < mPropList.size()) {
                    setPropEffect(position);
                }
            }

            @Override
            public void onSameItemClick() {
                //同一素材
            }
        });
    }

    /**
     * Sends the chosen entry to the callback under the key "Face Ornament". For example position 3
     * sends mPropList.get(3).getFilterName(), while position 0 sends an empty value. Callers keep
     * position below mPropList.size().
     */
    private void setPropEffect(int position) {
        if (position == 0) {
            mCallback.setARFaceValue("Face Ornament", "");
        } else {
            FilterItem item = mPropList.get(position);
            mCallback.setARFaceValue("Face Ornament", item.getFilterName());
        }
        // Only positions 5, 21, 36, 40, 41 and 42 show an extra centered text prompt; the match is
        // by index, so changing the order of mPropList changes which entry shows which prompt.
        switch (position) {
            case 5:
                showToastInCenter("眨眨眼");
                break;

            case 21:
                showToastInCenter("换个表情");
                break;

            case 36:
                showToastInCenter("张嘴试试");
                break;

            case 40:
                showToastInCenter("嘟嘟嘴");
                break;

            case 41:
                showToastInCenter("张张嘴勾手指");
                break;
            case 42:
                showToastInCenter("摇摇头");
                break;
        }
    }

    private void showToastInCenter(String text) {
        if (null == mToast) {
            mToast = new Toast(mContext);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // A fresh white TextView on the bg_toast background replaces the toast's view on every
        // call, so the text always matches the latest pick.
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.bg_toast);
        mToast.setView(view);
        mToast.show();
    }


    /**
     * Refreshes the adapter's highlighted position before showing, then re-sends the stored pick;
     * with an empty list the size check skips setPropEffect.
     */
    public void show() {
        if (null == mDialogPlus) {
            return;
        }
        mPropAdapter.setSelectPos(mClickPosition);
        mPropAdapter.notifyDataSetChanged();
        mDialogPlus.show();
        if (mClickPosition < mPropList.size()) {
            setPropEffect(mClickPosition);
        }
    }

    private void listener() {
        mViewHolder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onClose();
                }
                dismissDialog();
            }
        });
        // Same outcome as cancelling the sheet: onSave, then dismiss only if the dialog is
        // showing.
        mViewHolder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Looks up the sheet's child views once by id from the inflated prop_view layout.
     */
    static class PropViewHolder {
        ImageButton downloadMoreBtn;
        RelativeLayout morePropLayout;
        RecyclerView propRecyclerView;
        View viewLine;
        RelativeLayout layoutTop;
        ImageView imgCancel;
        ImageView imgSave;

        PropViewHolder(View itemView) {
            downloadMoreBtn = itemView.findViewById(R.id.download_more_btn);
            morePropLayout = itemView.findViewById(R.id.more_prop_layout);
            propRecyclerView = itemView.findViewById(R.id.propBar);
            layoutTop = itemView.findViewById(R.id.layout_top);
            viewLine = itemView.findViewById(R.id.view_line);
            imgCancel = itemView.findViewById(R.id.img_cancel);
            imgSave = itemView.findViewById(R.id.img_save);
        }
    }

    /**
     * setARFaceValue runs on every grid pick and on every show(); onSave runs on save or cancel;
     * onClose runs only on the cancel button.
     */
    public interface PropCallback {

        //设置特效值
        void setARFaceValue(String key, String value);

        void onSave();

        void onClose();
    }

}
