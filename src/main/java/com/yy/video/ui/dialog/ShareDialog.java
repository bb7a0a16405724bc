/*
 * Shows a bottom-sheet dialog that lists share targets and extra actions for a video, user or
 * topic, then carries out the one the user taps. Construction records the host page, builds the
 * entry list from the type of the host activity or fragment, and binds the list to a grid. A tap
 * dismisses the dialog, and showIcon then dispatches on the entry's label: to a platform share
 * through JShareInterface, a host callback, a blacklist presenter or a video download. After most
 * taps a statistics event is reported with the static buttonId and mPageId. The host is told when
 * the user leaves for a share and when they return.
 */
package com.yy.video.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.app.library.thirdlibrary.sweetalert.CustomDialog;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.ShareAdapter;
import com.yy.video.bean.ShareBean;
import com.yy.video.bean.ShareContentBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.mine.contract.AddToBlacklistContract;
import com.yy.video.module.mine.contract.RemoveFromBlacklistContract;
import com.yy.video.module.mine.presenter.AddToBlacklistPresenter;
import com.yy.video.module.mine.presenter.QueryRelationshipStatePresenter;
import com.yy.video.module.mine.presenter.RemoveFromBlacklistPresenter;
import com.yy.video.network.RetrofitClient;
import com.yy.video.ui.SingleVideoPlayActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.HomeNFragment;
import com.yy.video.ui.fragment.MineFragment;
import com.yy.video.ui.fragment.home.HomeRecommendFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.fragment.mine.NewsCollectionFragment;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.AppUtils;
import com.yy.video.utils.DialogUtil;
import com.yy.video.utils.DownloadUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.MediaScannerUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements both blacklist view contracts so the presenters can report results back into this
 * dialog, which then updates the host activity and shows a toast.
 */
public class ShareDialog extends Dialog implements AddToBlacklistContract.View, RemoveFromBlacklistContract.View {

    /**
     * Entries shown in the grid, in order. The first five are always the share platforms, which
     * itemClick relies on when it builds share content only for positions below 5.
     */
    List<ShareBean> list = new ArrayList<>();
    private GridView gridView;
    private String shareId;
    private int flag_num;
    private String description;
    private String coverUrl;
    Activity activity;
    private TextView textClose;
    private boolean isShowReportIcon;
    private boolean hasAddToBlacklist;
    private String otherYipaiId;
    private AddToBlacklistPresenter mAddToBlacklistPresenter;
    private QueryRelationshipStatePresenter mQueryRelationshipStatePresenter;
    private RemoveFromBlacklistPresenter mRemoveFromBlacklistPresenter;

    private static final String CIRCLE_OF_FRIEND = "朋友圈";
    private static final String WECHAT = "微信";
    private static final String TECENT_QQ = "QQ";
    private static final String QZONE = "QQ空间";
    private static final String SINA_WEIBO = "微博";
    private static final String REPORT = "举报";
    private static final String COPY_LINK = "复制链接";
    private static final String SHOOT_VIDEO_TOGETHER = "合拍视频";
    private static final String UNINTERESTED = "不感兴趣";
    private static final String ADD_TO_BLACKLIST = "加入黑名单";
    private static final String REMOVE_FROM_BLACKLIST = "移出黑名单";
    private static final String DOWNLOAD_VIDEO = "下载视频";

    private Fragment fragment;
    private SharePageListener mSharePageListener;
    /**
     * Static, so it is shared by every instance and keeps the last value set. showIcon writes it
     * for each action before the statistics calls read it, and getButtonId exposes it to other
     * classes.
     */
    private static int buttonId;
    /**
     * Page code passed to the statistics calls; it stays 0 when initPageInfo matches no host.
     */
    private int mPageId = 0;
    private String pageId;
    private String belongId;
    private String originalId;
    private boolean isAdVideo;
    private String mAdId = null;
    private String mAdBelongId = null;
    private int mVideoTime = 0;
    private String mVideoUrl = null;
    private String mVideoAuthorId;

