/*
 * Lists comment notifications (PraiseBean) in item_msg_praise rows and lets the user open the
 * commenter's profile or the commented video. convert fills each row through MsgPraiseAdapter's
 * PraiseViewHolder with avatar, thumbnail, identity badge and a caption chosen by comment type,
 * then wires the click handlers. Tapping the row body or the thumbnail asks MinePresenter for the
 * video by id. The adapter is itself the presenter's view, so the reply arrives in doSuccess,
 * which wraps the single video in a one-item list and starts VodPlayerActivity at position 0.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.app.library.utils.ImageLoader;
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

public class CommentAdapter extends CommonAdapter<PraiseBean> implements MineContract.View {

    /**
     * Replaced on every convert call; the click handlers read this field when tapped, so they use
     * the most recently created presenter.
     */
    private MinePresenter presenter;
    /**
     * Last video returned by the presenter; used only to build the player intent in doSuccess.
     */
    private VideoBean mVideoBean;
    public CommentAdapter(Context context, List<PraiseBean> datas) {
        super(context, R.layout.item_msg_praise, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PraiseBean item, final int position) {
        presenter=new MinePresenter(this);
        MsgPraiseAdapter.PraiseViewHolder viewHolder = new MsgPraiseAdapter.PraiseViewHolder(holder.getConvertView());
        // Without a head picture URL the bundled default avatar is loaded, so a recycled row gets
        // an image either way.
        if (!TextUtils.isEmpty(item.getHeadPic())){
            ImageLoader.loadCircleImage(item.getHeadPic(), viewHolder.imageView, R.drawable.placeholder_header);
        }else{
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar,viewHolder.imageView,R.drawable.placeholder_header);
        }
        ImageLoader.loadRoundCornerImage(item.getVideoPic(),viewHolder.imageThumb,5, R.drawable.placeholder_header);

        // -1 means the identify value has no badge, so the badge view is hidden; any other value
        // is shown as an icon.
        int resId = UserAuthenticationStatusUtil.getAuthenticationIcon(item.getIdentify());
        if(resId == -1){
            viewHolder.imageAuthentication.setVisibility(View.GONE);
        }else{
            viewHolder.imageAuthentication.setImageResource(resId);
            viewHolder.imageAuthentication.setVisibility(View.VISIBLE);
        }

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mContext, UserMsgActivity.class);
                Bundle bundle=new Bundle();
                // The item is looked up by position at click time, and its sponsor id is turned
                // into a string with + "" before going into the bundle under yipaiId.
                bundle.putString("yipaiId",mDatas.get(position).getSponsorYipaiId()+"");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                }
        });
     viewHolder.layout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
        // Sends the current user's id and the video id; the answer comes back asynchronously
        // through doSuccess.
        presenter.getVideoMessageById(StorageUtil.getYipaiId(), mDatas.get(position).getVideoId()+"");

         }
     });
     viewHolder.imageThumb.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             presenter.getVideoMessageById(StorageUtil.getYipaiId(), mDatas.get(position).getVideoId()+"");

         }
     });
        // Types 1 and 0 differ only in the default caption: a reply to the user's comment versus a
        // comment on the user's video. A non-empty message content replaces that caption, and any
        // other type sets neither text view.
        int messageType = mDatas.get(position).getCommentType();
        if(messageType == 1){
            viewHolder.textContent.setText(item.getCommentContent());
            if (TextUtils.isEmpty(item.getMessageContent())) {
                // The caption and the formatted message time are joined with three spaces.
                viewHolder.textTime.setText("评论了你的评论" +"   "+ TimeUtil.longToDate(item.getMessageTime()));
            } else {
                viewHolder.textTime.setText(item.getMessageContent() + "   " + TimeUtil.longToDate(item.getMessageTime()));
            }
        }else if(messageType==0){
            viewHolder.textContent.setText(item.getCommentContent());
            if (TextUtils.isEmpty(item.getMessageContent())) {
                viewHolder.textTime.setText("评论了你的视频" +"   "+ TimeUtil.longToDate(item.getMessageTime()));
            } else {
                viewHolder.textTime.setText(item.getMessageContent() + "   " + TimeUtil.longToDate(item.getMessageTime()));
            }
        }
        viewHolder.textName.setText(item.getNickName());
        // An empty listener makes the whole row clickable without doing anything; only the avatar,
        // layout and thumbnail react.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    public void doSuccess(int type, Object data) {
        // Only the video-by-id reply is handled; every other request type is ignored.
        if (type == MinePresenter.GET_VIDEO_MESSAGE_BYID){
            if (data != null) {
                mVideoBean = (VideoBean) data;
                if (mVideoBean == null)
                    return;
                List<VideoBean> lists = new ArrayList<>();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, VodPlayerActivity.class);
                lists.add(mVideoBean);
                // The player receives a user-video list type, a flag marking the comment-message
                // origin, and the one fetched video at index 0.
                bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                bundle.putBoolean("IS_MSG_COMMENT",true);
                bundle.putSerializable("items", (Serializable) lists);
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                Log.e("TAG", "视频数据为空");
            }
        }
    }

    @Override
    public void doFailure(int type) {

    }
}
