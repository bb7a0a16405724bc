/*
 * Shows one topic's page: a header with the topic's banner, avatar, admin name, description and
 * challenge count, above a three-column grid of that topic's videos loaded page by page. The topic
 * id comes from the launching Intent under KEY_TOPIC_ID and is sent with every request.
 * FindPresenter does the loading and calls back into onSuccess or onFailure with a flag that tells
 * a topic-info reply from a video-list reply. currentPage is the page being asked for, while
 * mRealCurrentPage keeps the last page that actually returned rows. Tapping a video opens the
 * player with the loaded list, and the challenge area posts a sticky event before opening the
 * recorder.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ScreenUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.TopicAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.event.TopicInfoForPublishEvent;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.find.contract.FindContract;
import com.yy.video.module.find.presenter.FindPresenter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the FindContract view, so the presenter delivers results to onSuccess and onFailure on
 * this instance.
 */
public class TopicActivity extends BaseActivity implements View.OnClickListener, FindContract.View {

    private ImageView imgBack;
    private ImageView imgShare;
    private TextView textTitle;
    private SwipeMenuRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View layoutChallenge;
    private TopicViewHolder holder;
    private TopicAdapter adapter;
    private List<VideoBean> items;
    private String topicId;
    private int currentPage = 1;
    /**
     * Moves only when a reply brings rows, so it can lag behind currentPage after an empty or
     * failed load-more.
     */
    private int mRealCurrentPage = 1;
    private int pageSize = 12;
    private FindPresenter presenter;
    private String coverUrl = null;

