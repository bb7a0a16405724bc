/*
 * Shows a bottom dialog where the user slides a fixed 15-second window along an audio track of the
 * given length. It labels the window's start time and reports each start and end through
 * CutMusicListener. The track is built stopped when the dialog is created and starts moving in
 * show(). The cancel and save buttons report their choice and dismiss, and every dismissal then
 * reports onClose.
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

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class VideoCutMusicDialog {
    private static final String TAG = "CutMusicDialog";

    private DialogPlus dialog;
    private CutMusicViewHolder holder;

    private long duration = 0;
    /**
     * Length of the selectable window in milliseconds, the same unit as duration and the track
     * offsets.
     */
    private long cutDuration = 15 * 1000;
    private Context context;
    private CutMusicListener listener;

    public VideoCutMusicDialog(Context context, long duration, CutMusicListener listener) {
        this.context = context;
        this.duration = duration;
        this.listener = listener;
        initDialog();
    }

    private void initDialog() {
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_cut_music))
                .setCancelable(false)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(dp2px(230))
                .setOverlayBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Runs after either button's own callback, so listeners see onCancel or
                        // onSave followed by onClose.
                        listener.onClose();
                    }
                }).create();
        holder = new CutMusicViewHolder(dialog.getHolderView());
        initView();
        initAudioCrop(holder.scrollTrackView);
    }

    public void show() {
        // Without the track view the dialog is not shown at all and nothing is reported.
        if (holder == null || holder.scrollTrackView == null) {
            return;
        }
        dialog.show();
        holder.scrollTrackView.startMove();
    }

    private void initView() {
        holder.imgCancel.setOnClickListener(view -> {
            listener.onCancel();
            dialog.dismiss();
        });

        holder.imgSave.setOnClickListener(view -> {
            listener.onSave();
            dialog.dismiss();
        });
    }

    static class CutMusicViewHolder {
        View viewLine;
        TextView textTime;
        ScrollTrackView scrollTrackView;
        ImageView imgCancel, imgSave;

        CutMusicViewHolder(View view) {
            viewLine = view.findViewById(R.id.view_line);
            textTime = view.findViewById(R.id.text_time);
            scrollTrackView = view.findViewById(R.id.scroll_track);
            imgCancel = view.findViewById(R.id.img_cancel);
            imgSave = view.findViewById(R.id.img_save);
        }
    }

    public interface CutMusicListener {
        void onTouched(long start, long end);

        void onSave();

        void onCancel();

        void onClose();
    }

    private void initAudioCrop(ScrollTrackView scrollTrackView) {
        scrollTrackView.setLoopRun(true);
        scrollTrackView.setDuration(duration);
        scrollTrackView.setCutDuration(cutDuration);
        // The track is configured and built in a stopped state; show() starts it.
        scrollTrackView.stopMove();
        scrollTrackView.initView(scrollTrackView.getContext());
        scrollTrackView.setOnProgressRunListener(new ScrollTrackView.OnProgressRunListener() {
            @Override
            public void onTrackStart(int i) {
                Log.d(TAG, "onTrackStart: i=" + i);
            }

            @Override
            public void onTrackStartTimeChange(int i) {
                Log.d(TAG, "onTrackStartTimeChange: i=" + i);
                // For example, an offset of 75000 formats as "01:15".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // The value is an offset in milliseconds, not a wall-clock time
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                holder.textTime.setText(String.format("从%s开始", simpleDateFormat.format(i)));

                // The end is clamped to the track length. With duration 40000 and a start of
                // 30000, 30000 + 15000 exceeds it, so onTouched(30000, 40000) is reported. A start
                // of 10000 gives (10000, 25000).
                if (i + cutDuration <= duration) {
                    listener.onTouched(i, cutDuration + i);
                } else {
                    listener.onTouched(i, duration);
                }
            }

            @Override
            public void onTrackEnd() {

            }
        });
    }

    /**
     * Converts dp to pixels with the library helper; used here for the 230 dp content height.
     */
    private int dp2px(float value) {
        return ScreenUtils.dp2px(context, value);

    }

}
