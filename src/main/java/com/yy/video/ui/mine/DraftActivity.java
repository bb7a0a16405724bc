/*
 * Shows one saved video draft and lets the user play it, delete it, publish it or open its music.
 * initData looks up the draft row that matches the "videoPath" extra and the current yipai id.
 * When a row is found, initViews fills in the text and cover, starts a TXVodPlayer and, if the
 * draft has a music id, asks MusicDetailPresenter for the music details, which come back in
 * onMusicDetailRequestSuccess. The lifecycle methods pause, resume and stop that shared player,
 * and onPlayEvent switches the play and music cover icons on and off.
 */
package com.yy.video.ui.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ImageLoader;
import com.app.library.view.MarqueeTextView;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.DraftInfoBean;
import com.yy.video.bean.MusicalCreationDetailBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.module.txvideo.java.videopublish.TCVideoPublishActivity;
import com.yy.video.module.video.contract.MusicDetailContract;
import com.yy.video.module.video.presenter.MusicDetailPresenter;
import com.yy.video.ui.MusicDetailActivity;
import com.yy.video.ui.dialog.MineCustomDialog;
import com.yy.video.utils.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Serves as the player's event listener, registered in initViews, and as the view of
 * MusicDetailPresenter, which reports through loading and the two onMusicDetailRequest callbacks.
 */
public class DraftActivity extends BaseActivity implements ITXVodPlayListener ,MusicDetailContract.View{

