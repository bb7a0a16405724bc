/*
 * Bottom sheet where the user places pause marks on a seek bar. The confirm button adds a mark at
 * the current progress, the undo button removes the newest one, and the save icon hands all marks
 * to the caller. A flag set only by a successful save tells the dismiss listener to skip close();
 * every other way of closing calls close(). The flag is reset after each dismissal, so the next
 * showing starts clean.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ScreenUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.view.MarkPointSeekBar;

public class FixedPointDialog {
    private Context context;
    private FixedPointCallback callback;
    private DialogPlus dialog;
    private MyViewHolder holder = null;
    /**
     * True only between a successful save and the dismiss callback that follows it.
     */
    private boolean isClickSaveButton = false;

    public FixedPointDialog(Context context, FixedPointCallback callback) {
        this.context = context;
        this.callback = callback;
        initDialog();
    }

    public void show(){
        dialog.show();
    }

    private void initDialog(){
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_fixed_point_record))
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.round_video_cutter_bg)
                .setContentHeight(dp2px(220))
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus d) {
                        // The caller was already notified through save(), so close() is skipped
                        // for that dismissal.
                        if (!isClickSaveButton) {
                            callback.close();
                        }
                        // Reset so that a later cancel calls close() again.
                        isClickSaveButton = false;
                    }
                })
                .create();
        initView(dialog.getHolderView());
    }
    private int dp2px(int dp){
        return ScreenUtils.dp2px(context,dp);
    }
    private void initView(View view){
        holder = new MyViewHolder(view);
        // The seek bar's progress runs from 0 to 300.
        holder.seekBar.setMax(300);
        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second mark at the same progress is refused with a toast.
                if (holder.seekBar.isContainPoint(holder.seekBar.getProgress())) {
                    RxToast.showToast("该位置已有标记");
                } else {
                    holder.seekBar.drawMarkPoint();
                }
            }
        });

        holder.btnRepeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Undo with no marks only shows a toast.
                if (!holder.seekBar.canRepeal()) {
                    RxToast.showToast("当前没有可撤销的标记");
                    return;
                }
                holder.seekBar.removeLastMarkPoint();
            }
        });

        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismissing, so the listener reports close().
                isClickSaveButton = false;
                dialog.dismiss();
            }
        });

        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] markPoints = holder.seekBar.getMarkPoints();
                // A save without any mark is refused, and the dialog stays open.
                if (markPoints == null || markPoints.length == 0) {
                    RxToast.showToast("还没有设置暂停点");
                    return;
                }
                // Must be set before dismiss(), because the dismiss listener reads it.
                isClickSaveButton = true;
                callback.save(markPoints);
                dialog.dismiss();
            }
        });
    }

    //回调接口
    public interface FixedPointCallback{
        /**
         * Receives the marks when the user saves; close() is called for every other dismissal.
         */
        void save(int[] markPoints);
        void close();
    }
    /**
     * Finds the layout's views once at setup, so the listeners can reach them.
     */
    static class MyViewHolder {
        Button btnConfirm;
        Button btnRepeal;
        MarkPointSeekBar seekBar;
        ImageView imgCancel;
        ImageView imgSave;

        MyViewHolder(View view){
            btnConfirm = view.findViewById(R.id.btn_confirm);
            btnRepeal = view.findViewById(R.id.btn_repeal);
            seekBar = view.findViewById(R.id.seekbar);
            imgCancel = view.findViewById(R.id.img_cancel);
            imgSave = view.findViewById(R.id.img_save);
        }
    }
}
