/*
 * Hosts the editing screen for a just-captured video, keeping one timeline whose video track plays
 * in an embedded fragment and whose first audio track carries the chosen music. Music comes from
 * the capture data, from the external music data, or from a later pick in the music list, and it
 * is looped onto the audio track to cover the video. Tool dialogs hide the main layout while open
 * and restore it on dismiss. "Next" compiles the timeline to a file. One SDK callback reports
 * progress and failure, and a second one opens the publish screen with the file, music id and
 * cover path.
 */
package com.yy.video.meicam.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.sweetalert.CustomDialog;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.app.library.utils.ImageLoader;
import com.app.library.view.MarqueeTextView;
import com.bumptech.glide.Glide;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.meicam.sdk.NvsVideoTrack;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.event.ResetFilterFxEvent;
import com.yy.video.meicam.douyin.YpFxActivity;
import com.yy.video.meicam.douyin.bean.FilterFxInfo;
import com.yy.video.meicam.edit.data.BackupData;
import com.yy.video.meicam.edit.data.BitmapData;
import com.yy.video.module.record.bean.MusicBean;
import com.yy.video.module.txvideo.java.videopublish.TCVideoPublishActivity;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.ui.MusicListActivity;
import com.yy.video.ui.dialog.CoverSettingCallback;
import com.yy.video.ui.dialog.CoverSettingDialog;
import com.yy.video.ui.dialog.DialogCallback;
import com.yy.video.ui.dialog.FilterDialog;
import com.yy.video.ui.dialog.VideoCutMusicDialog;
import com.yy.video.ui.dialog.VolumeControlDialog;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.meicam.utils.MediaScannerUtil;
import com.yy.video.utils.meicam.utils.ParameterSettingValues;
import com.yy.video.utils.meicam.utils.TimelineUtil;
import com.yy.video.utils.meicam.utils.Util;
import com.yy.video.utils.meicam.utils.dataInfo.MusicInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;
import com.yy.video.utils.meicam.utils.dataInfo.TransitionInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YpVideoEditActivity extends BaseActivity {

    /**
     * Also the tag passed to the error logger when an audio clip cannot be added.
     */
    private static final String TAG = "YpVideoEditActivity";
    /**
     * Intent extra read in initViews: when true, the music picker row is hidden.
     */
    public static final String KEY_IS_DUALCAPTURE = "is_dualCapture";
    @BindView(R.id.iv_back_video_editor)
    ImageView mIvBack;
    @BindView(R.id.iv_cover_image_video_editor)
    ImageView mIvCoverImage;
    @BindView(R.id.marquee_text_view_music_name)
    MarqueeTextView mMarqueeTvMusicName;
    @BindView(R.id.btn_next_video_editor)
    Button mBtnNext;
    @BindView(R.id.rl_main_video_editor)
    RelativeLayout mRlMain;
    @BindView(R.id.video_layout)
    RelativeLayout mVideoLayout;
    @BindView(R.id.tv_filter_video_editor)
    TextView mTvFilter;
    @BindView(R.id.tv_special_effects_video_editor)
    TextView mTvSpecialEffects;
    @BindView(R.id.tv_music_cutter_video_editor)
    TextView mTvMusicCutter;
    @BindView(R.id.tv_volume_video_editor)
    TextView mTvVolume;
    @BindView(R.id.tv_cover_setting_video_editor)
    TextView mTvCoverSetting;
    @BindView(R.id.ll_select_music)
    View mLlSelectMusic;

    /**
     * Created in initData and passed both to the video fragment and to the compile callback.
     */
    public NvsTimeline mTimeline;
    public NvsVideoTrack mVideoTrack;
    private NvsAudioTrack mMusicTrack;
    public YpVideoFragment mVideoFragment;
    /**
     * Set in initMusicAndRelatedViews and captured by reference when the compile callback is built
     * in initListener.
     */
    private List<MusicInfo> mMusicInfoList;
    private CustomDialog mProgressDialog;
    private TextView mTvProgress;
    private String mCompileVideoPath;
    /**
     * Built lazily in updateCutMusicStatus and set back to null after a new music pick, so the
     * next build uses the new duration.
     */
    private VideoCutMusicDialog cutMusicDialog;
    private MusicInfo mCurrentMusicInfo;
    /**
     * Snapshot of the current music's trim points, taken when the cutter opens and updated on
     * save; onCancel restores from it.
     */
    private long mMusicTrimIn;
    private long mMusicTrimOut;
    private NvsStreamingContext mStreamingContext;
    /**
     * Kept so that a new music pick and each compile can update the list and output path that the
     * callback uses.
     */
    private YpCompileCallback2 mYpCompileCallback2;

    /**
     * Shared by the filter dialog, which hides the main layout while it is open.
     */
    private DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void onDismiss() {
            mRlMain.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Hides the main layout while the cover dialog shows; on dismiss it restores the layout and
     * triggers the play button handler again.
     */
    private CoverSettingCallback mCoverSettingCallback = new CoverSettingCallback() {
        @Override
        public void onShow() {
            mRlMain.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDismiss() {
            mRlMain.setVisibility(View.VISIBLE);
            mVideoFragment.playVideoButtonClick();
        }
    };

    /**
     * Handles the music cutter's events; the trim points it edits live on mCurrentMusicInfo, and
     * each change is rebuilt into the audio track.
     */
    private VideoCutMusicDialog.CutMusicListener cutMusicListener = new VideoCutMusicDialog.CutMusicListener() {

        @Override
        public void onClose() {
            mRlMain.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTouched(long trimIn, long trimOut) {
            // Events can still arrive when no music is current; they are then ignored.
            if (mCurrentMusicInfo == null) {
                return;
            }
            // The dialog was built with duration / 1000, so its trim values are scaled back up by
            // 1000; e.g. 2500 becomes 2,500,000.
            mCurrentMusicInfo.setTrimIn(trimIn*1000);
            mCurrentMusicInfo.setTrimOut(trimOut*1000);
            // Rebuilds the audio track with the new trim points so the preview plays the edited
            // range.
            updateCutMusicStatus();
            mVideoFragment.playVideoButtonClick();
            Logger.d(" 裁剪音乐的入点和出点为： " + trimIn + "     ,    " + trimOut);
        }

        @Override
        public void onCancel() {
            if (mCurrentMusicInfo == null) {
                return;
            }
            // Restores the trim points taken when the dialog opened, undoing every change made
            // since.
            mCurrentMusicInfo.setTrimIn(mMusicTrimIn);
            mCurrentMusicInfo.setTrimOut(mMusicTrimOut);
            updateCutMusicStatus();
            mVideoFragment.playVideoButtonClick();
        }

        @Override
        public void onSave() {
            if (mCurrentMusicInfo == null) {
                return;
            }
            // Commits the current trim points as the new restore values for the next cancel.
            mMusicTrimIn = mCurrentMusicInfo.getTrimIn();
            mMusicTrimOut = mCurrentMusicInfo.getTrimOut();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before initListener, because the compile callback captures
        // mMusicInfoList and mTimeline as they are at that moment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yp_video_edit);
        mStreamingContext = NvsStreamingContext.getInstance();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        initListener();
    }

    /**
     * Hides the music picker row for dual capture; INVISIBLE keeps its layout space.
     */
    private void initViews() {
        if(getIntent().getBooleanExtra(KEY_IS_DUALCAPTURE, false)){
            mLlSelectMusic.setVisibility(View.INVISIBLE);
        }else{
            mLlSelectMusic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The next step runs only if initData created a timeline. It re-reads audio track 0 and
        // re-adds the current music, so the track is refreshed after other screens have worked on
        // the timeline.
        StatisticsDataUtil.operatePageExposure(this, 14, null);
        if (mTimeline != null) {
            mMusicTrack = mTimeline.getAudioTrackByIndex(0);
            updateCutMusicStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Callbacks are cleared only when the screen is finishing, so that an ordinary pause does
        // not stop a compile that is already running.
        if (isFinishing()) {
            mStreamingContext.setCompileCallback(null);
            mStreamingContext.setCompileCallback2(null);
            mYpCompileCallback2 = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsDataUtil.operatePageLeave(this, 14, null);
        EventBus.getDefault().unregister(this);
        // Clears the shared cover path so that it does not carry over to the next edit.
        TimelineData.getInstance().setCoverPath(null);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the discard confirmation.
        showConfirmDialog();
    }

    //===========================================================================================

    //Show confirm Dialog
    private void showConfirmDialog() {
        // On confirm, the timeline is removed and the shared backup and bitmap data are cleared
        // before the activity finishes. The dialog cannot be cancelled, so the user must pick one
        // of the two buttons.
        new SweetAlertDialog(this)
                .setTitleText("确定放弃刚才的编辑?")
                .setCancelText(getResources().getString(R.string.dialog_cancel))
                .setConfirmText(getResources().getString(R.string.dialog_ok))
                .setConfirmClickListener(sweetAlertDialog -> {
                    removeTimeline();
                    clearData();
                    AppManager.getInstance().finishActivity();
                    sweetAlertDialog.dismissWithAnimation();
                    super.onBackPressed();
                }).setDialogCancelable(false).show();

    }

    //清除辅助数据
    private void clearData() {
        BackupData.getInstance().clear();
        BitmapData.getInstance().clear();
    }

    //移除Timeline
    private void removeTimeline() {
        TimelineUtil.removeTimeline(mTimeline);
        mTimeline = null;
    }

    //==============================================================================================

    /**
     * 创建时间线并获取video track、music track
     * 重置封面
     */
    protected void initData() {
        //创建Timeline
        mTimeline = TimelineUtil.createTimeline();
        // If the timeline or its video track cannot be obtained, neither the fragment nor the
        // music is set up.
        if (mTimeline == null) {
            return;
        }
        //获取VideoTrack
        mVideoTrack = mTimeline.getVideoTrackByIndex(0);
        if (mVideoTrack == null) {
            return;
        }
        //重置封面图
        TimelineData.getInstance().setCoverPath(null);

        initVideoFragment();

        //初始化音乐track 以及相关的Views、封装数据管理类
        initMusicAndRelatedViews();

    }

    /**
     * 初始化音乐track 以及相关的Views、封装数据管理类
     */
    private void initMusicAndRelatedViews() {
        // Music preference: the first capture music entry, else the first external music entry,
        // else none. The chosen list is stored back into the shared data.
        mMusicTrack = mTimeline.getAudioTrackByIndex(0);
        //获取拍摄（内录）时的音乐消息
        mMusicInfoList = TimelineData.getInstance().cloneCaptureMusicData();
        if (mMusicInfoList != null && mMusicInfoList.size() > 0) {
            mCurrentMusicInfo = mMusicInfoList.get(0);
        } else {
            //若没有内录的音乐信息，则当前音乐为空
            mCurrentMusicInfo = null;
            //获取外部音乐的信息
            mMusicInfoList = TimelineData.getInstance().getMusicData();
            if (mMusicInfoList != null && mMusicInfoList.size() > 0) {
                mCurrentMusicInfo = mMusicInfoList.get(0);
            } else {
                mCurrentMusicInfo = null;
            }
        }
        //保存到数据管理类中
        TimelineData.getInstance().setMusicList(mMusicInfoList);
        //音乐裁剪
        updateCutMusicStatus();
    }

    //从音乐列表界面回来
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Returning from the music list delivers the pick as a serializable extra under this key,
        // and it goes through the same path as the EventBus event.
        if (intent.getSerializableExtra("SelectMusicCompleteEvent")!=null &&
                intent.getSerializableExtra("SelectMusicCompleteEvent") instanceof SelectMusicCompleteEvent) {
            musicEvent((SelectMusicCompleteEvent) intent.getSerializableExtra("SelectMusicCompleteEvent"));
        }
    }

    /**
     * 设置音乐裁剪Dialog的状态
     */
    private void updateCutMusicStatus() {
        // With no current music, only the cutter button is disabled (dimmed to 30% alpha and
        // unclickable), and the track is left as it was.
        if (mCurrentMusicInfo != null) {
            // The dialog is built only when none exists, so its length in milliseconds (duration
            // / 1000) comes from whichever music was current then.
            if (cutMusicDialog == null) {
                cutMusicDialog = new VideoCutMusicDialog(this, mCurrentMusicInfo.getDuration()/1000, cutMusicListener);
            }
            addMusic(mCurrentMusicInfo);
            mMarqueeTvMusicName.setText(mCurrentMusicInfo.getTitle());
            mMarqueeTvMusicName.startScroll();
            ImageLoader.load(mCurrentMusicInfo.getImagePath(), mIvCoverImage, R.drawable.placeholder_header);

            //音乐裁剪可 点击
            mTvMusicCutter.setClickable(true);
            //恢复正常透明度
            mTvMusicCutter.setAlpha(1f);
        } else {
            //音乐裁剪不可 点击
            mTvMusicCutter.setClickable(false);
            //弱化视图
            mTvMusicCutter.setAlpha(0.3f);
        }
    }

    //添加音乐
    private void addMusic(MusicInfo musicInfo) {
        // The clip file is not the music path itself but a file in the music directory named by
        // the hashCode of that path plus ".mp3".
        if (musicInfo == null || mMusicTrack==null) {
            return;
        }
        //清空音乐轨道已有的内容
        mMusicTrack.removeAllClips();

        // The trimmed range is appended end to end until the audio covers the video. For example,
        // a 15 s video with trim 0–6 s gets clips at 0, 6 and 12 s, and the track ends at 18 s.
        // Any extra length past the video end is kept.
        while (mMusicTrack.getDuration() < mVideoTrack.getDuration()) {
            long trimIn = musicInfo.getTrimIn();
            long trimOut = musicInfo.getTrimOut();
            String exoPlayerPath = musicInfo.getExoPlayerPath();
            exoPlayerPath = FileUtil.getMusicDir() + File.separator + exoPlayerPath.hashCode() + ".mp3";
            NvsAudioClip nvsAudioClip = mMusicTrack.addClip(exoPlayerPath, mMusicTrack.getDuration(), trimIn, trimOut);

            // A failed add stops the loop and also skips the volume reset below.
            if (nvsAudioClip == null) {
                Logger.e(TAG,"添加音频文件失败");
                return;
            }
        }
        //设置音频声音大小
        // 原视频音量为1
        mMusicTrack.setVolumeGain(1f, 1f);
        mVideoTrack.setVolumeGain(1f, 1f);
    }

    //还原滤镜
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetFilterFx(ResetFilterFxEvent event) {

        //主要是为了恢复拍摄的时间线
        TimelineUtil.reBuildVideoTrack(mTimeline);

        //清除所有的滤镜；
        removeAllFilterFx(mTimeline);

        //如果是要还原倒放
        if (event.filterFxMode == 1) {
            //添加原先保存的倒放时间线特效
            reAddFilterFx(BackupData.getInstance().getReverseFilterFxInfoData(), mTimeline);
        } else if (event.filterFxMode == 2) { //重复

            //如果是要还原重复，则要重新编辑一下
            long p = (long) (TimelineData.getInstance().getCurrentPointPercentForFxMode() / mTimeline.getDuration());
            YpFxActivity.doRepeatTimeline(p, mVideoTrack);

            //添加原先保存的滤镜特效
            ArrayList<FilterFxInfo> filterFxInfoData
                    = !BackupData.getInstance().getFilterFxHistoryList().isEmpty()
                    && BackupData.getInstance().getFilterFxHistoryList().size() > 0 ?
                    BackupData.getInstance().getFilterFxHistoryList().
                            get(BackupData.getInstance().getFilterFxHistoryList().size() - 1) : null;
            reAddFilterFx(filterFxInfoData, mTimeline);
        } else if (event.filterFxMode == 3) {//慢放
            //如果是要还原慢放，则要重新编辑一下
            long p = (long) (TimelineData.getInstance().getCurrentPointPercentForFxMode() / mTimeline.getDuration());
            YpFxActivity.doSlowMotionTimeline(p, mVideoTrack);

            //添加原先保存的滤镜特效
            ArrayList<FilterFxInfo> filterFxInfoData
                    = !BackupData.getInstance().getFilterFxHistoryList().isEmpty()
                    && BackupData.getInstance().getFilterFxHistoryList().size() > 0 ?
                    BackupData.getInstance().getFilterFxHistoryList().
                            get(BackupData.getInstance().getFilterFxHistoryList().size() - 1) : null;
            reAddFilterFx(filterFxInfoData, mTimeline);
        } else {//其他情况，如filterFxMode = 0 ,即缺省值
            //添加原先保存的滤镜特效
            ArrayList<FilterFxInfo> filterFxInfoData
                    = !BackupData.getInstance().getFilterFxHistoryList().isEmpty()
                    && BackupData.getInstance().getFilterFxHistoryList().size() > 0 ?
                    BackupData.getInstance().getFilterFxHistoryList().
                            get(BackupData.getInstance().getFilterFxHistoryList().size() - 1) : null;
            reAddFilterFx(filterFxInfoData, mTimeline);
        }
        // After the effects, a default transition is applied and the clip filters from the backup
        // are rebuilt.
        TransitionInfo transitionInfo = new TransitionInfo();
        TimelineUtil.setTransition(mTimeline, transitionInfo);
        TimelineUtil.buildTimelineFilter(mTimeline, BackupData.getInstance().getVideoClipFxData());
    }



    //选择音乐完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicEvent(SelectMusicCompleteEvent event) {
        if (event.mMusicBean == null) {
            return;
        }

        MusicBean musicBean = event.mMusicBean;
        // Length is scaled by 1,000,000 into the duration units used by the trim points; e.g. 30
        // becomes 30,000,000. The trim range starts out as the whole track.
        long duration = musicBean.getLength() * 1000 * 1000;
        mCurrentMusicInfo = new MusicInfo();
        mCurrentMusicInfo.setTitle(musicBean.getName());
        mCurrentMusicInfo.setMusicId(musicBean.getId());
        mCurrentMusicInfo.setIsAsset(false);
        mCurrentMusicInfo.setDuration(duration);
        mCurrentMusicInfo.setImagePath(musicBean.getCoverUrl());
        mCurrentMusicInfo.setFilePath(musicBean.getUrl());
        String url = musicBean.getUrl();
        // The URL becomes the exo path, so addMusic looks for the music directory plus
        // url.hashCode() plus ".mp3".
        mCurrentMusicInfo.setExoplayerPath(url);
        mCurrentMusicInfo.setFileUrl(url);
        mCurrentMusicInfo.setIsHttpMusic(true);
        mCurrentMusicInfo.setTrimIn(0);
        mCurrentMusicInfo.setTrimOut(duration);

        ArrayList<MusicInfo> list = new ArrayList<>();
        list.add(mCurrentMusicInfo);
        // The pick replaces the shared music list, and the one the compile callback hands to
        // publishing, with a single entry.
        TimelineData.getInstance().setMusicList(list);
        mYpCompileCallback2.mMusicInfoList = list;

        // Drops the old cutter so updateCutMusicStatus builds a new one from this music's
        // duration, then re-adds the music to the track.
        cutMusicDialog = null;
        updateCutMusicStatus();
    }

    /**
     * 重新添加保存的特效
     */
    private void reAddFilterFx(ArrayList<FilterFxInfo> filterFxInfoArrayList, NvsTimeline timeLine) {
        // Each saved effect is re-added with its own in point and a length of out minus in. "Video
        // Echo" (any case) is added as a built-in effect and every other name as a packaged
        // effect.
        if (filterFxInfoArrayList == null)
            return;
        for (int i = 0; i < filterFxInfoArrayList.size(); i++) {
            FilterFxInfo filterFxInfo = filterFxInfoArrayList.get(i);
            long inPoint = filterFxInfo.getInPoint();
            long duration = (filterFxInfo.getOutPoint() - filterFxInfo.getInPoint());
            if ("Video Echo".equalsIgnoreCase(filterFxInfo.getName())) {
                timeLine.addBuiltinTimelineVideoFx(inPoint, duration, filterFxInfo.getName());
            } else {
                timeLine.addPackagedTimelineVideoFx(inPoint, duration, filterFxInfo.getName());
            }
        }
    }

    /**
     * removeTimelineVideoFx returns the effect that follows the removed one, so the loop walks the
     * chain until it reaches null.
     */
    private void removeAllFilterFx(NvsTimeline timeLine) {
        NvsTimelineVideoFx timelineVideoFx = timeLine.getFirstTimelineVideoFx();
        timelineVideoFx = timeLine.removeTimelineVideoFx(timelineVideoFx);
        while (timelineVideoFx != null) {
            timelineVideoFx = timeLine.removeTimelineVideoFx(timelineVideoFx);
        }
    }

    //==============================================================================================

    /**
     * 初始化并设置Fragment
     */
    private void initVideoFragment() {
        mVideoFragment = new YpVideoFragment();
        // Once the fragment has loaded, it seeks to the timeline's current position, so the
        // preview starts from where the streaming context already is.
        mVideoFragment.setFragmentLoadFinishedListener(() -> {
            mVideoFragment.seekTimeline(mStreamingContext.getTimelineCurrentPosition(mTimeline), 0);
        });
        mVideoFragment.setTimeline(mTimeline);
        mVideoFragment.setAutoPlay(true);
        Bundle bundle = new Bundle();
        // The fragment receives the capture aspect ratio from the shared timeline data under the
        // key "ratio".
        bundle.putInt("ratio", TimelineData.getInstance().getMakeRatio());
        mVideoFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.video_layout, mVideoFragment).show(mVideoFragment).commit();
    }

    //==============================================================================================

    //获取视频处理输出路径
    private String getVideoStoragePath() {
        // Returns the compile directory and creates it if missing, or null when it cannot be
        // created; in that case videoCompile does nothing.
        String storagePath;
        //创建输出目录
        File saveFileDir = new File(FileUtil.getVideoCompiledDir());
        if (!saveFileDir.exists()) {
            if (!saveFileDir.mkdirs()) {
                Log.d(TAG, "Failed to make Compile directory");
                return null;
            }
        }
        storagePath = saveFileDir.toString();

        return storagePath;
    }

    //=============================================================================================

    //初始化 callback 开始下一步
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // The first callback drives the progress dialog. On success it resets the compile
        // configuration and registers the file with the media scanner as video/mp4; on failure it
        // shows a storage error.
        mStreamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                updateVideoCompileProgress(progress);
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismissWithAnimation();
                }
                mStreamingContext.setCompileConfigurations(null);
                MediaScannerUtil.scanFile(mCompileVideoPath, "video/mp4");
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismissWithAnimation();
                }
                Util.showDialog(YpVideoEditActivity.this, "生成失败", "请检查手机存储空间");
            }
        });
        // The second callback owns the move to publishing and receives the output path from
        // videoCompile before each compile.
        mYpCompileCallback2 = new YpCompileCallback2(this, mMusicInfoList, mTimeline);
        mStreamingContext.setCompileCallback2(mYpCompileCallback2);
    }

    /**
     * Holds the activity and timeline through weak references, so the callback does not keep them
     * alive after the screen is gone.
     */
    public static class YpCompileCallback2 implements NvsStreamingContext.CompileCallback2 {
        private final WeakReference<YpVideoEditActivity> mActivity;
        private List<MusicInfo> mMusicInfoList;
        private WeakReference<NvsTimeline> mTimeLine;
        private String mCompileVideoPath;

        YpCompileCallback2(YpVideoEditActivity activity, List<MusicInfo> musicInfoList,
                           NvsTimeline tempTimeline) {
            mActivity = new WeakReference<>(activity);
            mMusicInfoList = musicInfoList;
            mTimeLine = new WeakReference<>(tempTimeline);
        }

        @Override
        public void onCompileCompleted(NvsTimeline nvsTimeline, boolean canceled) {
            // A cancelled compile does nothing. Otherwise the bundle carries the output path, the
            // first music's id if there is one, and the cover path.
            if (!canceled) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantUtil.KEY_VIDEO_COMPILED_PATH, mCompileVideoPath);
                if (mMusicInfoList!=null && !mMusicInfoList.isEmpty() && mMusicInfoList.get(0)!=null) {
                    bundle.putString(ConstantUtil.KEY_MUSIC_ID, mMusicInfoList.get(0).getMusicId());
                }
                // When no cover has been chosen, a cover is saved from the timeline at time 0
                // before the cover path is read, so the publish screen gets it.
                if (TextUtils.isEmpty(TimelineData.getInstance().getCoverPath())
                        && mTimeLine!=null && mTimeLine.get()!=null) {
                    TimelineUtil.saveCover(mTimeLine.get(), 0);
                }
                bundle.putString(ConstantUtil.KEY_COVER_PATH, TimelineData.getInstance().getCoverPath());
                if (mActivity.get() != null) {
                    AppManager.getInstance().jumpActivity(mActivity.get(), TCVideoPublishActivity.class, bundle);
                }
            }
        }

        void setCompileVideoPath(String compileVideoPath) {
            mCompileVideoPath = compileVideoPath;
        }
    }

    //显示一个进度加载对话框
    private void showProgressDialog() {
        // The dialog cannot be cancelled by back or by touching outside, so it stays until the
        // compile finishes or fails.
        mProgressDialog = new CustomDialog.Builder(this)
                .setView(R.layout.video_loading_dialog_video_compiling)
                .setStyle(R.style.alert_dialog)
                .setDialogCancelable(false)
                .cancelTouchOut(false)
                .build();
        mProgressDialog.show();

        mTvProgress = mProgressDialog.findViewById(R.id.tv_progress_video_edit_loading_dialog);
        ImageView ivView = mProgressDialog.findViewById(R.id.iv_loading_view_video_edit_loading_dialog);
        Glide.with(this).load(R.drawable.loading_shine).into(ivView);
    }

    @SuppressLint("SetTextI18n")
    private void updateVideoCompileProgress(int progress) {
        // Progress arriving before the dialog shows, or after it is dismissed, is dropped.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (mTvProgress != null) {
                mTvProgress.setText(progress + "%");
            }
        }
    }

    private void videoCompile() {
        String storagePath = getVideoStoragePath();
        if (storagePath == null) {
            return;
        }
        // The file name uses the current time in milliseconds, so each compile writes a new file.
        String title = "yipai_" + String.valueOf(System.currentTimeMillis()) + ".mp4";
        mCompileVideoPath = storagePath + File.separator + title;
        if (mYpCompileCallback2!=null) {
            mYpCompileCallback2.setCompileVideoPath(mCompileVideoPath);
        }
        double compileBitrate = ParameterSettingValues.instance().getCompileBitrate();
        // A bitrate of 0 leaves the configuration unchanged. Otherwise the setting is multiplied
        // by 1,000,000, so 2.5 gives 2,500,000.
        if (compileBitrate != 0) {
            Hashtable<String, Object> compileConfigurations = new Hashtable<>();
            // Set the output video bitrate in bits per second
            compileConfigurations.put("bitrate", compileBitrate * 1000000);
            mStreamingContext.setCompileConfigurations(compileConfigurations);
        }

        //禁用硬件编码时传入标志位 1
        int flags = ParameterSettingValues.instance().disableDeviceEncorder() ? 1 : 0;
        // Compiles the whole timeline, from 0 to its full duration, to the new path. The progress
        // dialog is shown after the call returns.
        mStreamingContext.compileTimeline(mTimeline, 0, mTimeline.getDuration(), mCompileVideoPath, 3, 2, flags);
        showProgressDialog();
    }

    //=============================================================================================

    @OnClick({R.id.tv_filter_video_editor, R.id.tv_special_effects_video_editor,
            R.id.iv_back_video_editor, R.id.tv_volume_video_editor,
            R.id.tv_cover_setting_video_editor, R.id.tv_music_cutter_video_editor,
            R.id.ll_select_music, R.id.btn_next_video_editor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_video_editor: // back
                showConfirmDialog();
                break;
            case R.id.tv_filter_video_editor: // 滤镜
                showFilterDialog();
                break;
            case R.id.tv_special_effects_video_editor: // 特效
                AppManager.getInstance().jumpActivity(this, YpFxActivity.class, null);
                break;
            case R.id.tv_volume_video_editor: // 音量
                showVolumeControlDialog();
                break;
            case R.id.tv_music_cutter_video_editor: // 裁剪
                showMusicCutterDialog();
                break;
            case R.id.tv_cover_setting_video_editor: // 封面设置
                showCoverSettingDialog();
                break;
            case R.id.ll_select_music: // 选择音乐
                // Stores false under the jump-to-capture key, and the extras tell the music list
                // that the request comes from the edit page.
                Hawk.put(ConstantUtil.KEY_JUMP_TO_VIDEO_CAPTURE, false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_from_video_edit", true);
                bundle.putString("fromInterface", "videoEditPage");
                AppManager.getInstance().jumpActivity(this, MusicListActivity.class, bundle);
                break;
            case R.id.btn_next_video_editor: // 下一步
                videoCompile();
                break;
            default:
        }
    }

    //到视频编辑的音量调节页面
    private void showVolumeControlDialog() {
        // The volume dialog gets the main layout, and its dismiss listener makes that layout
        // visible again.
        VolumeControlDialog volumeControlDialog = new VolumeControlDialog(this, dialog1 ->
                mRlMain.setVisibility(View.VISIBLE), mRlMain);
        volumeControlDialog.show();
        mRlMain.setVisibility(View.INVISIBLE);
    }

    //到滤镜选择页面
    private void showFilterDialog() {
        FilterDialog filterDialog = new FilterDialog(this, dialogCallback);
        filterDialog.show();
        mRlMain.setVisibility(View.INVISIBLE);
    }

    //到封面选择页面
    private void showCoverSettingDialog() {
        // The cover dialog hides and shows the main layout itself through mCoverSettingCallback.
        CoverSettingDialog coverSettingDialog = new CoverSettingDialog(this, mCoverSettingCallback);
        coverSettingDialog.show();
    }

    //到音乐裁剪页面
    private void showMusicCutterDialog() {
        // Assumes a current music and a built cutter; updateCutMusicStatus makes the cutter button
        // unclickable when there is no music.
        mRlMain.setVisibility(View.INVISIBLE);
        mCurrentMusicInfo.setPlay(true);
        //音乐的入点
        mMusicTrimIn = mCurrentMusicInfo.getTrimIn();
        //音乐的出点
        mMusicTrimOut = mCurrentMusicInfo.getTrimOut();
        cutMusicDialog.show();
    }
}
