/*
 * Drives a vertically paged, full-screen short-video feed: it loads pages of VideoBean items
 * through presenters chosen by the param_type argument, shows them with HomeAdapter under a
 * ViewPagerLayoutManager, and plays the snapped page through one reused VOD player. Page callbacks
 * call playVideo, which rebinds that player to the current row's video view, while player events
 * hide the cover, unlock liking, drive the bottom progress bar and loop each clip at 30 seconds.
 * mPosition is the shared index of the current item that likes, comments, follows, sharing,
 * deletion and ad downloads all read. Lifecycle, network and call changes pause or resume
 * playback.
 */
package com.yy.video.ui.fragment.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.tools.RxAppTool;
import com.app.library.thirdlibrary.rxtool.tools.RxClipboardTool;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.thirdlibrary.sweetalert.CustomDialog;
import com.app.library.utils.ScreenUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.HomeAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.base.MyAlertDialog;
import com.yy.video.base.VideoAdBean;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.jsonUtil.Logger;
import com.yy.video.jsonUtil.NetBroadcastReceiver;
import com.yy.video.jsonUtil.NetStateUtils;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.jsonUtil.UserMsgContract;
import com.yy.video.jsonUtil.UserMsgPresenter;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.contract.FindContract;
import com.yy.video.module.find.presenter.FindPresenter;
import com.yy.video.module.home.bean.CommentResultBean;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.WebActivity;
import com.yy.video.ui.dialog.HomeCommentDialog2;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.dialog.UnInterestedDialog;
import com.yy.video.ui.fragment.mine.LikeFragment;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.DialogUtil;
import com.yy.video.utils.DownloadUtil;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.VideoStatusUtil;
import com.yy.video.view.pagerlayoutmanager.OnViewPagerListener;
import com.yy.video.view.pagerlayoutmanager.ViewPagerLayoutManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 首页视频列表
 */
