/*
 * Binds VideoBean items to rows that each hold a video player with the author, counts, topic,
 * music line and cover laid over it. convert first lays the row out for the host screen, then
 * fills in the content and wires every gesture. Playback, single taps and long presses go back to
 * the owning HomeRecommendFragment, whose activity is also the adapter's context. Follow, like,
 * comment, share and opening profiles or comment lists go to the HomeRecommendListener. Before the
 * listener is asked to like, the row's like button is disabled through a rebind. Comments are
 * typed in a HomeBottomInputDialog that the adapter keeps and can dismiss from outside.
 */
package com.yy.video.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.app.library.view.MarqueeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.MusicDetailActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.dialog.HomeBottomInputDialog;
import com.yy.video.ui.fragment.home.HomeRecommendFragment;
import com.yy.video.utils.StorageUtil;
import com.yy.video.view.CustomJzVideoPlayer;
import com.yy.video.view.LikeLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;

public class HomeRecommendAdapter extends CommonAdapter<VideoBean> {
    private static final String TAG = "HomeRecommendAdapter";

    /**
     * Receiver for data actions; the click handlers in convert skip the call while it is null.
     */
    private HomeRecommendListener mHomeRecommendListener;
    /**
     * 评论dialog
     */
    private HomeBottomInputDialog homeBottomInputDialog = null;
    /**
     * Holds the encoded id of the most recently bound item. The share click uses the id captured
     * when its row was bound.
     */
    private String encodeWord;
    /**
     * Owning fragment. Its isFullscreen and isHideCommentLayout flags shape each row's layout, and
     * it handles resuming playback, single taps and long presses.
     */
    HomeRecommendFragment fragment;

    public HomeRecommendAdapter(HomeRecommendFragment homeRecommendFragment, List<VideoBean> datas) {
        super(homeRecommendFragment.getActivity(), R.layout.item_home_recommend, datas);
        fragment = homeRecommendFragment;
    }

