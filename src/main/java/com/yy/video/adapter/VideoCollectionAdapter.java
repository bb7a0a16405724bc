/*
 * Binds favourited videos into cards with a 16:9 cover area, a description, a link to the full
 * version, a play count and a collection icon. Taps on the more icon, the collection icon, the
 * full-version link and the card itself all go, with the adapter position, to one
 * BottomClickListner set by the host. The card tap also passes the cover area's on-screen bounds.
 * Views are bound through ButterKnife into a VideoViewHolder created on each bind.
 */
package com.yy.video.adapter;

import android.content.Context;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Random;

/**
 * 收藏列表适配器
 */

public class VideoCollectionAdapter extends CommonAdapter<VideoBean> {

    /**
     * Must be set before the first tap, because every click handler calls it without a null check.
     */
    private BottomClickListner bottomClickListner;

    public void setBottomClickListner(BottomClickListner bottomClickListner) {
        this.bottomClickListner = bottomClickListner;
    }

    public VideoCollectionAdapter(Context context, List<VideoBean> mDatas) {
        super(context, R.layout.item_video_collection_layout, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean item, final int position) {
        // Card width is the screen width minus 15dp on each side. On a 1080px screen at density 3
        // this gives 1080 - 90 = 990px, and the container height becomes 990 * 9 / 16 = 556px
        // after integer division.
        final int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 15 * 2.0F);
        final VideoViewHolder vh = new VideoViewHolder(holder.getConvertView());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.flContainer.getLayoutParams();
        layoutParams.height = width * 9 / 16;
        vh.flContainer.setLayoutParams(layoutParams);
        vh.tvDesc.setText(item.getDescription());
        vh.tvFull.setText("《" + item.getVideoName() + "》完整版 >");
        Random random = new Random();
        // The play count is a new random number from 1 to 100 on each bind, so it can change when
        // a row is rebound.
        vh.tvPlayNum.setText(random.nextInt(100) + 1 + "次播放");
        ImageLoader.loadRoundCornerImage(item.getCoverUrl(), vh.ivThumb, 5, R.drawable.placeholder_banner);

        // Only an isLiked value of 1 shows the collected icon, and null or any other value shows
        // the uncollected one.
        if (item.getIsLiked() == null) {
            vh.ivCollection.setImageResource(R.drawable.icon_un_collection);
        } else if (item.getIsLiked() == 1) {
            vh.ivCollection.setImageResource(R.drawable.icon_collection);
        } else {
            vh.ivCollection.setImageResource(R.drawable.icon_un_collection);
        }

        vh.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListner.onMoreClick(position);
            }
        });

        vh.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListner.onCollectionClick(position);
            }
        });

        vh.tvFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListner.onFullClick(position);
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover area's window coordinates plus the computed width and 16:9 height
                // describe where the cover sits, and the listener receives them along with the
                // position.
                ViewAttr attr = new ViewAttr();

                int[] location = new int[2];
                vh.flContainer.getLocationInWindow(location);
                attr.setX(location[0]);
                attr.setY(location[1]);
                attr.setWidth(width);
                attr.setHeight(width * 9 / 16);

                bottomClickListner.onDetailClick(attr, position);
            }
        });
    }

    public interface BottomClickListner {
        void onCollectionClick(int position);

        void onMoreClick(int position);

        void onFullClick(int position);

        void onDetailClick(ViewAttr location, int postion);
    }


    /**
     * The fields are not private so that the binding class in this package can assign them.
     */
    public static class VideoViewHolder {
        @BindView(R.id.fl_container)
        public FrameLayout flContainer;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_play_num)
        TextView tvPlayNum;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_full)
        TextView tvFull;
        @BindView(R.id.iv_collection)
        public ImageView ivCollection;

        public VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
