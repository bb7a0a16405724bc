/*
 * Shows a bottom sheet where the user picks the start of a music cut. The constructor builds the
 * dialog, finds its views through the nested holder, wires both icons to dismiss, and sets up the
 * scrolling track with the full length and a fixed cut window. As the user moves the track, its
 * start-time callback rewrites the label in seconds. Every way of closing reaches the caller only
 * through DialogCallback.onDismiss. All setup runs in the constructor, so show() can be called
 * right after it.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ScreenUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.view.track.ScrollTrackView;

import java.text.NumberFormat;

public class CutMusicDialog {
    private static final String TAG = "CutMusicDialog";
    private DialogPlus dialog;
    private DialogCallback callback;
    private Context context;
    private CutMusicViewHolder holder;
    /**
     * Full length of the audio, in the same time unit as cutDuration; the track view uses it as
     * its whole span.
     */
    private int duration = 0;
    /**
     * Length of the cut window. The label divides reported start times by 1000 to get seconds, so
     * by that same unit this value is a 15 second window.
     */
    private int cutDuration = 15000;

    public CutMusicDialog(Context context, int duration, DialogCallback callback) {
        this.context = context;
        this.duration = duration;
        this.callback = callback;
        initDialog();
    }

    private void initDialog(){
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_cut_music))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(ScreenUtils.dp2px(context, 170))
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus d) {
                        // Runs for every close (cancel icon, save icon or cancelling the dialog),
                        // so the caller cannot tell them apart.
                        callback.onDismiss();
                    }
                })
                .create();
        // The holder can only be built after create(), because getHolderView() returns the
        // inflated content layout.
        holder = new CutMusicViewHolder(dialog.getHolderView());
        initView();
        // Must follow the holder creation because it configures the holder's track view.
        initAudioCrop(holder.scrollTrackView);

    }

    public void show(){
        dialog.show();
    }

    private void initView(){
        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Like the cancel icon, this only dismisses, so it ends in the same onDismiss callback.
        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void initAudioCrop(ScrollTrackView scrollTrackView){
        // Values are given in dp and converted to pixels, so bar spacing and width stay the same
        // across screen densities.
        scrollTrackView.setSpaceSize(dp2px(4));//视间隔
        scrollTrackView.setTrackItemWidth(dp2px(3));//每条轨道占宽度
        scrollTrackView.setLoopRun(true);
        scrollTrackView.setDuration(duration);//总时间
        scrollTrackView.setCutDuration(cutDuration);//裁剪时间
        scrollTrackView.stopMove();
        scrollTrackView.setOnProgressRunListener(new ScrollTrackView.OnProgressRunListener() {
            @Override
            public void onTrackStart(int startTime) {

            }

            @Override
            public void onTrackStartTimeChange(int startTime) {
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(2);
                // Converts milliseconds to seconds with at most two decimals. For example, 2500
                // gives "从 2.5 秒开始" and 15000 gives "从 15 秒开始".
                String time = "从 "+numberFormat.format((float) startTime / (float) 1000)+" 秒开始";
                Log.d(TAG, "onTrackStartTimeChange: "+time);
                holder.textTime.setText(time);
            }

            @Override
            public void onTrackEnd() {

            }
        });
    }


    /**
     * Converts dp to pixels using the screen density of the dialog's context.
     */
    private int dp2px(float dpValue) {
        return ScreenUtils.dp2px(context, dpValue);
    }
    /**
     * Finds the layout's views once, so the listeners and the track setup can reach them without
     * searching again.
     */
    static class CutMusicViewHolder {
        View viewLine;
        TextView textTime;
        ScrollTrackView scrollTrackView;
        ImageView imgCancel;
        ImageView imgSave;

        CutMusicViewHolder(View view){
            viewLine = view.findViewById(R.id.view_line);
            textTime = view.findViewById(R.id.text_time);
            scrollTrackView = view.findViewById(R.id.scroll_track);
            imgCancel = view.findViewById(R.id.img_cancel);
            imgSave = view.findViewById(R.id.img_save);
        }
    }

}
