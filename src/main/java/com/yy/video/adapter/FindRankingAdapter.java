/*
 * Binds recommended users to small round avatars in a row. Each avatar is 28dp square, and each
 * item gets a negative left margin unless it is the last in the list.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FindRankingAdapter extends CommonAdapter<RecommendUserBean> {



    public FindRankingAdapter(Context context, List<RecommendUserBean> datas) {
        super(context, R.layout.item_find_ranking_list, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, RecommendUserBean recommendUserBean, int position) {
        InnerViewHolder holder = new InnerViewHolder(viewHolder.getConvertView());
        // The header placeholder shows until the head picture loads, or in its place if it does
        // not load.
        ImageLoader.load(recommendUserBean.getHeadPic(), holder.imageView, R.drawable.placeholder_header);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(28), dp2px(28));
        // With four users, positions 0 to 2 get a -8dp left margin and position 3 keeps zero,
        // because the test compares against the last index.
        if (position < mDatas.size() - 1) {
            layoutParams.leftMargin = dp2px(-8);
        }
        viewHolder.getConvertView().setLayoutParams(layoutParams);
    }


    private int dp2px(int dp) {
        return ScreenUtils.dp2px(mContext, dp);
    }

    class InnerViewHolder {
        CircleImageView imageView;
        ImageView imageFlag;

        /**
         * The flag image is looked up with the avatar, but convert only loads the avatar.
         */
        InnerViewHolder(View view) {
            imageView = (CircleImageView) view.findViewById(R.id.image_view);
            imageFlag = (ImageView) view.findViewById(R.id.image_flag);
        }
    }
}
