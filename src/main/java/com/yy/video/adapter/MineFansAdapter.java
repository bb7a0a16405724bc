/*
 * Binds UserBean rows for the follow and fan lists: avatar, verification badge, name, follow icon,
 * a second text line and a time. The type field picks both the second line and where follow clicks
 * go. Type 0 shows a fixed label and sends clicks to the FansFragment given to the second
 * constructor. Type 1 shows the user's signature and sends clicks to whichever of three known
 * activities hosts the adapter. With any other type the text lines keep their old content and
 * clicks do nothing.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.module.mine.UserBean;
import com.yy.video.ui.fragment.message.FansFragment;
import com.yy.video.ui.mine.MineFansActivity;
import com.yy.video.ui.mine.MineFansListActivity;
import com.yy.video.ui.mine.MineFocusActivity;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.TimeUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @Function: 我的关注 我的粉丝
 */

public class MineFansAdapter extends CommonAdapter<UserBean> {
    /**
     * Expected to be 0 or 1; set once in a constructor and read on every bind and click.
     */
    private int type;
    /**
     * Only the fragment constructor sets this, so an adapter built from a Context with type 0
     * ignores follow clicks.
     */
    private FansFragment fragment;

    public MineFansAdapter(Context context, List<UserBean> datas, int type) {
        super(context, R.layout.item_mine_fans, datas);
        this.type = type;
    }

    /**
     * Takes its Context from fragment.getActivity(), so the fragment must be attached when the
     * adapter is built.
     */
    public MineFansAdapter(FansFragment fansFragment, List<UserBean> datas, int type) {
        super(fansFragment.getActivity(), R.layout.item_mine_fans, datas);
        this.type = type;
        this.fragment=fansFragment;
    }

    @Override
    protected void convert(ViewHolder holder, UserBean bean, int position) {
        FansViewHolder viewHolder=new FansViewHolder(holder.getConvertView());
        int resIcon = UserAuthenticationStatusUtil.getAuthenticationIcon(bean.getIdentify());
        // A result of -1 hides the badge; any other value is used directly as the drawable id.
        if (resIcon == -1) {
            viewHolder.imageAuthentication.setVisibility(View.GONE);
        } else {
            viewHolder.imageAuthentication.setImageResource(resIcon);
            viewHolder.imageAuthentication.setVisibility(View.VISIBLE);
        }
        // Null or empty avatar URLs fall back to the bundled default avatar, still drawn as a
        // circle.
        if (!TextUtils.isEmpty(bean.getHeadPic())) {
            ImageLoader.loadCircleImage(bean.getHeadPic(),
                    viewHolder.imageView,
                    R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar,
                    viewHolder.imageView,
                    R.drawable.placeholder_header);
        }
        viewHolder.textName.setText(bean.getNickName());
        // Status codes: 0 followed, 1 not followed, 2 mutual follow, 3 per the code's comment.
        // Other values show the icon with its image unchanged.
        viewHolder.mFocusImage.setVisibility(View.VISIBLE);
        // The VISIBLE set just above is needed because case 3 can set GONE, and a recycled row
        // would otherwise stay hidden.
        switch (bean.getStatus()) {
            case 0:
                //已关注
                viewHolder.mFocusImage.setImageResource(R.drawable.icon_followed);
                break;
            case 1:
                //未关注
                viewHolder.mFocusImage.setImageResource(R.drawable.icon_not_followed);
                break;
            case 2:
                //互相关注
                viewHolder.mFocusImage.setImageResource(R.drawable.icon_followed_each_other);
                break;
            // Compares against the id from StorageUtil.getUserInfo(), so stored user info must
            // exist; other users in state 3 get the not-followed icon.
            case 3:
                //自己
                if (bean.getYipaiId().equals(StorageUtil.getUserInfo().getYipaiId())) {
                    viewHolder.mFocusImage.setVisibility(View.GONE);
                } else {
                    viewHolder.mFocusImage.setImageResource(R.drawable.icon_not_followed);
                }
                break;
            default:
                break;
        }
        if (type == 0) {
            viewHolder.textInfo.setText("关注了你");
            // getAttentionTime must parse as a long; a null or non-numeric value makes
            // Long.parseLong throw during binding.
            viewHolder.textTime.setText(TimeUtil.generateTimeStr(Long.parseLong(bean.getAttentionTime())));
        } else if (type == 1){
            viewHolder.textInfo.setText(bean.getSign());
            viewHolder.textTime.setText(TimeUtil.generateTimeStr(Long.parseLong(bean.getAttentionTime())));
        }
        viewHolder.mFocusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity checks run in order, and a host that matches none of the three, or
                // a type other than 0 or 1, leaves the click unhandled.
                if (type == 1) {
                    if (mContext instanceof MineFocusActivity) {
                        ((MineFocusActivity) mContext).attention(position);
                    } else if (mContext instanceof MineFansListActivity){
                        ((MineFansListActivity) mContext).attention(position);
                    }else if (mContext instanceof MineFansActivity){
                        ((MineFansActivity) mContext).attention(position);
                    }
                } else if (type == 0) {
                    if (fragment != null)
                        fragment.attention(position);
                }
            }
        });
    }
    static class FansViewHolder {
        ImageView imageView;
        ImageView imageAuthentication;
        TextView textName;
        TextView textInfo;
        ImageView mFocusImage;
        TextView textTime;

        FansViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            imageAuthentication = (ImageView) view.findViewById(R.id.image_authentication);
            textName = (TextView) view.findViewById(R.id.text_name);
            textInfo = (TextView) view.findViewById(R.id.text_info);
            mFocusImage = (ImageView) view.findViewById(R.id.focus_Image);
            textTime = (TextView) view.findViewById(R.id.text_time);
        }
    }
}
