/*
 * Drives a two-row discovery page: position 0 is a banner carousel and position 1 a hot-challenge
 * topic list, because getItemViewType returns the position and getItemCount is fixed at 2. Both
 * rows read the shared FindBean given to the constructor. The challenge row builds a nested
 * FindHotChallengeAdapter on its first bind with topics and tells the owning FindFragment whether
 * to show its empty view. Banner taps route by banner type to topic, video, music, user or web
 * pages and send a statistics event. A ranking-row loader keeps its own nested adapter and opens
 * the ranking list when tapped.
 */
package com.yy.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.bean.FindBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.find.bean.BannerBean;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.ui.MusicDetailActivity;
import com.yy.video.ui.RankingListActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.WebActivity;
import com.yy.video.ui.fragment.FindFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types equal positions: 0 is the banner row and 1 the challenge row.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_CHALLENGE = 1;
    private Context mContext;
    /**
     * Nested topic list adapter; it stays null until a bind finds a non-empty topic list, and
     * while it is null the list view is still being set up.
     */
    private FindHotChallengeAdapter adapter = null;
    private FindBean mFindBean;
    /**
     * Public; reassigned to the bound carousel on every banner bind.
     */
    public XBanner xBanner = null;
    /**
     * Statistics names, indexed by banner type minus one: type 1 maps to topic and type 5 to H5.
     */
    private String[] mBannerType = {"topic",
            "video",
            "music",
            "user", "H5"};

    private FindFragment mFragment;
    private FindRankingAdapter findRankingAdapter;
    /**
     * Copy shown by the ranking adapter; later binds refill it in place so the adapter keeps the
     * same list object.
     */
    private List<RecommendUserBean> userList = null;
    private List<TopicResult.TopicBean> topicList;

    public FindAdapter(FindFragment fragment, FindBean findBean) {
        this.mFragment = fragment;
        this.mContext = fragment.getActivity();
        this.mFindBean = findBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_BANNER:
                View banner = inflate(R.layout.layout_find_banner, parent);
                int widthPixels = ScreenUtils.getScreenWidth(mContext);
                int width = widthPixels - dp2px(30);
                // Keeps the banner at a 348:132 ratio of its inset width; with a 1080 px screen
                // and 30 dp = 90 px, width is 990 and height is 990 * 132 / 348 = 375 px.
                int height = (int) (width * 132.0f / 348);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                banner.setLayoutParams(params);
                viewHolder = new FindViewHolder.BannerViewHolder(banner);
                break;
            case TYPE_CHALLENGE:
                View challenge = inflate(R.layout.layout_find_hot_challenge, parent);

                viewHolder = new FindViewHolder.ChallengeViewHolder(challenge);
                break;
            default:
                break;
        }
        // Any other view type returns null; only 0 and 1 occur because there are two items.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Since the type equals the position, position 0 binds the banner and position 1 the
        // challenge list.
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                loadBannerView(holder);
                break;
            case TYPE_CHALLENGE:
                loadChallengeView(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Vertical list with 1 dp dividers; each call adds one more decoration to the given list view.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(ContextCompat.getColor(mContext, R.color.tab_black))
                        .size(dp2px(1))
                .build());
    }

    private void loadChallengeView(RecyclerView.ViewHolder holder) {
        FindViewHolder.ChallengeViewHolder challengeHolder = (FindViewHolder.ChallengeViewHolder) holder;
        // List setup and the fragment's empty view are prepared while no nested adapter exists
        // yet.
        if (adapter == null) {
            initRecyclerView(challengeHolder.recyclerView);
            if (mFragment != null) {
                mFragment.initEmptyView(challengeHolder.recyclerView);
            }
        }
        // A missing bean or an empty topic list shows the fragment's empty view and returns before
        // any adapter is created or notified.
        if (mFindBean == null) {
            if (mFragment != null) {
                mFragment.showEmptyView();
            }
            return;
        }
        topicList = mFindBean.getTopicList();
        if (topicList == null || topicList.size() == 0) {
            if (mFragment != null) {
                mFragment.showEmptyView();
            }
            return;
        }

        if (mFragment != null) {
            mFragment.hideEmptyView();
        }
        // The first non-empty bind creates the adapter over topicList; later binds go through
        // notifyHotChallengeData instead.
        if (adapter == null) {
            adapter = new FindHotChallengeAdapter(mContext, topicList);
            challengeHolder.recyclerView.setAdapter(adapter);
        } else {
            notifyHotChallengeData(topicList);

        }
    }

    /**
     * start is the nested adapter's current item count and the second argument is how many more
     * items mBeanList holds; with counts 10 and 15 it announces 5 items inserted at index 10.
     */
    public void notifyHotChallengeData(List<TopicResult.TopicBean> mBeanList) {
        // The row bound before the first topics has no list yet: binding it again makes one.
        if (adapter == null) {
            // TYPE_CHALLENGE doubles as the challenge row's position, 1, so this rebinds that row.
            notifyItemChanged(TYPE_CHALLENGE);
            return;
        }
        int start = adapter.getDatas().size();
        int end = mBeanList.size() - start;
        adapter.notifyItemRangeInserted(start, end);
    }


    /**
     * Shared by the ranking row and its header layout, so both open the ranking list.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mContext.startActivity(new Intent(mContext, RankingListActivity.class));
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void loadRankingView(RecyclerView.ViewHolder holder) {
        FindViewHolder.RankingViewHolder rankingViewHolder = (FindViewHolder.RankingViewHolder) holder;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal and reversed, so items are laid out starting from the end side of the row.
        layoutManager.setReverseLayout(true);
        rankingViewHolder.recyclerView.setLayoutManager(layoutManager);
        if (mFindBean == null || mFindBean.getUserList() == null) {
            return;
        }
        List<RecommendUserBean> newUserList = mFindBean.getUserList();
        // At most five users are shown; subList is a view over the bean's list, and it is copied
        // into userList below.
        if (newUserList.size() > 5) {
            newUserList = newUserList.subList(0, 5);
        }
        if (findRankingAdapter == null) {
            userList = new ArrayList<>(newUserList);
            findRankingAdapter = new FindRankingAdapter(mContext, userList);
            rankingViewHolder.recyclerView.setAdapter(findRankingAdapter);
            rankingViewHolder.itemView.setOnClickListener(onClickListener);
            rankingViewHolder.viewLayout.setOnClickListener(onClickListener);

        } else if (userList != null) {
            userList.clear();
            userList.addAll(newUserList);
            findRankingAdapter.notifyDataSetChanged();
        }

    }

    private void loadBannerView(RecyclerView.ViewHolder holder) {
        FindViewHolder.BannerViewHolder bannerHolder = (FindViewHolder.BannerViewHolder) holder;
        // Reassigned before the data checks, so the field points at the carousel even when there
        // is nothing to show.
        xBanner = bannerHolder.banner;
        if (mFindBean == null || mFindBean.getBannerList() == null) {
            return;
        }
        List<BannerBean> bannerList = mFindBean.getBannerList();
        if (bannerList != null && bannerList.size() > 0) {
            initBanner(bannerHolder.banner);
            // A single banner does not auto-play.
            bannerHolder.banner.setAutoPlayAble(bannerList.size() > 1);
            bannerHolder.banner.setData(R.layout.item_find_banner, bannerList, null);
        }
        // The tap listener is set on every bind, including when the banner list is empty.
        bannerHolder.banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                try {
                    if (model instanceof BannerBean) {
                        openBannerDetailPage((BannerBean) model);
                        int bannerType = ((BannerBean) model).getType();
                        String bannerId = ((BannerBean) model).getId();
                        // Types 1 to 5 map to a statistics name after subtracting one; type 6 is
                        // above the array length and sends no report.
                        if (bannerType <= mBannerType.length) {
                            //statistics
                            StatisticsDataUtil.operateBanner(mContext, 4, mBannerType[bannerType - 1], bannerId, null, null);
                        }
                        //有统计上报
                        //"bannerType"	:	banner类型类型
                        //“topic”  :  话题
                        //”video”  :  视频
                        //”music”  :  音乐
                        //”user”  :  作者信息
                        //”H5”  	:  H5
                        //"bannderId"	:	banner推荐banndrId
                    }
                } catch (Exception e) {
                    // Any exception while opening the page or reporting is caught and printed, so
                    // the tap does not propagate it.
                    e.printStackTrace();
                }
            }
        });
        if (mFragment != null) {
            bannerHolder.banner.setOnPageChangeListener(mFragment.onPageChangeListener);
        }
    }

    private void initBanner(XBanner banner) {
        //加载广告图片
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                if (model instanceof BannerBean) {
                    String url = ((BannerBean) model).getPic();
                    //加载图片
                    if (view != null) {
                        ImageView bannerImage = view.findViewById(R.id.banner_image);
                        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mContext).load(url).into(bannerImage);
                    }
                }
            }
        });
    }

    /**
     * The type picks the destination, and param carries the topic, video, music or user id or a
     * web URL. Type 6 opens the web page at the bean's Android URL instead, and unknown types do
     * nothing.
     */
    private void openBannerDetailPage(BannerBean bean) {
        if (bean == null) {
            return;
        }
        int type = bean.getType();
        String param = bean.getParam();
        switch (type) {
            case 1://话题页
                Intent topicIntent = new Intent(mContext, TopicActivity.class);
                topicIntent.putExtra("topic_id", param);
                mContext.startActivity(topicIntent);
                break;
            case 2://视频详情
                Intent videoIntent = new Intent(mContext, VodPlayerActivity.class);
                // The player is told to load this one video by its id.
                videoIntent.putExtra("param_type", SubHomeFragment.TYPE_PLAY_VIDEO_BY_ID);
                videoIntent.putExtra("VIDEO_ID", param);
                mContext.startActivity(videoIntent);
                break;
            case 3://音乐页
                Intent musicIntent = new Intent(mContext, MusicDetailActivity.class);
                musicIntent.putExtra("music_id", param);
                mContext.startActivity(musicIntent);
                break;
            case 4://用户详情页
                Intent userMsgIntent = new Intent(mContext, UserMsgActivity.class);
                userMsgIntent.putExtra("yipaiId", param);
                mContext.startActivity(userMsgIntent);
                break;
            case 5://H5
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_url", param);
                mContext.startActivity(intent);
                break;
            case 6://原生
                Intent webIntent = new Intent(mContext, WebActivity.class);
                webIntent.putExtra("web_url", bean.getAndroidUrl());
                mContext.startActivity(webIntent);
                break;
            default:
                break;
        }
    }

    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false: the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    private int dp2px(int dp) {
        return ScreenUtils.dp2px(mContext, dp);
    }


    @Override
    public int getItemCount() {
        // Fixed at two rows: banner and hot challenge.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, matching TYPE_BANNER and TYPE_CHALLENGE.
        return position;
    }
}