public class SubHomeFragment extends BaseFragment implements ITXVodPlayListener, MineContract.View,
        HomeContract.View, FindContract.View, UserMsgContract.View, NetBroadcastReceiver.NetChangeListener {
    //--------录播参数start--------------
    private TXVodPlayer mCurrentTxVodPlayer, mNextTxVodPlayer;
    /**
     * Used by resumePlay to refresh whether the current author is followed.
     */
    private UserMsgPresenter mUserMsgPresenter;
    /**
     * Video view of the row now bound to the player; set by loadView and resumePlay, destroyed on
     * a not-interested removal and in onDestroy.
     */
    private TXCloudVideoView txCloudVideoView;
    /**
     * Video view of the previously played row, which playVideo destroys, or only pauses when the
     * same view is reused.
     */
    private TXCloudVideoView tempTxCloudVideoView;
    //--------录播参数end--------------

    private FindPresenter mFindPresenter;
    private HomePresenter mHomePresenter;
    private MinePresenter mMinePresenter;
    private UnInterestedDialog unInterestedDialog;
    /**
     * Wraps the refresh layout to show the error page, whose retry action calls
     * requestVideoListData.
     */
    private EmptyPageUtil mEmptyPageUtil;
    private String testLongVideoUrl = "http://media.example/UploadFile/" +
            "微课/地方风味小吃——宫廷香酥牛肉饼.mp4";
    private static final String TAG = "SubHomeFragment";
    private Context mContext;
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so its indexes are adapter positions and
     * every change needs a notify call.
     */
    private List<VideoBean> items;
    private ProgressBar mProgressView;//底部播放进度条
    private NetBroadcastReceiver netBroadcastReceiver;
    private String mVideoId;
    private ViewPagerLayoutManager mLayoutManager;
    private String mOtherYipaiId = null, mTopicId = null;
    /**
     * Which profile, attention or topic list to load; only read when param_type is
     * TYPE_USER_VIDEO_LIST.
     */
    private int mSubListType = 0;
    /**
     * One-based page number; 1 makes handleRefreshDataResult replace the list, any higher value
     * appends.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every list request and also the minimum item count before the scroll
     * listener asks for another page.
     */
    private final int PAGE_SIZE = 12;
    public static final int PROGRESS_MAX = 100;
    public static final String PARAM_TYPE = "param_type";
    public static final String PARAM_IS_MY_WROKS = "PARAM_IS_MY_WROKS";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String PARAM_SUB_LIST_TYPE = "param_sub_list_type";
    /**
     * Passed through in LikeEvent so receivers can tell which list the like came from.
     */
    private int page_type=0;
    public static final String PARAM_OTHER_ID = "param_other_id";
    public static final String PARAM_CURRENT_PAGE = "param_current_page";
    public static final String IS_MSG_COMMENT = "IS_MSG_COMMENT";//判断是否是来自消息通知的参数
    public static final int TYPE_RECOMMEND_VIDEO_LIST = 22;//推荐视频列表
    public static final int TYPE_MESSAGE_COMMENT = 55;
    public static final int TYPE_PLAY_VIDEO_BY_ID = 66;// 根据视频ID播放视频
    public static final int TYPE_USER_VIDEO_LIST = 33;//个人主页视频列表
    public static final int TYPE_PUBLISH_VIDEO_INFO = 44;//发布完成刷新视频列表
    /**
     * List kind from the arguments; picks the loading path in initData, requestVideoListData and
     * the first-play index in onInitComplete.
     */
    private int param_type = 0;
    private boolean isMsgComment = false;
    private boolean isVisibleForUser = true;
    /**
     * Set in onCreateView and cleared by the first onInitComplete that starts playback.
     */
    private boolean isFirstOpenPage = false;//是否是初次加载页面，无论是从Activity还是Fragment
    /**
     * Set by pausePlay and cleared by resumePlay; the progress event resumes playback when this is
     * set and the pause was not the user's.
     */
    private boolean isPause = false;
    /**
     * Marks a pause the user asked for, so the progress event does not auto-resume it; pausePlay
     * clears it.
     */
    private boolean isManuallyClick = false;//是否手动点击暂停
    /**
     * Last non-zero scroll direction; onPageSelected uses it to ignore a selection of page 0
     * coming from page 1.
     */
    private boolean isScrollUp = false;//是否向上滚动
    /**
     * Last known navigation bar state, so the navigation listener only reacts to real show/hide
     * transitions.
     */
    private boolean hasNavigationBar = true;
    // =========================================================
    private List<TXCloudVideoView> videoViewList = new ArrayList<>();
    /**
     * Index of the current item; -1 means nothing has played yet, and playVideo treats -1 as
     * "different page" to force a start.
     */
    private int mPosition = -1;
    public static final int LIST_MY_WORKS = 111;//我的作品
    public static final int LIST_MY_LIKE = 222;//我的喜欢
    public static final int LIST_OTHER_WORKS = 333;//他人主页作品
    public static final int LIST_OTHER_LIKE = 444;//他人主页喜欢列表
    public static final int LIST_HOME_ATTENTION = 555;//首页我的关注
    public static final int LIST_FIND_TOPIC = 666;//发现页话题视频列表
    private SwipeRefreshLayout refreshLayout;

    /**
     * Loading dialog shown on the first recommended-feed request and dismissed on its success or
     * on any failure.
     */
    private CustomDialog mLoadingDialog = null;
    private CustomDialog mDownloadDialog = null;
    private TextView mTvProgress = null;
    private Call mDownloadRequest = null;
    private ImageView imgCover;
    /**
     * Last played time in seconds with two decimals, sent with the play-leave statistics.
     */
    private String mPlayTime = null;//视频播放时长

    /**
     * Ids of videos deleted here, returned to the caller by backButtonClick.
     */
    private ArrayList<String> mWorksDeleteList = null;

    /**
     * Ad id and ad owner id from the last ad click, attached to statistics and to shared ad
     * videos; cleared when a page is released.
     */
    public String mAdId = null;
    public String mAdBelongId = null;

    List<RecommendUserBean> userList = new ArrayList<>();
    private ProgressDialog progressDialog = null;
    /**
     * Set after a deletion or not-interested removal so the next onInitComplete replays the index
     * that now holds the following item.
     */
    private boolean isRemoveSuccess = false;
    /**
     * Set by pull-to-refresh so page 0 is reloaded with its cover and restarted instead of
     * skipped.
     */
    private boolean isPullRefresh = false;
    private boolean isFirstRemind = true;
    /**
     * Blocks duplicate next-page requests until a result or failure arrives.
     */
    private boolean isLoadingMore = false;

    /**
     *    返回键点击
     */
    public void backButtonClick() {
        // Builds the result returned to the caller: for the like list, the indexes of items no
        // longer liked; for my works, the ids deleted here, so the previous screen can drop them
        // without reloading.
        Intent intent = new Intent();
        if (mSubListType == LIST_MY_LIKE) {//我的喜欢
            ArrayList<Integer> list = new ArrayList<>();
            // Collects indexes whose like flag is set and not 1; for flags [1, 0, null, 1] the
            // extra is [1], because a null flag is skipped rather than counted as unliked.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getIsLiked() != null && items.get(i).getIsLiked() != 1) {
                    list.add(i);
                }
            }
            intent.putIntegerArrayListExtra("unlike_position_array", list);
        } else if (mSubListType == LIST_MY_WORKS) {//我的作品
            // An empty list is sent rather than null when nothing was deleted, so the works case
            // always carries the extra.
            if (mWorksDeleteList == null) {
                mWorksDeleteList = new ArrayList<>();
            }
            intent.putExtra("works_delete_list", mWorksDeleteList);
        }

        // The result is delivered and the screen closed only when the host is VodPlayerActivity;
        // in any other host the call does nothing visible.
        if (getActivity() instanceof VodPlayerActivity) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    /**
     *    在线VideoView点击
     */
    public void videoClick(int position) {
        // Taps are ignored until the first frame has stamped a start time on the item, unless the
        // user just dismissed the non-Wi-Fi dialog; the flag is cleared right after, so only one
        // such tap gets through.
        if (items.get(position).getStartPlayTimeMills()==0&&!isCancelNotWifiDialog){
            Log.d(TAG, "videoClick: timeMillis="+System.currentTimeMillis());
            return;
        }
        isCancelNotWifiDialog=false;
        // Rebinds the row with isAuto false, which hides the cover so the paused or resumed frame
        // is visible.
        loadView(position, false);
        homeViewHolder.likeButton.setEnabled(true);
        if (mCurrentTxVodPlayer != null) {
            if (mCurrentTxVodPlayer.isPlaying()){
                // A manual pause shows the play icon (type 1); isManuallyClick is set after
                // pausePlay because pausePlay clears it, and the flag stops the progress event
                // from auto-resuming.
                pausePlay(1);
                isManuallyClick = true;
                hideLoadingFishAnim();
            }else {
                resumePlay();
            }
        }
    }

    /**
     *    longClick视频点击
     */
    public void videoLongPress(int mPosition) {
        // Only the recommended feed offers the not-interested dialog; the index goes into
        // mPosition because unInterestedVideo and its success handler read it from there.
        if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {
            this.mPosition = mPosition;
            unInterestedDialog = new UnInterestedDialog(mContext, () -> {
                unInterestedVideo();
                StatisticsDataUtil.operateVideo(getContext(), getPageId(),
                        15,
                        items.get(mPosition).getId(), items.get(mPosition).getYipaiId(), mAdId, mAdBelongId);
            });
            unInterestedDialog.show();
        }
    }

    /**
     *    不感兴趣
     */
    public void unInterestedVideo() {
        // Logged-out users get a toast and the dialog is closed and dropped, since the request
        // needs the stored user id.
        if (!StorageUtil.isLogin()) {
            toast("请先登录");
            if (unInterestedDialog != null && unInterestedDialog.isShowing()) {
                unInterestedDialog.dismiss();
                unInterestedDialog = null;
            }
            return;
        }
        // On success onSuccess(UNINTERESTED_VIDEO) stops the player and removes items[mPosition],
        // so mPosition must still point at the pressed item when the response arrives.
        mHomePresenter.unInterestedVideo(StorageUtil.getYipaiId(), items.get(mPosition).getId());
    }

    /**
     *    左侧头像点击
     */
    public void headerImgClick(int position) {

        if (items.get(position) == null) {
            toast("用户id为空");
            return;
        }

        // The user's own profile opens UserInfoActivity, any other author opens UserMsgActivity
        // through jumpToActivity; both use the same request code.
        if (items.get(position).getYipaiId().equals(StorageUtil.getYipaiId())) {
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("yipaiId", items.get(position).getYipaiId());
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
        } else {
            jumpToActivity(position);
        }
        // The profile visit is reported with the page id from getPageId and any ad ids kept from
        // the last ad click.
        StatisticsDataUtil.operateUser(mContext, getPageId(),
                51,
                items.get(position).getYipaiId(), mAdId, mAdBelongId);
    }
    private static final int REQUEST_CODE_HEADER_IMG = 1000;

    public void jumpToActivity(int position) {
        Intent intent = new Intent(mContext, UserMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", items.get(position).getYipaiId());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
    }

    /**
     *    关注
     */
    public void attention(int mPosition) {
        // mPosition is set first because handleUserAttentionResult, run on the response, updates
        // the item at mPosition and every other item by the same author.
        this.mPosition = mPosition;
        String yipaiId = items.get(mPosition).getYipaiId();
        mHomePresenter.attention(StorageUtil.getYipaiId(), yipaiId, 0);
    }

    public void copyVideoLink() {
        // Requires mPosition to be a valid index; copies the current item's 720 link to the
        // clipboard.
        if (items.get(mPosition) == null) {
            return;
        }
        String url720 = items.get(mPosition).getUrl720();
        RxClipboardTool.copyText(mContext, url720);
    }

    public void updateCommentNum(int commentNum) {
        // Called from the comment result with the server total; only the current row is redrawn.
        items.get(mPosition).setCommentNum(commentNum);
        adapter.notifyItemChanged(mPosition);
    }

    /**
     *    评论
     */
    public void sendComment(String commentContent) {
        // Checks run in order: empty text, then login (which opens the login screen), then a
        // stored user id, so a logged-out user never sees the id toast.
        if (TextUtils.isEmpty(commentContent)) {
            toast("请输入评论内容");
            return;
        }

        if (!StorageUtil.isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            toast("用户id为空");
            return;
        }
        // The result comes back as ADD_COMMENT in onSuccess, which updates the count of
        // items[mPosition], so the index must not change while the request is pending.
        Map<String, String> map = new HashMap<>();
        map.put("yipaiId", StorageUtil.getYipaiId());
        //视频ID
        map.put("videoId", items.get(mPosition).getId());
        //评论类型
        map.put("commentType", "0");
        //评论的内容 
        map.put("content", commentContent);
        mHomePresenter.addComment(map);
    }

    /**
     *    显示评论弹框
     */
    public void showCommentDialog(int mPosition) {
        // Stores the index so a later sendComment and updateCommentNum target the same video as
        // the dialog.
        this.mPosition = mPosition;
        VideoBean videoBean = items.get(mPosition);
        new HomeCommentDialog2(this, videoBean).show();
    }

    /**
     *          点赞
     */
    public void praise(int mPosition) {
        // Stores the index for handleVideoPraiseResult and onFailure, which both act on
        // items[mPosition].
        this.mPosition = mPosition;
        VideoBean videoBean = items.get(mPosition);
        Map<String, String> map = new HashMap<>();
        map.put("yipaiId", StorageUtil.getYipaiId());
        map.put("videoId", videoBean.getId());
        int zanStatus;
        int statisticsAction;
        // zanStatus sends the current state, not the target: a null or 0 flag sends 0 with
        // statistics action 1, a flag of 1 sends 1 with action 2, and any other value sends -1
        // with action 0.
        if (items.get(mPosition).getIsLiked() == null || items.get(mPosition).getIsLiked() == 0) {
            //未赞
            zanStatus = 0;
            statisticsAction = 1;
        } else if (items.get(mPosition).getIsLiked() == 1) {
            //已赞
            zanStatus = 1;
            statisticsAction = 2;
        } else {
            zanStatus = -1;
            statisticsAction = 0;
        }
        map.put("zanStatus", String.valueOf(zanStatus));

        mHomePresenter.videoPraise(map);
        StatisticsDataUtil.operateVideo(mContext, getPageId(),
                statisticsAction, videoBean.getId(), videoBean.getYipaiId(), mAdId, mAdBelongId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is the host activity; the download callbacks cast it to Activity to post to the
        // UI thread.
        mContext = getActivity();
        isFirstOpenPage = true;
        View view = inflater.inflate(R.layout.fragment_sub_home, container, false);
        // initView runs before the hidden-state call because onHiddenChanged(false) calls
        // resumePlay, which uses the adapter created in initView.
        initView(view);
        // Registered here and unregistered in onDestroyView, so like and attention events are only
        // received while the view exists.
        EventBus.getDefault().register(this);//注册EventBus
        // Treats creation as becoming visible: a page exposure is reported and resumePlay runs.
        onHiddenChanged(false);
        return view;
    }

    private TXVodPlayer getTxVodPlayer() {
        // Builds the single player reused for every page; auto-play is off, so playback only
        // begins when the load-complete event calls resume, and looping keeps short clips
        // repeating.
        TXVodPlayer txVodPlayer = new TXVodPlayer(mContext);
        txVodPlayer.setAutoPlay(false);
        txVodPlayer.setLoop(true);
        txVodPlayer.setRenderRotation(0);
        txVodPlayer.setRenderMode(1);
        txVodPlayer.setVodListener(this);
        TXVodPlayConfig config = new TXVodPlayConfig();
        // Caches up to five clips in the app video cache folder under a tmp extension.
        config.setCacheFolderPath(FileUtil.getVideoCacheDir());//缓存视频的文件夹路径
        config.setCacheMp4ExtName("tmp");//视频缓存文件的扩展名
        config.setMaxCacheItems(5);//最大缓存的个数
        txVodPlayer.setConfig(config);
        return txVodPlayer;
    }

    /**
     *    网络状态监听 & 广播接收
     */
    public static NetBroadcastReceiver.NetChangeListener listener;
    private void registerBroadcast() {
        // The listener field is static, so the most recently registered fragment receives network
        // changes; onDestroy only clears it when it still points at this instance.
        listener = this;
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 监听网络改变广播
        // Called from the first load-complete event, so network monitoring starts once a video has
        // loaded rather than at creation.
        netBroadcastReceiver=new NetBroadcastReceiver();
        mContext.registerReceiver(netBroadcastReceiver,intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解注册EventBus

        // Play-leave statistics are sent only if the fragment is still visible as the view goes
        // away.
        if (isVisible()) {
            videoPlayLeave();
        }
    }

    /**
     *          发送消息
     */
    public void postEvent() {
        // The count event is posted only when a user id is stored; its likeNum is always the fixed
        // value 100.
        if (!TextUtils.isEmpty(StorageUtil.getYipaiId())) {
            LikeFragment.NumEvent newsInfoListEvent = new LikeFragment.NumEvent();
            newsInfoListEvent.likeNum = 100;
            EventBus.getDefault().post(newsInfoListEvent);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Captured once so the navigation listener can tell a real show/hide transition from a
            // repeated callback.
            hasNavigationBar = ImmersionBar.hasNavigationBar(getActivity());
        }
        // The player must exist before initPhoneListener, which wraps this instance in a weak
        // reference.
        mCurrentTxVodPlayer = getTxVodPlayer();
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Resize mode lets the comment input push the layout up instead of covering it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中……");

        // refreshLayout was found in initView during onCreateView, so the empty page can wrap it
        // here.
        mEmptyPageUtil = new EmptyPageUtil(getContext())
                .setContentView(refreshLayout)
                .setOnPageListener(()-> requestVideoListData())
                .init();

        // Presenters are created before initData because initData may request data at once.
        mHomePresenter = new HomePresenter(getActivity(), this);
        mMinePresenter = new MinePresenter(this);
        mUserMsgPresenter = new UserMsgPresenter(this);
        initData();
        initPhoneListener();
    }

    public boolean isFullscreen = false;
    public boolean isHideCommentLayout = false;

    private void suitableForFullscreen() {
        // Chooses the list height from the height-to-width ratio: a 1080x2340 screen gives about
        // 2.17, above the 1.86 cutoff, while 1080x1920 gives about 1.78 and takes the full-height
        // branch.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int realScreenHeight = ScreenUtils.getRealScreenHeight(mContext);
        float screenRatio = realScreenHeight * 1.0f / screenWidth;//屏幕的高宽比

        if (screenRatio > 1.86f) {
            if (getActivity() instanceof MainActivity) {
                // Only in MainActivity: with the navigation bar showing the list fills the parent;
                // without it the list is shortened by 51dp and the progress bar takes the tab bar
                // color.
                if (ScreenUtils.isShowNavBar(mContext)) {
                    isFullscreen = false;
                    refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    isFullscreen = true;
                    int height = realScreenHeight - dp2px(51);
                    refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            height));
                    mProgressView.setBackgroundResource(R.color.tabbar_bg);
                }
            }
        } else {
            // Below the cutoff the progress bar background goes back to transparent, undoing the
            // tall-screen branch.
            isFullscreen = false;
            if (getActivity() instanceof MainActivity) {
                refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mProgressView.setBackgroundResource(R.color.transparent);
            }
        }
    }

    public void requestVideoListData() {
        // Dispatches on the list kind; each branch answers through a different presenter callback
        // that ends in handleRefreshDataResult.
        if (param_type == TYPE_USER_VIDEO_LIST) {//个人中心或别人的视频列表
            if (mMinePresenter == null) {
                mMinePresenter = new MinePresenter(this);
            }

            switch (mSubListType) {
                case LIST_MY_WORKS://我的作品
                    // Paging values are sent as strings; currentPage decides in
                    // handleRefreshDataResult whether the response replaces or appends.
                    mMinePresenter.getMyVideoList(StorageUtil.getYipaiId(), currentPage + "", PAGE_SIZE + "");
                    break;

                case LIST_MY_LIKE://我的喜欢
                    mMinePresenter.getLikeVideoList(StorageUtil.getYipaiId(), currentPage + "", PAGE_SIZE + "");
                    break;

                case LIST_OTHER_WORKS://他人主页作品
                    mMinePresenter.getOtherVideoList(StorageUtil.getYipaiId(), mOtherYipaiId, currentPage + "", PAGE_SIZE + "");
                    break;

                case LIST_OTHER_LIKE://他人主页喜欢
                    mMinePresenter.getOtherLikeVideoList(StorageUtil.getYipaiId(), mOtherYipaiId, currentPage + "", PAGE_SIZE + "");
                    break;

                case LIST_HOME_ATTENTION://首页我的关注
                    mHomePresenter.getAttentionVideoList(StorageUtil.getYipaiId(), currentPage, PAGE_SIZE);
                    break;

                case LIST_FIND_TOPIC://发现页话题视频列表
                    requestTopicVideoList();
                    break;

                default:
                    break;
            }
        } else if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {//首页的推荐视频列表
            // The recommended feed sends the user id only when logged in, and a page size but no
            // page number.
            Map<String, String> params = new HashMap<>();
            if (StorageUtil.isLogin()) {
                params.put("yipaiId", StorageUtil.getYipaiId());
            }
            params.put("pageSize", String.valueOf(PAGE_SIZE));
            mHomePresenter.getRecommendVideoList(params);
        }
    }
    private void requestTopicVideoList() {
        // The topic presenter is created on first use; mTopicId was taken from the arguments in
        // initData.
        if (mFindPresenter == null) {
            mFindPresenter = new FindPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        if (StorageUtil.isLogin()) {
            params.put("yipaiId", StorageUtil.getYipaiId());
        }
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("topicId", mTopicId);
        mFindPresenter.getTopicVideoListWithAllInfo(params);
    }

    private void initView(View view) {
        mProgressView = view.findViewById(R.id.progress_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout manager snaps one item per screen and reports init, select, prepare and
        // release events to onViewPagerListener, which drives playback.
        mLayoutManager = new ViewPagerLayoutManager(mContext, LinearLayoutManager.VERTICAL);
        mLayoutManager.setOnViewPagerListener(onViewPagerListener);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        items = new ArrayList<>();
        // The adapter holds the same list instance, so later add, remove and clear calls on items
        // show up once notified.
        adapter = new HomeAdapter(this, items);
        adapter.setHomeRecommendListener(mHomeRecommendListener);
        recyclerView.setAdapter(adapter);

        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        initListener();
        suitableForFullscreen();
    }

    /**
     *        待播放列表
     */
    private void initData() {
        // Without arguments nothing is loaded and no scroll or touch listeners are attached.
        if (getArguments() == null) return;
        param_type = getArguments().getInt("param_type");
        page_type= getArguments().getInt("page_type");
        // Offline start shows the error page but still attaches the listeners, so paging works
        // after the retry reloads data.
        if (!RxNetTool.isAvailable(getContext())){
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
            recyclerView.addOnScrollListener(mOnScrollListener);
            recyclerView.setOnTouchListener(onTouchListener);
            return;
        }
        // Recommended feed: shows the bottom progress bar and a loading dialog that the
        // RECOMMEND_VIDEO_LIST success or onFailure dismisses.
        if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {//首页推荐视频列表
            refreshLayout.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);//底部播放进度条
            mLoadingDialog  = DialogUtil.showLoadingDialog(mContext);
            mLoadingDialog.show();
            requestVideoListData();
        } else if (param_type == TYPE_PLAY_VIDEO_BY_ID) {//根据视频ID获取视频
            if (getArguments() != null) {
                mVideoId = getArguments().getString(VIDEO_ID);
                new MinePresenter(this).getVideoMessageById(StorageUtil.getYipaiId(), mVideoId);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);
            mProgressView.setVisibility(View.GONE);//隐藏底部播放进度条
        } else if (param_type == TYPE_USER_VIDEO_LIST) {//个人中心
            mSubListType = getArguments().getInt(PARAM_SUB_LIST_TYPE);
            currentPage = getArguments().getInt(PARAM_CURRENT_PAGE);
            mOtherYipaiId = getArguments().getString(PARAM_OTHER_ID);
            mTopicId = getArguments().getString(PARAM_OTHER_ID);
            List<VideoBean> videoViewModels = (List<VideoBean>) getArguments().getSerializable("items");
            int position = getArguments().getInt("position");
            // onInitComplete later reads mPosition to start playback at this index.
            this.mPosition = position;
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);
            mProgressView.setVisibility(View.GONE);//隐藏底部播放进度条
            if (videoViewModels != null && videoViewModels.size() > 0) {
                items.addAll(videoViewModels);
                adapter.notifyDataSetChanged();
                // Scrolls to the tapped item; if that item has a status, a message for it is
                // shown.
                moveToPosition(mLayoutManager, recyclerView, position);
                VideoBean videoBean = videoViewModels.get(position);
                if (videoBean != null && videoBean.getStatus() != null) {
                    VideoStatusUtil.toastMsgByStatus(videoBean.getStatus());
                }
            }
            if (getArguments() != null) {
                isMsgComment = getArguments().getBoolean(IS_MSG_COMMENT);//根据上参数显示弹框
                // When opened from a comment notification the comment dialog for the item opens
                // right away.
                if (isMsgComment) {
                    showCommentDialog(position);
                }
            }
        }

        recyclerView.addOnScrollListener(mOnScrollListener);
        recyclerView.setOnTouchListener(onTouchListener);
    }

    private void handleRefreshDataResult(List<VideoBean> videoList) {
        // Clearing the flag lets the scroll listener request the next page again.
        isLoadingMore = false;
        // The empty page is only hidden for a non-empty result; an empty result leaves it as it
        // was.
        if (mEmptyPageUtil != null && videoList.size() > 0){
            mEmptyPageUtil.hideEmpty();
        }
        // Page 1 replaces the list, as after pull-to-refresh; later pages are appended, notified
        // as an inserted range, and the progress dialog is closed.
        if (currentPage == 1) {
            if (items.size() > 0) {
                items.clear();
            }

            items.addAll(videoList);
            adapter.notifyDataSetChanged();
        } else {
            try {
                items.addAll(videoList);
                adapter.notifyItemRangeInserted(mPosition + 1, videoList.size());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener() {
        // Navigation bar changes re-run the fullscreen layout; pausePlay removes this listener and
        // resumePlay adds it back.
        ScreenUtils.setNavigationListener(getView(), mNavigationListener);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1 and sets isPullRefresh so onPageSelected and
            // playVideo treat page 0 as a fresh start.
            currentPage = 1;
            isPullRefresh = true;//下拉刷新
            requestVideoListData();
        });
    }

    private HomeAdapter.HomeViewHolder homeViewHolder;
    private HomeAdapter.HomeViewHolder getHomeViewHolder(int position) {
        ViewHolder holder;
        // Position 0 is looked up by layout position first and the others by adapter position
        // first; the fallback lookup is only tried in VodPlayerActivity. A new HomeViewHolder
        // wraps the found item view each call, and null means the row is not laid out.
        if (position == 0) {
            holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder == null) {
                if (getActivity() instanceof VodPlayerActivity) {
                    holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                }
            }
        } else {
            holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                if (getActivity() instanceof VodPlayerActivity) {
                    holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                }
            }
        }
        if (holder == null) return null;
        return new HomeAdapter.HomeViewHolder(holder.getConvertView());
    }

    private void loadVideo(int position) {
        loadView(position, true);
    }

    /**
     *设置播放器
     */
    private ImageView imgPlay = null;
    private void loadView(int position, boolean isAuto) {
        // Refreshes the shared holder, cover, play icon and video view fields that playVideo and
        // the player events use; nothing changes when the row is not laid out.
        homeViewHolder = getHomeViewHolder(position);
        if (homeViewHolder == null) return;
        imgCover = homeViewHolder.imgThumb;
        Log.d(TAG, "loadVideo: imgCover("+position+")="+imgCover.hashCode());
        imgPlay = homeViewHolder.imgPlay;
        txCloudVideoView = homeViewHolder.playerCloudView;

        // The like button stays disabled until the first-frame event; items under review, banned
        // or deleted are unlocked at once and stamped with a start time, which also lets taps
        // through.
        homeViewHolder.likeButton.setEnabled(false);
        // 审核中，封禁，删除状态下直接放开点赞
        int status = items.get(position).getStatus();
        if (VideoStatusUtil.isCheckingStatus(status) ||
                VideoStatusUtil.isBannedStatus(status) ||
                VideoStatusUtil.isDeleteStatus(status)) {
            items.get(position).setLikeButtonClickable(true);
            items.get(position).setStartPlayTimeMills(System.currentTimeMillis());
            homeViewHolder.likeButton.setEnabled(true);
        }

        //加载视频缩略图
        if (imgCover != null) {
            // Automatic loads from paging keep the cover visible until the first frame; manual
            // taps hide it immediately.
            if (isAuto) {
                imgCover.setVisibility(View.VISIBLE);
            } else {
                imgCover.setVisibility(View.GONE);
            }
            Log.d(TAG, "loadVideo: imgCover("+position+")===>VISIBLE");
        }

        if (imgPlay != null){
            imgPlay.setVisibility(View.GONE);
        }
    }

    private void destroyPlayer() {
        // Tears down every video view playVideo has bound to the player, then forgets them.
        for (TXCloudVideoView cloudVideoView : videoViewList) {
            if (cloudVideoView != null) {
                Log.d(TAG, "destroyPlayer: ---------cloudVideoView----------");
                cloudVideoView.removeVideoView();
                cloudVideoView.onDestroy();
            }
        }
        videoViewList.clear();
    }

    private ImageView imageMusicCover = null;
    private void releaseVideo(int position) {

    }

    /**
     *    播放视频
     */
    private void playVideo(int position) {
        // Selecting the page that is already playing does nothing; callers force a restart by
        // setting mPosition to -1 first.
        if (position == mPosition && mCurrentTxVodPlayer != null && mCurrentTxVodPlayer.isPlaying()) {
            Log.d(TAG, "playVideo: return----------------");
            return;
        }
        Log.d(TAG, "playVideo: go on-------------------");
        // After pull-to-refresh onPageSelected has already loaded page 0, so it is not loaded
        // again here.
        if (position != 0 || !isPullRefresh) {
            Log.d(TAG, "playVideo: ------------------------>loadVideo");
            loadVideo(position);
        }

        if (homeViewHolder != null) {
            // Starts the item animation on the new row; onPagePrepared stops it on the old one.
            homeViewHolder.likeLayout.setEnabled(true);
            //图片绕圈  开启动画
            imageMusicCover = homeViewHolder.imageMusicCover;
            adapter.startItemAnimation(homeViewHolder);
        }

        // mNextTxVodPlayer is only ever assigned from mCurrentTxVodPlayer, so this stops the one
        // player before rebinding; the previous page's view is destroyed, or only paused when it
        // is the same view being reused.
        if (mNextTxVodPlayer != null) {
            //停止该页面播放器视频数据的传输
            mNextTxVodPlayer.stopPlay(true);
            destroyPlayer();
            if (tempTxCloudVideoView != null) {
                if (tempTxCloudVideoView != txCloudVideoView) {
                    tempTxCloudVideoView.onDestroy();
                    tempTxCloudVideoView.removeVideoView();
                } else {
                    //相同页面
                    tempTxCloudVideoView.onPause();
                }
            }
        }

        if (txCloudVideoView != null && mCurrentTxVodPlayer != null) {
            // Same index: resume if playing, otherwise restart from the 720 link; different index:
            // show the cover for page 0, bind the player to the new view, start its URL and
            // remember the view for destroyPlayer.
            if (mPosition == position) {
                if (mCurrentTxVodPlayer.isPlaying()){
                    mCurrentTxVodPlayer.resume();
                }else {
                    tempTxCloudVideoView = txCloudVideoView;
                    mNextTxVodPlayer = mCurrentTxVodPlayer;
                    mNextTxVodPlayer.stopPlay(true);
                    mCurrentTxVodPlayer.setPlayerView(txCloudVideoView);
                    if (items != null && mPosition < items.size()) {
                        mCurrentTxVodPlayer.startPlay(items.get(mPosition).getUrl720());
                    }
                    Log.d(TAG, "playVideo: startPlay===>mPosition == position");
                }
            } else {
                if (position == 0) {
                    imgCover.setVisibility(View.VISIBLE);
                    Log.d(TAG, "loadVideo: imgCover("+position+")===>VISIBLE");
                }
                tempTxCloudVideoView = txCloudVideoView;
                mNextTxVodPlayer = mCurrentTxVodPlayer;
                mCurrentTxVodPlayer.setPlayerView(txCloudVideoView);
                mCurrentTxVodPlayer.startPlay(items.get(position).getUrl720());
                Log.d(TAG, "playVideo: startPlay===>mPosition != position");
                if (!videoViewList.contains(txCloudVideoView)) {
                    videoViewList.add(txCloudVideoView);
                }
            }
        }
        // mPosition is updated last so the checks above compare against the previous page.
        this.mPosition = position;
    }

    public void videoPlayLeave() {
        // A never-played fragment (-1) just moves to index 0 with no statistics; otherwise a leave
        // record with the last play time is sent for a normal-status item within range.
        if (mPosition == -1) {
            mPosition = 0;
        } else if (mPosition >= 0 && items != null && items.size() > 0
                && mPosition < items.size()) {
            if (VideoStatusUtil.isNormalStatus(items.get(mPosition).getStatus())) {
                StatisticsDataUtil.videoPlayLeave(getActivity(),
                        items.get(mPosition), mPlayTime);
            }
        }
    }

    public int getPageId() {
        // Page id for statistics: 1 in MainActivity, 3 in VodPlayerActivity, 0 for any other host.
        if (getActivity() instanceof MainActivity) {
            return 1;
        } else if (getActivity() instanceof VodPlayerActivity) {
            return 3;
        }

        return 0;
    }
    public void LeavePage(String jumpUrl, String originalInfo) {
        StatisticsDataUtil.jumpApp("jump", jumpUrl, mAdId, mAdBelongId, originalInfo);
    }
    public void putCancle(String jumpUrl, String originalInfo) {
        StatisticsDataUtil.jumpApp("back", originalInfo, mAdId, mAdBelongId, jumpUrl);
    }
    /**
     * ==================================================================================

     *                         onEvent & player & scroll

     * ==================================================================================
     */
    //--------录播事件监听start--------
    // 滑动监听
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Records the scroll direction; a zero dy keeps the previous one, which onPageSelected
            // reads.
            if (dy < 0) {
                isScrollUp = true;
            } else if (dy > 0) {
                isScrollUp = false;
            }

            //滑到底部时加载下一页
            if (!isLoadingMore && !recyclerView.canScrollVertically(1) && items != null && items.size() >= PAGE_SIZE) {
                isLoadingMore = true;
                currentPage++;
                Log.d(TAG, "onScrolled: requestVideoListData--->currentPage="+currentPage);
                requestVideoListData();
            }
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP: {
                    //在首条数据处向下拖动时停止滚动
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // On finger lift while still dragging at the first page with its top at 0,
                        // scrolling stops; returning false leaves the touch to the RecyclerView
                        // and the refresh layout.
                        if (mLayoutManager.findSnapPosition() == 0 && recyclerView.getChildAt(0).getY() == 0) {
                            if (recyclerView.canScrollVertically(1)) {
                                recyclerView.stopScroll();
                            }
                        }
                    }
                    break;
                }
            }
            return false;
        }
    };

    //--------录播事件监听end--------

    private OnViewPagerListener onViewPagerListener = new OnViewPagerListener() {

        @Override
        public void onInitComplete() {
            // An init caused by a navigation bar change only starts page 0 on the very first open;
            // otherwise current playback is left alone.
            if (isNavigationListener) {
                isNavigationListener = false;
                if (isFirstOpenPage) {
                    mPosition = -1;
                    playVideo(0);
                    isFirstOpenPage = false;
                }
            } else {
                isFirstOpenPage = false;
                //首次进入界面播放视频
                if (!isRemoveSuccess) {
                    if (param_type == TYPE_RECOMMEND_VIDEO_LIST) {
                        mPosition = -1;
                        playVideo(0);
                    } else if (param_type == TYPE_USER_VIDEO_LIST) {
                        int position = mPosition;
                        mPosition = -1;
                        playVideo(position);
                    } else if (param_type == TYPE_PLAY_VIDEO_BY_ID) {
                        mPosition = -1;
                        playVideo(0);
                    }
                } else {
                    // After a removal the same index now holds the next item and is replayed; with
                    // one item left it is index 0.
                    if (items.size() == 1) {
                        mPosition = 0;
                    }
                    int position = mPosition;
                    mPosition = -1;
                    playVideo(position);
                    isRemoveSuccess = false;
                }

            }
        }

        @Override
        public void onPageRelease(boolean isNext, int position) {
            // Leaving a page clears the ad ids and its start time, so likes and taps there wait
            // for a new first frame, and sends play-leave statistics.
            mAdId = null;
            mAdBelongId = null;
            if (items != null && position < items.size() && items.get(position) != null) {
                items.get(position).setStartPlayTimeMills(0);
            }
            videoPlayLeave();
            releaseVideo(position);
        }

        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // Landing on page 0 from page 1 without an upward scroll is ignored, leaving current
            // playback untouched.
            if (position == 0 && mPosition == 1 && !isScrollUp) {
                return;
            }
            // After resumePlay set isResumePlay at an index above 0, the next selection of a
            // non-zero page pauses and replays mPosition instead of the selected page.
            if (position != 0 && isResumePlay) {
                isResumePlay = false;
                mCurrentTxVodPlayer.pause();
                homeViewHolder = getHomeViewHolder(mPosition);
                if (homeViewHolder == null) {
                    return;
                }
                adapter.startItemAnimation(homeViewHolder);
                imgCover = homeViewHolder.imgThumb;
                if (imgCover != null) {
                    imgCover.setVisibility(View.VISIBLE);
                }
                playVideo(mPosition);
                return;
            }
            Log.d(TAG, "test--->onPageSelected: position="+ position);
            //下拉刷新
            if (position == 0 && isPullRefresh) {
                tempTxCloudVideoView = txCloudVideoView;
                mNextTxVodPlayer = mCurrentTxVodPlayer;
                mPosition = -1;
                loadVideo(position);
                isPullRefresh = false;
            }
            int newPosition = position;
            // A selected index equal to the item count is clamped to the last item; with 12 items,
            // index 12 plays 11.
            if (position == items.size()) {
                newPosition = position - 1;
            }
            playVideo(newPosition);
        }

        @Override
        public void onPagePrepared(int position) {
            // A prepared page cancels any pending resume replay, stops the old row's animation,
            // and shows the new row's cover with its like controls disabled until the first frame.
            if (isResumePlay) {
                isResumePlay = false;
            }
            adapter.stopItemAnimation(homeViewHolder);
            Log.d(TAG, "test--->onPagePrepared: position="+ position);
            if (imgPlay != null) {
                imgPlay.setVisibility(View.GONE);
            }

            homeViewHolder = getHomeViewHolder(position);
            if (homeViewHolder == null) {
                return;
            }

            imgPlay = homeViewHolder.imgPlay;
            imgCover = homeViewHolder.imgThumb;
            homeViewHolder.likeLayout.setEnabled(false);
            homeViewHolder.likeButton.setEnabled(false);
            if (imgCover != null && imgCover.getVisibility() != View.VISIBLE) {
                imgCover.setVisibility(View.VISIBLE);
                Log.d(TAG, "onPagePrepared: imgCover("+position+")===>VISIBLE");
            }
        }
    };

    // 播放事件回调通知
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        Log.d(TAG, "onPlayEvent: event="+event);
        // The event codes are labelled by the comments on each case; the checks against
        // mCurrentTxVodPlayer keep state from changing for events of any other player.
        switch (event){
            //视频加载完成
            case 2013:
                // Auto-play is off, so playback begins here on load complete. The first load
                // registers the network receiver; later loads pause and show the non-Wi-Fi dialog
                // when the reminder is on and the last known type is not Wi-Fi.
                if (mCurrentTxVodPlayer == txVodPlayer) {
                    mCurrentTxVodPlayer.resume();
                    if (listener==null){
                        registerBroadcast();
                    }else {
                        if (StorageUtil.isShowNotWifiStatus() && NetStateUtils.NETWORK_WIFI != netType) {
                            pausePlay(0);
                            showNotWifiDialog();
                        }
                    }

                    // Items whose recommend value is 3 are the ad videos, as share also marks
                    // them; their ad is fetched and answered through GET_VIDEO_ADVERTISEMENT.
                    if (mPosition>=0 && mPosition < items.size()) {
                        if (items.get(mPosition).getRecommend() == 3) {
                            mHomePresenter.getVideoAdvertisement(items.get(mPosition).getId());
                        }
                    }
                }
                break;
            //首帧画面
            case 2003:
                // First frame: the cover and play icon are hidden and the start time stamped,
                // which unlocks likes and taps for this item.
                if (mCurrentTxVodPlayer == txVodPlayer) {
                    if (imgCover != null) {
                        imgCover.setVisibility(View.GONE);
                    }
                    if (imgPlay != null) {
                        imgPlay.setVisibility(View.GONE);
                        Log.d(TAG, "onPlayEvent: pos1=" + imgPlay.getTag());
                    }
                    Log.d(TAG, "onPlayEvent: pos2=" + mPosition);
                    items.get(mPosition).setStartPlayTimeMills(System.currentTimeMillis());
                    if (homeViewHolder != null) {
                        homeViewHolder.likeButton.setEnabled(true);
                    }
                }
                break;
            //开始播放
            case 2004:
                if (imgPlay != null && imgPlay.getVisibility() != View.GONE) {
                    imgPlay.setVisibility(View.GONE);
                }
                break;
            //播放进度
            case 2005:
                // Each progress tick re-checks visibility: a hidden fragment is paused, and a
                // visible one paused by code rather than by the user resumes unless the network
                // dialog is showing.
                if (!getUserVisibleHint()) {
                    pausePlay(0);
                } else {
                    if (!isManuallyClick && isPause) {
                        if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
                            return;
                        }

                        resumePlay();
                    }
                }

                //播放进度条
                int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                // Runs only while the bar still reads 0, then fixes its max at 100 so later values
                // are percentages.
                if (mProgressView.getProgress() == 0) {
                    Log.d(TAG, "onPlayEvent: duration="+duration);
                    if (duration >= 60 * 1000) {
                        mProgressView.setProgress(30 * 1000 - 500);
                    } else if (duration > 500) {
                        mProgressView.setProgress(duration - 500);
                    } else {
                        mProgressView.setProgress(duration);
                    }
                    mProgressView.setMax(PROGRESS_MAX);
                }

                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                // Playback is capped at 30 seconds: reaching 30000ms seeks to 0 and continues,
                // looping the opening half-minute.
                if (progress >= 30 * 1000) {
                    mCurrentTxVodPlayer.seek(0);
                    mCurrentTxVodPlayer.resume();
                    return;
                }

                // Clips of 60 seconds or more are scaled to 29500ms: progress 14750ms gives
                // 14750*100/29500 = 50; for a 20000ms clip 9750ms gives 9750*100/19500 = 50.
                int progressPercent = duration >= 60 * 1000 ? (int) (progress*100f/(30 * 1000 - 500)) : (int) (progress*100f/(duration - 500));
                mProgressView.setProgress(progressPercent);
                // Seconds with two decimals in the default locale: 14750ms becomes 14.75, or 14,75
                // where the locale uses a decimal comma.
                mPlayTime = String.format(Locale.getDefault(), "%.2f", progress / 1000.0);
                break;
            // 视频播放结束
            case 2006:
                break;
            //视频分辨率改变
            case 2009:
                // Landscape or square frames (width >= height) use render mode 1 and portrait
                // frames mode 0.
                int width = bundle.getInt("EVT_PARAM1");
                int height = bundle.getInt("EVT_PARAM2");
                txVodPlayer.setRenderRotation(0);
                if (width >= height) {//适配横竖屏
                    txVodPlayer.setRenderMode(1);
                } else {
                    txVodPlayer.setRenderMode(0);
                }
                break;
            default:                                                                     // 其他错误
                // Every other event, errors included, goes to logErrorEvent, which only logs it.
                logErrorEvent(event);
                break;
        }
    }

    /**
     * 验证错误原因
     */
    private void logErrorEvent(int event) {
        // Known error codes get a message; any other code logs an empty message, and nothing is
        // shown to the user.
        String message = "";
        switch (event) {
            case -2303:
                message = "文件不存在";
                break;
            case -2305:
                message = "HLS解密key获取失败";
                break;
            case -2306:
                message = "获取点播文件信息失败";
                break;
            case -2304:
                message = "h265解码失败";
                break;
            case -2302:
                message = "获取加速拉流地址失败";
                break;
            default:
                break;
        }
        Log.d(TAG, "toastErrorEvent: " + message);
    }

    // 网络状态回调通知
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    private void handleVideoPraiseResult(String resultLikeJson) {
        JSONObject resultJson = null;
        try {
            // Fields are read with optInt, so a missing likeNum or isLiked becomes 0.
            resultJson = new JSONObject(resultLikeJson);
            int likeNum = resultJson.optInt("likeNum");
            int isLiked = resultJson.optInt("isLiked");
            // The result applies to items[mPosition], set by praise before the request.
            items.get(mPosition).setLikeButtonClickable(true);
            items.get(mPosition).setLikeNum(likeNum);
            items.get(mPosition).setIsLiked(isLiked);

            homeViewHolder = getHomeViewHolder(mPosition);
            if (homeViewHolder != null) {
                homeViewHolder.likeButton.setLiked(isLiked == 1);
                homeViewHolder.likeButton.setEnabled(true);
                if (adapter != null) {
                    Log.d(TAG, "handleVideoPraiseResult: formatNum="+adapter.getFormatNum(likeNum));
                    homeViewHolder.textPraise.setText(adapter.getFormatNum(likeNum));
                }
            }

            // In the player screen a LikeEvent carries the new state to other subscribers, this
            // fragment's own handler included; in MainActivity a count event is posted instead.
            if (getActivity() instanceof VodPlayerActivity) {
                LikeEvent likeEvent = new LikeEvent();
                likeEvent.videoId = items.get(mPosition).getId();
                likeEvent.likeNum = likeNum;
                likeEvent.likeStatus = isLiked;
                likeEvent.position = mPosition;
                likeEvent.pageType = page_type;
                EventBus.getDefault().post(likeEvent);//发送LikeEvent(点赞成功)
            }

            if (getActivity() instanceof MainActivity) {
                postEvent();//发送NumEvent(点赞成功)
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismissWithAnimation();
        }
    }

    /**
     * 刷新数据成功返回，处理视频操作
     */
    public void doSuccess(int code, Object obj) {
        // List responses for profile pages stop the refresh spinner and end in
        // handleRefreshDataResult; a non-list object or null rows are dropped.
        switch (code) {
            case MinePresenter.GET_LIKE_VIDEO_LIST:
            case MinePresenter.GET_MY_VIDEO_LIST:
            case MinePresenter.GET_OTHER_VIDEO_LIST:
                refreshLayout.setRefreshing(false);
                if (!(obj instanceof ListResponseBean)) {
                    return;
                }
                ListResponseBean listResultBean = (ListResponseBean) obj;
                if (listResultBean == null) return;
                List<VideoBean> resultList = listResultBean.getRows();
                if (resultList == null) return;
                handleRefreshDataResult(resultList);
                break;

            case MinePresenter.GET_VIDEO_MESSAGE_BYID:
                // A single video goes through the same page handler as a one-element list.
                VideoBean videoBean = (VideoBean) obj;
                if (videoBean != null) {
                    List<VideoBean> list = new ArrayList<>();
                    list.add(videoBean);
                    handleRefreshDataResult(list);
                }
                break;

            case MinePresenter.REMOVE_VIDEO:
                toast("视频删除成功");
                // A deletion sets isRemoveSuccess so the next onInitComplete replays the same
                // index, records the id for backButtonClick, and in the player screen closes it
                // when the list is empty or steps back one index, never below 0.
                isRemoveSuccess = true;
                //记录删除成功的视频id
                if (mWorksDeleteList == null) {
                    mWorksDeleteList = new ArrayList<>();
                }
                mWorksDeleteList.add(items.get(mPosition).getId());
                items.remove(mPosition);
                adapter.notifyDataSetChanged();
                if (getActivity() instanceof VodPlayerActivity) {
                    if (items.size() == 0) {
                        getActivity().finish();
                    } else {
                        mPosition--;
                        if (mPosition < 0) mPosition = 0;
                    }
                }
                break;
            case MinePresenter.GET_OTHER_LIKE_VIDEO_LIST:
                refreshLayout.setRefreshing(false);
                if (!(obj instanceof ListResponseBean)) {
                    return;
                }
                ListResponseBean followVideoBean = (ListResponseBean) obj;
                if (followVideoBean == null) return;
                List<VideoBean>  followVideoBeanList = followVideoBean.getRows();
                if (followVideoBeanList == null) return;
                handleRefreshDataResult(followVideoBeanList);
                break;

            case HomePresenter.ATTENTION_VIDEO_LIST:
            case FindPresenter.TOPIC_VIDEO_LIST_WITH_ALL_INFO:
                refreshLayout.setRefreshing(false);
                if (!(obj instanceof ListResponseBean)) {
                    return;
                }
                ListResponseBean listResponseBean = (ListResponseBean) obj;
                if (listResponseBean == null) return;
                List<VideoBean> videoList = listResponseBean.getRows();
                if (videoList == null) return;
                handleRefreshDataResult(videoList);
                break;

            default:
                break;
        }
    }

    @Override
    public void doFailure(int code) {
        // Clearing the flag allows another load-more attempt after a failed page request.
        isLoadingMore = false;
    }

    private void showAdvertisementButton(VideoAdBean videoAdBean) {
        VideoBean videoBean = null;
        // Shows the ad button only for the current ad video on the recommended feed, and only when
        // the row's tagged index matches the ad's video id, so a response for another video is
        // ignored.
        if (items != null && mPosition >= 0 && mPosition < items.size()) {
            videoBean = items.get(mPosition);
        }
        if(videoBean==null||homeViewHolder==null||videoAdBean==null){
            Log.d(TAG, "showAdvertisementButton: null");
            return;
        }
        if (videoBean.getRecommend() == 3) {
            homeViewHolder.imgAttention.setVisibility(View.GONE);
            //不是首页推荐视频则不显示广告按钮
            if (param_type != TYPE_RECOMMEND_VIDEO_LIST) {
                return;
            }
            if (homeViewHolder.btnAdvertisement.getTag(R.id.key_home_thumb)==null)return;
            int position = (int) homeViewHolder.btnAdvertisement.getTag(R.id.key_home_thumb);
            if (!TextUtils.equals(videoAdBean.getVideoId(), items.get(position).getId()) ) {
                return;
            }
            homeViewHolder.btnAdvertisement.setVisibility(View.VISIBLE);
            // Type 0 is an app ad: an installed app gets the open label and the APK_INSTALLED tag,
            // so the click launches it; type 1 is a web page ad.
            if (videoAdBean.getAdvertisementType() == 0) {
                String appName = videoAdBean.getAppName();
                if (RxAppTool.isInstallApp(mContext, appName)) {
                    homeViewHolder.btnAdvertisement.setText("立即打开");
                    homeViewHolder.btnAdvertisement.setTag(APK_INSTALLED);
                } else {
                    homeViewHolder.btnAdvertisement.setText("去玩一下 >");
                }
            } else if (videoAdBean.getAdvertisementType() == 1) {
                homeViewHolder.btnAdvertisement.setText("查看详情");
            }
        } else {
            homeViewHolder.btnAdvertisement.setVisibility(View.GONE);
        }
    }

    /**
     * Button tags for the APK download states read by clickAdvertisementButton; a button with no
     * tag has not started a download.
     */
    public static final int APK_DOWNLOAD_SUCCESS = 1000;
    public static final int APK_DOWNLOADING = 1001;
    public static final int APK_DOWNLOADING_PAUSE = 1002;
    public static final int APK_DOWNLOAD_FAILED = 1003;
    public static final int APK_INSTALLED = 1004;

    HomeAdapter.HomeRecommendListener mHomeRecommendListener = new HomeAdapter.HomeRecommendListener() {
        @Override
        public void attentionVideoAuthor(int position) {
            // The follow tap is reported before the login check, so logged-out taps are reported
            // too.
            reportFollowAction(items.get(position).getYipaiId());
            if (!StorageUtil.isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            int status = 0;
            if (items.get(position) != null) {
                status = items.get(position).getStatus();
            }
            // Only status 8 allows following; any other status shows its message.
            if (status == 8) {
                attention(position);
            } else {
                VideoStatusUtil.toastMsgByStatus(status);
            }
        }

        @Override
        public void praiseVideo(int position) {
            // The button is disabled at once to block repeat taps; the response, onFailure or the
            // first-frame event enables it again.
            if (homeViewHolder != null) {
                homeViewHolder.likeButton.setEnabled(false);
            }

            // Taps before the first frame are dropped, leaving the button disabled until that
            // event enables it.
            if (items.get(position).getStartPlayTimeMills() == 0){
                return;
            }

            if (!StorageUtil.isLogin()) {
                items.get(position).setLikeButtonClickable(true);
                adapter.notifyItemChanged(position);
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }

            int status = 0;
            if (items.get(position) != null) {
                status = items.get(position).getStatus();
            }
            Integer isLiked = items.get(position).getIsLiked();
            // Liking needs status 8, but a video already liked can be unliked in any status.
            if (status == 8 ||  (isLiked != null && isLiked == 1)) {
                praise(position);
            } else {
                items.get(position).setLikeButtonClickable(true);
                adapter.notifyItemChanged(position);
                VideoStatusUtil.toastMsgByStatus(status);
            }
        }

        @Override
        public void openCommentList(int position) {
            // Taps within 300ms of the previous one are ignored.
            if (RxTool.isFastClick(300)){
                return;
            }

            String videoId = null;
            if (items != null && items.get(position) != null) {
                videoId = items.get(position).getId();
            }

            int status = 0;
            if (items.get(position) != null) {
                status = items.get(position).getStatus();
            }
            if (status == 8) {
                showCommentDialog(position);
                StatisticsDataUtil.operateComment(mContext,
                        46, null, videoId);
            } else {
                VideoStatusUtil.toastMsgByStatus(status);
            }
        }

        @Override
        public void share() {
            if (RxTool.isFastClick(300)) {
                return;
            }
            // Sharing acts on mPosition, so nothing happens before a page has played.
            if (mPosition == -1) return;

            int status = 0;
            if (items.get(mPosition) != null) {
                status = items.get(mPosition).getStatus();
            }
            if (status != 8){
                VideoStatusUtil.toastMsgByStatus(status);
                return;
            }

            ShareDialog.ShareData shareData = new ShareDialog.ShareData();
            VideoBean videoBean = items.get(mPosition);
            if (videoBean == null) {
                return;
            }

            // The report icon shows for logged-out users and for videos by other authors.
            if (StorageUtil.isLogin()) {
                if (StorageUtil.getYipaiId() != null) {
                    shareData.isShowReportIcon = !StorageUtil.getYipaiId().equals(videoBean.getYipaiId());
                }
            } else {
                shareData.isShowReportIcon = true;
            }

            String shareId = null;
            if (videoBean.getId() != null) {
                // The share id is the video id in Base64 without line breaks; an id of abc gives
                // YWJj.
                shareId = Base64.encodeToString(videoBean.getId().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            shareData.description = videoBean.getDescription();
            shareData.coverUrl = videoBean.getFirstFrame();
            shareData.shareId = shareId;
            shareData.flag = 0;
            shareData.originalId = videoBean.getId();
            shareData.videoAuthorId = videoBean.getYipaiId();
            int timeSpan = 0;
            // A non-numeric time span leaves the shared duration at 0.
            try {
                timeSpan = Integer.parseInt(videoBean.getTimeSpan());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            shareData.videoTime = timeSpan;
            String newUrl = "";
            // The watermarked URL is preferred; the 720 URL is used when it is empty.
            if (!TextUtils.isEmpty(videoBean.getWatermark())) {
                newUrl = videoBean.getWatermark();
            } else {
                newUrl = videoBean.getUrl720();
            }
            shareData.videoUrl = newUrl;
            shareData.isAdVideo = videoBean.getRecommend() == 3;
            if (videoBean.getRecommend()==3){
                //广告id
                shareData.adId=mAdId;
                //推荐视频作者id
                shareData.adBelongId=mAdBelongId;
            }
            ShareDialog shareDialog = new ShareDialog(SubHomeFragment.this, shareData);
            shareDialog.setSharePageListener(mSharePageListener);
            shareDialog.show();
        }

        @Override
        public void openUserInfoPage(int position) {
            headerImgClick(position);
        }

        @Override
        public void commentVideo(String content) {
            sendComment(content);
        }

        @Override
        public void clickAdvertisementButton(Button button, int mPosition) {
            // Uses the ad fetched for the current video and keeps its ad and owner ids for later
            // statistics.
            if (button == null || mVideoAdBean == null) return;
            String videoId=null;
            String itemYipaiId=null;
            try {
                mAdId=mVideoAdBean.getId();
                videoId=items.get(mPosition).getId();
                itemYipaiId=items.get(mPosition).getYipaiId();
                mAdBelongId=items.get(mPosition).getYipaiId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mVideoAdBean.getAdvertisementType() == 1) {//网页广告
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("web_url", mVideoAdBean.getH5Url()));

                StatisticsDataUtil.operateVideo(mContext, getPageId(),
                        50,
                        videoId,itemYipaiId,mAdId,mAdBelongId);
            } else if (mVideoAdBean.getAdvertisementType() == 0) {//安卓广告：APK
                String url  = mVideoAdBean.getAndroidUrl();
                Call call  = null;
                // The button tag drives a state machine: no tag starts a download; downloading
                // cancels and marks paused; paused restarts with the previous call; failed
                // retries; success installs; installed launches the app.
                if (button.getTag() == null) {
                    call = downloadApk(url, button, call);
                    mApkDownloadCall = call;

                    StatisticsDataUtil.operateVideo(mContext, getPageId(),
                            50,
                            videoId,itemYipaiId,mAdId,mAdBelongId);
                } else {
                    switch ((int)button.getTag()) {
                        case APK_DOWNLOAD_SUCCESS:
                            if (!TextUtils.isEmpty(mApkDownloadPath)) {
                                RxAppTool.installApp(mContext, mApkDownloadPath);
                            }
                            break;

                        case APK_DOWNLOADING_PAUSE:
                            button.setTag(APK_DOWNLOADING);
                            if (mApkDownloadCall != null) {
                                mApkDownloadCall = downloadApk(url, button, mApkDownloadCall);
                            }
                            break;

                        case APK_DOWNLOADING:
                            if (mApkDownloadCall != null) {
                                // The pause flag is set before cancel so progress callbacks still
                                // arriving are ignored.
                                mApkDownloadCallPause = true;
                                mApkDownloadCall.cancel();
                            }
                            button.setTag(APK_DOWNLOADING_PAUSE);
                            button.setText("暂停");
                            break;

                        case APK_DOWNLOAD_FAILED:
                            mApkDownloadCall = downloadApk(url, button, mApkDownloadCall);
                            break;
                        case APK_INSTALLED:
                            String appName = mVideoAdBean.getAppName();
                            RxAppTool.launchApp(mContext, appName);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    };

    private Call mApkDownloadCall = null;
    /**
     * Suppresses progress updates after a pause; each new download clears it.
     */
    boolean mApkDownloadCallPause = false;

    /**
     * Path of the finished APK, used by the install branch of the click handler.
     */
    String mApkDownloadPath = null;
    private Call downloadApk(String url, Button tv, Call call) {
        if (tv == null)return null;
        if (TextUtils.isEmpty(url)) {
            toast("下载地址为空");
            return null;
        }

        mApkDownloadCallPause = false;
        // The file name is the URL's last path segment; for a URL ending in /files/game.apk it is
        // game.apk.
        String apkName = url.substring(url.lastIndexOf("/") + 1);
        Log.d(TAG, "downloadApk: apkName="+apkName);
        // Each callback posts its button update to the UI thread through the host activity and
        // sets the state tag the click handler reads next; success and failure also drop the
        // stored call.
        call = DownloadUtil.get().download(url, FileUtil.getDownloadApkDir(), apkName, call, new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(String path) {
                mApkDownloadCall = null;
                mApkDownloadCallPause = false;
                mApkDownloadPath = path;

                ((Activity) mContext).runOnUiThread(() -> {
                    tv.setText("安装");
                    tv.setTag(APK_DOWNLOAD_SUCCESS);
                    RxAppTool.installApp(mContext, path);
                });
            }

            @Override
            public void onDownloading(int progress, long total, long download) {
                if (mApkDownloadCallPause) return;
                ((Activity) mContext).runOnUiThread(() -> {
                    tv.setText(progress + "    下载中");
                    tv.setTag(APK_DOWNLOADING);
                    // At 100 percent the button is disabled.
                    if (progress == 100) {
                        tv.setEnabled(false);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                mApkDownloadCall = null;
                mApkDownloadCallPause = false;

                ((Activity) mContext).runOnUiThread(() -> {
                    tv.setText("下载失败");
                    tv.setTag(APK_DOWNLOAD_FAILED);
                });
            }
        });
        return call;
    }

    /**
     * 字节数转换为带单位的大小
     */
    final String bytesToSize(long bytes) {
        // Zero is handled first because the logarithm of 0 is negative infinity.
        if (bytes == 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        double size = bytes;
        // The unit index is the floor of log base 1024: 1536 bytes gives index 1 and 1536/1024 =
        // 1.5, truncated to 1KB; 1048576 gives 1MB.
        int index = (int) Math.floor(Math.log(size) / Math.log(1024));
        return (int) (size / Math.pow(1024, index)) + units[index];
    }


    @Override
    public void onSuccess(int code, Object obj) {
        switch (code) {
            // The comment result carries the new total as a string; a parse failure is caught
            // along with any other error.
            case HomePresenter.ADD_COMMENT: //发表评论
                try {
                    toast("评论成功");
                    if (obj == null) return;
                    CommentResultBean resultBean = (CommentResultBean) obj;
                    if (resultBean == null) return;
                    updateCommentNum(Integer.parseInt(resultBean.getVideoCommentNum()));
                    if (getActivity() instanceof VodPlayerActivity) {
                        ((VodPlayerActivity) getActivity()).hideSoftInput();
                    }
                    if (adapter != null) {
                        adapter.dismissBottomInputDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case HomePresenter.VIDEO_PRAISE: // 点赞
                if (obj == null) return;
                handleVideoPraiseResult(obj.toString());
                break;

            case HomePresenter.UNINTERESTED_VIDEO: // 不感兴趣
                if (unInterestedDialog != null) {
                    unInterestedDialog.unInterestedSuccess();
                    unInterestedDialog = null;
                } else {
                    toast("操作成功，将减少此类视频推荐！");
                }
                // Not interested: playback stops, the current view is destroyed and the item
                // removed, and isRemoveSuccess makes onInitComplete play the item that takes its
                // place.
                mCurrentTxVodPlayer.stopPlay(true);
                txCloudVideoView.onDestroy();
                isRemoveSuccess = true;
                items.remove(mPosition);
                adapter.notifyDataSetChanged();
                break;

            case HomePresenter.RECOMMEND_VIDEO_LIST:
                // Recommended feed results close the first loading dialog and the refresh spinner.
                dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                List<VideoBean> topicInfo = (List<VideoBean>) obj;
                if (topicInfo == null) return;
                handleRefreshDataResult(topicInfo);
                break;

            case HomePresenter.ATTENTION: // 关注状态
                if (!(obj instanceof AttentionBean)) {
                    return;
                }
                AttentionBean attentionBean1 = (AttentionBean) obj;
                handleUserAttentionResult(attentionBean1.getIsAttentioned());
                break;

            case HomePresenter.GET_VIDEO_ADVERTISEMENT:
                // The ad is kept in mVideoAdBean for the click handler and shown if it still
                // matches the current video.
                if (obj instanceof VideoAdBean) {
                    mVideoAdBean = (VideoAdBean) obj;
                    try {
                        showAdvertisementButton(mVideoAdBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                // Codes not handled here fall through to doSuccess.
                doSuccess(code,obj);
                break;
        }
    }

    @Override
    public void doAttentionSuccess(Integer attentionId) {
        handleUserAttentionResult(attentionId);
    }

    public void loadNotWifiDialog() {
        // Pauses with the play icon and warns only while the reminder is on and the last known
        // network is not Wi-Fi.
        if (StorageUtil.isShowNotWifiStatus() && NetStateUtils.NETWORK_WIFI != netType) {
            pausePlay(1);
            showNotWifiDialog();
        }
    }

    private void showNotWifiDialog2() {
        if (mNetworkDialog == null) {
            initNotWifiDialog();
        }
        // The dialog shows only while a network is available, and showing it clears the stored
        // reminder, so it appears once rather than on every page or load.
        if (StorageUtil.isShowNotWifiStatus() && mNetworkDialog != null) {
            if (!mNetworkDialog.isShowing() && RxNetTool.isNetworkAvailable(mContext)) {
                mNetworkDialog.show();
                StorageUtil.setShowNotWifiStatus(false);//在其他页面不显示了
            }
        }
    }

    /**
     * Set when the non-Wi-Fi dialog is dismissed; lets one video tap through even before a
     * first-frame time exists.
     */
    private boolean isCancelNotWifiDialog=false;
    private CustomDialog mNetworkDialog = null;
    private void showNotWifiDialog() {
        // As a child fragment the dialog shows only when both this fragment and its parent are
        // visible.
        if (getParentFragment() == null) {
            showNotWifiDialog2();
        } else if (getParentFragment().isVisible() && isVisible()) {
            showNotWifiDialog2();
        }
    }

    private void initNotWifiDialog() {
        // Cancelable with back but not by touching outside; the confirm button and a cancel both
        // end in waitWifi, and showing the dialog pauses playback.
        mNetworkDialog = new CustomDialog.Builder(getActivity())
                .setView(R.layout.dialog_network_state_not_wifi)
                .setStyle(R.style.alert_dialog)
                .setDialogCancelable(true)//按返回键是否取消
                .cancelTouchOut(false)//点击空白区域是否消失
                .addViewOnClick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        waitWifi();
                    }
                })
                .build();
        mNetworkDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                waitWifi();
            }
        });
        mNetworkDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pausePlay(0);
            }
        });
    }

    private void waitWifi() {
        // Leaves playback paused as if by the user, with the play icon visible, and closes the
        // dialog.
        pausePlay(1);//暂停
        isManuallyClick = true;
        if (imgPlay != null) {
            imgPlay.setVisibility(View.VISIBLE);//显示播放按钮
        }
        mNetworkDialog.dismiss();

        isCancelNotWifiDialog=true;
    }

    @Override
    public void doAttentionFailure() {
    }

    /**
     * Last known network type; starts as Wi-Fi so nothing blocks playback before the first
     * broadcast.
     */
    private int netType = NetStateUtils.NETWORK_WIFI;
    @Override
    public void onChangeListener(int netType) {
        this.netType = netType;
        // Disconnected shows the network dialog; a non-Wi-Fi connection pauses and warns; Wi-Fi
        // closes the warning and resumes, but only when the parent fragment is visible and this
        // fragment is user visible.
        if (!isNetConnect()) {
            showNetDialog();
        } else {
            hideNetDialog();
            if (NetStateUtils.NETWORK_WIFI != this.netType) {
                pausePlay(1);
                showNotWifiDialog();
            } else {
                if (getParentFragment() != null && getParentFragment().isVisible() && getUserVisibleHint()) {
                    if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
                        mNetworkDialog.dismiss();
                    }
                    resumePlay();
                }
            }
        }
    }

    public boolean isNetConnect() {
        int status;
        // Types 1 to 4 count as connected; 0 and any other value count as disconnected.
        switch (netType) {
            case 1:
            case 2:
            case 3:
            case 4:
                status = 1;
                break;

            case 0:
                status = 0;
                break;

            default:
                status = 0;
                break;
        }
        if (status == 1) {
            return true;
        }
        return false;
    }

    private MyAlertDialog alertDialog = null;
    private void showNetDialog() {
        // Built once and reused until hideNetDialog drops it; the settings button opens Wi-Fi
        // settings and the dialog cannot be cancelled.
        if (alertDialog == null) {
            alertDialog = new MyAlertDialog(getActivity()).builder()
                    .setTitle("网络异常")
                    .setNegativeButton("取消", view -> {
                    })
                    .setPositiveButton("设置", view -> {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    })
                    .setCancelable(false);
        }
        alertDialog.show();
    }

    private void hideNetDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    @Override
    public void loading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // In MainActivity playback resumes only when this page and its parent are visible, with
        // the non-Wi-Fi warning taking precedence; in VodPlayerActivity only the warning case
        // acts, showing the dialog and resuming.
        if (getActivity() instanceof MainActivity) {
            if (getParentFragment() != null && getParentFragment().isVisible() && isVisible()) {
                if (StorageUtil.isShowNotWifiStatus() && NetStateUtils.NETWORK_WIFI != netType) {
                    showNotWifiDialog();
                } else {
                    resumePlay();
                }
            }
        } else if (getActivity() instanceof VodPlayerActivity) {
            if (isVisible() && StorageUtil.isShowNotWifiStatus() && NetStateUtils.NETWORK_WIFI != netType) {
                showNotWifiDialog();
                resumePlay();
            }
        }
    }

    /**
     * 电话监听变量 (来电静音)
     */
    private PhoneStateListener mPhoneListener = null;
    /**
     * Holds the player weakly so the telephony registration does not keep it alive; ringing and
     * off-hook mute it, idle unmutes it.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;
        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);

        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) player.setMute(true);
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) player.setMute(true);
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) player.setMute(false);
                    break;
                default:;
            }
        }
    }

    /**
     * Binds the listener to mCurrentTxVodPlayer as it is now, so it must run after onViewCreated
     * creates the player; onDestroy unregisters with LISTEN_NONE.
     */
    private void initPhoneListener() {
        // 来电静音
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mCurrentTxVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager)mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the visibility hint makes progress ticks keep the player paused while in the
        // background.
        setUserVisibleHint(false);
        pausePlay(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports page leave, pauses, records play-leave statistics and hides the loading
        // animation; showing reports exposure and resumes.
        if (hidden) {
            StatisticsDataUtil.operatePageLeave(getContext(), 1, null);
            setUserVisibleHint(false);
            pausePlay(0);
            videoPlayLeave();
            hideLoadingFishAnim();
        } else {
            StatisticsDataUtil.operatePageExposure(getContext(), 1, null);
            resumePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only registered after the first load-complete event, hence the null
        // check.
        if (netBroadcastReceiver != null) {
            mContext.unregisterReceiver(netBroadcastReceiver);//注销广播
        }
        if (listener == this) {
            listener = null;
        }
        // Stops and drops the player and its view, so later calls on them are skipped.
        stopPlay(true);
        mCurrentTxVodPlayer = null;
        if (txCloudVideoView != null) {
            txCloudVideoView.onDestroy();
            txCloudVideoView = null;
        }

        if (mPhoneListener != null) {
            // Unregisters through the application context's telephony manager, as
            // initPhoneListener registered.
            TelephonyManager tm = (TelephonyManager) Objects.requireNonNull(getActivity()).getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            Objects.requireNonNull(tm).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mCurrentTxVodPlayer != null) {
            mCurrentTxVodPlayer.stopPlay(clearLastFrame);
        }
    }

    private void restartPlay() {
        if (mCurrentTxVodPlayer != null) {
            mCurrentTxVodPlayer.resume();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        isPause = false;
        // isResumePlay is only set when resuming beyond index 0; onPageSelected and onPagePrepared
        // consume it.
        if (mPosition > 0) {
            isResumePlay = true;
        }

        // Marks the fragment visible again so the progress tick does not pause it.
        setUserVisibleHint(true);
        if (imgPlay != null) {
            imgPlay.setVisibility(View.GONE);
            // The play icon's tag holds its item index, used to look the row up again and refresh
            // the cover and video view fields.
            homeViewHolder = getHomeViewHolder((int) imgPlay.getTag());
            if (homeViewHolder != null) {
                imgCover = homeViewHolder.imgThumb;
                txCloudVideoView = homeViewHolder.playerCloudView;
            }
        }
        if (imgCover != null && imgCover.getVisibility() == View.VISIBLE) {
            imgCover.setVisibility(View.GONE);
        }

        if (txCloudVideoView != null) {
            txCloudVideoView.onResume();   //开启视频播放
        }

        if (mCurrentTxVodPlayer != null) {
            mCurrentTxVodPlayer.resume();
        }

        // With a stored user id, the follow state of a non-ad item's author is refreshed.
        if (StorageUtil.getYipaiId() != null) {
            if (items != null && items.size() > 0 && mPosition >= 0 && items.get(mPosition) != null) {
                if (items.get(mPosition).getRecommend() != 3) {
                    String userId = items.get(mPosition).getYipaiId();
                    mUserMsgPresenter.getAttentionStatus(StorageUtil.getYipaiId(), userId);
                }
            }
        }

        ScreenUtils.setNavigationListener(getView(), mNavigationListener);

        //恢复动画
        adapter.startItemAnimation(homeViewHolder);
    }

    /**
     * 暂停播放
     * <p>
     * type 为 1 时显示播放按钮
     */
    private boolean isResumePlay;
    public void pausePlay(int type) {
        // isManuallyClick is always cleared here, so callers that pause for the user set it
        // afterwards.
        isPause = true;
        isManuallyClick = false;
        if (txCloudVideoView != null) {
            txCloudVideoView.onPause();//播放暂停
        }
        if (mCurrentTxVodPlayer != null) {
            mCurrentTxVodPlayer.pause();
        }
        // Type 1 shows the play icon; type 0 pauses without it.
        if (type == 1) {
            if (imgPlay != null) {
                imgPlay.setVisibility(View.VISIBLE);
            }
        }

        // Navigation bar changes are ignored while paused; resumePlay reattaches the listener.
        ScreenUtils.removeNavigationListener(getView());

        //停止动画
        adapter.stopItemAnimation(homeViewHolder);
    }


    public void showLoadingFishAnim() {
        if (mPosition < 0) return;
        VideoBean videoBean = items.get(mPosition);
        if (videoBean == null) return;
        // The loading animation only shows for items whose time span parses to 60 or more.
        int timeLength = Integer.parseInt(videoBean.getTimeSpan());
        if (timeLength < 60) return;
        if (homeViewHolder != null && homeViewHolder.apngSurfaceView != null) {
            homeViewHolder.apngSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingFishAnim() {
        if (homeViewHolder != null && homeViewHolder.apngSurfaceView != null) {
            homeViewHolder.apngSurfaceView.setVisibility(View.GONE);
        }
    }


    public void resetScrollDistance() {
        if (mLayoutManager != null) {
            mLayoutManager.resetScrollDistance();
        }
    }

    /**
     * 关注结果处理，并同步同一作者其他视频的关注状态
     */
    public void handleUserAttentionResult(Integer attentionStatus) {
        // The user's own video never shows the follow icon. Otherwise statuses 0 and 2 hide it and
        // any other value, null included, shows it, and every other item by the same author gets
        // the same status and is redrawn.
        if (TextUtils.equals(items.get(mPosition).getYipaiId(), StorageUtil.getYipaiId())) {
            homeViewHolder.imgAttention.setVisibility(View.GONE);
            return;
        }
        items.get(mPosition).setIsAttentioned(attentionStatus);
        if (attentionStatus != null && (attentionStatus == 0 || attentionStatus == 2)) {
            homeViewHolder.imgAttention.setVisibility(View.GONE);
        } else {
            homeViewHolder.imgAttention.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < items.size(); i++) {
            if (i != mPosition && items.get(i) != null
                    && items.get(i).getYipaiId().equals(items.get(mPosition).getYipaiId())) {
                items.get(i).setIsAttentioned(attentionStatus);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 放置到Activity当中的事件监听 ===========================================================
     */

    public static class AttentionEvent {
        public int attentionNum;
    }

    /**
     * 关注的监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(AttentionEvent event) {
        Logger.e("接受广播===" + event.attentionNum);
        // Applies a follow change from another screen to the current item only.
        items.get(mPosition).setIsAttentioned(event.attentionNum);
        adapter.notifyItemChanged(mPosition);
    }


    public static class LikeEvent {
        /**
         * videoId is private but readable here because the event class is nested in this fragment.
         */
        private String videoId;
        public int likeNum;
        public int likeStatus;
        public int position;
        public int pageType;
    }

    /**
     * 点赞的监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPraiseStatusEvent(LikeEvent event) {
        if (event == null) {
            return;
        }
        // Only the first item with the event's video id is updated; an event posted by this
        // fragment also reaches this handler.
        for (int i = 0; i < items.size(); i++) {
            VideoBean item = items.get(i);
            if (item.getId() != null && item.getId().equals(event.videoId)) {
                items.get(i).setIsLiked(event.likeStatus);
                items.get(i).setLikeNum(event.likeNum);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void deleteItem() {
        // Requests deletion of the current item; the REMOVE_VIDEO success in doSuccess removes it
        // from the list.
        mMinePresenter.removeVideo(items.get(mPosition).getId());
    }


    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Brings item n to the top: at or before the first visible item, or after the last,
        // scrollToPosition is used; when visible the list scrolls by the child's top. With first
        // 2, last 4 and n 3, child 1's top is scrolled.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }


    //导航栏显示/隐藏监听
    private ScreenUtils.NavigationListener mNavigationListener = new ScreenUtils.NavigationListener() {
        @Override
        public void show() {
            // Only a real state change reacts: the layout is recomputed, rows rebound and the list
            // returned to mPosition; isNavigationListener tells the next onInitComplete the layout
            // came from this change.
            if (!hasNavigationBar) {
                isNavigationListener = true;
                suitableForFullscreen();
                adapter.notifyDataSetChanged();
                int position = mPosition;
                moveToPosition(mLayoutManager, recyclerView, position);
                Log.d(TAG, "show: mPosition=" + mPosition);
                hasNavigationBar = true;
            }
        }

        @Override
        public void hide() {
            if (hasNavigationBar) {
                isNavigationListener = true;
                suitableForFullscreen();
                adapter.notifyDataSetChanged();
                int position = mPosition;
                moveToPosition(mLayoutManager, recyclerView, position);
                Log.d(TAG, "hide: mPosition=" + mPosition);
                hasNavigationBar = false;
            }
        }
    };
    private boolean isNavigationListener = false;


    /**
     * Ad for the current video, replaced on each GET_VIDEO_ADVERTISEMENT success.
     */
    private VideoAdBean mVideoAdBean = null;

    @Override
    public void onFailure(int code) {
        // Any failure ends load-more, the loading dialog and the refresh spinner; a failed like
        // restores the button to the stored like state.
        isLoadingMore = false;
        dismissLoadingDialog();
        refreshLayout.setRefreshing(false);

        if (code == HomePresenter.VIDEO_PRAISE) {
            items.get(mPosition).setLikeButtonClickable(true);
            homeViewHolder = getHomeViewHolder(mPosition);
            if (homeViewHolder != null) {
                boolean isLiked = items.get(mPosition).getIsLiked() != null && items.get(mPosition).getIsLiked() == 1;
                homeViewHolder.likeButton.setLiked(isLiked);
                homeViewHolder.likeButton.setEnabled(true);
            }
        }
    }


    private ShareDialog.SharePageListener mSharePageListener = new ShareDialog.SharePageListener() {
        @Override
        public void openReportPage() {
            if (!StorageUtil.isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // The report type depends on the host: recommended feed in MainActivity, play page in
            // VodPlayerActivity, 0 otherwise.
            if (items.get(mPosition) == null) {
                return;
            }

            int reportType = 0;
            if (getActivity() instanceof MainActivity) {
                reportType = ReportActivity.TYPE_REPORT_VIDEO_RECOMMEND;
            } else if (getActivity() instanceof VodPlayerActivity) {
                reportType = ReportActivity.TYPE_REPORT_VIDEO_PLAY;
            }

            startActivity(new Intent(mContext, ReportActivity.class)
                    .putExtra("report_type", reportType)
                    .putExtra("video_author_id", items.get(mPosition).getYipaiId())
                    .putExtra("report_type_id", items.get(mPosition).getId()));
        }
    };

    /**
     *    关注操作上报
     */
    private void reportFollowAction(String videoAuthorId) {
        // Sends the follow as a user event with the current user id, the device IMEI from
        // RxDeviceTool, the page id and the video author id.
        RxHttpUtil.reportDataToServer("user",
                StorageUtil.getYipaiId(), RxDeviceTool.getDeviceIdIMEI(mContext),
                getPageId() + "", "3", videoAuthorId);
    }

}
