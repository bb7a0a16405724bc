/*
 * Shows each report reason as one text row and uses the item's checked flag as the view's selected
 * state, so a selector drawable or colour can mark the chosen reason.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.bean.ReportBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReportAdapter extends CommonAdapter<ReportBean> {

    public ReportAdapter(Context context, List<ReportBean> list) {
        super(context, R.layout.item_textview, list);
    }

    @Override
    protected void convert(ViewHolder holder, ReportBean item, int position) {
        TextView textView = holder.getView(R.id.text_view);
        textView.setText(item.getName());
        textView.setSelected(item.isChecked());
    }
}
