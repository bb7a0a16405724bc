/*
 * Lets the user pick a frame of the edited video as its cover by sliding along a thumbnail strip
 * of the editing activity's video track. The constructor needs a YpVideoEditActivity context,
 * whose mVideoTrack, mVideoFragment and mTimeline are read directly. show() fills the strip and
 * hooks the seek view, which moves the timeline preview and records mCurrentTimePosition; save
 * passes that position to TimelineUtil.saveCover. Either button closes the sheet, which then calls
 * the callback's onDismiss.
 */
package com.yy.video.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ScreenUtils;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsVideoClip;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yy.video.R;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.utils.meicam.utils.TimelineUtil;
import com.yy.video.view.CoverSeekView;

import java.util.ArrayList;

public class CoverSettingDialog {

    private Context mContext;
    private DialogPlus mDialog;
    private CoverSettingCallback mCallback;
    private int mSequenceContainerWidth;
    /**
     * Position last chosen on the seek view; starts at 0 and is not reset between shows, so saving
     * without sliding uses whatever value it already holds.
     */
    private long mCurrentTimePosition;
    private YpVideoEditActivity mYpVideoEditActivity;

    public CoverSettingDialog(Context context, CoverSettingCallback callback) {
        mContext = context;
        mCallback = callback;
        // The cast throws ClassCastException for any other context, so the dialog can only be
        // opened from that activity.
        mYpVideoEditActivity = (YpVideoEditActivity) mContext;
        // Screen width in pixels; updateSequenceView fits the whole track into this width.
        mSequenceContainerWidth = ScreenUtils.getScreenWidth(mContext);

        initDialog();
    }

    @BindView(R.id.sequence_view)
    NvsMultiThumbnailSequenceView mSequenceView;
    @BindView(R.id.cover_seek_view)
    CoverSeekView mCoverSeekView;
    @BindView(R.id.iv_cancel_cover_setting)
    ImageView mIvCancel;
    @BindView(R.id.iv_save_cover_setting)
    ImageView mIvSave;

    private void initDialog() {
        // Not cancelable, so back or outside touches leave it open; only the cancel and save
        // buttons dismiss it.
        mDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(R.layout.dialog_cover_setting))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setOnDismissListener(dialog -> mCallback.onDismiss())
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(android.R.color.transparent)
                .create();
        // Fills the bound fields and the click handler from the created content view; they stay
        // null until this runs.
        ButterKnife.bind(this, mDialog.getHolderView());
    }

    public void show() {
        // The callback hears onShow before the sheet appears.
        mCallback.onShow();
        mDialog.show();

        updateSequenceView();
        mCoverSeekView.setOnProgressChangedListener(progress -> {
            // progress is scaled by the track duration, so it acts as a fraction of the track; the
            // step below keeps the end inside the track, e.g. a duration of 10,000,000 with
            // progress 1.0 gives 9,999,999.
            mCurrentTimePosition = (long) (mYpVideoEditActivity.mVideoTrack.getDuration() * progress);
            if (mYpVideoEditActivity.mVideoTrack.getDuration() <= mCurrentTimePosition) {
                mCurrentTimePosition = mCurrentTimePosition - 1;
            }
            mYpVideoEditActivity.mVideoFragment.seekTimeline(mCurrentTimePosition, 0);

        });
    }

    private void updateSequenceView() {
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray = new ArrayList<>();
        for (int i = 0; i < mYpVideoEditActivity.mVideoTrack.getClipCount(); ++i) {
            NvsVideoClip videoClip = mYpVideoEditActivity.mVideoTrack.getClipByIndex(i);
            // Null clips are skipped, so the strip can hold fewer entries than getClipCount
            // reports.
            if (videoClip == null)
                continue;

            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc thumbnailSequenceDesc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            thumbnailSequenceDesc.mediaFilePath = videoClip.getFilePath();
            thumbnailSequenceDesc.trimIn = videoClip.getTrimIn();
            thumbnailSequenceDesc.trimOut = videoClip.getTrimOut();
            thumbnailSequenceDesc.inPoint = videoClip.getInPoint();
            thumbnailSequenceDesc.outPoint = videoClip.getOutPoint();
            thumbnailSequenceDesc.stillImageHint = false;

            thumbnailSequenceDescArray.add(thumbnailSequenceDesc);
        }

        // Spreads the whole track over the screen width: a 10,000,000 microsecond track on a 1080
        // px screen gives about 9,259 microseconds per pixel, and its inverse goes to
        // setPixelPerMicrosecond.
        double durationPerPixel = 1.0 * (mYpVideoEditActivity.mVideoTrack.getDuration()) / mSequenceContainerWidth;
        mSequenceView.setPixelPerMicrosecond(1.0 / durationPerPixel);
        mSequenceView.setThumbnailAspectRatio(0.625f);
        mSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
    }

    @OnClick({R.id.iv_cancel_cover_setting, R.id.iv_save_cover_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_cover_setting:
                cancel();
                break;
            case R.id.iv_save_cover_setting:
                save();
                break;
        }
    }

    private void cancel() {
        mDialog.dismiss();
    }

    private void save() {
        // The toast reports the outcome, and the sheet closes whether or not saving succeeded.
        if (TimelineUtil.saveCover(mYpVideoEditActivity.mTimeline, mCurrentTimePosition)) {
            RxToast.showToast("封面保存成功！");
        } else {
            RxToast.showToast("封面保存失败！");
        }
        mDialog.dismiss();
    }

}