    @BindView(R.id.iv_video_cover_activity_draft)
    ImageView mIvVideoCover;//设置视频封面
    @BindView(R.id.iv_video_play_activity_draft)
    ImageView mIvPlay;//小播放的按钮
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.img_delete) //删除图标按钮
            ImageView mIvDelete;
    @BindView(R.id.btn_publish)
    Button mBtnPublish;//发表
    @BindView(R.id.iv_music_flag)
    ImageView mIvMusicFlag;
    @BindView(R.id.marquee_text_view_music_name_activity_draft)
    MarqueeTextView mMarqueeTvMusicName;//音乐名称
    @BindView(R.id.tv_topic_activity_draft)
    TextView mTvTopic;
    @BindView(R.id.tv_video_description_activity_draft)
    TextView mTvVideoDescription; //视频描述
    @BindView(R.id.tv_nickname_activity_draft)
    TextView mTvNickname;//作者的名字
    @BindView(R.id.iv_music_gif_effect)
    ImageView mIvMusicGifEffect;//跳动的音符
    @BindView(R.id.iv_music_disk_activity_draft)
    ImageView mIvMusicDisk;
    @BindView(R.id.iv_music_cover_activity_draft)
    ImageView mIvMusicCover;//转动的封面

    @BindView(R.id.video_view_activity_draft)
    TXCloudVideoView mPlayerView;//视频
    /**
     * Read once in initData. If it is null, no row matched: onCreate then stops before initViews,
     * so mVodPlayer stays null.
     */
    private DraftInfoBean mDraftInfoBean;
    private TXVodPlayer mVodPlayer;
    /**
     * Besides playback, this path is the key for the database lookup, the row deletion and the
     * file deletion.
     */
    private String mVideoPath;//传过来的视频路径
    private MusicDetailPresenter mMusicDetailPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        ButterKnife.bind(this);
        initData();
        // When no draft matched, initData has already shown the error toast and called
        // AppManager's finishActivity. Returning here keeps initViews from reading the null draft.
        if (mDraftInfoBean == null) {
            return;
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mVodPlayer is created in initViews during onCreate, and stays null when no draft was
        // found.
        if(mVodPlayer != null && !mVodPlayer.isPlaying()){
            mVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mVodPlayer != null && mVodPlayer.isPlaying()){
            mVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the player is only created in initViews. mPlayerView comes from the
        // ButterKnife binding and gets onDestroy in every case.
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        mPlayerView.onDestroy();
    }

    private void initData() {
        // Created before the lookup. It is only used later, by requestMusicDetailInfo, when the
        // draft has a music id.
        mMusicDetailPresenter = new MusicDetailPresenter(this);
        mVideoPath = getIntent().getStringExtra("videoPath");//视频路径
        mDraftInfoBean = getDraftInfoByVideoPath(mVideoPath);
        if(mDraftInfoBean == null){
            RxToast.showToast("数据异常！");
            AppManager.getInstance().finishActivity();
        }
    }

    private void initViews() {
        BaseMessageBean userInfo = StorageUtil.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
            mTvNickname.setText(userInfo.getNickName());
        }
        if (!TextUtils.isEmpty(mDraftInfoBean.getVideoDescription())) {
            mTvVideoDescription.setText(mDraftInfoBean.getVideoDescription());
        }
        if (!TextUtils.isEmpty(mDraftInfoBean.getTopicForVideo())) {
            mTvTopic.setVisibility(View.VISIBLE);
            mTvTopic.setText(mDraftInfoBean.getTopicForVideo());
        }else{
            // INVISIBLE rather than GONE, so the topic keeps its space in the layout when the
            // draft has no topic.
            mTvTopic.setVisibility(View.INVISIBLE);
        }

        //加载视频封面
        ImageLoader.load(mVideoPath,mIvVideoCover,R.drawable.placeholder_home_video);
        // The music views keep their layout visibility unless the draft records a music id. The
        // name and round cover are filled in later by onMusicDetailRequestSuccess.
        if (!TextUtils.isEmpty(mDraftInfoBean.getMusicId())) {
            //加载音乐
            showMusicRelatedView();
            requestMusicDetailInfo();
        }
        //设置视频播放的路径
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mPlayerView);
        mPlayerView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // Plays the path stored in the row, which equals mVideoPath because the query filtered on
        // it.
        mVodPlayer.startPlay(mDraftInfoBean.getVideoPath());
        // Set after startPlay; from here on, player events reach onPlayEvent.
        mVodPlayer.setVodListener(this);

    }

    /**
     * 根据视频路径和（易拍号）从数据库（LitePal.where）中获取信息
     */
    private DraftInfoBean getDraftInfoByVideoPath(String videoPath) {
        // Matches on both videoPath and the current yipai id, so a row with the same path under
        // another id is not returned. If several rows match, the first is used; an empty or null
        // result, or a null first element, gives null.
        List<DraftInfoBean> draftInfoBeans = LitePal.where("videoPath = ? and yiPaiId = ? ", videoPath, StorageUtil.getYipaiId()).find(DraftInfoBean.class);
        if (draftInfoBeans != null && !draftInfoBeans.isEmpty() && draftInfoBeans.get(0) != null) {
            return draftInfoBeans.get(0);
        }
        return null;
    }

    //加载音乐
    private void showMusicRelatedView() {
        mIvMusicFlag.setVisibility(View.VISIBLE);
        mMarqueeTvMusicName.setVisibility(View.VISIBLE);
        mIvMusicGifEffect.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.music_note).into(mIvMusicGifEffect);
        mIvMusicCover.setVisibility(View.VISIBLE);
        mIvMusicDisk.setVisibility(View.VISIBLE);
    }

    /**
     * 请求音乐的数据
     */
    private void requestMusicDetailInfo() {
        // Capacity 2 for the two entries. A null yipai id is sent as an empty string instead.
        Map<String,String> params = new HashMap<>(2);
        params.put("musicId",mDraftInfoBean.getMusicId());
        params.put("yipaiId",StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId());
        mMusicDetailPresenter.requestMusicDetailInfo(params);
    }

    /**
     * One handler for five views; DraftActivity_ViewBinding wires each view's click to this
     * method.
     */
    @OnClick({R.id.iv_back, R.id.video_view_activity_draft,R.id.btn_publish, R.id.img_delete, R.id.iv_music_disk_activity_draft})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.video_view_activity_draft:
                // Toggles playback and shows the small play icon only while paused.
                if (mVodPlayer.isPlaying()) {
                    mVodPlayer.pause();
                    mIvPlay.setVisibility(View.VISIBLE);
                } else {
                    mVodPlayer.resume();
                    mIvPlay.setVisibility(View.GONE);
                }
                break;

            case R.id.img_delete:
                showConfirmDialog();
                break;
            case R.id.btn_publish:
                jumpToVideoPublishActivity();
                break;
            case R.id.iv_music_disk_activity_draft:
                jumpToMusicDetailActivity();
                break;
            default:
                break;
        }
    }

    private void jumpToMusicDetailActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("music_id",mDraftInfoBean.getMusicId());
        // Passes the yipai id stored in the draft, not the current one from StorageUtil.
        bundle.putString("yipai_id",mDraftInfoBean.getYiPaiId());
        AppManager.getInstance().jumpActivity(this, MusicDetailActivity.class,bundle);
    }

    /**
     * 点击图标弹出自定义的提示框
     */
    private void showConfirmDialog() {
        //实例化自定义的提示框
        MineCustomDialog mineCustomDialog = new MineCustomDialog(this);
        mineCustomDialog.setTitle("确认删除这个草稿？");
        mineCustomDialog.show();
        mineCustomDialog.setYesOnclickListener("确定", () -> {
            // Removes the row by the same yiPaiId and videoPath pair used for the lookup. It then
            // removes the file at mVideoPath and the cover file recorded in the draft, each only
            // if it exists.
            LitePal.deleteAll(DraftInfoBean.class, "yiPaiId = ? and videoPath =?", StorageUtil.getYipaiId(), mVideoPath);
            File thumbnail = new File(mVideoPath);
            if (thumbnail.exists()) {
                thumbnail.delete();
            }
            File videoCover = new File(mDraftInfoBean.getVideoCover());
            if (videoCover.exists()) {
                videoCover.delete();
            }
            mineCustomDialog.dismiss();
            finish();
        });
        // Cancel only closes the dialog and leaves the row and files in place.
        mineCustomDialog.setNoOnclickListener("取消", () -> mineCustomDialog.dismiss());

    }

    //跳到视频的发布界面
    private void jumpToVideoPublishActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", mVideoPath);
        bundle.putBoolean("mIsFromDraft",true);
        // putSerializable requires DraftInfoBean to be Serializable. The publish screen receives
        // the path, the mIsFromDraft flag set to true, and the whole bean.
        bundle.putSerializable("draft_info_bean",mDraftInfoBean);
        AppManager.getInstance().jumpActivity(this, TCVideoPublishActivity.class,bundle);
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Event 2004 hides both the music cover and the play icon, while -2301 and 2006 show the
        // play icon again. Every other event code is ignored.
        switch (event) {
            case 2004:
                mIvMusicCover.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                break;
            case -2301:
            case 2006:
                //播放断开或结束时显示播放按钮
                mIvPlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void loading() {

    }

    /**
     * 音乐请求成功
     */
    @Override
    public void onMusicDetailRequestSuccess(MusicalCreationDetailBean bean) {
        // The name is set and scrolled only when it is non-empty. The cover image is always
        // requested, loaded as a circle with placeholder_header as the placeholder.
        if (!TextUtils.isEmpty(bean.getName())) {
            mMarqueeTvMusicName.setText(bean.getName());
            mMarqueeTvMusicName.startScroll();
        }
        ImageLoader.loadCircleImage(bean.getUrl(),mIvMusicCover,R.drawable.placeholder_header);
    }

    /**
     * 音乐请求失败
     */
    @Override
    public void onMusicDetailRequestFailure(Throwable e) {

    }
}
