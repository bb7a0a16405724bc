/*
 * Drives a discovery screen that shows a banner carousel above a paged list of topics, each topic
 * carrying its videos. Pull-to-refresh resets to page 1 and asks FindPresenter for banners and
 * topics, while load-more asks for the page held in currentPage. Results come back through
 * onSuccess or onFailure. These fill the bannerList and topicList that FindAdapter was built
 * around, then close the refresh indicators. Topic results may arrive in the V1 or V2 shape; V2
 * rows are converted into V1 beans so that one list type feeds the adapter. Showing and hiding the
 * fragment also reports exposure and leave events to StatisticsDataUtil.
 */
package com.yy.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.FindAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.FindBean;
import com.yy.video.module.find.SearchActivity;
import com.yy.video.module.find.bean.BannerBean;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.find.bean.TopicResultV2;
import com.yy.video.module.find.contract.FindContract;
import com.yy.video.module.find.presenter.FindPresenter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.utils.EmptyPageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindFragment extends BaseFragment implements FindContract.View, HomeContract.View {

    /**
     * Next page to request. loadTopicList and loadTopicListV2 set it to the returned page plus
     * one, and a refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Number of topics asked for in each request.
     */
    private int pageSize = 3;
    /**
     * Suppresses the leave statistic for the first hide only.
     */
    private boolean isFirstOpen = true;

    private ImageView ivSearch; // 搜索
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private FindPresenter presenter;
    private FindAdapter adapter;

    /**
     * Passed to FindAdapter through FindBean in initData. The callbacks clear and refill this
     * instance rather than reassign it.
     */
    private List<BannerBean> bannerList; // banner数据源
    private List<TopicResult.TopicBean> topicList; // 话题数据源
    private EmptyPageUtil mEmptyPageUtil; // 空视图

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View v) {
        ivSearch = v.findViewById(R.id.iv_search);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        recyclerView = v.findViewById(R.id.recycler_view);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);//拖动Header的时候是否同时拖动内容
        refreshLayout.setEnableFooterTranslationContent(true);//拖动Footer的时候是否同时拖动内容

        // Load-more asks for currentPage without resetting it. Refresh goes back to page 1 and
        // also refetches the banners.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getFindTopicList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                requestData();
            }
        });

        // throttleFirst drops further clicks for one second after the first, so a double tap opens
        // SearchActivity only once.
        RxView.clicks(ivSearch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Object o) -> {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                });

    }

    private void getFindTopicList() {
        presenter.getFindTopicList(currentPage, pageSize);
    }

    /**
     * Builds the empty-page helper once, and later calls with another view are ignored.
     * hideEmptyView and showEmptyView do nothing until this has run.
     */
    public void initEmptyView(View customView) {
        if (mEmptyPageUtil == null) {
            mEmptyPageUtil = new EmptyPageUtil(getActivity())
                    .setContentView(customView)
                    .init();
        }
    }

    public void hideEmptyView() {
        if (mEmptyPageUtil != null) {
            mEmptyPageUtil.hideEmpty();
        }
    }

    public void showEmptyView() {
        if (mEmptyPageUtil != null) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_TOPIC_PAGE);
        }
    }

    /**
     * If either list is empty, every show or hide triggers a fresh request from page 1; the
     * visibility flag then decides which statistic is sent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (bannerList == null || topicList == null) {
            bannerList = new ArrayList<>();
            topicList = new ArrayList<>();
        }
        if (bannerList.size() == 0 || topicList.size() == 0) {
            currentPage = 1;
            requestData();
        }
        // Shown: report exposure. Hidden: report leave, except on the very first hide, which only
        // clears isFirstOpen.
        if (!hidden) {
            StatisticsDataUtil.operatePageExposure(getContext(), 4, null);
        } else {
            if (isFirstOpen) {
                isFirstOpen = false;
                return;
            }
            StatisticsDataUtil.operatePageLeave(getContext(), 4, null);
        }

    }

    /**
     * Creates the presenter, the adapter and both lists, so it must run before any refresh or hide
     * callback. It is called from onViewCreated, after initView has bound the views.
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FindBean bean = new FindBean();
        bannerList = new ArrayList<>();
        topicList = new ArrayList<>();
        bean.setBannerList(bannerList);
        bean.setTopicList(topicList);
        adapter = new FindAdapter(this, bean);
        recyclerView.setAdapter(adapter);

        // The presenter receives this fragment as its view.
        presenter = new FindPresenter(this);
    }

    /**
     * Banners and topics are requested separately, and each reply calls onSuccess or onFailure.
     * The first reply to arrive closes the refresh indicator.
     */
    private void requestData() {
        presenter.getFindBanners();
        getFindTopicList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner lives in the adapter and may not exist yet, so both are null-checked.
        // Autoplay stops here and resumes in onResume.
        if (adapter != null && adapter.xBanner != null) {
            adapter.xBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && adapter.xBanner != null) {
            adapter.xBanner.startAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts exposure on start only when the fragment is currently visible, so a hidden tab
        // reports nothing here.
        if (isVisible()) {
            StatisticsDataUtil.operatePageExposure(getContext(), 4, null);
        }
    }

    /**
     * BANNER_LIST carries a List<BannerBean>; TOPIC_LIST carries a TopicResult or a TopicResultV2.
     * A null or empty banner list keeps the current banners. Refresh and load-more indicators are
     * closed for every type.
     */
    @Override
    public void onSuccess(int type, Object result) {
        switch (type) {
            case FindPresenter.BANNER_LIST:
                // Unchecked cast: for this type the presenter must deliver a List<BannerBean>, or
                // a ClassCastException follows.
                List<BannerBean> beans = (List<BannerBean>) result;
                if (beans != null && !beans.isEmpty()) {
                    bannerList.clear();
                    bannerList.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Other result types are ignored, but the indicators are still closed below.
            case FindPresenter.TOPIC_LIST:
                if (result instanceof TopicResult) {
                    loadTopicList((TopicResult) result);
                } else if (result instanceof TopicResultV2) {
                    loadTopicListV2((TopicResultV2) result);
                }
                break;
            default:
                break;
        }
        finishRefreshAndLoadMore(true);
    }

    @Override
    public void onFailure(int type) {
        finishRefreshAndLoadMore(false);
    }

    @Override
    public void loading() {

    }

    /**
     * Returns when initView has not yet bound the layout. Each indicator is closed only if it is
     * running, with isSuccess choosing the finish state.
     */
    private void finishRefreshAndLoadMore(boolean isSuccess) {
        if (refreshLayout == null) return;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(isSuccess);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Takes the page number from the server. For example, a reply for page 2 with rows sets
     * currentPage to 3, so the next load-more asks for page 3. Page 1 with rows replaces the list,
     * and later pages append to it. No rows on page 1 shows the empty view; no rows on a later
     * page shows the no-more-data toast.
     */
    private void loadTopicList(TopicResult result) {
        if (result == null) return;
        currentPage = result.getCurrentPage();
        if (result.getRows() != null && result.getRows().size() > 0) {
            hideEmptyView();
            if (currentPage == 1) {
                topicList.clear();
            }
            currentPage += 1;
            topicList.addAll(result.getRows());
            if (currentPage > 1) {
                // The adapter is given the whole accumulated topic list, not just the new page.
                adapter.notifyHotChallengeData(topicList);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (currentPage > 1) {
                toast("没有更多数据了");
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Follows the same paging rules as loadTopicList. The rows are first converted to
     * TopicResult.TopicBean so the adapter only ever sees one type.
     */
    private void loadTopicListV2(TopicResultV2 result) {
        if (result == null) return;
        currentPage = result.getCurrentPage();
        if (result.getRows() != null && result.getRows().size() > 0) {
            hideEmptyView();
            if (currentPage == 1) {
                topicList.clear();
            }
            currentPage += 1;
            List<TopicResult.TopicBean> datas = getV1DataFromV1Data(result.getRows());
            if (datas != null && datas.size() > 0) {
                topicList.addAll(datas);
            }
            if (currentPage > 1) {
                adapter.notifyHotChallengeData(topicList);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (currentPage > 1) {
                toast("没有更多数据了");
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Returns null for null or empty input. Every row yields one bean, so the output size equals
     * the row count. When a row has no topic or no videos, those fields stay unset.
     */
    private List<TopicResult.TopicBean> getV1DataFromV1Data(List<TopicResultV2.RowsBean> rows) {
        if (rows == null || rows.size() == 0) return null;
        List<TopicResult.TopicBean> list = new ArrayList<>();
        for (TopicResultV2.RowsBean row : rows) {
            TopicResult.TopicBean data = new TopicResult.TopicBean();
            TopicResult.TopicBaseBean baseBean = getTopicBaseBean(row);
            if (baseBean != null) {
                data.setTopic(baseBean);
            }
            List<VideoBean> videoList = getVideoList(row);
            if (videoList != null) {
                data.setUcvideoVos(videoList);
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Returns null when the row or its topic is missing; only id, title and num are copied.
     */
    private TopicResult.TopicBaseBean getTopicBaseBean(TopicResultV2.RowsBean row) {
        if (row == null) return null;
        TopicResult.TopicBaseBean topicBaseBean = new TopicResult.TopicBaseBean();

        TopicResultV2.RowsBean.TopicBean topic = row.getTopic();
        if (topic == null) return null;
        topicBaseBean.setId(topic.getId());
        topicBaseBean.setTitle(topic.getTitle());
        topicBaseBean.setNum(topic.getNum());
        return topicBaseBean;
    }

    /**
     * Returns null when the row has no video list, and an empty list when none of its entries
     * convert. Null entries are skipped.
     */
    private List<VideoBean> getVideoList(TopicResultV2.RowsBean row) {
        if (row == null) return null;
        List<VideoBean> videoBeans = new ArrayList<>();
        List<TopicResultV2.RowsBean.AppVideoVosBean> vosBeans = row.getAppVideoVos();
        if (vosBeans == null) return null;
        for (TopicResultV2.RowsBean.AppVideoVosBean bean : vosBeans) {
            VideoBean data = getVideoBeanFromVosBean(bean);
            if (data != null) {
                videoBeans.add(data);
            }
        }
        return videoBeans;
    }

    /**
     * Each nested part of the V2 item is copied only when present, so a missing part leaves the
     * matching VideoBean fields at their defaults. Returns null only for a null input.
     */
    private VideoBean getVideoBeanFromVosBean(TopicResultV2.RowsBean.AppVideoVosBean vosBean) {
        if (vosBean == null) return null;
        VideoBean videoBean = new VideoBean();

        TopicResultV2.RowsBean.AppVideoVosBean.UserMessageBean userMessage = vosBean.getUserMessage();
        TopicResultV2.RowsBean.AppVideoVosBean.MusicVoBean musicVo = vosBean.getMusicVo();
        TopicResultV2.RowsBean.AppVideoVosBean.TopicVoBean topicVo = vosBean.getTopicVo();
        TopicResultV2.RowsBean.AppVideoVosBean.TopicVideoVoBean topicVideoVo = vosBean.getTopicVideoVo();
        TopicResultV2.RowsBean.AppVideoVosBean.VideoBean videoBean1 = vosBean.getVideo();
        TopicResultV2.RowsBean.AppVideoVosBean.VideoActionBean videoAction = vosBean.getVideoAction();
        if (videoBean1 != null) {
            videoBean.setId(videoBean1.getId());
            videoBean.setUrl720(videoBean1.getUrl720());
            // timeSpan, seq and isExample are turned into strings by concatenation; for example, a
            // value of 15 becomes "15".
            videoBean.setTimeSpan(videoBean1.getTimeSpan() + "");
            videoBean.setWatermark(videoBean1.getWatermark());
            videoBean.setRecommend(videoBean1.getWhetherRecommend());
            videoBean.setLength(videoBean1.getLength());
            videoBean.setWidth(videoBean1.getWidth());
            videoBean.setCoverUrl(videoBean1.getCoverUrl());
            videoBean.setFirstFrame(videoBean1.getFirstFrame());
            videoBean.setDescription(videoBean1.getDescription());
            videoBean.setStatus(videoBean1.getStatus());
            videoBean.setOriginalUrl(videoBean1.getOriginalUrl());
            videoBean.setTitle(videoBean1.getTitle());
            videoBean.setFileId(videoBean1.getFileId());
        }
        if (topicVideoVo != null) {
            videoBean.setVideoseq(topicVideoVo.getSeq() + "");
            videoBean.setIsExample(topicVideoVo.getIsExample() + "");
        }
        if (topicVo != null) {
            videoBean.setTopicName(topicVo.getTitle());
            videoBean.setTopicId(topicVo.getId());
        }
        if (musicVo != null) {
            videoBean.setMusicId(musicVo.getId());
            videoBean.setMusicName(musicVo.getName());
            videoBean.setMusicCoverUrl(musicVo.getCoverUrl());
            videoBean.setMusicUrl(musicVo.getUrl());
            videoBean.setMusicYipaiId(musicVo.getYipaiId());
            videoBean.setMusicNickName(musicVo.getMusicNickName());
            videoBean.setMusicUserHeadPic(musicVo.getMusicUserHeadPic());
        }
        if (userMessage != null) {
            videoBean.setYipaiId(userMessage.getYipaiId());
            videoBean.setHeadPic(userMessage.getHeadPic());
            videoBean.setNickName(userMessage.getNickName());
            videoBean.setIdentify(userMessage.getIdentifyId());
        }
        if (videoAction != null) {
            videoBean.setDownloadNum(videoAction.getDownloadNum());
            videoBean.setCommentNum(videoAction.getCommentNum());
            videoBean.setLoadNum(videoAction.getLoadNum());
            videoBean.setShareNum(videoAction.getShareNum());
            videoBean.setLikeNum(videoAction.getLikeNum());
        }
        return videoBean;
    }

    /**
     * banner页面切换
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {

            if (bannerList == null) return;
            BannerBean bean = bannerList.get(position);
            if (bean == null) {
                return;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
}