    private int dp2px(int dip) {
        return ScreenUtils.dp2px(mContext, dip);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean videoBean, final int position) {
        // Views are looked up again on every bind. The holder is final so the listeners created
        // below can reach it.
        final HomeViewHolder vh = new HomeViewHolder(holder.getConvertView());

        // Layout is applied on every bind, so a recycled row always matches the fragment's current
        // fullscreen and comment-bar state.
        suitableFullScreen(vh);

        encodeWord = Base64.encodeToString(videoBean.getId().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Base64 of the id's UTF-8 bytes, with no line breaks; for example, "abc" becomes "YWJj".
        final String shareWord = encodeWord;

        // A name that is empty, or the text "null" in any letter case, hides the author label
        // instead of showing "@null".
        if (TextUtils.isEmpty(videoBean.getNickName()) || "null".equalsIgnoreCase(videoBean.getNickName())) {
            vh.textName.setVisibility(View.GONE);
        } else {
            vh.textName.setText("@" + videoBean.getNickName());
            vh.textName.setVisibility(View.VISIBLE);
        }

        // Missing counts are shown as 0, which avoids unboxing a null Integer.
        int praise = videoBean.getLikeNum() != null ? videoBean.getLikeNum() : 0;
        vh.textPraise.setText(getFormatNum(praise));

        int comment = videoBean.getCommentNum() != null ? videoBean.getCommentNum() : 0;
        vh.textComment.setText(getFormatNum(comment));


        if (!TextUtils.isEmpty(videoBean.getTopicName())) {
            vh.textTopic.setText("#" + videoBean.getTopicName());
            vh.textTopic.setVisibility(View.VISIBLE);
        } else {
            vh.textTopic.setVisibility(View.GONE);
        }

        vh.textDesc.setText(videoBean.getDescription());

        // The label is either a track name or a "的原声" label built from a name. The image is either
        // a music cover or a user avatar, as chosen in getMusicInfo.
        String[] musicInfo = getMusicInfo(videoBean);
        if (musicInfo != null) {
            vh.textMusic.setText(musicInfo[0]);
            vh.textMusic.startScroll();

            ImageLoader.loadCircleImage(musicInfo[1], vh.imageMusicCover, R.drawable.placeholder_header);
        }

        // 显示点赞
        if (videoBean.getIsLiked() == null) {
            vh.likeButton.setLiked(false);
        } else {
            vh.likeButton.setLiked(videoBean.getIsLiked() == 1);
        }

        setAttentionStatus(vh, videoBean);

        // 加载第一帧图
        Integer videoWidth = videoBean.getWidth();
        // The bean's length value is used as the video height.
        Integer videoHeight = videoBean.getLength();
        // The cover is sized to the video only when both dimensions are known; otherwise it fills
        // the player.
        if (videoWidth != null && videoHeight != null) {
            loadVideoCover(vh, videoWidth, videoHeight, videoBean.getFirstFrame());
        } else {
            // FIT_CENTER keeps the whole frame visible at its own aspect ratio, centered in the
            // player.
            ImageView thumb = vh.videoPlayer.thumbImageView;
            RelativeLayout.LayoutParams thumbLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            thumbLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumb.setLayoutParams(thumbLp);
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext)
                    .load(videoBean.getFirstFrame())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_home_video))
                    .into(thumb);
        }

        // 头像
        ImageLoader.load(videoBean.getHeadPic(), vh.imgAvatar, R.drawable.placeholder_header);

        vh.imgAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeRecommendListener != null) {
                    mHomeRecommendListener.attentionVideoAuthor(position);
                }
            }
        });

        vh.imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeRecommendListener != null) {
                    mHomeRecommendListener.openUserInfoPage(position);
                }
            }
        });

        vh.textComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeRecommendListener != null) {
                    mHomeRecommendListener.openCommentList(position);
                }
            }
        });

        vh.textShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeRecommendListener != null) {
                    mHomeRecommendListener.share(shareWord);
                }
            }
        });

        initJzVideoPlayer(vh.videoPlayer);

        // The start button carries the bound position as its tag. Its click resumes playback
        // through the fragment, not through the player itself.
        vh.videoPlayer.startButton.setTag(position);
        vh.videoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.resumePlay();
            }
        });

        // The tag holds the position from the latest bind, and the listeners below also capture
        // position. Long press reads the tag, while double tap only logs when the tag and the
        // captured value differ.
        vh.likeLayout.setTag(Integer.valueOf(position));
        vh.likeLayout.setOnLikeListener(new LikeLayout.OnLikeListener() {
            @Override
            public void onSingleTapConfirmed() {
                fragment.videoClick();
            }

            @Override
            public void onDoubleTap() {
                int lastPosition = (int) vh.likeLayout.getTag();
                if (lastPosition != position) {
                    Log.d(TAG, "onDoubleTap: getTag()=" + vh.likeLayout.getTag() + ",position=" + position);
                }

                // Double tap can only like, never unlike. If the video is already liked nothing
                // happens; otherwise the like button is clicked in code, just as a tap on it would
                // be.
                if (!vh.likeButton.isLiked()) {
                    vh.likeButton.performClick();
                }
            }

            @Override
            public void onLongPressed() {
                int pos = (int) vh.likeLayout.getTag();
                fragment.videoLongPress(pos);
            }
        });

        // praiseRequest clears the bean's clickable flag and rebinds the row. This line then
        // disables the button after each like or unlike, until that flag is set to true again.
        vh.likeButton.setEnabled(videoBean.isLikeButtonClickable());
        vh.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                praiseRequest(position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                praiseRequest(position);
            }
        });

        // The bar is hidden while its dialog is open and shown again on dismiss; see
        // bottomInputListener.
        vh.layoutInput.setTag(Integer.valueOf(position));
        vh.layoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomInputListener(vh.layoutInput);
            }
        });

        // The topic id is read from this row's bean at click time and sent as the topic_id extra.
        vh.textTopic.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, TopicActivity.class).putExtra("topic_id", videoBean.getTopicId()));
        });

        // 加载动画效果
        ImageLoader.loadGif(R.drawable.music_note, vh.imageMusicEffect);
        vh.imageMusicCover.setOnClickListener(v -> {
            // Rows without a music id show a toast instead of opening the music page. The page
            // receives music_id and yipai_id in a Bundle. The cast to Activity holds because the
            // context is the fragment's activity.
            if (videoBean == null || TextUtils.isEmpty(videoBean.getMusicId())) {
                RxToast.showToast("暂不支持拍摄同款音乐视频");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("music_id", videoBean.getMusicId());
            bundle.putString("yipai_id", videoBean.getYipaiId());
            AppManager.getInstance().jumpActivity((Activity) mContext, MusicDetailActivity.class, bundle);
        });
    }

    /**
     * Hides the player's controls, progress bars, retry layout and start button, so only the video
     * and the row's own overlays show. The start button still gets the play icon for whenever it
     * is shown.
     */
    private void initJzVideoPlayer(CustomJzVideoPlayer videoPlayer) {
        videoPlayer.bottomContainer.setVisibility(View.GONE);
        videoPlayer.topContainer.setVisibility(View.GONE);
        videoPlayer.tinyBackImageView.setVisibility(View.GONE);
        videoPlayer.bottomProgressBar.setVisibility(View.GONE);

        videoPlayer.bottomContainer.setVisibility(View.GONE);
        videoPlayer.mRetryLayout.setVisibility(View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        videoPlayer.loadingProgressBar.setVisibility(View.GONE);
        videoPlayer.startButton.setImageResource(R.drawable.icon_play);
        videoPlayer.startButton.setVisibility(View.GONE);
    }

    /**
     * Returns the label and image for the music line, and the array always has two entries. With
     * no music id, these are the author's name plus "的原声" and the author's avatar. Otherwise the
     * label is the music name, or the music user's name plus "的原声" when the name is empty. The
     * image is the cover URL, or the music user's avatar when there is no cover.
     */
    private String[] getMusicInfo(VideoBean videoBean) {
        String[] res = new String[2];
        if (TextUtils.isEmpty(videoBean.getMusicId())) {
            res[0] = videoBean.getNickName() + "的原声";
            res[1] = videoBean.getHeadPic();
        } else {
            if (TextUtils.isEmpty(videoBean.getMusicName())) {
                res[0] = videoBean.getMusicNickName() + "的原声";
            } else {
                res[0] = videoBean.getMusicName();
            }

            if (TextUtils.isEmpty(videoBean.getMusicCoverUrl())) {
                res[1] = videoBean.getMusicUserHeadPic();
            } else {
                res[1] = videoBean.getMusicCoverUrl();
            }
        }
        return res;
    }

    /**
     * Counts under 10000 are shown as they are. Larger ones are divided by 10000 and shown with
     * one decimal, rounded half-up, plus a w suffix. For example, 9999 stays "9999", and 12345
     * becomes 1.2345 and then "1.2w".
     */
    private String getFormatNum(int num) {
        String res;
        if (num < 10000) {
            res = String.valueOf(num);
        } else {
            DecimalFormat format = new DecimalFormat("0.0w");
            format.setRoundingMode(RoundingMode.HALF_UP);
            res = format.format(num * 1.0f / 10000);
        }
        return res;
    }

    /**
     * Hides the follow icon on the user's own videos, matched against the stored yipai id. For
     * other videos, an isAttentioned of 0 or 2 makes the icon INVISIBLE, so it keeps its space but
     * cannot be clicked. Null or any other value shows it and makes it clickable.
     */
    private void setAttentionStatus(HomeViewHolder holder, VideoBean videoBean) {
        if (videoBean.getYipaiId().equals(StorageUtil.getYipaiId())) {
            holder.imgAttention.setVisibility(View.GONE);
        } else {
            if (videoBean.getIsAttentioned() == null) {
                holder.imgAttention.setVisibility(View.VISIBLE);
                holder.imgAttention.setClickable(true);
            } else if (videoBean.getIsAttentioned() == 0 || videoBean.getIsAttentioned() == 2) {
                holder.imgAttention.setVisibility(View.INVISIBLE);
                holder.imgAttention.setClickable(false);
            } else {
                holder.imgAttention.setVisibility(View.VISIBLE);
                holder.imgAttention.setClickable(true);
            }
        }
    }

    /**
     * Sets the description padding from the fullscreen flag. Inside VodPlayerActivity it also sets
     * the comment bar and player height. In MainActivity the bar is always hidden, and in any
     * other host its visibility is left as it was.
     */
    private void suitableFullScreen(HomeViewHolder holder) {
        if (fragment.isFullscreen) {
            int bottom = ScreenUtils.isShowNavBar(mContext) ? dp2px(56) : dp2px(24);
            holder.layoutDesc.setPadding(dp2px(16), 0, dp2px(16), bottom);
        } else {
            holder.layoutDesc.setPadding(dp2px(16), 0, dp2px(16), dp2px(65));
        }

        if (mContext instanceof MainActivity) {
            holder.layoutInput.setVisibility(View.GONE);
        } else if (mContext instanceof VodPlayerActivity) {
            if (!fragment.isHideCommentLayout) {
                holder.layoutInput.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(51));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.layoutInput.setLayoutParams(params);

                RelativeLayout.LayoutParams playerLp;
                // Only fullscreen without a navigation bar gives the player its own area above the
                // opaque 51 dp bar; for example, a 1920 px screen minus 153 px at density 3 leaves
                // 1767 px. In every other case the player fills the row and the transparent bar
                // lies over it.
                if (fragment.isFullscreen) {
                    if (ScreenUtils.isShowNavBar(mContext)) {
                        playerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        holder.layoutInput.setBackgroundResource(R.color.transparent);
                    } else {
                        int screenHeight = ScreenUtils.getScreenHeight(mContext);
                        playerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - dp2px(51));
                        holder.layoutInput.setBackgroundResource(R.color.tabbar_bg);
                    }
                } else {
                    playerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    holder.layoutInput.setBackgroundResource(R.color.transparent);
                }
                holder.layoutPlayer.setLayoutParams(playerLp);

            } else {
                holder.layoutInput.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Landscape or square videos get a height scaled from the screen width and are fitted inside
     * it; for example, 1920x1080 on a 1080 px wide screen gives 1080 / 1920 * 1080 = 607 px.
     * Portrait videos keep imgHeight at -1, which equals MATCH_PARENT, so they fill the player and
     * are center-cropped.
     */
    private void loadVideoCover(HomeViewHolder holder, Integer videoWidth, Integer videoHeight, String coverUrl) {
        ImageView imageView = holder.videoPlayer.thumbImageView;
        int imgHeight = -1;
        if (videoWidth >= videoHeight) {
            // 宽屏视频
            imgHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 1.0f / videoWidth * videoHeight);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // 竖屏视频
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);


        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_home_video);

        Glide.with(mContext)
                .load(coverUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Does nothing without a listener. Otherwise it marks the row's like button as not clickable
     * and rebinds the row, so convert disables the button, and only then asks the listener to
     * praise.
     */
    private void praiseRequest(int position) {
        if (mHomeRecommendListener != null) {
            VideoBean videoBean = mDatas.get(position);
            videoBean.setLikeButtonClickable(false);
            notifyItemChanged(position);
            mHomeRecommendListener.praiseVideo(position);
        }
    }

    /**
     * 隐藏底部评论输入dialog
     */
    public void dismissBottomInputDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that is not showing
        // stays in the field.
        if (homeBottomInputDialog != null && homeBottomInputDialog.isShowing()) {
            homeBottomInputDialog.dismiss();
            homeBottomInputDialog = null;
        }
    }

    /**
     * 弹出底部评论输入框
     */
    private void bottomInputListener(View view) {
        // A new dialog is created on each click and replaces the stored reference, so
        // dismissBottomInputDialog acts on the latest one.
        homeBottomInputDialog = new HomeBottomInputDialog(mContext, this);
        homeBottomInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.setVisibility(View.VISIBLE);
            }
        });
        homeBottomInputDialog.show();
        // The bar is hidden after the dialog is shown, and the dismiss listener set above brings
        // it back.
        view.setVisibility(View.GONE);
    }

    /**
     * The listener receives only the text, with no row position, and has to be set before this
     * runs.
     */
    public void sendComment(String contents) {
        mHomeRecommendListener.commentVideo(contents);
    }

    public void setHomeRecommendListener(HomeRecommendListener listener) {
        mHomeRecommendListener = listener;
    }

    /**
     * Plain holder filled by findViewById. It is not kept between binds, because convert builds a
     * new one each time.
     */
    public static class HomeViewHolder {
        ImageView imgAttention;
        public CustomJzVideoPlayer videoPlayer;
        ImageView imgAvatar;
        TextView textComment, textShare, textPraise, textTopic, textName, textDesc;
        ImageView imgMusicFlag;
        MarqueeTextView textMusic;
        View layoutDesc, layoutInput, layoutPlayer;
        LikeButton likeButton;
        public LikeLayout likeLayout;
        ImageView imagePraise, imageMusicEffect, imageMusicCover;

        public HomeViewHolder(View itemView) {
            imgAttention = (ImageView) itemView.findViewById(R.id.img_attention);
            videoPlayer = (CustomJzVideoPlayer) itemView.findViewById(R.id.video_player);
            imgAvatar = (ImageView) itemView.findViewById(R.id.player_civ_avatar);
            textComment = (TextView) itemView.findViewById(R.id.text_comment);
            textShare = (TextView) itemView.findViewById(R.id.text_share);
            textPraise = (TextView) itemView.findViewById(R.id.text_praise);
            textTopic = (TextView) itemView.findViewById(R.id.text_topic);
            textName = itemView.findViewById(R.id.text_name);
            textDesc = itemView.findViewById(R.id.text_desc);
            imgMusicFlag = itemView.findViewById(R.id.img_music_flag);
            textMusic = itemView.findViewById(R.id.text_music);
            layoutDesc = itemView.findViewById(R.id.layout_desc);
            layoutInput = itemView.findViewById(R.id.layout_input);
            layoutPlayer = itemView.findViewById(R.id.layout_player);
            likeButton = itemView.findViewById(R.id.like_button);
            likeLayout = itemView.findViewById(R.id.like_layout);
            imagePraise = itemView.findViewById(R.id.image_praise);
            imageMusicEffect = itemView.findViewById(R.id.image_music_effect);
            imageMusicCover = itemView.findViewById(R.id.image_music_cover);
        }
    }

    /**
     * Data actions from a row. Most receive the bound position, share receives the Base64 id, and
     * commentVideo receives only the text.
     */
    public interface HomeRecommendListener {
        void attentionVideoAuthor(int position);

        void share(String encodeWord);

        void praiseVideo(int position);

        void commentVideo(String contents);

        void openUserInfoPage(int position);

        void openCommentList(int position);
    }

}
