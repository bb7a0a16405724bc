/*
 * Binds system messages to rows that show a title, the body text and the message time formatted by
 * TimeUtil.longToDate.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.bean.mine.MessageBean;
import com.yy.video.utils.TimeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SystemMsgListAdapter extends CommonAdapter<MessageBean>{
    private Context mContext;
    public SystemMsgListAdapter(Context context, List<MessageBean> mDatas) {
        super(context, R.layout.systemlist_msg, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean item, int position) {
        OfficeMsgListHolder officeMsgListHolder = new OfficeMsgListHolder(holder.getConvertView());
        officeMsgListHolder.textTitle.setText(item.getTitle());
        officeMsgListHolder.textContext.setText(item.getMessageContent());
        // The stored time is turned into a Long and passed to TimeUtil.longToDate, and the
        // formatted result is shown.
        officeMsgListHolder.text_time.setText(TimeUtil.longToDate(Long.valueOf(item.getMessageTime())));
    }
    /**
     * Looks up the three text views by id: the title goes in assistant_little and the body in
     * assistant_message.
     */
    static class OfficeMsgListHolder {
        TextView textTitle,textContext,text_time;
        OfficeMsgListHolder(View view) {
            textTitle = view.findViewById(R.id.assistant_little);
            textContext = view.findViewById(R.id.assistant_message);
            text_time = view.findViewById(R.id.text_time);
        }
    }
}
