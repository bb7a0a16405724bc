/*
 * Renders the list of like messages. Each row shows the sender's round avatar, the video
 * thumbnail, an optional verification badge, the message text and its time. Tapping the avatar
 * opens UserMsgActivity for the sender. Tapping the row layout or the thumbnail asks a new
 * MinePresenter for that video's details. The presenter's view stores the tapped position in index
 * before handing the reply to doSuccess, which reads that row's zanType and starts
 * VodPlayerActivity with a one-item list.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.bean.mine.PraiseBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.TimeUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点赞消息
 */
public class MsgPraiseAdapter extends CommonAdapter<PraiseBean> implements MineContract.View {
    /**
     * The video details from the most recent successful reply, set in doSuccess before the player
     * is started.
     */
    private VideoBean mVideoBean;
    /**
     * Holds the position of the row whose reply is being handled. doSuccess reads zanType from
     * this row; each request sets it just before its own reply is handled.
     */
    private int index;

    /**
     * Each row inflates item_msg_praise, and every position used below indexes into mDatas.
     */
    public MsgPraiseAdapter(Context context, List<PraiseBean> mDatas) {
        super(context, R.layout.item_msg_praise, mDatas);
    }

    /**
     * A tap asks for video details through a presenter of its own. Its view saves the tapped row
     * in index and hands the reply to doSuccess, which opens the player for that row.
     */
    private MinePresenter presenterFor(final int position) {
        // A new presenter is built per click, so each reply carries the position captured when its
        // request was made rather than whichever row was tapped last.
        return new MinePresenter(new MineContract.View() {
            @Override
            public void doSuccess(int actionType, Object data) {
                // This has to run before the forwarded call, because doSuccess reads
                // mDatas.get(index) to pick the zanType for the player extras.
                index = position;
                MsgPraiseAdapter.this.doSuccess(actionType, data);
            }

            @Override
            public void doFailure(int actionType) {
                MsgPraiseAdapter.this.doFailure(actionType);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, final PraiseBean bean, final int position) {
        // The holder looks the row's views up again on every bind.
        PraiseViewHolder viewHolder = new PraiseViewHolder(holder.getConvertView());

        //发送人的头像
        if (!TextUtils.isEmpty(bean.getHeadPic())){
            // A null or empty head picture URL falls back to the bundled default avatar drawable.
            ImageLoader.loadCircleImage(bean.getHeadPic(),viewHolder.imageView,R.drawable.placeholder_header);
        }else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar,viewHolder.imageView,R.drawable.placeholder_header);
        }

        //加载缩略图
        ImageLoader.loadSquareRoundCornerImage(bean.getVideoPic(),viewHolder.imageThumb, ((MainActivity)mContext).dp2px(5),R.drawable.placeholder_header);

        //认证标识
        int icon = UserAuthenticationStatusUtil.getAuthenticationIcon(bean.getIdentify());
        // A result of -1 from getAuthenticationIcon means no badge. Both branches set visibility
        // because a recycled row may still hold the previous row's badge state.
        if (icon == -1) {
            viewHolder.imageAuthentication.setVisibility(View.GONE);
        }else {
            viewHolder.imageAuthentication.setImageResource(icon);
            viewHolder.imageAuthentication.setVisibility(View.VISIBLE);
        }

        //点击头像事件
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserMsgActivity.class);
                Bundle bundle = new Bundle();
                // The sender id is read from mDatas when the tap happens and passed as a string
                // under the "yipaiId" key.
                bundle.putString("yipaiId", mDatas.get(position).getSponsorYipaiId()+"");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //点击布局
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request's own view saves this row just before doSuccess looks up its
                // zanType.
                presenterFor(position).getVideoMessageById(StorageUtil.getUserInfo().getYipaiId(), mDatas.get(position).getVideoId()+"");
            }
        });

        //点击缩略图
        viewHolder.imageThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail sends the same request as the row layout, using the current user's
                // id and the row's video id.
                presenterFor(position).getVideoMessageById(StorageUtil.getUserInfo().getYipaiId(), mDatas.get(position).getVideoId()+"");
            }
        });

        //赞的类型 0赞视频，1赞评论
        int zanType = mDatas.get(position).getZanType();
        // For a comment like (1) or a video like (0), the stored comment text is shown, or a fixed
        // phrase when it is empty. Any other zanType leaves content and time as they are.
        if (zanType == 1){
            if (TextUtils.isEmpty(bean.getCommentContent())){
                viewHolder.textContent.setText("赞了你的评论");
            }else {
                viewHolder.textContent.setText(bean.getCommentContent());
            }

            viewHolder.textTime.setText(TimeUtil.longToDate(bean.getMessageTime()));
        }else if (zanType == 0){
            if (TextUtils.isEmpty(bean.getCommentContent())){
                viewHolder.textContent.setText("赞了你的视频");
            }else {
                viewHolder.textContent.setText(bean.getCommentContent());
            }

            viewHolder.textTime.setText(TimeUtil.longToDate(bean.getMessageTime()));
        }
        viewHolder.textName.setText(bean.getNickName());

        // Taps on the row outside the layout, avatar and thumbnail have no effect.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void doSuccess(int actionType, Object data) {
        // Only the video-detail reply is handled. Other action types are ignored.
        if (actionType == MinePresenter.GET_VIDEO_MESSAGE_BYID){ //视频详情
            if (data != null){
                mVideoBean = (VideoBean) data;
                if (mVideoBean == null) return;
                int zanType = mDatas.get(index).getZanType();
                List<VideoBean> list = new ArrayList<>();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, VodPlayerActivity.class);
                list.add(mVideoBean);

                // The player receives a one-item list starting at position 0. IS_MSG_COMMENT is
                // added only when the stored row was a comment like (zanType 1).
                bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                bundle.putSerializable("items", (Serializable) list) ;
                bundle.putInt("position", 0);
                if (zanType == 1){
                    bundle.putBoolean("IS_MSG_COMMENT",true);
                }

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }else {
                Log.e("TAG","视频数据为空");
            }
        }
    }

    /**
     * A failed request shows nothing to the user and opens nothing.
     */
    @Override
    public void doFailure(int actionType) {

    }

    /**
     * Plain view lookup with findViewById, with no view binding library involved.
     */
    static class PraiseViewHolder {
        ImageView imageView;
        ImageView imageAuthentication; //认证
        ImageView imageThumb; //视频缩略图
        LinearLayout layout;
        TextView textName;
        TextView textContent;
        TextView textTime;
        PraiseViewHolder(View root) {
            imageView = root.findViewById(R.id.image_view);
            imageAuthentication = root.findViewById(R.id.image_authentication);
            imageThumb = root.findViewById(R.id.image_thumb);
            textName = root.findViewById(R.id.text_name);
            textContent = root.findViewById(R.id.text_content);
            textTime = root.findViewById(R.id.text_time);
            layout = root.findViewById(R.id.comment_layout);
        }
    }
}
