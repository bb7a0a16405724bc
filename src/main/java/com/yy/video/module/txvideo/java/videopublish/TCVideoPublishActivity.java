/*
 * Lets the user preview a recorded or drafted video, write a description of up to 60 characters,
 * pick a topic, and then either publish it or save it as a draft. onCreate registers with
 * EventBus, creates a MinePresenter and binds the views. initData then reads its inputs, either
 * from a serialized DraftInfoBean or from string extras, and loads the cover through Glide.
 * Publishing stops playback and asks the presenter for an upload signature. doSuccess then posts a
 * sticky PublishEvent carrying paths, description, topic and music id, and jumps to MainActivity.
 * Saving a draft copies the video and cover files into the draft directory and stores a
 * DraftInfoBean row through LitePal.
 */
package com.yy.video.module.txvideo.java.videopublish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.DraftInfoBean;
import com.yy.video.event.ProgressEvent;
import com.yy.video.event.PublishEvent;
import com.yy.video.event.TopicInfoForPublishEvent;
import com.yy.video.module.txvideo.java.videopublish.server.PublishSigListener;
import com.yy.video.module.txvideo.java.videopublish.server.ReportVideoInfoListener;
import com.yy.video.module.txvideo.java.videopublish.server.VideoDataMgr;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.TopicListActivity;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.dataInfo.MusicInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 视频发布
 */
public class TCVideoPublishActivity extends BaseActivity implements MineContract.View, View.OnClickListener, ITXVodPlayListener, TextWatcher {
    private final String TAG = "TCVideoPublishActivity";
    public static final String KEY_VODEO_PUBLISH = "TCVideoPublishActivity";
    /**
     * Intent extra keys read by initData: when IS_FROM_DRAFT is true, KEY_DRAFT_INFO_BEAN must
     * carry the serialized DraftInfoBean.
     */
    public static final String KEY_DRAFT_INFO_BEAN = "draft_info_bean";
    public static final String IS_FROM_DRAFT = "mIsFromDraft";


    /**
     * Created in initData; within this class startPlay is reached only from the signature failure
     * callback, and stopPlay detaches the listener before stopping.
     */
    private TXVodPlayer mTXVodPlayer;
    private TXVodPlayConfig mTXPlayConfig = null;

    private EditText mEtVideoDescription;
    private Button mBtnPublish;
    private ImageView mIvCover;
    /**
     * Comes from the draft bean or an intent extra; it is shown via Glide, forwarded in
     * PublishEvent and copied by saveVideoToDraft.
     */
    private String mCoverImagePath;
    /**
     * Set from the edit text on a publish click and then sent with the upload-sign request.
     */
    private String description = "";
    private String videoUrl;
    private ImageView llBack;

    private FrameLayout frame_video;
    /**
     * 话题弹框
     */
    private ImageView mPublishImage;

    /**
     * 话题选择的显示输入
     */
    private TextView mChecktopic;
    /**
     * Filled by the sticky TopicInfoForPublishEvent, the draft bean or the topic list result; null
     * or empty means no topic.
     */
    private String mTopicID;
    private String mTopicTitle;
    private LinearLayout mLinearTopic;
    /**
     * 同步分享
     */
    private CheckBox mPublishCheck;
    /**
     * 保存草稿
     */
    private Button mSaveDraft;
    /**
     * The path played by the player, forwarded in PublishEvent and copied into the draft
     * directory.
     */
    private String mVideoPath;
    private boolean mIsFromDraft;


    private String signature;
    /**
     * Both listeners are set on the VideoDataMgr singleton and reset to null in onDestroy, so the
     * singleton no longer holds callbacks that capture this activity.
     */
    private PublishSigListener mPublishSiglistener;
    private ReportVideoInfoListener mReportVideoInfoListener;
    private boolean isCancelPublish;
    private ProgressEvent mProgressEvent = new ProgressEvent();
    private MinePresenter presenter;

    /**
     * First clip of TimelineData's music list; its title goes with the upload-sign request, or ""
     * when there is no clip.
     */
    private MusicInfo mMusicInfo;

