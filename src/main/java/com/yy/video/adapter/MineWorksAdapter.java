/*
 * Fills the grid of the user's own works from VideoBean items, split into two paths by
 * isFromDraft. Draft items load a thumbnail from a local file path and show a draft badge with a
 * fixed label. Uploaded items load the cover URL or the first frame and show their load count.
 * They also show the review badge when isCheckingStatus accepts the status. For uploaded items,
 * badge and count visibility depends on whether the adapter's Context is MainActivity.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * @Function: 我的作品
 */

public class MineWorksAdapter extends CommonAdapter<VideoBean> {
    public MineWorksAdapter(Context context, List<VideoBean> datas) {
        super(context, R.layout.item_mine_work, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean videoBean, int i) {
        ImgViewHolder viewHolder = new ImgViewHolder(holder.getConvertView());
        if (videoBean.isFromDraft()) {
            // getDraftUrl must return a non-null local path, since new File(null) throws
            // NullPointerException.
            ImageLoader.load(Uri.fromFile(new File(videoBean.getDraftUrl())), viewHolder.imageView, R.drawable.placeholder_header);
            viewHolder.draftImage.setImageResource(R.drawable.draft);
            // textNum serves as the draft label here and as the count for uploaded items, so both
            // branches set its text and visibility.
            viewHolder.textNum.setText("草稿");
            viewHolder.draftImage.setVisibility(View.VISIBLE);
            viewHolder.textNum.setVisibility(View.VISIBLE);
            viewHolder.reviewVideo.setVisibility(View.GONE);
        } else {
            if (mContext instanceof MainActivity) {
                viewHolder.draftImage.setVisibility(View.VISIBLE);
                viewHolder.textNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.draftImage.setVisibility(View.GONE);
                viewHolder.textNum.setVisibility(View.GONE);
            }
            // Draft rows always hide reviewVideo; only uploaded works decide its visibility by status.
            if (isCheckingStatus(videoBean.getStatus())) {
                viewHolder.reviewVideo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reviewVideo.setVisibility(View.GONE);
            }
            String coverUrl = videoBean.getCoverUrl();
            // An empty or null cover URL falls back to the first-frame image.
            ImageLoader.load(TextUtils.isEmpty(coverUrl) ? videoBean.getFirstFrame() : coverUrl, viewHolder.imageView, R.drawable.placeholder_works_like);
            // A null count is shown as 0 rather than as the text "null".
            if (videoBean.getLoadNum() != null) {
                viewHolder.textNum.setText(String.valueOf(videoBean.getLoadNum()));
            } else {
                viewHolder.textNum.setText("0");
            }
        }
    }

    static class ImgViewHolder {
        ImageView imageView;
        ImageView draftImage;
        ImageView reviewVideo;
        TextView textNum;

        ImgViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            textNum = (TextView) view.findViewById(R.id.text_num);
            draftImage = (ImageView) view.findViewById(R.id.draft_image);
            reviewVideo = (ImageView) view.findViewById(R.id.review_video);
        }
    }

    /**
     * Converts a dp value to pixels for this adapter's Context through ScreenUtils.
     */
    public int dp2px(int padding) {
        return ScreenUtils.dp2px(mContext, padding);
    }

    // statuses for which the review badge is shown
    private boolean isCheckingStatus(int status) {
        // For example, status 5 returns false and hides the badge, while status 9 returns true.
        if (status == 0 || status == 1 || status == 2 || status == 3 || status == 4 || status == 6 || status == 9) {
            return true;
        }
        return false;
    }
}
