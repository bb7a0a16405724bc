/*
 * Shows a bottom sheet with two seek bars that set the volume of the original clip sound and of
 * the background music on the editing timeline while it plays. On construction it takes clip and
 * music data from the TimelineData singleton, turns the stored gains into slider progress, and
 * enables or dims each slider depending on which music data is present. Every slider change writes
 * the gain straight to the timeline clips and to this dialog's lists. save() hands those lists to
 * TimelineData, while cancel() re-applies the progress values saved at construction. The volume
 * code reads mTimeline from the context, so it expects a YpVideoEditActivity.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.MusicInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import java.util.ArrayList;
import java.util.List;

public class VolumeControlDialog {
    @BindView(R.id.tv_original_sound_volume)
    TextView mTvOriginalSoundVolume;
    @BindView(R.id.seek_bar_original_sound_volume)
    SeekBar mSeekBarOriginalSoundVolume;
    @BindView(R.id.tv_bgm_volume)
    TextView mTvBgmVolume;
    @BindView(R.id.seek_bar_bgm_volume)
    SeekBar mSeekBarBgmVolume;

    @BindView(R.id.iv_cancel_volume_control)
    ImageView mIvCancel;
    @BindView(R.id.iv_save_volume_control)
    ImageView mIvSave;

    @BindView(R.id.ll_origin_volume)
    View mLlOriginVolumn;
    @BindView(R.id.ll_bgm)
    View mLlBgm;

    private static final String TAG = "VolumeControlDialog";
    private DialogPlus mDialog;

    /**
     * Progress p maps to gain p * 2 / 100, so the default 50 is gain 1.0 and a full bar of 100 is
     * gain 2.0.
     */
    private float mLastSavedBgmVolumeProgress = 50;//上次已经保存的Bgm音量，默认50
    private float mLastSavedOriginalSoundVolumeProgress;//上次已经保存的原声音量
    private View mVideoEditorTypesLayout;


    /**
     * Clip data from TimelineData.cloneClipInfoData(), read by index in step with the clips of
     * video track 0 in updateClipVolume.
     */
    ArrayList<ClipInfo> mClipArrayList;
    private NvsAudioTrack mMusicTrack;
    private Context mContext;
    private View mHolderView;
    private OnDismissListener mOnDismissListener;

    //控制器当前播放发生变化的音量大小
    private float mCurrentOriginalSoundVolume;
    private float mCurrentBgmVolume;

    //音频列表
    private List<MusicInfo> musicInfosClone = new ArrayList<>();
    private YpVideoEditActivity mYpVideoEditActivity;

    public VolumeControlDialog(Context context, OnDismissListener onDismissListener, View typesLayout) {
        init(context, onDismissListener, typesLayout);
    }

    private void init(Context context, OnDismissListener onDismissListener, View typesLayout) {
        mContext = context;
        if (mContext instanceof YpVideoEditActivity) {
            mYpVideoEditActivity = (YpVideoEditActivity) mContext;
        }
        mOnDismissListener = onDismissListener;
        mVideoEditorTypesLayout = typesLayout;
        // Not cancelable, so the sheet closes only through the cancel or save buttons; the
        // caller's dismiss listener runs on either path.
        mDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(R.layout.dialog_volume_control))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHeight(-2)
                .setOverlayBackgroundResource(R.color.transparent)
                .setOnDismissListener(mOnDismissListener)
                .create();
        mHolderView = mDialog.getHolderView();
        // Fills the @BindView fields from the holder view; initData and initControlPanel both need
        // them, so binding must come first.
        ButterKnife.bind(this, mHolderView);
        initData();
        initControlPanel();
    }

    private void initData() {
        mClipArrayList = TimelineData.getInstance().cloneClipInfoData();
        if (mClipArrayList == null || mClipArrayList.size() <= 0) {
            return;
        }
        ClipInfo clipInfo = mClipArrayList.get(0);
        if (clipInfo == null) {
            return;
        }
        // Gain becomes rounded progress: 1.0 gives floor(50.5) = 50 and 0.75 gives floor(38) = 38;
        // a gain of -1 is treated as progress 0.
        float videoVolume = clipInfo.getVolume();
        if (videoVolume != -1) {
            mLastSavedOriginalSoundVolumeProgress = (int) Math.floor(videoVolume * 100 / 2 + 0.5);
        } else {
            mLastSavedOriginalSoundVolumeProgress = 0;
        }
        // Audio track 0 of the timeline is the one the background music slider controls.
        mMusicTrack = mYpVideoEditActivity.mTimeline.getAudioTrackByIndex(0);
    }

    public void show() {
        if (mDialog != null) {
            // Hides the editor's type bar while the sheet is up.
            mVideoEditorTypesLayout.setVisibility(View.INVISIBLE);
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    private void initControlPanel() {
        // The listeners are set before initVolume, so its setProgress calls that change a bar's
        // value already push that volume to the timeline.
        mSeekBarOriginalSoundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so changes made in code also apply the volume.
                float value = progress * 1f;
                updateClipVolume(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mSeekBarBgmVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = progress * 1f;
                updateBgmVolume(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        initVolume();

    }

    private void initVolume() {
        List<MusicInfo> captureMusicData = TimelineData.getInstance().getCaptureMusicData();
        // When capture music exists, original sound is forced to progress 0 and its slider is
        // dimmed and disabled.
        if (captureMusicData != null && captureMusicData.size() > 0 && captureMusicData.get(0) != null) {
            mLastSavedOriginalSoundVolumeProgress = 0;
            mLlOriginVolumn.setAlpha(0.3f);
            mSeekBarOriginalSoundVolume.setEnabled(false);
        } else {
            mLlOriginVolumn.setAlpha(1.0f);
            mSeekBarOriginalSoundVolume.setEnabled(true);
        }
        mSeekBarOriginalSoundVolume.setProgress((int) mLastSavedOriginalSoundVolumeProgress);

        List<MusicInfo> musicInfos = TimelineData.getInstance().getMusicData();
        if (musicInfos != null) {
            for (int i = 0; i < musicInfos.size(); i++) {
                // Null clones are skipped, so musicInfosClone can hold fewer entries than
                // musicInfos.
                MusicInfo musicInfo = musicInfos.get(i).clone();
                if (musicInfo != null) {
                    musicInfosClone.add(musicInfo);
                }
            }
        }
        if (musicInfos != null && musicInfos.size() > 0 && musicInfos.get(0) != null) {
            // Unlike the clip path this is not rounded: gain 0.7 gives 35.0, which setProgress
            // truncates to 35. A negative gain such as -1 falls back to 50.
            mLastSavedBgmVolumeProgress = musicInfos.get(0).getVolume() * 100 / 2;
            if (mLastSavedBgmVolumeProgress < 0) {
                mLastSavedBgmVolumeProgress = 50;
            }
            mLlBgm.setAlpha(1.0f);
            mSeekBarBgmVolume.setEnabled(true);
        } else {
            mLlBgm.setAlpha(0.3f);
            mSeekBarBgmVolume.setEnabled(false);
        }
        mSeekBarBgmVolume.setProgress((int) mLastSavedBgmVolumeProgress);
    }


    //修改原声的音量大小，这里其实是修改的clip的音量，因为clip本身既有视频，又有音频
    private void updateClipVolume(float volume) {
        NvsTimeline timeline = mYpVideoEditActivity.mTimeline;
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        if (videoTrack == null) {
            return;
        }
        // Progress back to gain: 100 gives 2.0, 50 gives 1.0, 0 gives 0.
        float clipVolume = volume * 2 / 100;
        for (int i = 0; i < videoTrack.getClipCount(); i++) {
            NvsVideoClip videoClip = videoTrack.getClipByIndex(i);
            if (videoClip != null) {
                // The same gain goes to both channels, and the matching ClipInfo records it so
                // save() can keep it.
                videoClip.setVolumeGain(clipVolume, clipVolume);
                mClipArrayList.get(i).setVolume(clipVolume);
            }
        }
    }


    //修改音轨的音量大小，音轨中的每个片段会分别设置音量
    private void updateBgmVolume(float volume) {
        mCurrentBgmVolume = volume * 2 / 100;
        if (mMusicTrack != null) {
            for (int i = 0; i < mMusicTrack.getClipCount(); i++) {
                NvsAudioClip audioClip = mMusicTrack.getClipByIndex(i);
                if (audioClip != null) {
                    audioClip.setVolumeGain(mCurrentBgmVolume, mCurrentBgmVolume);
                    // Only track clips that have a matching entry in musicInfosClone also update
                    // their MusicInfo; the rest change only on the timeline.
                    if (musicInfosClone.size() - 1 >= i) {
                        MusicInfo musicInfo = musicInfosClone.get(i);
                        if (musicInfo != null) {
                            musicInfo.setVolume(mCurrentBgmVolume);
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_cancel_volume_control, R.id.iv_save_volume_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_volume_control:
                cancel();
                break;
            case R.id.iv_save_volume_control:
                save();
                break;
        }
    }

    /**
     * Passes the saved progress values, not gains, because both update methods convert progress to
     * gain themselves.
     */
    private void cancel() {
        updateClipVolume(mLastSavedOriginalSoundVolumeProgress);
        updateBgmVolume(mLastSavedBgmVolumeProgress);
        mDialog.dismiss();
    }

    /**
     * Only this method writes back to TimelineData; before it, slider changes reach only the live
     * timeline and this dialog's lists.
     */
    private void save() {
        TimelineData.getInstance().setClipInfoData(mClipArrayList);
        TimelineData.getInstance().setMusicList(musicInfosClone);
        mClipArrayList = null;
        musicInfosClone = null;
        mDialog.dismiss();
    }
}
