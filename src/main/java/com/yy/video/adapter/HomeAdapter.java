/*
 * Binds each VideoBean of the feed into the full-screen item_home layout and turns gestures on
 * that item into calls on a SubHomeFragment or on a HomeRecommendListener. convert builds a fresh
 * HomeViewHolder from the recycled view on every bind. It fills counts, description spans, cover,
 * avatar and badges, then attaches click handlers that capture the bound position and bean. Tap,
 * long press and resume go to the fragment. Likes, follows, comments, sharing, the ad button and
 * user pages go to the listener, and the private forwarders do nothing while it is unset. Public
 * helpers start and stop per-item animations and close the comment dialog, which is the only UI
 * object the adapter keeps between calls.
 */
package com.yy.video.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apng.ApngSurfaceView;
import com.apng.entity.AnimParams;
import com.apng.utils.FileUtils;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.app.library.view.MarqueeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.MusicDetailActivity;
import com.yy.video.ui.SingleVideoPlayActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.dialog.HomeBottomInputDialog;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.yy.video.utils.VideoStatusUtil;
import com.yy.video.utils.meicam.utils.TimeFormatUtil;
import com.yy.video.view.LikeLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Items whose recommend value is 3 are handled as advertisements throughout: they hide the follow
 * control, get an ad badge in the description inside MainActivity, and refuse the music and user
 * pages with a toast.
 */
public class HomeAdapter extends CommonAdapter<VideoBean> {

    private static final String TAG = "HomeAdapter";
    /**
     * Tag key under which convert stores the bound position on the cover image and on the ad
     * button, so code holding only one of those views can recover its list index.
     */
    public static final int KEY_POSITION = R.id.key_home_thumb;
    /**
     * Receives the server-side actions; while it is null the private forwarding methods below
     * return without doing anything.
     */
    private HomeRecommendListener mHomeRecommendListener;

    /**
     * Spans set with this flag do not grow when text is inserted at either edge, so later appends
     * to the description builder stay unstyled.
     */
    public static final int FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * The comment dialog last opened by bottomInputListener; only dismissBottomInputDialog sets it
     * back to null.
     */
    private HomeBottomInputDialog homeBottomInputDialog = null;
    /**
     * Page identifier read once from the fragment at construction and sent with the music and
     * topic statistics events.
     */
    private int pageId;

    /**
     * Read again at bind time for isFullscreen, and called for single tap, long press and resuming
     * playback.
     */
    SubHomeFragment fragment;

    /**
     * The fragment's getActivity becomes the adapter context, so the fragment must be attached
     * when the adapter is built.
     */
    public HomeAdapter(SubHomeFragment fragment, List<VideoBean> datas) {
        super(fragment.getActivity(), R.layout.item_home, datas);
        this.fragment = fragment;
        pageId = fragment.getPageId();
    }

