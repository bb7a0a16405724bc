/*
 * Binds user search results to rows. Each row gets an authentication badge, an avatar, a nickname
 * with the query highlighted, a signature and a follow button. The button is hidden on the
 * signed-in user's own row, and its icon reflects the mutual-attention status. refreshStatus
 * updates one item's status after a follow action, redraws that row and shows a toast.
 */
package com.yy.video.module.find.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.AppDataCenter;
import com.yy.video.R;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.TextUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 功能描述：综合搜索用户adapter
 */
public class UserAdapter extends BaseQuickAdapter<CompositeSearchResultBean.UserBean, BaseViewHolder> {

    private ArrayList<String> mQueryContentList;
    private String mQueryContent;
    private SpannableString mContentSpannable;

    public UserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompositeSearchResultBean.UserBean item) {
        // getAuthenticationIcon returns -1 when there is no badge, and loadUserAuthFlag then hides
        // the view.
        loadUserAuthFlag((ImageView) helper.getView(R.id.image_authentication), item.getIdentify());
        CircleImageView mCircleImageView = (CircleImageView) helper.getView(R.id.iv_video_header);

        // An empty head picture falls back to the default avatar drawable; both paths use the same
        // placeholder while loading.
        if (!TextUtils.isEmpty(item.getHeadPic())) {
            ImageLoader.load(item.getHeadPic(), mCircleImageView, R.drawable.placeholder_header);
        } else {
            ImageLoader.load(R.drawable.icon_default_avatar, mCircleImageView, R.drawable.placeholder_header);
        }
        // The first entry of search history is the text highlighted in the nickname; with empty or
        // null history the nickname is not set here.
        mQueryContentList = AppDataCenter.getInstance(mContext).getSearchHistory();
        if (mQueryContentList != null && !mQueryContentList.isEmpty()) {
            mQueryContent = mQueryContentList.get(0);
            mContentSpannable = TextUtil.highLightString(item.getNickName(), mQueryContent, ContextCompat.getColor(mContext, R.color.round_endpoint_line_indicator));
            helper.setText(R.id.tv_nickname, mContentSpannable);
        }

        helper.setText(R.id.tv_sign_name, item.getSign())
                .addOnClickListener(R.id.image_btn_follow);
        ImageView img_btn_follow = helper.getView(R.id.image_btn_follow);
        String yipaiId = StorageUtil.getYipaiId();
        // The item id is converted to a String to compare with the stored id, so the user's own
        // row hides the follow button.
        if (String.valueOf(item.getYipaiId()).equals(yipaiId)) {
            img_btn_follow.setVisibility(View.GONE);
        } else {
            img_btn_follow.setVisibility(View.VISIBLE);
        }
        // Statuses 0 and 2 show followed icons and 1 and 3 show the same not-followed icon; any
        // other value leaves the icon as it was.
        switch (item.getMutualAttentionStatus()) {
            case 0:
                img_btn_follow.setImageResource(R.drawable.icon_followed);
                break;
            case 1:
                img_btn_follow.setImageResource(R.drawable.icon_not_followed);
                break;
            case 2:
                img_btn_follow.setImageResource(R.drawable.icon_followed_each_other);
                break;
            case 3:
                img_btn_follow.setImageResource(R.drawable.icon_not_followed);
                break;
            default:
                break;
        }

    }

    /**
     * 刷新关注按钮状态
     *
     * @param position
     * @param status
     */
    public void refreshStatus(int position, int status){
        // position is an index into mData. With a header layout present, it is shifted by the
        // single header item. For example, data position 3 gives adapter
        // position 4.
        mData.get(position).setMutualAttentionStatus(status);
        // The position is shifted only when exactly one header exists; with none, or with more
        // than one, the data position is used as is.
        if (getHeaderLayoutCount() == 1) {
            notifyItemChanged(position + getHeaderLayoutCount());
        } else {
            notifyItemChanged(position);
        }
        // The toast text follows the same grouping as the icons: 0 and 2 mean followed, and 1 and
        // 3 mean not followed.
        switch (status) {
            case 0:
            case 2:
                RxToast.showToast("关注成功");
                break;
            case 1:
            case 3:
                RxToast.showToast("取消关注成功");
                break;
            default:
                break;
        }
    }

    /**
     * Null views are ignored. A -1 icon id means no badge and hides the view; any other id is
     * shown.
     */
    private void loadUserAuthFlag(ImageView view, String identity) {
        if (view == null) {
            return;
        }
        int resId = UserAuthenticationStatusUtil.getAuthenticationIcon(identity);
        if (resId == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(View.VISIBLE);
        }
    }
}
