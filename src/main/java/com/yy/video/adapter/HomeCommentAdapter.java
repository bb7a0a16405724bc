/*
 * Binds a list of VideoCommentBean to comment rows for a comment dialog. Each row shows the
 * commenter and, when the comment replies to another, a quoted block holding the parent comment.
 * The dialog holds the yipaiId that marks an author flag, and it receives like taps through
 * commentPraise with the row position. Tapping a commenter's avatar opens UserMsgActivity for that
 * user. The like count is shown exactly below 10000 and as "1w+" from 10000 up.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.ui.dialog.HomeCommentDialog;
import com.yy.video.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeCommentAdapter extends CommonAdapter<VideoCommentBean> {

    /**
     * Supplies the yipaiId compared against each comment to show author flags, and handles like
     * taps.
     */
    private HomeCommentDialog dialog;

    public HomeCommentAdapter(Context context, HomeCommentDialog dialog, List<VideoCommentBean> data) {
        super(context, R.layout.item_home_comment, data);
        this.dialog = dialog;
    }

    @Override
    protected void convert(ViewHolder holder, final VideoCommentBean item, final int position) {
        // A new holder wraps the recycled convert view on every bind, so the findViewById lookups
        // run again for each row.
        HomeCommentViewHolder viewHolder = new HomeCommentViewHolder(holder.getConvertView());
        VideoCommentBean bean = item.getParentComment();
        // A null parent comment means a top-level comment, so the quoted-reply block is hidden.
        // Otherwise it is shown and filled from the parent.
        if (bean == null) {
            viewHolder.layoutPublisher.setVisibility(View.GONE);
            // 评论人
            loadHeadPic(viewHolder.imageReviewer, item.getHeadPic());
            viewHolder.textReviewerName.setText(item.getNickName());
            if (dialog.yipaiId.equals(item.getYipaiId())) {
                viewHolder.imageReviewerAuthorFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageReviewerAuthorFlag.setVisibility(View.GONE);
            }
            viewHolder.textReviewerContent.setText(item.getContent());
        } else {
            viewHolder.layoutPublisher.setVisibility(View.VISIBLE);
            //被回复评论人信息
            bean = item.getParentComment();
            viewHolder.textPublisherName.setText(bean.getNickName());
            // The author flag on the quoted parent is set on both branches, so a recycled row does
            // not keep a stale flag.
            if (bean.getYipaiId().equals(dialog.yipaiId)) {
                viewHolder.imagePublisherAuthorFlag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imagePublisherAuthorFlag.setVisibility(View.GONE);
            }
            viewHolder.textPublisherContent.setText(bean.getContent());
            // 评论人信息
            loadHeadPic(viewHolder.imageReviewer, item.getHeadPic());
            viewHolder.textReviewerName.setText(item.getNickName());
            if (item.getYipaiId().equals(dialog.yipaiId)) {
                viewHolder.imageReviewerAuthorFlag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imageReviewerAuthorFlag.setVisibility(View.GONE);
            }
            viewHolder.textReviewerContent.setText(item.getContent());
        }

        viewHolder.textDate.setText(TimeUtil.longToDate(item.getCommentTime()));
        // A null like status counts as not liked. Only a status of exactly 1 selects the like
        // view.
        if (item.getZanStatus() == null) {
            viewHolder.textPraise.setSelected(false);
        }else {
            viewHolder.textPraise.setSelected(item.getZanStatus() == 1);
        }

        // A null count shows "0". For example, 9999 shows "9999", while 10000 and 12345 both show
        // "1w+".
        if (item.getZanNum() == null) {
            viewHolder.textPraise.setText("0");
        } else {
            if (item.getZanNum() < 10000) {
                viewHolder.textPraise.setText(String.valueOf(item.getZanNum()));
            } else {
                viewHolder.textPraise.setText("1w+");
            }
        }

        // Each bind replaces the listener, so the click acts on the item and position captured for
        // this bind.
        viewHolder.textPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status reports the current state before the tap: 1 if already liked, otherwise 0
                // (including null). The dialog decides what to do with it.
                int status;
                if (item.getZanStatus() == null) {
                    status = 0;
                } else {
                    status = item.getZanStatus() == 1 ? 1 : 0;
                }

                dialog.commentPraise(position, status);

            }
        });

        // Opens the profile of the commenter. The reply's author is used, never the parent
        // comment's author.
        viewHolder.imageReviewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,UserMsgActivity.class);
                Bundle bundle = new Bundle();
                // The target activity reads the user id from the "yipaiId" key in the extras.
                bundle.putString("yipaiId",item.getYipaiId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Loads a circular avatar. A null view is skipped, and an empty or null URL falls back to the
     * bundled default avatar drawable. The header placeholder shows in both cases until loading
     * completes.
     */
    private void loadHeadPic(ImageView imageView, String headPic) {
        if (imageView == null) return;
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.loadCircleImage(headPic, imageView, R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, imageView, R.drawable.placeholder_header);
        }
    }


    static class HomeCommentViewHolder extends RecyclerView.ViewHolder {
        //评论人头像
        CircleImageView imageReviewer;
        //评论人姓名
        TextView textReviewerName;
        //评论人作者标识
        ImageView imageReviewerAuthorFlag;
        //评论内容
        TextView textReviewerContent;
        //评论日期
        TextView textDate;
        //被评论人姓名
        TextView textPublisherName;
        //被评论人作者标识
        ImageView imagePublisherAuthorFlag;
        //被评论内容
        TextView textPublisherContent;
        //被评论布局
        View layoutPublisher;
        //点赞数
        TextView textPraise;


        public HomeCommentViewHolder(final View view) {
            super(view);
            imageReviewer = (CircleImageView) view.findViewById(R.id.image_reviewer);
            textReviewerName = (TextView) view.findViewById(R.id.text_reviewer_name);
            imageReviewerAuthorFlag = (ImageView) view.findViewById(R.id.image_reviewer_author_flag);
            textReviewerContent = (TextView) view.findViewById(R.id.text_reviewer_content);
            textDate = (TextView) view.findViewById(R.id.text_date);
            textPublisherName = (TextView) view.findViewById(R.id.text_publisher_name);
            imagePublisherAuthorFlag = (ImageView) view.findViewById(R.id.image_publisher_author_flag);
            textPublisherContent = (TextView) view.findViewById(R.id.text_publisher_content);
            layoutPublisher = view.findViewById(R.id.layout_publisher);
            textPraise = (TextView) view.findViewById(R.id.text_praise);
        }
    }
}
