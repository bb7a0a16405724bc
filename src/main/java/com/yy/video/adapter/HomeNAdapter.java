/*
 * Feeds a list of VideoBean items into a RecyclerView as cards that each hold an inline video
 * player, on top of the CommonAdapter base, which calls convert for each bound row. convert sizes
 * the card to a 16:9 box and fills in the description, full-video link, collection icon and a
 * random play count. It then replaces any old player in the container with a new one. Clicks on a
 * row are not handled here: each one is forwarded with the row position to the BottomClickListner
 * given to setBottomClickListner, which has to be set before the first click.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.utils.ViewAttr;
import com.yy.video.view.MyJzvdStd;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Random;

public class HomeNAdapter extends CommonAdapter<VideoBean> {


    /**
     * Receives the clicks from every row this adapter binds.
     */
    private BottomClickListner bottomClickListner;

    public void setBottomClickListner(BottomClickListner bottomClickListner) {
        this.bottomClickListner = bottomClickListner;
    }

    public HomeNAdapter(Context context, List<VideoBean> datas) {
        super(context, R.layout.item_home_n_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean videoBean, final int position) {
        //最大可显示的视频区域的宽度
        final int maxWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20);
        // A fresh holder is built on each call, which looks the views up again in the recycled
        // convert view.
        HomeViewHolder vh = new HomeViewHolder(holder.getConvertView());
        //处理容器的宽高
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) vh.cardView.getLayoutParams();
        llp.width = maxWidth;
        // The card keeps a 16:9 ratio of the available width. For example, a 1080 px screen minus
        // 20 dp (40 px at density 2) gives 1040 x 585.
        llp.height = maxWidth * 9 / 16;
        vh.cardView.setLayoutParams(llp);
        //条目描述
        vh.tvDesc.setText(videoBean.getDescription());
        //完整视频
        if (!TextUtils.isEmpty(videoBean.getVideoName())) {
            vh.tvFull.setText("《" + videoBean.getVideoName() + "》完整版 >");
            vh.tvFull.setVisibility(View.VISIBLE);
        } else {
            vh.tvFull.setVisibility(View.GONE);
        }
        // The play count is not read from the bean. A new value from 1 to 100 is drawn on every
        // bind and written back with setLoadNum, so it changes whenever the row is rebound.
        int randomNum = new Random().nextInt(100) + 1;
        vh.tvPlayNum.setText(randomNum + "次播放");
        videoBean.setLoadNum(randomNum);

        // Clearing the container first keeps a recycled row from stacking a second player on top
        // of the earlier one.
        vh.flContainer.removeAllViews();
        MyJzvdStd video = new MyJzvdStd(mContext);
        video.setUp(videoBean.getUrl720(), "", 0);
        //设置封面图
        ImageLoader.loadRoundCornerImage(videoBean.getCoverUrl(), video.thumbImageView, 5, R.drawable.placeholder_banner);
        vh.flContainer.addView(video);

        //收藏
        if (videoBean.getIsLiked() == null) {
            vh.ivCollection.setImageResource(R.drawable.icon_un_collection);
        } else {
            if (videoBean.getIsLiked() == 1) {
                vh.ivCollection.setImageResource(R.drawable.icon_collection);
            } else {
                vh.ivCollection.setImageResource(R.drawable.icon_un_collection);
            }
        }
        vh.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomClickListner.onMoreClick(position);
            }
        });
        vh.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomClickListner.onCollectionClick(position);
            }
        });
        vh.tvFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is forwarded only when the bean has a return URL, although the label is
                // shown whenever a video name exists.
                if (!TextUtils.isEmpty(videoBean.getVideoReturnUrl())) {
                    bottomClickListner.onFullClick(position);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail callback gets the container's position in the window, measured at
                // click time so any scrolling since the bind is included, together with the same
                // 16:9 size used for the card.
                ViewAttr viewAttr = new ViewAttr();
                int ret[] = new int[2];
                vh.flContainer.getLocationInWindow(ret);
                viewAttr.setX(ret[0]);
                viewAttr.setY(ret[1]);
                viewAttr.setWidth(maxWidth);
                viewAttr.setHeight(maxWidth * 9 / 16);
                bottomClickListner.onDetailClick(viewAttr, position);
            }
        });
    }

    public static class HomeViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.fl_container)
        public FrameLayout flContainer;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_full)
        TextView tvFull;
        @BindView(R.id.tv_play_num)
        TextView tvPlayNum;
        @BindView(R.id.iv_collection)
        public ImageView ivCollection;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        public HomeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface BottomClickListner {
        void onMoreClick(int position);

        void onCollectionClick(int position);

        void onFullClick(int position);

        void onDetailClick(ViewAttr viewAttr, int position);
    }

}
