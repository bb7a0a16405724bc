/*
 * Binds each VideoBean to a fixed-height item showing a video's first-frame cover, the uploader's
 * avatar and name, and an authentication badge when one applies. BaseQuickAdapter calls convert
 * for each visible position with the ViewHolder below. ViewHolder caches the four child views so
 * that convert only sets content, visibility and layout params.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.utils.UserAuthenticationStatusUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeAttentionAdapter extends BaseQuickAdapter<VideoBean, HomeAttentionAdapter.ViewHolder> {

    public HomeAttentionAdapter(final Context context, List<VideoBean> data) {
        super(R.layout.item_home_attention, data);
    }

    @Override
    protected void convert(ViewHolder helper, VideoBean item) {
        // getAuthenticationIcon returns -1 when there is no badge, and a drawable resource id
        // otherwise.
        int auth = UserAuthenticationStatusUtil.getAuthenticationIcon(item.getIdentify());
        // Visibility is set on both branches because the holder is recycled. A GONE badge left
        // from an earlier item would otherwise stay hidden.
        if (auth == -1) {
            helper.imageAuthentication.setVisibility(View.GONE);
        } else {
            helper.imageAuthentication.setImageResource(auth);
            helper.imageAuthentication.setVisibility(View.VISIBLE);
        }
        // Glide shows the placeholder drawable until the first-frame image has loaded into the
        // cover view.
        Glide.with(mContext)
                .load(item.getFirstFrame())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_home_video))
                .into(helper.imageCover);
        helper.imageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(item.getHeadPic(), helper.imageAvatar, R.drawable.placeholder_header);
        helper.textName.setText(item.getNickName());

        // A new params object is built on every bind, so a recycled view never keeps the margin
        // from its previous position. The height is always 300dp, and the width fills the parent.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 300));
        // Only even adapter positions get a 1dp right margin (0, 2, 4 do; 1, 3 do not). If
        // getAdapterPosition returns -1, then -1 % 2 is -1 in Java, so no margin is set.
        if(helper.getAdapterPosition() % 2 == 0) {
            params.rightMargin = ScreenUtils.dp2px(mContext, 1);
        }
        helper.getConvertView().setLayoutParams(params);

    }

    /**
     * Looks up the cover, badge, avatar and name views once when the holder is created, so convert
     * does not search the item layout again.
     */
    public static class ViewHolder extends BaseViewHolder {

        // 封面
        ImageView imageCover;

        // 认证图标
        ImageView imageAuthentication;

        // 头像
        CircleImageView imageAvatar;

        // 名字
        TextView textName;

        public ViewHolder(View itemView) {
            super(itemView);
            imageCover = (ImageView) itemView.findViewById(R.id.image_cover);
            imageAuthentication = (ImageView) itemView.findViewById(R.id.image_authentication);
            imageAvatar = (CircleImageView) itemView.findViewById(R.id.image_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_name);
        }
    }
}
