/*
 * Binds UserBean rows into the same item layout as MineFansAdapter, but always shows the signature
 * as the second line, sets no time, and routes every follow click to MineFansListActivity. The
 * adapter must be built with a MineFansListActivity as its Context, because the click handler
 * casts mContext to that class unconditionally.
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
import com.yy.video.ui.mine.MineFansListActivity;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineFansListAdapter extends CommonAdapter<UserBean> {
    public MineFansListAdapter(Context context, List<UserBean> datas) {
        super(context, R.layout.item_mine_fans, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserBean bean, int position) {
        // Views are looked up again on each bind; this holder maps only the five views this
        // adapter fills.
        FansViewHolder viewHolder=new FansViewHolder(holder.getConvertView());
        int resIcon = UserAuthenticationStatusUtil.getAuthenticationIcon(bean.getIdentify());
        // A result of -1 hides the badge; any other value is used directly as the drawable id.
        if (resIcon == -1) {
            viewHolder.imageAuthentication.setVisibility(View.GONE);
        } else {
            viewHolder.imageAuthentication.setImageResource(resIcon);
            viewHolder.imageAuthentication.setVisibility(View.VISIBLE);
        }
        // Null or empty avatar URLs fall back to the default avatar drawable.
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
        viewHolder.textInfo.setText(bean.getSign());
        // Status codes: 0 followed, 1 not followed, 2 mutual follow, 3 needs the own-id check.
        // Other values show the icon with its image unchanged.
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The visibility reset before the switch undoes a GONE that case 3 may have left on a
        // recycled row.
        switch (bean.getStatus()) {
            case 0:
                viewHolder.checkBox.setImageResource(R.drawable.icon_followed);
                break;
            case 1:
                viewHolder.checkBox.setImageResource(R.drawable.icon_not_followed);
                break;
            case 2:
                viewHolder.checkBox.setImageResource(R.drawable.icon_followed_each_other);
                break;
            case 3:
                // The own-row check uses StorageUtil.getYipaiId(); the bean id must be non-null
                // because equals is called on it.
                if (bean.getYipaiId().equals(StorageUtil.getYipaiId())) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
                    viewHolder.checkBox.setImageResource(R.drawable.icon_not_followed);
                }
                break;
            default:
                break;
        }
        //点击事件
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            // Uses the position from this bind, so a click on row 2 calls attention(2) on the
            // hosting activity; any other Context type throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((MineFansListActivity) mContext).attention(position);
            }
        });
    }

    static class FansViewHolder {
        ImageView imageView;
        ImageView imageAuthentication;
        TextView textName;
        TextView textInfo;
        ImageView checkBox;

        FansViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            imageAuthentication = (ImageView) view.findViewById(R.id.image_authentication);
            textName = (TextView) view.findViewById(R.id.text_name);
            textInfo = (TextView) view.findViewById(R.id.text_info);
            checkBox = (ImageView) view.findViewById(R.id.focus_Image);
        }
    }
}
