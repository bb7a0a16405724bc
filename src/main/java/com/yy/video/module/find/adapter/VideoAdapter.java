/*
 * Binds video search results to rows: an authentication badge, a round-cornered cover, the
 * author's avatar and nickname.
 */
package com.yy.video.module.find.adapter;

import android.view.View;
import android.widget.ImageView;

import com.app.library.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.utils.UserAuthenticationStatusUtil;

/**
 * 功能描述：综合搜索视频adapter
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {


    public VideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView imageView = helper.getView(R.id.image_authentication);
        // A result of -1 means no badge and hides the view; otherwise the icon is set and shown,
        // so recycled rows never keep a stale visibility.
        int resId = UserAuthenticationStatusUtil.getAuthenticationIcon(item.getIdentify());
        if (resId == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }
        // The cover loads with a corner radius of 4 and the search-video placeholder; the avatar
        // on the next line has no fallback for an empty URL.
        ImageLoader.loadRoundCornerImage(item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_video_cover),4, R.drawable.placeholder_search_video);
        ImageLoader.load(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_video_header), R.drawable.placeholder_header);

        helper.setText(R.id.tv_video_nickname, item.getNickName());
    }


}
