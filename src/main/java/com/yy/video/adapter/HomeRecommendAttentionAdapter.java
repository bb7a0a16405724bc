/*
 * Binds each RecommendUserBean to a recommended-user row with an avatar, a nickname, video and fan
 * counts, and a follow button whose icon reflects the bean's attention state. Clicks on the follow
 * button and raw touch events on the avatar are passed, with the row position, to the single
 * HomeAttentionListener installed through setHomeAttentionListener. The avatar path calls that
 * listener without a null check, so the listener must be installed before rows can be touched. The
 * follow-button path does nothing while no listener is set.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Locale;

public class HomeRecommendAttentionAdapter extends CommonAdapter<RecommendUserBean> {
    /**
     * Receives both follow clicks and avatar touches; each call to setHomeAttentionListener
     * replaces the previous listener rather than adding another.
     */
    private HomeAttentionListener mHomeAttentionListener;

    public HomeRecommendAttentionAdapter(Context context, List<RecommendUserBean> datas) {
        super(context, R.layout.item_home_recommend_attention, datas);
    }
    int action = MotionEvent.ACTION_DOWN;

    @Override
    protected void convert(ViewHolder holder, RecommendUserBean bean, int position) {
        // Looks the row's views up again on every bind instead of caching them on the library
        // holder.
        AttentionViewHolder viewHolder=new AttentionViewHolder(holder.getConvertView());
        ImageLoader.load(bean.getHeadPic(), viewHolder.imageView,R.drawable.placeholder_header);
        viewHolder.textName.setText(bean.getNickName());
        viewHolder.textProductionNum.setText(String.format(Locale.getDefault(),"作品 %d",bean.getVideoNum()));
        viewHolder.textFansNum.setText(String.format(Locale.getDefault(),"粉丝 %d",bean.getFanNum()));
        // Hides the follow button on the logged-in user's own row; the bean's id must be non-null
        // here because equals is called on it.
        if (bean.getYipaiId().equals(StorageUtil.getYipaiId()))
            viewHolder.imageAttention.setVisibility(View.GONE);
        else
            viewHolder.imageAttention.setVisibility(View.VISIBLE);

        // A null state is drawn as not followed; 0, 1 or 3, and 2 map to the icons below, and any
        // other value leaves whatever icon the recycled view last showed.
        if (bean.getIsAttentioned() == null) {
            viewHolder.imageAttention.setImageResource(R.drawable.icon_not_followed);
        } else {
            if (bean.getIsAttentioned() == 0) {
                //已关注
                viewHolder.imageAttention.setImageResource(R.drawable.icon_followed);
            } else if (bean.getIsAttentioned() == 1 || bean.getIsAttentioned() == 3) {
                //未关注
                viewHolder.imageAttention.setImageResource(R.drawable.icon_not_followed);
            } else if (bean.getIsAttentioned() == 2) {
                //互相关注
                viewHolder.imageAttention.setImageResource(R.drawable.icon_followed_each_other);
            }
        }
        // The listener is rebuilt on each bind so it carries this bind's position, e.g. a tap on
        // row 4 reports attention(4).
        viewHolder.imageAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeAttentionListener !=null)
                    mHomeAttentionListener.attention(position);
            }
        });
        // Returning true consumes every touch on the avatar, so the view gets no click of its own
        // and the listener sees the whole down, move and up sequence.
        viewHolder.imageView.setOnTouchListener((v, event) -> {

            mHomeAttentionListener.onTouch(event,position);
            return true;
        });
    }


    public void setHomeAttentionListener(HomeAttentionListener homeAttentionListener) {
        mHomeAttentionListener = homeAttentionListener;
    }

    public interface HomeAttentionListener {
        void attention(int position);
        void onTouch(MotionEvent event,int position);
        void openUserInfoPage(int position);
    }
    static class AttentionViewHolder {
        ImageView imageView;
        ImageView imageAttention;
        TextView textName;
        TextView textProductionNum;
        TextView textFansNum;

        AttentionViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_view);
            textName = (TextView) view.findViewById(R.id.text_name);
            textProductionNum = (TextView) view.findViewById(R.id.text_production_num);
            textFansNum = (TextView) view.findViewById(R.id.text_fans_num);
            imageAttention = (ImageView) view.findViewById(R.id.image_attention);
        }
    }
}