    /**
     * Starts from the intent or draft, and initMusicId replaces it when the timeline's first clip
     * has a non-empty id.
     */
    private String mMusicID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initData, so a pending sticky TopicInfoForPublishEvent sets
        // mTopicID and mTopicTitle before initTopicId reads them.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_video_publish);
        setStatusBarColor(R.color.bg_black);
        presenter = new MinePresenter(this);
        initView();
        initData();
    }

    private void initView() {
        mBtnPublish = (Button) findViewById(R.id.btn_publish);
        mEtVideoDescription = (EditText) findViewById(R.id.et_video_title);
        // afterTextChanged trims the description to 60 characters.
        mEtVideoDescription.addTextChangedListener(this);
        mIvCover = (ImageView) findViewById(R.id.iv_video_cover);
        llBack = ((ImageView) findViewById(R.id.img_back));

        mBtnPublish.setOnClickListener(this);
        llBack.setOnClickListener(this);

        /**
         * 话题内容
         * */
        mChecktopic = (TextView) findViewById(R.id.checktopic);
        mLinearTopic = (LinearLayout) findViewById(R.id.linear_topic);
        mLinearTopic.setOnClickListener(this);
        /**
         * 话题选择
         * */
        mPublishImage = (ImageView) findViewById(R.id.publish_image);
        mPublishImage.setOnClickListener(this);
        mPublishCheck = (CheckBox) findViewById(R.id.publish_check);


        mSaveDraft = ((Button) findViewById(R.id.save_draft));
        mSaveDraft.setOnClickListener(this);

        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        frame_video.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page id 15 is the same one passed to operatePageLeave and operateRecordVideo.
        StatisticsDataUtil.operatePageExposure(this, 15, null);
    }

    private void initMusicId() {

        // Returns without changes when the list is null, empty or starts with null, which keeps
        // the intent or draft music id. Example: intent id "a" with a first clip id "b" gives "b".
        // If the clip id is empty it stays "a", but mMusicInfo is still set, so its title is sent.
        List<MusicInfo> musicData = TimelineData.getInstance().getMusicData();
        if (musicData == null || musicData.isEmpty() || musicData.get(0) == null) {
            return;
        }
        mMusicInfo = musicData.get(0);
        if (!TextUtils.isEmpty(mMusicInfo.getMusicId())) {
            mMusicID = mMusicInfo.getMusicId();
        }
    }

    private void initTopicId() {
        // With a topic already chosen, the row shows " # title" in grey and is disabled, so the
        // topic list cannot replace it. Otherwise the row stays clickable.
        if (!TextUtils.isEmpty(mTopicID)) {

            mChecktopic.setText(String.format(" # %s", mTopicTitle));
            mChecktopic.setTextColor(Color.parseColor("#E9E9EB"));
            mLinearTopic.setEnabled(false);
        } else {
            mLinearTopic.setEnabled(true);
        }

    }


    /**
     * 初始化已有事件
     */
    private void initListener() {
        //发布签名获取监听
        mPublishSiglistener = new PublishSigListener() {
            @Override
            public void onSuccess(String sig) {
                signature = sig;
            }

            @Override
            public void onFail(final int errCode) {
                // runOnUiThread moves the toast and startPlay onto the main thread, whichever
                // thread reports the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TCVideoPublishActivity.this, "err code = " + errCode, Toast.LENGTH_SHORT).show();
                        startPlay();
                    }
                });

            }
        };
        VideoDataMgr.getInstance().setPublishSigListener(mPublishSiglistener);


        //服务器上报视频信息状态监听
        mReportVideoInfoListener = new ReportVideoInfoListener() {
            @Override
            public void onFail(int errCode) {
                TXCLog.e(TAG, "reportVideoInfo, report video info fail");
            }

            @Override
            public void onSuccess() {
                TXCLog.i(TAG, "reportVideoInfo, report video info success");
            }
        };
        VideoDataMgr.getInstance().setReportVideoInfoListener(mReportVideoInfoListener);

    }

    private void initData() {

        Intent intent = getIntent();
        mIsFromDraft = intent.getBooleanExtra(IS_FROM_DRAFT, false);
        // The draft branch overwrites any topic set by the sticky event. A null bean here fails at
        // the next line.
        if (mIsFromDraft) {
            DraftInfoBean draftInfoBean = (DraftInfoBean) intent.getSerializableExtra(KEY_DRAFT_INFO_BEAN);
            mVideoPath = draftInfoBean.getVideoPath();
            mCoverImagePath = draftInfoBean.getVideoCover();
            mMusicID = draftInfoBean.getMusicId();
            mTopicID = draftInfoBean.getTopicId();
            mTopicTitle = draftInfoBean.getTopicForVideo();
            mEtVideoDescription.setText(draftInfoBean.getVideoDescription());
            // Puts the cursor after the restored description.
            mEtVideoDescription.setSelection(mEtVideoDescription.length());
            if (!TextUtils.isEmpty(mTopicID)) {
                // Unlike initTopicId, the draft branch shows the title without the " # " prefix.
                mChecktopic.setText(mTopicTitle);
                mChecktopic.setTextColor(Color.parseColor("#E9E9EB"));
                mLinearTopic.setEnabled(false);
            } else {
                mLinearTopic.setEnabled(true);
            }

        } else {
            // Missing extras leave these fields null.
            mVideoPath = getIntent().getStringExtra(ConstantUtil.KEY_VIDEO_COMPILED_PATH);
            mCoverImagePath = getIntent().getStringExtra(ConstantUtil.KEY_COVER_PATH);
            mMusicID = getIntent().getStringExtra(ConstantUtil.KEY_MUSIC_ID);
            initTopicId();
        }

        // Runs after both branches, so timeline music overrides the music id from either source.
        initMusicId();

        // Skipping the disk and memory caches makes a cover rewritten at the same path load fresh
        // instead of showing a stale image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_search_video)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(this).load(mCoverImagePath).apply(requestOptions).into(mIvCover);

        mTXVodPlayer = new TXVodPlayer(this);
        mTXPlayConfig = new TXVodPlayConfig();
        // Listeners are registered last, once the player exists.
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the last frame visible while paused.
        stopPlay(false);
    }

    private void startPlay() {
        // Software decoding, no rotation and looping playback of the local video path.
        mTXVodPlayer.enableHardwareDecode(false);
        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.setRenderMode(1);
        mTXVodPlayer.setConfig(mTXPlayConfig);
        mTXVodPlayer.setVodListener(this);
        mTXVodPlayer.setLoop(true);
        mTXVodPlayer.startPlay(mVideoPath);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                AppManager.getInstance().finishActivity();
                break;
            case R.id.btn_publish:
                // Writes the field read by publishVideo; an empty description stops the publish
                // before any statistics call.
                description = mEtVideoDescription.getText().toString();
                if (TextUtils.isEmpty(description)) {
                    RxToast.showToastLong("描述不能为空");
                    return;
                }

                statisticsButtonClickEvent(29, true);
                publishVideo();
                break;
            case R.id.linear_topic:
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(new Intent(this, TopicListActivity.class), 1);
                break;
            case R.id.save_draft:
                // Unlike publishing, the click is recorded before the description is validated.
                statisticsButtonClickEvent(30, false);
                if (TextUtils.isEmpty(mEtVideoDescription.getText())) {
                    RxToast.showToastLong("描述不能为空");
                    return;
                }
                String description = mEtVideoDescription.getText() != null ? mEtVideoDescription.getText().toString() : "";
                // Only a successful save opens MainActivity. This activity is not finished here.
                if (!saveVideoToDraft(mVideoPath, mCoverImagePath, description, mTopicID, mTopicTitle, mMusicID)) {
                    RxToast.showToastLong("保存草稿失败");
                    return;
                }
                startActivity(new Intent(this, MainActivity.class));
                RxToast.showToastLong("保存草稿成功");

                break;
        }
    }

    /**
     * 行为埋点
     */
    private void statisticsButtonClickEvent(int eventType, boolean isPublish) {
        StatisticsDataUtil.operateRecordVideo(this, 15, eventType, mMusicID);
    }


    /**
     * 保存视频或者图片到草稿
     * <p>
     * videoPath:原始视频路径
     * coverPath: 原始视频封面的路径
     * musicId: 本次草稿使用的音乐的Id
     */
    public static boolean saveVideoToDraft(String videoPath,
                                           String coverPath,
                                           String videoDescription,
                                           String topicId,
                                           String topicForVideo,
                                           String musicId) {
        // A null videoPath, or one without a separator, throws from substring before any file is
        // opened, and that exception is not caught here.
        FileInputStream videoInputStream;
        FileInputStream coverInputStream;
        try {
            String dir = videoPath.substring(0, videoPath.lastIndexOf(File.separator));
            // When the source already lives in the draft directory, the old row for this user and
            // path is deleted first, so re-saving a draft replaces its record instead of
            // duplicating it.
            if (FileUtil.getDraftDir().equals(dir)) {
                LitePal.deleteAll(DraftInfoBean.class,
                        "yiPaiId = ? and videoPath =?",
                        StorageUtil.getYipaiId(),
                        videoPath);
            }

            videoInputStream = new FileInputStream(videoPath);
            // If the cover is missing, the already opened video stream is closed before
            // rethrowing, and the outer catch then returns false.
            try {
                coverInputStream = new FileInputStream(coverPath);
            } catch (FileNotFoundException e) {
                try {
                    videoInputStream.close();
                } catch (IOException ignored) {
                }
                throw e;
            }
            // Appending the current time to each source path makes every saved copy get a
            // different name, even when the same draft is saved again.
            long mills = System.currentTimeMillis();
            String videoPath2 = FileUtil.getVideoInDraft(videoPath + mills);
            String coverPath2 = FileUtil.getCoverInDraft(coverPath + mills);
            //写文件到磁盘
            FileUtil.writeFileToDisk(videoInputStream, new File(videoPath2));
            FileUtil.writeFileToDisk(coverInputStream, new File(coverPath2));

            DraftInfoBean draftInfoBean = new DraftInfoBean();
            draftInfoBean.setYiPaiId(StorageUtil.getYipaiId());
            draftInfoBean.setVideoPath(videoPath2);
            draftInfoBean.setVideoDescription(videoDescription);
            draftInfoBean.setVideoCover(coverPath2);
            draftInfoBean.setTopicForVideo(topicForVideo);
            draftInfoBean.setTopicId(topicId);
            draftInfoBean.setMusicId(musicId);
            // Returns LitePal's save result, so a failed insert also reports false to the caller.
            return draftInfoBean.save();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 停止播放并申请上传签名
     */
    private void publishVideo() {
        // Playback is stopped before the request. The result comes back through doSuccess with
        // GET_UPLOAD_SIGN, and a failure reaches doFailure, which does nothing.
        stopPlay(false);
        isCancelPublish = false;
        presenter.getUploadSign(StorageUtil.getYipaiId(), description, mTopicID, mMusicID, "Record", "Android", mMusicInfo == null ? "" : mMusicInfo.getTitle());
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            // Detaching the listener first means no play events arrive during or after the stop.
            mTXVodPlayer.setVodListener(null);
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        StatisticsDataUtil.operatePageLeave(this, 15, null);

        EventBus.getDefault().unregister(this);
        VideoDataMgr.getInstance().setReportVideoInfoListener(null);
        VideoDataMgr.getInstance().setPublishSigListener(null);
    }


    /**
     * Sticky delivery lets a topic posted before this activity existed still reach it; only the
     * fields change here, and the UI picks them up in initTopicId.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initTopicInfo(TopicInfoForPublishEvent topicEvent) {

        mTopicID = topicEvent.topicId;
        mTopicTitle = topicEvent.topicTitle;

    }

    /**
     * 跟据点击的话题显示输入内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The topic row is disabled whenever a topic was preset, so this result arrives only
            // when none was.
            case 1:
                if (resultCode == RESULT_OK) {
                    // Position defaults to 0. Example: position 3 stores that title and id in
                    // yellow, while 0 clears both and restores the placeholder text. A RESULT_OK
                    // without data would fail here.
                    int checkposition = data.getIntExtra("topic_position", 0);
                    if (checkposition > 0) {
                        mTopicTitle = data.getStringExtra("topic_title");
                        mTopicID = data.getStringExtra("topic_id");
                        mChecktopic.setText(mTopicTitle);
                        mChecktopic.setTextColor(Color.parseColor("#d8da49"));
                    } else {
                        mTopicTitle = null;
                        mTopicID = null;
                        mChecktopic.setText("#选择喜欢的话题");
                        mChecktopic.setTextColor(Color.parseColor("#E9E9EB"));

                    }
                }
                break;
        }

    }

    @Override
    public void doFailure(int requestCode) {

    }

    @Override
    public void doSuccess(int requestCode, Object obj) {
        if (requestCode == MinePresenter.GET_UPLOAD_SIGN) {
            // The presenter hands back the signed upload address as a String; this local hides the
            // unused field of the same name.
            String videoUrl = (String) obj;
            PublishEvent publishEvent = new PublishEvent(videoUrl, mVideoPath, mCoverImagePath, mIsFromDraft);
            // The description is read again from the edit text, so edits made after clicking
            // publish are the ones sent.
            String description = (mEtVideoDescription.getText() != null) ? mEtVideoDescription.getText().toString() : "";
            publishEvent.description = description;
            publishEvent.topicID = mTopicID;
            publishEvent.topicTitle = mTopicTitle;
            publishEvent.musicID = mMusicID;

            // Posted sticky, so subscribers that register after this call, such as screens opened
            // by the jump below, still receive the event.
            EventBus.getDefault().postSticky(publishEvent);

            Bundle bundle = new Bundle();
            // Asks MainActivity to open with tab index 3 selected.
            bundle.putInt("key_jump_to_selected_tab", 3);
            AppManager.getInstance().jumpActivity(TCVideoPublishActivity.this, MainActivity.class, bundle);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!TextUtils.isEmpty(s)) {
            // Example: pasting 70 characters deletes positions 60 to 70. The edit fires
            // afterTextChanged again with length 60, which does nothing more.
            if (s.length() > 60) {
                s.delete(60, s.length());
                Toast.makeText(this, "视频描述最多60个字符", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