    private TopicInfoForPublishEvent mTopicInfoForPublishEvent;
    private String mTopicTitle;
    public static final String KEY_TOPIC_ID = "topic_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        initTolBarBack();
        initView();
        initData();
        // The presenter is built after initData, so topicId has already been read from the Intent.
        // The topic info and page 1 of the videos are then requested separately, and each reply
        // closes the refresh or load-more indicator.
        presenter = new FindPresenter(this);
        presenter.getTopicInfo(topicId);
        requestVideoList();
        StatisticsDataUtil.operatePageExposure(this,8,topicId);
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgShare = findViewById(R.id.img_right);
        imgShare.setOnClickListener(this);
        textTitle = findViewById(R.id.text_title);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutChallenge = findViewById(R.id.layout_challenge);
        layoutChallenge.setOnClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onSuccess or onFailure moves it back if
                // nothing comes back, so the next pull asks for the same page again.
                currentPage += 1;
                requestVideoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and reloads the header too. A page-1 reply clears
                // the old items before adding the new ones.
                currentPage = 1;
                presenter.getTopicInfo(topicId);
                requestVideoList();
            }
        });
        // throttleFirst passes the first tap and drops any further taps for one second, so a
        // double tap cannot open the recorder twice.
        RxView.clicks(layoutChallenge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!StorageUtil.isLogin()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        StatisticsDataUtil.operateTopic(this,8,34,topicId,null);
                        // A status of "0" may record and "1" gets the banned message. Any other
                        // value gets the deleted message.
                        if (StorageUtil.getUserStatus().equals("0")) {
                            mTopicInfoForPublishEvent = new TopicInfoForPublishEvent(topicId, mTopicTitle);//传入话题Id
                            // Posted as sticky so the recorder screen can still receive the topic
                            // id and title after it starts. mTopicTitle stays null until the topic
                            // info has loaded.
                            EventBus.getDefault().postSticky(mTopicInfoForPublishEvent);
                            AppManager.getInstance().jumpActivity(this, VideoCaptureActivity.class, null);
                        } else if (StorageUtil.getUserStatus().equals("1")) {
                            toast("您已被封禁");
                        } else {
                            toast("您已被删除 ");
                        }
                    }
                });
    }

    private void initData() {
        topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setLongPressDragEnabled(false);
        View headerView = inflate(R.layout.layout_topic_header);
        recyclerView.addHeaderView(headerView);
        holder = new TopicViewHolder(headerView);
        int width = ScreenUtils.getScreenWidth(this);
        // The banner keeps a 2000:587 ratio of the screen width. For example, 1080 px gives 1080 *
        // 587 / 2000 = 316.98, which truncates to 316 px.
        int topHeight = (int) (width * 587f / 2000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, topHeight);
        holder.imageTop.setLayoutParams(params);

        items = new ArrayList<>();
        adapter = new TopicAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (RxTool.isFastClick(300)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // 视频列表视频拉取标识
                bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_FIND_TOPIC);
                // The last page that actually returned rows is sent, not currentPage, so the
                // player continues paging from what is really in items.
                bundle.putInt("param_current_page", mRealCurrentPage);
                bundle.putString("param_other_id", topicId);
                bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                // The full loaded list goes to the player. The cast works because items is an
                // ArrayList.
                bundle.putSerializable("items", (Serializable) items);
                // One is subtracted from the adapter position before it is used as an index into
                // items. The same shifted index picks the item for the statistics call below.
                bundle.putInt("position", position - 1);
                Intent intent = new Intent(TopicActivity.this, VodPlayerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                VideoBean item = items.get(position - 1);
                if (item != null){
                    StatisticsDataUtil.operateTopic(TopicActivity.this,8,21,item.getTopicId(),item.getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 请求视频列表
     */
    private void requestVideoList() {
        Map<String, String> params = new HashMap<>();
        // yipaiId is sent only for a logged-in user. topicId and the paging values are sent every
        // time.
        if (StorageUtil.isLogin()) {
            params.put("yipaiId", StorageUtil.getYipaiId());
        }
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("topicId", topicId);
        presenter.getTopicVideoListWithAllInfo(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // The share id is the topic id's UTF-8 bytes in Base64 with NO_WRAP, so it has no
                // line breaks. originalId keeps the raw id. coverUrl is null until loadTopicInfo
                // has run.
                String s_topicId = Base64.encodeToString(topicId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                Log.i("--main--", " encode wrods = " + s_topicId);
                ShareDialog.ShareData shareData = new ShareDialog.ShareData();
                shareData.flag = 3;
                shareData.shareId = s_topicId;
                shareData.coverUrl = coverUrl;
                shareData.originalId = topicId;
                new ShareDialog(this, shareData).show();
                break;
        }
    }

    @Override
    public void onSuccess(int flag, Object data) {
        switch (flag) {
            case FindPresenter.TOPIC_INFO:
                TopicResult.TopicBaseBean bean1 = (TopicResult.TopicBaseBean) data;
                // A null topic returns at once, leaving the header as it was.
                if (bean1 == null) {
                    return;
                }
                loadTopicInfo(bean1);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                break;
            case FindPresenter.TOPIC_VIDEO_LIST_WITH_ALL_INFO:
                ListResponseBean<VideoBean> bean = (ListResponseBean) data;
                if (bean == null) {
                    // A null list reply rolls a load-more back by one page. Page 1 stays at 1.
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    return;
                }
                List<VideoBean> beans = bean.getRows();
                if (beans != null && beans.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. Only a page that has
                    // rows updates mRealCurrentPage.
                    if (currentPage == 1) {
                        items.clear();
                    }
                    items.addAll(beans);
                    mRealCurrentPage = currentPage;
                    adapter.notifyDataSetChanged();
                } else if (currentPage > 1) {
                    currentPage -= 1;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTopicInfoForPublishEvent != null) {
            EventBus.getDefault().removeStickyEvent(mTopicInfoForPublishEvent);
        }
    }

    private void loadTopicInfo(TopicResult.TopicBaseBean item) {
        // The banner URL is kept for the share dialog as well as loaded into the header.
        coverUrl = item.getBgPic();
        ImageLoader.load(item.getBgPic(), holder.imageTop, R.drawable.placeholder_banner);
        ImageLoader.load(item.getHeadPic(), holder.imageUser, R.drawable.placeholder_header);
        mTopicTitle = item.getTitle();
        textTitle.setText(mTopicTitle);
        if (!TextUtils.isEmpty(item.getAdminUserName())) {
            holder.textName.setText(item.getAdminUserName());
        }
        holder.textContent.setText(item.getContent());
        // A count of 5 shows as "-5次挑战-".
        holder.textNum.setText(String.format(Locale.getDefault(), "-%d次挑战-", item.getNum()));
        if (item.getStatus() == 1) {
            layoutChallenge.setVisibility(View.GONE);
        } else {
            layoutChallenge.setVisibility(View.GONE);
        }
    }

    @Override
    public void loading() {

    }

    @Override
    public void onFailure(int flag) {
        // Only a failed video-list request undoes the page step. A failed topic-info request just
        // stops the indicators.
        if (flag == FindPresenter.TOPIC_VIDEO_LIST_WITH_ALL_INFO && currentPage > 1) {
            currentPage -= 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Holds the header views added to the grid in initData. It is built once and filled by
     * loadTopicInfo.
     */
    static class TopicViewHolder {
        ImageView imageTop;
        CircleImageView imageUser;
        TextView textName;
        TextView textContent;
        TextView textNum;

        TopicViewHolder(View headerView) {
            imageTop = headerView.findViewById(R.id.image_top);
            imageUser = headerView.findViewById(R.id.image_user);
            textName = headerView.findViewById(R.id.text_name);
            textContent = headerView.findViewById(R.id.text_content);
            textNum = headerView.findViewById(R.id.text_num);
        }
    }

    public String getTopicId() {
        return topicId;
    }

    private void initTolBarBack() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_black)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShareDialog.getButtonId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShareDialog.getButtonId();
    }

    public void LeavePage(String to_pageid,String to_otherid){
        // Records that this topic page was left, then records a jump to the given page and id.
        StatisticsDataUtil.operatePageLeave(this,8,topicId);
        StatisticsDataUtil.jumpApp("jump",to_pageid,to_otherid);
    }

    public void putCancle(String originid,String curpage){
        // Records a return from the given page and counts a new exposure of this topic page.
        StatisticsDataUtil.jumpApp("back",curpage,originid);
        StatisticsDataUtil.operatePageExposure(this,8,topicId);
    }

}
