/*
 * Binds FilterItem rows, showing each item's display name and icon and highlighting the row whose
 * layout position equals the stored selection; callers move the highlight through
 * setSelectedPosition.
 */
package com.yy.video.meicam.edit.filter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.R;
import com.yy.video.meicam.edit.data.FilterItem;

import java.util.List;

public class YpFilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private int mSelectedPosition = 0;

    public YpFilterAdapter(int layoutResId, List<FilterItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        if (item == null){
            return;
        }
        // The shown text comes from getFilterName, which turns some English package names into
        // display names.
        helper.setText(R.id.tv_filter_name, getFilterName(item.getFilterName()));
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImageId())
                .into((ImageView) helper.getView(R.id.iv_filter_image));
        // Every bound row gets one of the two styles, so a recycled view never keeps a stale
        // highlight.
        if (mSelectedPosition == helper.getLayoutPosition()){
            helper.setBackgroundRes(R.id.iv_filter_image, R.drawable.filter_line_selected);
            helper.setTextColor(R.id.tv_filter_name, Color.parseColor("#4a90e2"));
        }else {
            helper.setBackgroundRes(R.id.iv_filter_image, R.color.transparent);
            helper.setTextColor(R.id.tv_filter_name, Color.WHITE);
        }
    }

    /**
     * Names not in the table, including names that are already Chinese, come back unchanged.
     */
    private String getFilterName(String name) {
        switch (name) {
            case "Sage":
                name = "明快";
                break;

            case "Maid":
                name = "少女时代";
                break;

            case "Mace":
                name = "锐利";
                break;

            case "Lace":
                name = "蕾丝";
                break;

            case "Mall":
                name = "时尚";
                break;

            case "Sap":
                name = "调皮";
                break;

            case "Sara":
                name = "草莓薄荷";
                break;

            case "Pinky":
                name = "粉嫩";
                break;

            case "Sweet":
                name = "布丁";
                break;

            case "Fresh":
                name = "清爽";
                break;

            default:
                break;
        }
        return name;
    }

    /**
     * Only stores the index; rows show the new highlight once they are bound again, so the caller
     * has to notify the adapter of the change.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

}
