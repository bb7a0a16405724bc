/*
 * Binds fan-message rows for FansFragment through the library ViewHolder's getView and setText
 * rather than through a local holder class. Each row shows a circular avatar, a verification
 * badge, the name, the attention time, and a follow icon chosen by setAttentionIcon. A tap on that
 * icon calls fragment.attention with the row position.
 */
package com.yy.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.module.mine.UserBean;
import com.yy.video.ui.fragment.message.FansFragment;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.TimeUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MsgFansAdapter extends CommonAdapter<UserBean> {
    private FansFragment fragment;

    /**
     * The fragment must be non-null and attached here, since its activity becomes the adapter's
     * Context; this also means the click handler below can call it without a check.
     */
    public MsgFansAdapter(FansFragment fragment, List<UserBean> datas) {
        super(fragment.getActivity(), R.layout.item_msg_fans, datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, UserBean userBean, final int position) {
        ImageView header = holder.getView(R.id.image_header);
        if (!TextUtils.isEmpty(userBean.getHeadPic())) {
            ImageLoader.loadCircleImage(userBean.getHeadPic(),
                    header,
                    R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar,
                    header,
                    R.drawable.placeholder_header);
        }
        ImageView authentication = holder.getView(R.id.image_authentication);
        // A result of -1 hides the badge; other results are used as drawable ids.
        int resIcon = UserAuthenticationStatusUtil.getAuthenticationIcon(userBean.getIdentify());
        if (resIcon == -1) {
            authentication.setVisibility(View.GONE);
        } else {
            authentication.setImageResource(resIcon);
            authentication.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.text_name, userBean.getNickName());
        // The attention time must parse as a long, or Long.parseLong throws while the row is being
        // bound.
        holder.setText(R.id.text_date, TimeUtil.generateTimeStr(Long.parseLong(userBean.getAttentionTime())));
        setAttentionIcon(holder, userBean);
        //加关注
        holder.setOnClickListener(R.id.image_attention, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind, e.g. attention(3) for the fourth
                // row.
                fragment.attention(position);
            }
        });
    }

    /**
     * Each case sets visibility itself, so the default branch leaves both visibility and image as
     * the recycled view last had them, possibly hidden.
     */
    private void setAttentionIcon(ViewHolder holder, UserBean userBean) {
        ImageView image = holder.getView(R.id.image_attention);
        switch (userBean.getStatus()) {
            case 0:
                //已关注
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_followed);
                break;
            case 1:
                //未关注
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_not_followed);
                break;
            case 2:
                //互相关注
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.icon_followed_each_other);
                break;
            case 3:
                //自己
                if (userBean.getYipaiId() != null && userBean.getYipaiId().equals(StorageUtil.getYipaiId())) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    image.setImageResource(R.drawable.icon_not_followed);
                }
                break;
            default:
                break;
        }
    }
}
