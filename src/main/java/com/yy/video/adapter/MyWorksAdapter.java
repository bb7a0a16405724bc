/*
 * Binds the user's own videos in a works grid and shows drafts differently from published items. A
 * draft shows a thumbnail from its local file, the draft badge and the text 草稿, and hides the
 * status and review views. Any other item shows the review overlay or the view count depending on
 * its status, a status label for checking, banned or deleted items, the cover image or first
 * frame, and a view count shortened by getFormatNum.
 */
package com.yy.video.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.utils.VideoStatusUtil;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class MyWorksAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public MyWorksAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        TextView textView = helper.getView(R.id.text_status);
        //草稿箱
        if (item.isFromDraft()){
            // The draft path is a local file path, so it is wrapped in a file Uri before loading.
            ImageLoader.load(Uri.fromFile(new File(item.getDraftUrl())), (ImageView) helper.getView(R.id.image_view),R.drawable.placeholder_header);
            helper.setImageResource(R.id.draft_image,R.drawable.draft);
            helper.setText(R.id.text_num,"草稿");
            helper.getView(R.id.draft_image).setVisibility(View.VISIBLE);
            helper.getView(R.id.text_num).setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            helper.getView(R.id.review_video).setVisibility(View.GONE);
        }else {
            // While an item is under review, the review_video overlay replaces both the count and
            // the draft_image view. Otherwise the overlay is hidden and both are shown.
            if (VideoStatusUtil.isCheckingStatus(item.getStatus())){
                helper.getView(R.id.review_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.text_num).setVisibility(View.GONE);
                helper.getView(R.id.draft_image).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.review_video).setVisibility(View.GONE);
                helper.getView(R.id.text_num).setVisibility(View.VISIBLE);
                helper.getView(R.id.draft_image).setVisibility(View.VISIBLE);
            }

            // With a null status, text_status is hidden.
            if (item.getStatus() != null) {
                if (VideoStatusUtil.isCheckingStatus(item.getStatus())) {
                    textView.setText("审核中");
                    textView.setVisibility(View.VISIBLE);
                } else if (VideoStatusUtil.isBannedStatus(item.getStatus())) {
                    textView.setText("已被封禁");
                    textView.setVisibility(View.VISIBLE);
                } else if (VideoStatusUtil.isDeleteStatus(item.getStatus())) {
                    textView.setText("被删除");
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }

            String coverUrl = item.getCoverUrl();
            // A null or empty cover URL falls back to the item's first frame image.
            if (TextUtils.isEmpty(coverUrl)){
                ImageLoader.load(item.getFirstFrame(), (ImageView) helper.getView(R.id.image_view),R.drawable.placeholder_works_like);
            }else {
                ImageLoader.load(coverUrl, (ImageView) helper.getView(R.id.image_view),R.drawable.placeholder_works_like);
            }
            // A null load count is shown as "0"; otherwise the count goes through getFormatNum.
            if (item.getLoadNum() != null){
                helper.setText(R.id.text_num, ""+ getFormatNum(item.getLoadNum() == null ? 0 : item.getLoadNum()));
            }else {
                helper.setText(R.id.text_num, "0");
            }

        }
    }

    /**
     * 浏览量的显示规则：
     *
     * 0~1w之间就全部显示【例如3562，就显示3562】
     * 达到1w就以w为单位保留一位小数，比如：1.8w、12.4w、143.8w
     */
    public String getFormatNum(int num){
        // Counts below 10000, including zero and negatives, are shown as plain integers, so 3562
        // gives "3562". Larger counts are divided by 10000 and given one decimal with HALF_UP and
        // a literal "w" suffix. For example, 18400 gives 1.84, shown as "1.8w", and 1438000 gives
        // "143.8w".
        String formatNum = "";
        if (num < 10000){
            formatNum = String.valueOf(num);
        }else {
            String convertIntegerToString;
            DecimalFormat dformat = new DecimalFormat("0.0w");
            dformat.setRoundingMode(RoundingMode.HALF_UP);
            convertIntegerToString = dformat.format(num * 1.0f / 10000);
            formatNum = convertIntegerToString;
        }
        return formatNum;
    }

    /**
     * Converts dp to pixels using the adapter's context.
     */
    public int dp2px(int dipValue) {
        return ScreenUtils.dp2px(mContext, dipValue);
    }
}
