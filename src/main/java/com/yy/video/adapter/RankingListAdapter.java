/*
 * Binds each recommended user to a ranking row showing avatar, nickname, a rank marker and a
 * follow-state icon. Positions 1 to 3 show a medal image and a flag instead of a number, and every
 * other position shows its position as text. Tapping the follow icon asks the hosting
 * RankingListActivity to act on that entry. Tapping the row opens UserMsgActivity for the user's
 * yipaiId.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.ui.RankingListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingListAdapter extends CommonAdapter<RecommendUserBean> {

    public RankingListAdapter(Context context, List<RecommendUserBean> list) {
        super(context, R.layout.item_ranking_list, list);
    }

    @Override
    protected void convert(ViewHolder holder, final RecommendUserBean item, final int position) {
        // Each bind wraps the recycled row in a new FansViewHolder, so all seven view lookups run
        // on every bind, not once per row.
        final FansViewHolder fansHolder = new FansViewHolder(holder.getConvertView());
        ImageLoader.loadCircleImage(item.getHeadPic(), fansHolder.imageView, R.drawable.placeholder_header);

        // Every branch sets the visibility of all three rank views, because a recycled row that
        // showed a medal may next show a plain number. Position 0 falls to the default branch and
        // shows the text 0.
        switch (position) {
            case 1:
                fansHolder.textOrder.setVisibility(View.GONE);
                fansHolder.imageFlag.setVisibility(View.VISIBLE);
                fansHolder.imageNo.setVisibility(View.VISIBLE);
                fansHolder.imageNo.setImageResource(R.drawable.sort_no1);
                break;
            case 2:
                fansHolder.textOrder.setVisibility(View.GONE);
                fansHolder.imageFlag.setVisibility(View.VISIBLE);
                fansHolder.imageNo.setVisibility(View.VISIBLE);
                fansHolder.imageNo.setImageResource(R.drawable.sort_no2);
                break;
            case 3:
                fansHolder.textOrder.setVisibility(View.GONE);
                fansHolder.imageFlag.setVisibility(View.VISIBLE);
                fansHolder.imageNo.setVisibility(View.VISIBLE);
                fansHolder.imageNo.setImageResource(R.drawable.sort_no3);
                break;
            default:
                fansHolder.textOrder.setVisibility(View.VISIBLE);
                fansHolder.imageFlag.setVisibility(View.GONE);
                fansHolder.imageNo.setVisibility(View.GONE);
                fansHolder.textOrder.setText(String.valueOf(position));
                break;
        }
        fansHolder.textName.setText(item.getNickName());
        // The like count is always written as the fixed value 0, not read from the item.
        fansHolder.textFansNum.setText("获赞量：" + 0);

        // Follow-state codes: null, 1 or 3 show the not-followed icon, 0 shows followed, and 2
        // shows mutual follow. Any other value leaves the icon the recycled row last had.
        if (item.getIsAttentioned() == null) {
            fansHolder.imageAttention.setImageResource(R.drawable.icon_not_followed);
        } else if (item.getIsAttentioned() == 1 || item.getIsAttentioned() == 3) {
            fansHolder.imageAttention.setImageResource(R.drawable.icon_not_followed);
        } else if (item.getIsAttentioned() == 0) {
            fansHolder.imageAttention.setImageResource(R.drawable.icon_followed);
        } else if (item.getIsAttentioned() == 2) {
            fansHolder.imageAttention.setImageResource(R.drawable.icon_followed_each_other);
        }

        fansHolder.imageAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a RankingListActivity host handles the tap, and any other context ignores
                // it. The index passed is one less than the adapter position, so the row at
                // position 2 calls attention(1).
                if (mContext instanceof RankingListActivity) {
                    ((RankingListActivity) mContext).attention(position - 1);
                }
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("yipaiId", item.getYipaiId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Keeps direct references to the row's views, found by id in the view given to the
     * constructor.
     */
    static class FansViewHolder {
        CircleImageView imageView;
        ImageView imageAttention, imageFlag, imageNo;
        TextView textName, textFansNum, textOrder;

        FansViewHolder(View view) {
            imageView = view.findViewById(R.id.image_view);
            imageAttention = view.findViewById(R.id.image_attention);
            textName = view.findViewById(R.id.text_name);
            textFansNum = view.findViewById(R.id.text_fans_num);
            imageFlag = view.findViewById(R.id.image_flag);
            imageNo = view.findViewById(R.id.image_no);
            textOrder = view.findViewById(R.id.text_order);
        }
    }
}
