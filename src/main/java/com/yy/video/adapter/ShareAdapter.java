/*
 * Fills a ListView- or GridView-style adapter with share targets, each showing an icon resource
 * and a name taken from its ShareBean.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.bean.ShareBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShareAdapter extends CommonAdapter<ShareBean> {

    public ShareAdapter(Context context, List<ShareBean> list) {
        super(context, R.layout.item_share, list);
    }

    @Override
    protected void convert(ViewHolder holder, ShareBean item, int position) {
        // Each bind wraps the row in a new ShareViewHolder, so both findViewById lookups repeat
        // every time a row is shown.
        ShareViewHolder shareViewHolder = new ShareViewHolder(holder.getConvertView());
        shareViewHolder.imageView.setImageResource(item.getImgResId());
        shareViewHolder.textView.setText(item.getName());
    }

    /**
     * Holds the icon and label views found by id in the row passed in.
     */
    static class ShareViewHolder {
        ImageView imageView;
        TextView textView;

        ShareViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            textView = (TextView) view.findViewById(R.id.text_view);
        }
    }
}
