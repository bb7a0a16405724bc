/*
 * Lists official assistant messages, filling each row's title, content and creation time. The time
 * goes through TimeUtil.longToDate.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.ui.fragment.message.OfficialAssistantBean;
import com.yy.video.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OfficeMsgListAdapter extends CommonAdapter<OfficialAssistantBean> {
    private Context mContext;
    public OfficeMsgListAdapter(Context context, List<OfficialAssistantBean> mDatas) {
        super(context, R.layout.officelist_msg, mDatas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, OfficialAssistantBean bean, int i) {
        // Each bind builds a new holder that looks up the row's views with findViewById.
        OfficeMsgListHolder officelistHolder = new OfficeMsgListHolder(holder.getConvertView());
        officelistHolder.textTitle.setText(bean.getTitle());
        officelistHolder.textContext.setText(bean.getContent());
        officelistHolder.text_time.setText(TimeUtil.longToDate(bean.getCreateTime()));
    }

    /**
     * Holds the views of one officelist_msg row. The field names differ from their layout ids, for
     * example textTitle maps to assistant_little.
     */
    static class OfficeMsgListHolder {
        TextView textTitle;
        TextView textContext;
        TextView text_time;
        Button take_con;

        OfficeMsgListHolder(View root) {
            textTitle = root.findViewById(R.id.assistant_little);
            textContext = root.findViewById(R.id.assistant_message);
            text_time = root.findViewById(R.id.text_time);
            take_con = root.findViewById(R.id.take_con);
        }
    }
}