    /**
     * Completion and cancellation both call backApp, pairing with the jumpApp call made right
     * after a share is started.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        //分享成功时回调
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            backApp();
        }

        //分享失败时回调
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {

        }

        //分享取消时回调
        @Override
        public void onCancel(Platform platform, int action) {
            backApp();
        }
    };

    private boolean hasAddedToBlacklist = false;

    public static int getButtonId() {
        return buttonId;
    }

    /**
     * Fragment host: the fragment must be attached, since its activity is the dialog's context and
     * is used by every later step. The call order matters: initPageInfo reads the host fields,
     * initView creates the grid and close button, and initData fills the list and binds it to
     * them.
     */
    public ShareDialog(@NonNull Fragment fragment, ShareData data) {
        super(fragment.getActivity(), R.style.BottomPopupDialog);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        initPageInfo();
        initView();
        initData(data);
    }

    /**
     * Activity host: fragment stays null, so every fragment-based check in this class is false and
     * only the activity type selects entries and statistics.
     */
    public ShareDialog(Activity activity, ShareData data) {
        super(activity, R.style.BottomPopupDialog);
        this.activity = activity;
        initPageInfo();
        initView();
        initData(data);
    }

    /**
     * Tells the host page that the user is leaving the app for a share, passing the page info read
     * in initData; hosts of other types are not notified.
     */
    private void jumpApp() {
        if (activity instanceof TopicActivity) {
            ((TopicActivity) activity).LeavePage(pageId, belongId);
        }
        if (activity instanceof VodPlayerActivity) {
            ((VodPlayerActivity) activity).LeavePage(pageId, belongId);
        }
        if (activity instanceof UserMsgActivity) {
            ((UserMsgActivity) activity).LeavePage(pageId, belongId);
        }
        if (fragment instanceof SubHomeFragment) {
            ((SubHomeFragment) fragment).LeavePage(pageId, belongId);
        }
        if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).LeavePage(pageId, belongId);
        }
    }

    /**
     * Counterpart of jumpApp, run from mPlatActionListener when a share completes or is cancelled,
     * so the same host types hear about the return.
     */
    private void backApp() {
        if (activity instanceof TopicActivity) {
            ((TopicActivity) activity).putCancle(belongId, pageId);
        }
        if (activity instanceof VodPlayerActivity) {
            ((VodPlayerActivity) activity).putCancle(pageId, belongId);
        }
        if (activity instanceof UserMsgActivity) {
            ((UserMsgActivity) activity).putCancle(pageId, belongId);
        }
        if (fragment instanceof SubHomeFragment) {
            ((SubHomeFragment) fragment).putCancle(pageId, belongId);
        }
        if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).putCancle(pageId, belongId);
        }
    }


    /**
     * Copies the caller's ShareData into fields, then builds the grid entries (the five platforms
     * first, then host-specific actions) and binds them.
     */
    private void initData(ShareData data) {
        // Page info is kept only when exactly two values come back; otherwise pageId and belongId
        // stay null.
        String[] info = StatisticsDataUtil.getPageInfo(activity);
        if (info != null && info.length == 2) {
            pageId = info[0];
            belongId = info[1];
        }
        shareId = data.shareId;
        flag_num = data.flag;
        isShowReportIcon = data.isShowReportIcon;
        coverUrl = data.coverUrl;
        description = data.description;
        hasAddToBlacklist = data.hasAddToBlacklist;
        otherYipaiId = data.yipaiId;
        originalId = data.originalId;
        isAdVideo = data.isAdVideo;
        mVideoTime = data.videoTime;
        mVideoUrl = data.videoUrl;
        mVideoAuthorId = data.videoAuthorId;
        // The ad ids are kept only for ad videos, so the statistics calls get null ad ids for
        // other videos.
        if (isAdVideo) {
            mAdId = data.adId;
            mAdBelongId = data.adBelongId;
        }
        list.add(new ShareBean(R.drawable.icon_circle, CIRCLE_OF_FRIEND));
        list.add(new ShareBean(R.drawable.icon_weixin, WECHAT));
        list.add(new ShareBean(R.drawable.icon_qq, TECENT_QQ));
        list.add(new ShareBean(R.drawable.icon_qzone, QZONE));
        list.add(new ShareBean(R.drawable.icon_sina_weibo, SINA_WEIBO));
        addOtherShareType();
        initList();
    }

    /**
     * Appends actions by host type. For example, a SubHomeFragment inside MainActivity gets
     * report, copy link, download and uninterested, nine entries with the platforms. The same
     * fragment in another activity gets only copy link and download, seven entries.
     */
    private void addOtherShareType() {

        if ((fragment instanceof SubHomeFragment || fragment instanceof HomeRecommendFragment || fragment instanceof HomeNFragment
                || fragment instanceof NewsCollectionFragment)) {
            if (activity instanceof MainActivity) {
                list.add(new ShareBean(R.drawable.icon_report, REPORT));
            }
            list.add(new ShareBean(R.drawable.icon_copy_link, COPY_LINK));
            list.add(new ShareBean(R.drawable.icon_save, DOWNLOAD_VIDEO));
            if (activity instanceof MainActivity) {
                list.add(new ShareBean(R.drawable.icon_uninterested, UNINTERESTED));
            }
        }
        if (fragment instanceof MineFragment) {
            list.add(new ShareBean(R.drawable.icon_copy_link, COPY_LINK));
        }
        if (activity instanceof UserMsgActivity) {
            list.add(new ShareBean(R.drawable.icon_report, REPORT));
            // The label decides the action, since showIcon switches on the name: a user already
            // blacklisted gets the remove entry, and anyone else gets the add entry.
            String addBlackListHint = (hasAddToBlacklist ? REMOVE_FROM_BLACKLIST : ADD_TO_BLACKLIST);
            list.add(new ShareBean(R.drawable.icon_add_blacklist, addBlackListHint));
        }

        if (activity instanceof SingleVideoPlayActivity) {
            list.add(new ShareBean(R.drawable.icon_report, REPORT));
            list.add(new ShareBean(R.drawable.icon_copy_link, COPY_LINK));
            list.add(new ShareBean(R.drawable.icon_save, DOWNLOAD_VIDEO));
        }
    }

    /**
     * Binds the entries to the grid and wires up the close text and the item taps.
     */
    private void initList() {
        ShareAdapter adapter = new ShareAdapter(activity, list);
        gridView.setAdapter(adapter);
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports a statistics event with button id 11 for the matching host
                // before the dialog is dismissed.
                if (fragment instanceof SubHomeFragment) {
                    StatisticsDataUtil.operateVideo(getContext(), mPageId, 11, originalId, mVideoAuthorId, mAdId, mAdBelongId);
                }
                if (activity instanceof TopicActivity) {
                    StatisticsDataUtil.operateTopic(getContext(), mPageId, 11, originalId, null);
                }
                if (fragment instanceof MineFragment || activity instanceof UserMsgActivity) {
                    StatisticsDataUtil.operateUserShare(getContext(), mPageId, 11, originalId);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        itemClick();
    }

    /**
     * Inflates the layout with a null root, so the view has no layout params until setContentView
     * attaches it. The params are read only after that call and are then widened to the full
     * screen width.
     */
    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        gridView = (GridView) contentView.findViewById(R.id.grid_view);
        textClose = (TextView) contentView.findViewById(R.id.text_close);
        setContentView(contentView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        params.bottomMargin = 0;
        contentView.setLayoutParams(params);
        // Tapping outside cancels the dialog; the window is pinned to the bottom and uses its own
        // animation.
        setCanceledOnTouchOutside(true);
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }


    /**
     * Each tap dismisses the dialog first. Share content is built only for the platform positions
     * and passed to showIcon; for other entries the content stays null and is never read.
     */
    private void itemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowing()) {
                    dismiss();
                }
                ShareContentBean shareContentBean = null;
                // only the first five entries are share platforms
                if (position < 5) {
                    shareContentBean = new ShareContentBean();
                    // The URL path depends on the flag: 0 gives a video link, 1 and 4 a user link,
                    // and 3 a topic link; any other flag leaves the URL unset. For flag 0 and
                    // shareId "42" the URL is BASE_URL followed by "video?id=42".
                    switch (flag_num) {
                        case 0:
                            shareContentBean.setUrl(RetrofitClient.BASE_URL + "video?id=" + shareId);
                            break;
                        case 1:
                        case 4:
                            shareContentBean.setUrl(RetrofitClient.BASE_URL + "user?yipaiId=" + shareId);
                            break;
                        case 3:
                            shareContentBean.setUrl(RetrofitClient.BASE_URL + "topic?topicId=" + shareId);
                            break;
                    }
                    shareContentBean.setDesc(description);
                    shareContentBean.setThumbUrl(coverUrl);
                }
                showIcon(shareContentBean, position);
            }
        });
    }


    /**
     * When nobody is logged in, sends the user to the login screen and returns true, so callers
     * simply return; returns false when a user is logged in.
     */
    private boolean processNotLogin() {
        if (!StorageUtil.isLogin()) {
            toast("请登录");
            AppManager.getInstance().jumpToLoginActivity(LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Chooses the statistics page code from the host. A MineFragment or UserMsgActivity host
     * overrides the activity result, so a MineFragment inside MainActivity first gets 1 and ends
     * with 7.
     */
    private void initPageInfo() {

        if (activity instanceof MainActivity) {
            mPageId = 1;
        } else if (activity instanceof VodPlayerActivity) {
            mPageId = 3;
        } else if (activity instanceof TopicActivity) {
            mPageId = 8;
        }

        if (fragment instanceof MineFragment || activity instanceof UserMsgActivity) {
            mPageId = 7;
        }
    }

    /**
     * Sends the current user's id and the other user's id to the add presenter, which is created
     * once and reused. The outcome arrives in onAddToBlacklistSuccess or onAddToBlacklistFailure.
     */
    private void addToBlacklist(String otherYipaiId) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("yipaiId", StorageUtil.getYipaiId());
        param.put("otherYipaiId", otherYipaiId);
        if (mAddToBlacklistPresenter == null) {
            mAddToBlacklistPresenter = new AddToBlacklistPresenter(this);
        }
        mAddToBlacklistPresenter.addToBlacklist(param);
    }

    /**
     * Sets the UserMsgActivity host's blacklist flag to match the server, shows a toast, then
     * notifies the other user through sendCmdMessage.
     */
    @Override
    public void onAddToBlacklistSuccess() {
        if (activity instanceof UserMsgActivity) {
            ((UserMsgActivity) activity).setHasAddToBlacklist(true);
        }
        toast("加入黑名单成功！");
        sendCmdMessage();
    }

    @Override
    public void onAddToBlacklistFailure(Throwable e) {

    }

    @Override
    public void loading() {

    }

    /**
     * Sends the same parameters as addToBlacklist through a lazily created remove presenter. On
     * success the host flag is cleared, and unlike adding, no command message is sent.
     */
    private void removeFromBlacklist(String otherYipaiId) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("yipaiId", StorageUtil.getYipaiId());
        param.put("otherYipaiId", otherYipaiId);
        if (mRemoveFromBlacklistPresenter == null) {
            mRemoveFromBlacklistPresenter = new RemoveFromBlacklistPresenter(this);
        }
        mRemoveFromBlacklistPresenter.removeFromBlacklist(param);
    }

    @Override
    public void onRemoveFromBlacklistSuccess() {
        if (activity instanceof UserMsgActivity) {
            ((UserMsgActivity) activity).setHasAddToBlacklist(false);
        }
        toast("移出黑名单成功！");
    }

    @Override
    public void onRemoveFromBlacklistFailure(Throwable e) {

    }

    /**
     * Dispatches on the entry's label, not its position. Platform entries first check that the
     * matching client is installed and return with a toast if it is not; these early returns also
     * skip the statistics at the end. Each handled entry sets buttonId before the statistics calls
     * read it.
     */
    private void showIcon(ShareContentBean shareContentBean, int position) {


        // Guards against a missing entry or label before the switch on the name.
        if (list == null || list.get(position) == null || list.get(position).getName() == null) {
            return;

        }
        String desName = list.get(position).getName();

        switch (desName) {
            case CIRCLE_OF_FRIEND: {
                if (!AppUtils.isClientAvailable(activity, 11)) {
                    toast("未安装微信客户端");
                    return;
                }
                // share runs before jumpApp, so the host is told about leaving right after the
                // share request is issued. For bitmap platforms the actual share waits for the
                // thumbnail to load.
                buttonId = 6;
                share(shareContentBean, WechatMoments.Name);
                jumpApp();
            }
            break;
            case WECHAT: {
                if (!AppUtils.isClientAvailable(activity, 11)) {
                    toast("未安装微信客户端");
                    return;
                }
                buttonId = 5;
                share(shareContentBean, Wechat.Name);
                jumpApp();
            }
            break;
            case TECENT_QQ: {
                if (!AppUtils.isClientAvailable(activity, 12)) {
                    toast("未安装QQ客户端");
                    return;
                }
                buttonId = 7;
                share(shareContentBean, QQ.Name);
                jumpApp();
            }
            break;
            case QZONE: {
                if (!AppUtils.isClientAvailable(activity, 12)) {
                    toast("未安装QQ客户端");
                    return;
                }
                buttonId = 8;
                share(shareContentBean, QZone.Name);
                jumpApp();
            }
            break;
            case SINA_WEIBO: {
                if (!AppUtils.isClientAvailable(activity, 13)) {
                    toast("未安装微博客户端");
                    return;
                }
                buttonId = 9;
                share(shareContentBean, SinaWeibo.Name);
                jumpApp();
            }
            break;
            case UNINTERESTED: {
                if (processNotLogin()) {
                    return;
                }
                // The matching home fragment removes the video itself.
                buttonId = 15;
                if (fragment instanceof SubHomeFragment) {
                    ((SubHomeFragment) fragment).unInterestedVideo();
                } else if (fragment instanceof HomeRecommendFragment) {
                    ((HomeRecommendFragment) fragment).unInterestedVideo();
                } else if (fragment instanceof HomeNFragment) {
                    ((HomeNFragment) fragment).unInterestedVideo();
                }
            }
            break;
            case DOWNLOAD_VIDEO: {
                // Download needs no login; the permission result decides whether downloadVideo
                // runs.
                buttonId = 14;
                requestWritePermission(false);
            }
            break;
            case SHOOT_VIDEO_TOGETHER: {
                if (isAdVideo) {
                    toast("广告视频不支持合拍");
                    return;
                }
                if (processNotLogin()) {
                    return;
                }
                buttonId = 13;
                requestWritePermission(true);
            }
            break;
            case REPORT: {
                if (processNotLogin()) {
                    return;
                }
                // The report page is opened by whatever registered through setSharePageListener,
                // and buttonId is set only when a listener is registered.
                if (mSharePageListener != null) {
                    buttonId = 12;
                    mSharePageListener.openReportPage();
                }
            }
            break;
            case COPY_LINK: {
                buttonId = 10;
                copyLinkUrl();
            }
            break;
            case ADD_TO_BLACKLIST:
                buttonId = 32;
                addToBlacklist(otherYipaiId);
                break;
            case REMOVE_FROM_BLACKLIST:
                buttonId = 33;
                removeFromBlacklist(otherYipaiId);
                break;
            default:
                break;
        }


        // Report taps (id 12) are not sent through operateVideo or operateUserShare, while topic
        // hosts report every id.
        if (fragment instanceof SubHomeFragment && buttonId != 12) {

            StatisticsDataUtil.operateVideo(getContext(), mPageId, buttonId, originalId, mVideoAuthorId, mAdId, mAdBelongId);

        }


        if (activity instanceof TopicActivity) {
            StatisticsDataUtil.operateTopic(getContext(), mPageId, buttonId, originalId, null);

        }

        if ((fragment instanceof MineFragment || activity instanceof UserMsgActivity || activity instanceof UserInfoActivity)
                && buttonId != 12) {
            StatisticsDataUtil.operateUserShare(getContext(), mPageId, buttonId, originalId);

        }

    }


    /**
     * Asks for storage read and write together; RxPermissions emits a single true only when both
     * are granted. The mode flag is stored in a field before downloading because downloadVideo and
     * its callbacks read it later.
     */
    @SuppressLint("CheckResult")
    private void requestWritePermission(final boolean isDualCapture) {

        new RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            ShareDialog.this.isDualCapture = isDualCapture;
                            downloadVideo();
                        } else {
                            toast("未授予读写文件权限");
                        }
                    }
                });
    }

    /**
     * The host fragment performs the copy, and the confirmation toast follows.
     */
    private void copyLinkUrl() {
        if (fragment instanceof SubHomeFragment) {
            ((SubHomeFragment) fragment).copyVideoLink();
        } else if(fragment instanceof HomeRecommendFragment) {
            ((HomeRecommendFragment) fragment).copyVideoLink();
        }else if( fragment instanceof MineFragment) {
            ((MineFragment) fragment).copyUserLink();
        } else if (fragment instanceof HomeNFragment) {
            ((HomeNFragment) fragment).copyVideoLink();
        }
        toast("已复制到剪贴板");
    }

    /**
     * Builds a web-page share with a fixed title, the description as text and the link built in
     * itemClick.
     */
    private void share(ShareContentBean shareContentBean, String platform) {
        ShareParams shareParams = new ShareParams();
        shareParams.setText(shareContentBean.getDesc());
        shareParams.setTitle("萤火虫视频");
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl(shareContentBean.getUrl());
        // these platforms need the thumbnail as bitmap data
        if (WechatMoments.Name.equals(platform) || Wechat.Name.equals(platform) || SinaWeibo.Name.equals(platform)) {
            // Glide loads the cover, or the app_logo drawable when the cover URL is empty, and the
            // share is issued from onResourceReady once the bitmap is ready.
            Glide.with(getContext()).
                    asBitmap()
                    .load(!TextUtils.isEmpty(shareContentBean.getThumbUrl()) ? shareContentBean.getThumbUrl() : R.drawable.app_logo)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            loadWeChatAndSinaWeiboData(platform, shareParams, resource);
                        }
                    });

        } else {
            // Other platforms take the cover URL directly and share at once.
            shareParams.setImageUrl(shareContentBean.getThumbUrl());
            JShareInterface.share(platform, shareParams, mPlatActionListener);
        }
    }

    /**
     * Attaches the loaded bitmap as image data when there is one and starts the share with the
     * shared listener; an empty platform name stops it before sharing.
     */
    private void loadWeChatAndSinaWeiboData(String platform, ShareParams shareParams, Bitmap resource) {
        if (TextUtils.isEmpty(platform) || platform == null) {
            return;
        }
        if (resource != null) {
            shareParams.setImageData(resource);
        }
        JShareInterface.share(platform, shareParams, mPlatActionListener);
    }

    /**
     * Implemented by the host to open its report screen when the report entry is tapped.
     */
    public interface SharePageListener {
        void openReportPage();
    }

    public void setSharePageListener(SharePageListener sharePageListener) {
        mSharePageListener = sharePageListener;
    }

    /**
     * Posts to the UI thread so that presenter and download callbacks can call it from any thread.
     */
    final void toast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void showConfirmDialog() {
        if (activity == null) {
            return;
        }

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity)
                .setTitleText("确认加入黑名单？")
                .setCancelText((String) activity.getResources().getText(R.string.dialog_cancel))
                .setConfirmText((String) activity.getResources().getText(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        addToBlacklist(otherYipaiId);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).setDialogCancelable(true);
        sweetAlertDialog.setCanceledOnTouchOutside(true);
        sweetAlertDialog.show();
    }

    // notifies the other user about the changed relationship via a command message
    private void sendCmdMessage() {
        // For example, prefix "ab" and id "123" give "ab123", while an id that already starts with
        // "ab" is sent unchanged.
        String to = otherYipaiId;
        // the chat accounts are named prefix + yipaiId, "null" + yipaiId on a server with no prefix (StorageUtil.loginIM)
        String prefix = String.valueOf(StorageUtil.getPrefixInfo(RetrofitClient.BASE_URL));
        if (!otherYipaiId.startsWith(prefix)) {
            to = prefix + otherYipaiId;
        }
        // A CMD message carrying the action "relationshipState" is sent through the chat manager
        // to the other user's account.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("relationshipState");
        message.setTo(to);
        message.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Plain holder the caller fills before construction. initData copies every field, and adId and
     * adBelongId are read only when isAdVideo is true.
     */
    public static class ShareData {
        public String shareId;
        public int flag;
        public boolean isShowReportIcon;
        public String description;
        public String coverUrl;
        public boolean hasAddToBlacklist;
        public String yipaiId;
        public String originalId;
        public boolean isAdVideo;
        public String adId;
        public String adBelongId;
        public int videoTime;
        public String videoUrl;
        public String videoAuthorId;
    }

    /**
     * The download dialog is created on the first normal download and reused; mTvProgress caches
     * its progress text once found.
     */
    CustomDialog mDownloadDialog = null;
    TextView mTvProgress = null;

    /**
     * The dialog's cancel callback cancels the running request and clears it, so a later download
     * starts a fresh request, then hides the dialog.
     */
    private void initDownloadDialog() {
        mDownloadDialog = DialogUtil.showDownloadDialog(activity, () -> {
            if (mDownloadRequest != null) {
                mDownloadRequest.cancel();
                mDownloadRequest = null;
            }
            if (mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
        });

    }

    /**
     * Request handle kept so the download dialog can cancel it. loadingDialog covers dual-capture
     * downloads, and isDualCapture selects that mode.
     */
    private Call mDownloadRequest = null;
    ProgressDialog loadingDialog = null;
    boolean isDualCapture = false;

    /**
     * Downloads mVideoUrl in one of two modes chosen by isDualCapture. Dual-capture mode saves
     * into the dual-video temp dir behind a loading dialog and later opens VideoCaptureActivity;
     * normal mode saves into the public DCIM folder behind the download dialog.
     */
    private void downloadVideo() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            toast("视频下载地址为空");
            return;
        }
        final String dirPath;
        if (isDualCapture) {
            dirPath = FileUtil.getDualVideoTempDir();
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("加载中……");
            loadingDialog.show();
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            // The target file name comes from the URL, so a video already saved there is detected
            // and not downloaded again.
            File file = new File(dirPath + File.separator + DownloadUtil.get().getNameFromUrl(mVideoUrl));
            if (file.exists()) {
                toast("视频已存在于相册");
                return;
            } else if (mDownloadDialog == null) {
                initDownloadDialog();
            }
            if (mDownloadDialog != null && !mDownloadDialog.isShowing()) {
                mDownloadDialog.show();
            }
        }
        // The listener callbacks may run off the UI thread, so each one posts its UI work through
        // runOnUiThread.
        mDownloadRequest = DownloadUtil.get().download(mVideoUrl, dirPath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                activity.runOnUiThread(() -> {
                    // The flag is reset before the capture screen opens with the downloaded path
                    // passed as an extra.
                    if (isDualCapture) {
                        isDualCapture = false;
                        activity.startActivity(new Intent(activity, VideoCaptureActivity.class)
                                .putExtra("is_dual_capture", true)
                                .putExtra("src_video_path", path));
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        toast("下载完成");
                        if (null != mDownloadDialog && mDownloadDialog.isShowing()) {
                            mDownloadDialog.dismiss();
                        }
                    }
                });
                // Registers the file with the media scanner so it appears in the gallery; this
                // runs in both modes.
                MediaScannerUtil.scanFile(path, "video/mp4");
            }

            @Override
            public void onDownloading(int progress, long current, long total) {
                activity.runOnUiThread(() -> {
                    // The progress view is looked up once a download dialog exists; when none has
                    // been created, no progress text is shown. A progress of 37 shows "37%".
                    if (mDownloadDialog != null && mTvProgress == null) {
                        mTvProgress = (TextView) mDownloadDialog.findViewById(R.id.tv_progress);
                    }
                    if (mTvProgress != null) {
                        mTvProgress.setText(String.format(Locale.getDefault(), "%d%%", progress));
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                // Failure closes whichever dialog is showing, in either mode.
                activity.runOnUiThread(() -> {
                    toast("下载失败");
                    if (null != mDownloadDialog && mDownloadDialog.isShowing()) {
                        mDownloadDialog.dismiss();
                    }
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }


}