    @Override
    protected void convert(ViewHolder holder, final VideoBean videoBean, final int position) {
        // A new holder is built from the recycled view on each bind, so every findViewById runs
        // again; nothing is cached on the view.
        HomeViewHolder homeViewHolder = new HomeViewHolder(holder.getConvertView());

        // Layout is fixed first so the description padding and the long-video button position
        // match the current full-screen mode.
        suitableFullScreen(homeViewHolder);

        // The blurred first frame sits behind the cover, filling the space a landscape cover
        // leaves above and below.
        ImageLoader.loadBlurImage(videoBean.getFirstFrame(), homeViewHolder.imgVideoBg);

        // The literal text "null" is treated like a missing nickname, hiding the name view instead
        // of showing that word.
        if (TextUtils.isEmpty(videoBean.getNickName())
                || "null".equalsIgnoreCase(videoBean.getNickName())) {
            homeViewHolder.textName.setVisibility(View.GONE);
        } else {
            homeViewHolder.textName.setText(videoBean.getNickName());
            homeViewHolder.textName.setVisibility(View.VISIBLE);
        }

        // Null counts fall back to 0 before formatting, so getFormatNum always receives a number;
        // e.g. 12345 likes show as 1.2w.
        int likeNum = 0;
        if (videoBean.getLikeNum() != null) {
            likeNum = videoBean.getLikeNum();
        }
        homeViewHolder.textPraise.setText(getFormatNum(likeNum));

        int commentNum = 0;
        if (videoBean.getCommentNum() != null) {
            commentNum = videoBean.getCommentNum();
        }
        homeViewHolder.textComment.setText(getFormatNum(commentNum));

        loadVideoDescription(homeViewHolder.textDesc, videoBean);

        // Only isLiked equal to 1 shows the heart filled; null and every other value show it
        // empty.
        if (videoBean.getIsLiked() == null) {
            homeViewHolder.likeButton.setLiked(false);
        } else {
            homeViewHolder.likeButton.setLiked(videoBean.getIsLiked() == 1);
        }

        setAttentionStatus(homeViewHolder, videoBean);

        // 设置位置标识
        homeViewHolder.imgThumb.setTag(R.id.key_home_thumb, position);

        // Both dimensions are needed to size the cover; if either is missing, the cover loads into
        // the view at its current size with the same placeholder.
        Integer width = videoBean.getWidth();
        Integer length = videoBean.getLength();
        if (width != null && length != null) {
            loadVideoCover(homeViewHolder, width, length, videoBean.getFirstFrame());
        } else {
            Glide.with(mContext).load(videoBean.getFirstFrame())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_home_video))
                    .into(homeViewHolder.imgThumb);
        }

        // 加载用户头像
        if (!TextUtils.isEmpty(videoBean.getHeadPic())) {
            ImageLoader.load(videoBean.getHeadPic(), homeViewHolder.imgAvatar, R.drawable.placeholder_header);
        } else {
            ImageLoader.load(R.drawable.icon_default_avatar, homeViewHolder.imgAvatar, R.drawable.placeholder_header);
        }

        // 加载用户认证标识
        loadUserAuthFlag(homeViewHolder.imgAuthFlag, videoBean.getIdentify());
        // Every handler below captures this bind's position and bean, so a handler acts on the
        // item bound when it was attached until the next bind replaces it.
        homeViewHolder.imgAttention.setOnClickListener(v -> onAttentionButtonClick(position));

        //获取作者信息
        homeViewHolder.imgAvatar.setOnClickListener(v -> openUserInfoPage(position));

        //获取作者信息
        homeViewHolder.textName.setOnClickListener(v -> openUserInfoPage(position));

        //打开评论列表
        homeViewHolder.textComment.setOnClickListener(v -> openCommentList(position));

        //分享
        homeViewHolder.textShare.setOnClickListener(v -> share());

        //播放按钮
        homeViewHolder.imgPlay.setTag(position);
        homeViewHolder.imgPlay.setOnClickListener(v -> onPlayButtonClick(homeViewHolder.imgPlay));

        //点赞
        homeViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Both directions call praiseRequest with the same position, so the request itself
                // does not say whether the heart was turned on or off.
                praiseRequest(position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                praiseRequest(position);
            }
        });

        //单击暂停或播放，双击点赞，长按不感兴趣
        homeViewHolder.likeLayout.setOnLikeListener(new LikeLayout.OnLikeListener() {
            @Override
            public void onSingleTapConfirmed() {
                fragment.videoClick(position);
            }

            @Override
            public void onDoubleTap() {
                // A double tap only likes, through the button's own click.
                if (!homeViewHolder.likeButton.isLiked()) {
                    homeViewHolder.likeButton.performClick();
                }
            }

            @Override
            public void onLongPressed() {
                // Long press is handed to the fragment with the position; the adapter does nothing
                // else with it.
                fragment.videoLongPress(position);
            }
        });

        //输入框
        homeViewHolder.layoutInput.setTag(position);
        // The dialog opens only for videos whose status is 8; other statuses show a status message
        // instead.
        homeViewHolder.layoutInput.setOnClickListener(v -> openInputDialog(homeViewHolder.layoutInput, videoBean));

        //点击话题
        homeViewHolder.textTopic.setOnClickListener(v -> onTopicClick(videoBean));

        //设置播放view排序标识
        homeViewHolder.playerCloudView.setTag(position);

        //设置点击音乐图标
        homeViewHolder.imageMusicCover.setOnClickListener(v -> openMusicDetailPage(videoBean));

        //点击音乐文字
        homeViewHolder.textMusic.setOnClickListener(v -> openMusicDetailPage(videoBean));

        // 点击广告内容按钮
        homeViewHolder.btnAdvertisement.setOnClickListener(v -> onAdvertisementButtonClick(homeViewHolder.btnAdvertisement, position));
        // The position is also kept on the ad button under KEY_POSITION for code that receives
        // only the button.
        homeViewHolder.btnAdvertisement.setTag(R.id.key_home_thumb, position);

        // 根据视频信息的类型，设置不同类型视频的界面
        if (videoBean.getRecommend() == 3) {
            // This runs after setAttentionStatus, so for ads it overrides whatever follow state
            // that method chose; only the non-ad branch touches the ad button, hiding it.
            homeViewHolder.imgAttention.setVisibility(View.GONE);
        } else {
            homeViewHolder.btnAdvertisement.setVisibility(View.GONE);
        }

        // Runs last because it may hide the music cover, note and effect icons that were bound
        // earlier.
        showLongVideoButton(homeViewHolder, videoBean);
    }

    /**
     * 显示长视频按钮
     */
    private void showLongVideoButton(final HomeViewHolder holder, final VideoBean videoBean) {
        if (holder == null || videoBean == null) {
            return;
        }

        try {
            // timeSpan holds whole seconds as a string; a null or non-numeric value throws here,
            // and the catch below leaves every view as it was.
            final int timeSpan = Integer.parseInt(videoBean.getTimeSpan());
            // Videos of 60 seconds or more get the long-video entry, e.g. "75" becomes 75000 ms
            // for the label; shorter ones hide it together with the music icons and the APNG view.
            if (timeSpan >= 60) {
                if (VideoStatusUtil.isNormalStatus(videoBean.getStatus())) {
                    /** 隐藏音效、音符、音乐封面图标 */
                    holder.imageMusicCover.setVisibility(View.GONE);
                    holder.imageNote.setVisibility(View.GONE);
                    holder.imageMusicEffect.setVisibility(View.GONE);

                    // 显示按钮
                    holder.layoutLongVideo.setVisibility(View.VISIBLE);
                    holder.textLongVideo.setVisibility(View.VISIBLE);
                    // The label shows the formatted duration, and tapping the layout opens the
                    // full video in SingleVideoPlayActivity.
                    holder.apngSurfaceView.setVisibility(View.GONE);

                    // 显示时间
                    holder.textLongVideo.setText(TimeFormatUtil.formatMsToString(timeSpan * 1000L));

                    // 点击播放
                    holder.layoutLongVideo.setOnClickListener(v -> playOriginalVideo(videoBean));
                } else {
                    // Long videos that are not in normal status hide only the long-video controls;
                    // the music icons are left untouched.
                    holder.layoutLongVideo.setVisibility(View.GONE);
                    holder.textLongVideo.setVisibility(View.GONE);
                }
            } else {
                holder.imageMusicCover.setVisibility(View.GONE);
                holder.imageNote.setVisibility(View.GONE);
                holder.imageMusicEffect.setVisibility(View.GONE);

                holder.layoutLongVideo.setVisibility(View.GONE);
                holder.textLongVideo.setVisibility(View.GONE);
                holder.apngSurfaceView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载鱼的动画
     */

    private static final String FISH_IMAGE_PATH = "assets://loading_fish_anim.png";

    /**
     * The delayed post runs on the view's thread one second after the call; a null view is
     * ignored.
     */
    public void loadFishAnim(final ApngSurfaceView apngSurfaceView) {
        if (apngSurfaceView == null) {
            return;
        }
        apngSurfaceView.postDelayed(() -> playAnim(apngSurfaceView), 1000);
    }

    private void playAnim(ApngSurfaceView apngSurfaceView) {
        // processApngFile turns the asset URI into a File whose absolute path is what AnimParams
        // receives.
        File file = FileUtils.processApngFile(FISH_IMAGE_PATH, mContext);
        AnimParams animParams = new AnimParams();
        animParams.align = 2;
        animParams.imagePath = file.getAbsolutePath();
        animParams.isHasBackground = true;
        animParams.percent = 0.5f;
        animParams.loopCount = AnimParams.PLAY_4_LOOP;
        apngSurfaceView.addApngForPlay(animParams);

    }

    /**
     * Gives a music flag image a fixed 20 dp width with the given height and top margin, pinned to
     * the parent's bottom; the new params replace any the view had.
     */
    private void musicFlagViewSetting(final ImageView imageView, int height, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(20), height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.topMargin = topMargin;

        //设置布局
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Only status 8 opens the comment dialog; any other status is passed to toastMsgByStatus to
     * show its message.
     */
    private void openInputDialog(final View view, final VideoBean videoBean) {
        if (view == null || videoBean == null) {
            return;
        }

        int status = videoBean.getStatus();
        if (status == 8) {
            bottomInputListener(view);
        } else {
            VideoStatusUtil.toastMsgByStatus(status);
        }
    }

    /**
     * Passes the whole bean under "video_bean", so putExtra must accept VideoBean as Serializable
     * or Parcelable.
     */
    private void playOriginalVideo(VideoBean videoBean) {
        Intent intent = new Intent(mContext, SingleVideoPlayActivity.class);
        intent.putExtra("video_bean", videoBean);
        mContext.startActivity(intent);
    }

    /**
     * Builds one span string: the description (null becomes empty), an optional bold, tappable "
     * #topic" segment, then an optional ad badge, and sets it in a single setText.
     */
    private void loadVideoDescription(final TextView textView, final VideoBean videoBean) {

        SpannableStringBuilder textSpan = new SpannableStringBuilder();

        String description = "";
        if (videoBean.getDescription() == null) {
            description = "";
        } else {
            description = videoBean.getDescription();
        }

        // Start offset of the topic segment; e.g. description "abc" and topic "cat" append "
        // #cat", styled from 3 to 8.
        int spannableStart = description.length();

        textSpan.append(description);

        if (!TextUtils.isEmpty(videoBean.getTopicName())) {
            String text = " #" + videoBean.getTopicName();
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onTopicClick(videoBean);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the default link drawing but removes the underline a ClickableSpan
                    // would add.
                    ds.setUnderlineText(false);
                }
            };

            textSpan.append(text);

            textSpan.setSpan(styleSpan, spannableStart, spannableStart + text.length(), FLAG);
            textSpan.setSpan(clickableSpan, spannableStart, spannableStart +
                    text.length(), FLAG);

            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }

        // Two spaces are appended and the ImageSpan replaces the last one, leaving one space as a
        // gap before the ad icon.
        if (videoBean.getRecommend() == 3 && mContext instanceof MainActivity) {
            textSpan.append("  ");
            Bitmap img = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_ad_flag);
            textSpan.setSpan(new ImageSpan(mContext, img), textSpan.length() - 1, textSpan.length(), FLAG);
        }

        textView.setText(textSpan);
    }

    /**
     * Rotates the music cover with rotate_home_music_disk; a hidden cover is skipped, so items
     * whose cover showLongVideoButton hid never rotate.
     */
    public void startMusicDiskAnimation(final ImageView imageMusicCover) {
        if (imageMusicCover == null) {
            return;
        }

        // 如果当前音符不可见
        if (imageMusicCover.getVisibility() != View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_home_music_disk);
        imageMusicCover.setAnimation(animation);
        imageMusicCover.startAnimation(animation);
    }

    public void stopMusicDiskAnimation(final ImageView imageMusicCover) {
        if (imageMusicCover == null) {
            return;
        }

        // 如果当前音符不可见
        if (imageMusicCover.getVisibility() != View.VISIBLE) {
            return;
        }

        // clearAnimation undoes what startMusicDiskAnimation set; hidden covers are skipped,
        // matching the start method.
        imageMusicCover.clearAnimation();
    }

    public void startItemAnimation(final HomeViewHolder homeViewHolder) {
    }

    /**
     * Stops the disc rotation and the marquee scroll, then clears the music effect image by
     * loading a transparent colour into it through Glide.
     */
    public void stopItemAnimation(final HomeViewHolder homeViewHolder) {
        if (homeViewHolder == null) {
            return;
        }

        try {
            stopMusicDiskAnimation(homeViewHolder.imageMusicCover);
            if (homeViewHolder.textMusic != null)
                homeViewHolder.textMusic.stopScroll();

            // Glide.with rejects a destroyed Activity, so the effect image is cleared only while
            // the Activity is alive; any exception is printed and ignored.
            if (homeViewHolder.imageMusicEffect != null &&
                    mContext instanceof Activity &&
                    !((Activity) mContext).isDestroyed()) {
                Glide.with(mContext)
                        .load(R.color.transparent)
                        .into(homeViewHolder.imageMusicEffect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ads are refused first; the statistics event with code 18 is then recorded even for videos
     * without a music id, before that case is refused with a toast.
     */
    private void openMusicDetailPage(final VideoBean videoBean) {
        if (videoBean == null)
            return;

        if (videoBean.getRecommend() == 3) {
            toast("广告视频不支持此功能");
            return;
        }

        if (fragment != null) {
            StatisticsDataUtil.operateMusic(mContext, pageId,
                    18, videoBean.getMusicId(), videoBean.getId());
        }
        if (TextUtils.isEmpty(videoBean.getMusicId())) {
            toast("暂不支持拍摄同款音乐视频");
            return;
        }
        Bundle intent = new Bundle();
        intent.putString("music_id", videoBean.getMusicId());
        intent.putString("yipai_id", videoBean.getYipaiId());
        // mContext came from fragment.getActivity, so the cast to Activity holds; the bundle
        // carries the music id and the video author's yipai id.
        AppManager.getInstance().jumpActivity((Activity) mContext, MusicDetailActivity.class, intent);
    }

    /**
     * 截断字符串
     *
     * @param originalString 原始字符串
     * @return 截断的字符串
     */
    private String cutOutString(final String originalString) {
        // Keeps at most the first 10 chars and marks a cut with "…", e.g. a 12-char name becomes
        // its first 10 chars plus "…"; null or empty yields "".
        if (TextUtils.isEmpty(originalString)) {
            return "";
        }

        if (originalString.length() > 10) {
            return originalString.substring(0, 10) + "…";
        }
        return originalString;
    }

    /**
     * Returns label at index 0 and image URL at index 1. Without a music id the video's own author
     * is used. With one, the music name is preferred over the music author's nickname, and the
     * cover over that author's avatar, each falling back when the first is empty.
     */
    private String[] getMusicInfo(final VideoBean videoBean) {
        String[] musicInfo = new String[2];
        if (TextUtils.isEmpty(videoBean.getMusicId())) {
            musicInfo[0] = cutOutString(videoBean.getNickName()) + "的原声";
            musicInfo[1] = videoBean.getHeadPic();
        } else {
            if (TextUtils.isEmpty(videoBean.getMusicName())) {
                musicInfo[0] = cutOutString(videoBean.getMusicNickName()) + "的原声";
            } else {
                musicInfo[0] = videoBean.getMusicName();
            }

            if (TextUtils.isEmpty(videoBean.getMusicCoverUrl())) {
                musicInfo[1] = videoBean.getMusicUserHeadPic();
            } else {
                musicInfo[1] = videoBean.getMusicCoverUrl();
            }
        }
        return musicInfo;
    }

    /**
     * Counts under 10000 are shown as is; larger ones are divided by 10000 and shown with one
     * decimal, rounded half up, plus a w suffix, e.g. 9999 stays 9999, 10000 shows 1.0w and 12345
     * shows 1.2w.
     */
    public String getFormatNum(int num) {
        String result = "";
        if (num < 10000) {
            result = String.valueOf(num);
        } else {
            float cnum = (float) num / 10000;
            DecimalFormat df = new DecimalFormat("0.0w");
            df.setRoundingMode(RoundingMode.HALF_UP);
            result = df.format(cnum);
        }
        return result;
    }

    /**
     * A null yipai id leaves the control unchanged. The viewer's own videos, matched against
     * StorageUtil, hide it. Otherwise isAttentioned 0 or 2 hides it and disables clicks, and null
     * or any other value shows it clickable.
     */
    private void setAttentionStatus(final HomeViewHolder holder, final VideoBean videoBean) {
        if (videoBean.getYipaiId() == null) {
            return;
        }

        if (videoBean.getYipaiId().equals(StorageUtil.getYipaiId())) {
            holder.imgAttention.setVisibility(View.GONE);
        } else {
            if (videoBean.getIsAttentioned() == null) {
                holder.imgAttention.setVisibility(View.VISIBLE);
                holder.imgAttention.setClickable(true);
            } else {
                if (videoBean.getIsAttentioned() == 0 || videoBean.getIsAttentioned() == 2) {
                    holder.imgAttention.setVisibility(View.GONE);
                    holder.imgAttention.setClickable(false);
                } else {
                    holder.imgAttention.setVisibility(View.VISIBLE);
                    holder.imgAttention.setClickable(true);
                }
            }
        }
    }

    /**
     * Replaces the long-video button's params with a fixed 71 x 55 dp box at the parent's end,
     * bottom-aligned with layout_desc and raised by bottomMargin so it tracks the description
     * padding.
     */
    private void setLongVideoButtonMargin(final View longVideoLayout, int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(71), dp2px(55));
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.layout_desc);
        longVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * 适配全面屏
     */
    private void suitableFullScreen(final HomeViewHolder holder) {
        //判断全屏界面
        if (fragment.isFullscreen) {
            // In full-screen mode the bottom gap is 71 dp when a navigation bar is shown and 20 dp
            // otherwise; outside full-screen it is always 71 dp.
            int originBottomPadding = ScreenUtils.isShowNavBar(mContext) ? dp2px(71) : dp2px(20);

            holder.layoutDesc.setPadding(dp2px(14), 0, dp2px(14), originBottomPadding);
            setLongVideoButtonMargin(holder.layoutLongVideo, originBottomPadding);
        } else {
            holder.layoutDesc.setPadding(dp2px(14), 0, dp2px(14), dp2px(71));
            setLongVideoButtonMargin(holder.layoutLongVideo, dp2px(71));
        }
        // New params pin the description block to the bottom at full width and wrapped height,
        // replacing those from the layout file.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.layoutDesc.setLayoutParams(layoutParams);
    }

    /**
     * 加载视频封面
     *
     * @param holder   布局
     * @param width    视频宽度
     * @param length   视频长度
     * @param imageUrl 视频封面图片链接
     */
    private void loadVideoCover(final HomeViewHolder holder, Integer width, Integer length,
                                String imageUrl) {
        // -1 equals MATCH_PARENT, so portrait videos keep a full-height cover drawn unscaled with
        // CENTER.
        int imageHeight = -1;
        if (width.intValue() >= length.intValue()) {
            // Landscape or square videos fill the screen width with the height scaled to the
            // aspect ratio, e.g. a 1280 x 720 video on a 1080 px screen gets 1080 / 1280 * 720 =
            // 607 px.
            imageHeight = (int) ((float) ScreenUtils.getScreenWidth(mContext) * 1.0f /
                    width.intValue() * length.intValue());
            holder.imgThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imgThumb.setScaleType(ImageView.ScaleType.CENTER);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.imgThumb.setLayoutParams(layoutParams);
        // The player view gets the same params object, so video and cover occupy the same centred
        // area.
        holder.playerCloudView.setLayoutParams(layoutParams);

        RequestOptions requestOption = new RequestOptions().placeholder(R.drawable.placeholder_home_video);
        Glide.with(mContext).load(imageUrl).apply(requestOption).into(holder.imgThumb);
    }

    /************************************************************************
     **************************** 互动相关（点击播放、点赞、评论、分享） **********
     ************************************************************************/

    private void onPlayButtonClick(final ImageView imgPlay) {
        // Resumes playback through the fragment, then hides the play button.
        fragment.resumePlay();
        imgPlay.setVisibility(View.GONE);
    }

    private void onAdvertisementButtonClick(final Button button, int position) {
        if (mHomeRecommendListener != null) {
            mHomeRecommendListener.clickAdvertisementButton(button, position);
        }
    }

    private void onAttentionButtonClick(int position) {
        if (mHomeRecommendListener != null) {
            mHomeRecommendListener.attentionVideoAuthor(position);
        }
    }

    private void share() {
        if (mHomeRecommendListener != null) {
            mHomeRecommendListener.share();
        }
    }

    /**
     * 打开评论列表
     *
     * @param position 下标
     */
    private void openCommentList(int position) {
        if (mHomeRecommendListener != null) {
            mHomeRecommendListener.openCommentList(position);
        }
    }

    /**
     * 打开用户信息页面
     *
     * @param position 下标
     */
    private void openUserInfoPage(int position) {
        // The item is read from the adapter's list at tap time using the position captured at
        // bind; ads are refused before the listener is called.
        VideoBean item = getDatas().get(position);
        if (item.getRecommend() == 3) {
            toast("广告视频不支持此功能");
            return;
        }
        if (mHomeRecommendListener != null) {
            mHomeRecommendListener.openUserInfoPage(position);
        }
    }

    /**
     * Shared by the topic label and the # span in the description; records statistics event 20,
     * then opens TopicActivity with "topic_id".
     */
    private void onTopicClick(final VideoBean videoBean) {
        if (videoBean == null)
            return;
        StatisticsDataUtil.operateTopic(mContext, pageId,
                20, videoBean.getTopicId(), videoBean.getId());
        Intent intent = new Intent(mContext, TopicActivity.class);
        intent.putExtra("topic_id", videoBean.getTopicId());
        mContext.startActivity(intent);
    }

    private int dp2px(int dpValue) {
        return ScreenUtils.dp2px(mContext, dpValue);
    }

    /**
     * Empty or null messages are dropped instead of showing a blank toast.
     */
    private void toast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载用户身份标识
     *
     * @param imageView 头像右下角的图片
     */
    private void loadUserAuthFlag(final ImageView imageView, final String identify) {
        if (imageView == null) {
            return;
        }

        // -1 from getAuthenticationIcon means no badge for this identity, so the view is hidden;
        // any other value is used as a drawable id.
        int imgRes = UserAuthenticationStatusUtil.getAuthenticationIcon(identify);
        if (imgRes == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(imgRes);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void praiseRequest(int position) {
        if (mHomeRecommendListener != null) {
            mHomeRecommendListener.praiseVideo(position);
        }
    }

    /**
     * 关闭输入框
     */
    public void dismissBottomInputDialog() {
        // Closes only a dialog that is still showing; one already closed by the user keeps its
        // reference until the next open replaces it.
        if (homeBottomInputDialog != null && homeBottomInputDialog.isShowing()) {
            homeBottomInputDialog.dismiss();
            homeBottomInputDialog = null;
        }
    }

    /**
     * 底部输入框
     *
     * @param layoutInput 输入框布局
     */
    private void bottomInputListener(final View layoutInput) {
        // The dialog receives this adapter, which offers sendComment; the input bar is hidden
        // while the dialog is up and restored by the dismiss listener however the dialog closes.
        homeBottomInputDialog = new HomeBottomInputDialog(mContext, this);
        homeBottomInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                layoutInput.setVisibility(View.VISIBLE);
            }
        });
        homeBottomInputDialog.show();
        layoutInput.setVisibility(View.GONE);
    }

    /**
     * 评论
     *
     * @param comment 评论内容
     */
    public void sendComment(String comment) {
        // Forwards the comment text to the listener, which must already be set when this is
        // called.
        mHomeRecommendListener.commentVideo(comment);
    }

    /**
     * Handlers already attached read this field at click time, so replacing or clearing the
     * listener affects items bound earlier too.
     */
    public void setHomeRecommendListener(HomeRecommendListener listener) {
        mHomeRecommendListener = listener;
    }


    /**
     * Plain lookup holder over item_home: it only collects view references and keeps no other
     * state.
     */
    public static class HomeViewHolder {

        public ImageView imgPlay; //播放
        ImageView imagePraise;
        public ImageView imgThumb;
        public TextView textPraise; //点赞
        public TextView imgAttention;    //头像互动
        public TXCloudVideoView playerCloudView; //播放器
        public LikeButton likeButton;
        public LikeLayout likeLayout;
        public ImageView imgVideoBg;

        ImageView imgAvatar;
        TextView textComment, textShare;

        TextView textName, textDesc;
        View layoutDesc;
        TextView textTopic;

        private ImageView imgAuthFlag;
        ImageView imgMusicFlag;
        public MarqueeTextView textMusic;

        View layoutInput;    //发送评论

        View layoutPlayer;
        public ImageView imageMusicEffect;
        public ImageView imageNote;
        public ImageView imageMusicCover;

        // 广告内容按钮
        public Button btnAdvertisement;

        // 原视频相关控件
        private View layoutLongVideo;
        private TextView textLongVideo;

        public ApngSurfaceView apngSurfaceView;

        /**
         * Every field is looked up on each construction; an id missing from the layout leaves its
         * field null, which stopItemAnimation checks for textMusic and imageMusicEffect.
         */
        public HomeViewHolder(View view) {
            imgPlay = view.findViewById(R.id.img_play);
            imgThumb = view.findViewById(R.id.img_thumb);
            imgVideoBg = view.findViewById(R.id.img_video_bg);
            imgAttention = view.findViewById(R.id.img_attention);
            imgAuthFlag = view.findViewById(R.id.img_auth_flag);
            playerCloudView = view.findViewById(R.id.player_cloud_view);

            imgAvatar = view.findViewById(R.id.player_civ_avatar);
            textComment = view.findViewById(R.id.text_comment);
            textShare = view.findViewById(R.id.text_share);
            textPraise = view.findViewById(R.id.text_praise);
            textTopic = view.findViewById(R.id.text_topic);
            textName = view.findViewById(R.id.text_name);
            textDesc = view.findViewById(R.id.text_desc);

            imgMusicFlag = view.findViewById(R.id.img_music_flag);
            textMusic = view.findViewById(R.id.text_music);

            layoutDesc = view.findViewById(R.id.layout_desc);
            layoutInput = view.findViewById(R.id.layout_input);
            layoutPlayer = view.findViewById(R.id.layout_player);
            likeButton = view.findViewById(R.id.like_button);
            likeLayout = view.findViewById(R.id.like_layout);
            imagePraise = view.findViewById(R.id.image_praise);

            imageMusicEffect = view.findViewById(R.id.image_music_effect);
            imageMusicCover = view.findViewById(R.id.image_music_cover);
            imageNote = view.findViewById(R.id.image_note);

            btnAdvertisement = view.findViewById(R.id.btn_advertisement);

            layoutLongVideo = view.findViewById(R.id.layout_long_video);
            textLongVideo = view.findViewById(R.id.text_long_video);
            apngSurfaceView = view.findViewById(R.id.apng_surface_view);
        }
    }

    /**
     * Callbacks for actions the adapter does not perform itself; each position is the adapter
     * position captured when the item was bound.
     */
    public interface HomeRecommendListener {

        //广告内容按钮
        void clickAdvertisementButton(Button button, int position);

        //头像互动
        void attentionVideoAuthor(int position);

        //点赞
        void praiseVideo(int position);

        //打开评论列表
        void openCommentList(int position);

        //分享
        void share();

        //评论动作
        void commentVideo(String comment);

        //获取用户信息
        void openUserInfoPage(int position);
    }
}
