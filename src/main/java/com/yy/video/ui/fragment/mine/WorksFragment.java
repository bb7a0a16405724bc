/*
 * Shows a user's video works as a three-column grid that pages in more items from a load-more
 * footer; when the profile's id equals the id from StorageUtil, local LitePal drafts are listed
 * ahead of the server's videos. onResume calls requestWorksData, which picks the own-list or
 * other-user presenter call. The presenter answers through doSuccess or doFailure, and
 * onRequestWorksSuccess rebuilds or extends the list, moves the page counters and updates the
 * parent's works count. Tapping a draft opens DraftActivity, while tapping a published video
 * starts VodPlayerActivity with only the non-draft items. onActivityResult drops the videos the
 * player reports as deleted and sets a flag so the next onResume skips its reload.
 */
package com.yy.video.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yy.video.AppManager;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.SampleApplicationLike;
import com.yy.video.adapter.MyWorksAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.DraftInfoBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.MineFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.mine.DraftActivity;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class WorksFragment extends BaseFragment implements MineContract.View {

    /**
     * 视频item每行显示的视频数量
     */
    private static final int VIDEO_SPAN_COUNT = 3;
    /**
     * 视频item之间的间隔
     */
    private static final int VIDEO_INTERVAL = 3;
    /**
     * Extra key under which VodPlayerActivity returns the ids of deleted videos, read in
     * onActivityResult.
     */
    public static final String WORKS_DELETE_LIST = "works_delete_list";

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next page number to request; reset to 1 on refresh and set to the last returned page plus
     * one after a non-empty response.
     */
    private int mCurrentPage = 1;
    /**
     * Rows asked for per page, sent as a string to the presenter.
     */
    private int PAGE_SIZE =  12;
    /**
     * 当前用户伊拍id
     */
    private String yipaiId = null;

    /**
     * Built in initData over mWorksList; both the click handler and onActivityResult index
     * mWorksList by adapter position.
     */
    private MyWorksAdapter mAdapter;
    private MinePresenter presenter;
    private EmptyPageUtil mEmptyPageUtil;
    /**
     * 草稿箱列表
     */
    private List<DraftInfoBean> draftInfoBeanList;
    /**
     * 真实返回的当前页数（用于成功方法获取，提交到下个页面）
     */
    private int mRealCurrentPage = 1;
    /**
     * 是否还有下一页,默认有
     */
    private boolean isHaveNextPage = true;
    /**
     * 草稿箱个数
     */
    private int mDraftNum = 0;
    /**
     * 是否调用了 onActivityResult 这个回调
     */
    private boolean isCallOnActivityResultMethod = false;
    /**
     * 列表数据
     */
    private List<VideoBean> mWorksList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works, container, false);

        initView(view);
        initData();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here, after onCreateView, but before onResume's first requestWorksData call,
        // which needs it.
        presenter = new MinePresenter(this);

        mEmptyPageUtil = new EmptyPageUtil(getContext())
                .setContentView(view.findViewById(R.id.refresh_layout))
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        // The empty-page button reloads from page 1 and hides the empty view at
                        // once, without waiting for the response.
                        requestWorksData(true);
                        mEmptyPageUtil.hideEmpty();
                    }
                }).init();

        // With no network when the view is created, the error page is shown until a request
        // succeeds or the retry button is pressed.
        if (!RxNetTool.isAvailable(getContext())) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        }
    }

    /**
     * 将DraftInfoBean 转化为 videoBean
     * @param list
     * @return
     */
    private List<VideoBean> draftInfoBean2VideoBean(List<DraftInfoBean> list) {
        List<VideoBean> videoBeanList = new ArrayList<>();

        // Only the video path is copied, so these beans carry no server id.
        for (DraftInfoBean draftInfoBean : list) {
            VideoBean videoBean = new VideoBean();
            videoBean.setFromDraft(true);
            videoBean.setDraftUrl(draftInfoBean.getVideoPath());
            videoBeanList.add(videoBean);
        }

        // The drafts are reversed so they appear in the opposite order to the LitePal query
        // result.
        Collections.reverse(videoBeanList);
        return videoBeanList;
    }

    /**
     * 请求列表数据
     *
     * @param isRefresh
     */
    public void requestWorksData(boolean isRefresh) {
        // The page is reset before the id check, so a refresh with no id still sets mCurrentPage
        // to 1.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        if (TextUtils.isEmpty(yipaiId)) {
            return;
        }
        // The user's own profile uses getMyVideoList; any other profile sends both the current
        // user's id and the viewed id to getOtherVideoList.
        if (yipaiId.equals(StorageUtil.getYipaiId())) {
            presenter.getMyVideoList(yipaiId, String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE));
        } else {
            presenter.getOtherVideoList(StorageUtil.getYipaiId(), yipaiId, String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE));
        }
    }

    /**
     * 初始化数据
     */
    @SuppressLint("CheckResult")
    private void initData() {
        // Without arguments there is no yipaiId, and no layout manager, decoration or adapter is
        // set up.
        if (getArguments() == null) {
            return;
        }
        yipaiId = getArguments().getString("yipaiId");

        mWorksList = new ArrayList<>();

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), VIDEO_SPAN_COUNT));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPosition = parent.getChildLayoutPosition(view);

                // Gives the column counted from 1, with the last column mapped to 0. For positions
                // 0, 1 and 2 this yields 1, 2 and 0, so only the third item in each row gets no
                // right gap.
                int column = (itemPosition + 1) % VIDEO_SPAN_COUNT;

                if (column != 0) {
                    outRect.right = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
                }
                // Every item gets a bottom gap of VIDEO_INTERVAL dp converted to pixels.
                outRect.bottom = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
            }
        });
        mAdapter = new MyWorksAdapter(R.layout.item_mine_work, mWorksList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxTool.isFastClick(300)) { // 防止用户快速重复点击，300 毫秒内不能重复点击
                    return;
                }

                if (mWorksList.get(position).isFromDraft()) { //草稿视频
                    Bundle bundle = new Bundle();
                    bundle.putString("videoPath", mWorksList.get(position).getDraftUrl());
                    AppManager.getInstance().jumpActivity(getActivity(), DraftActivity.class,
                            bundle);
                } else {
                    // Drafts always sit at the front of mWorksList, so their count is the offset
                    // of the first published video.
                    mDraftNum = draftInfoBeanList == null ? 0 : draftInfoBeanList.size();
                    // 过滤掉前面的草稿数据
                    List<VideoBean> subList = new ArrayList<>(mWorksList.subList(mDraftNum, mWorksList.size()));
                    // 播放视频
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PARAM_IS_MY_WROKS", true);
                    bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_MY_WORKS);
                    bundle.putInt("param_current_page", mRealCurrentPage);
                    bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                    bundle.putSerializable("items", (Serializable) subList);
                    // For example, with 2 drafts a tap at position 5 opens item 3 of subList.
                    bundle.putInt("position", position - mDraftNum); //减去草稿数量才是真实的索引
                    Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
                    intent.putExtras(bundle);
                    // Request code 100 is the one onActivityResult checks before applying
                    // deletions.
                    startActivityForResult(intent, 100);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Only load-more is active; a full reload comes from onResume or the empty-page button.
        mSmartRefreshLayout.setEnableRefresh(false);  //禁用了下拉刷新
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableFooterTranslationContent(true); //启用FooterView显示时拉伸Content

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestWorksData(false);
            }
        });
    }

    @Override
    public void doSuccess(int functionCode, Object response) {
        // Both indicators are finished first, so neither keeps spinning whatever the response
        // holds.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        if (functionCode == MinePresenter.GET_MY_VIDEO_LIST) {
            onRequestWorksSuccess(response);
        } else if (functionCode == MinePresenter.GET_OTHER_VIDEO_LIST) {
            onRequestWorksSuccess(response);
        }
    }

    /**
     * 重新加载草稿视频并放到列表前面
     */
    public void addLastDraftVideo() {
        // Drafts are looked up by the profile's yipaiId; when none are found the method leaves the
        // list and adapter untouched.
        List<DraftInfoBean> drafts = LitePal.where("yiPaiId=?", yipaiId).find(DraftInfoBean.class);
        if (drafts != null && drafts.size() > 0) {
            draftInfoBeanList = drafts;
            // 先删除前面的草稿视频
            List<Integer> indexes = new ArrayList<>();
            // Collects the leading run of draft items only, stopping at the first published video.
            for (int i = 0; i < mWorksList.size(); i++) {
                if (mWorksList.get(i).isFromDraft()) {
                    indexes.add(i);
                } else {
                    break;
                }
            }

            List<VideoBean> needDeleteBeans = new ArrayList<>();
            for (int i = 0; i < indexes.size(); i++) {
                needDeleteBeans.add(mWorksList.get(indexes.get(i)));
            }
            mWorksList.removeAll(needDeleteBeans);

            // 将草稿箱列表加入到作品列表中
            List<VideoBean> draftBeans = new ArrayList<>();
            for (DraftInfoBean draftInfoBean : drafts) {
                VideoBean videoBean = new VideoBean();
                videoBean.setFromDraft(true);
                videoBean.setDraftUrl(draftInfoBean.getVideoPath());
                draftBeans.add(videoBean);
            }

            Collections.reverse(draftBeans);
            // The freshly queried drafts go back in at index 0, reversed the same way as in
            // draftInfoBean2VideoBean.
            mWorksList.addAll(0, draftBeans);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求列表数据成功回调
     *
     * @param response
     */
    private void onRequestWorksSuccess(Object response) {
        ListResponseBean data = (ListResponseBean) response;
        // A null response only clears the refresh indicators and changes neither the list nor the
        // counters.
        if (data == null) {
            resetSmartRefreshLayoutState();
            return;
        }
        //隐藏无视频时的提示
        if (data.getRows() != null && data.getRows().size() > 0) {
            mEmptyPageUtil.hideEmpty();
        }

        // Kept so the player can continue paging from the page the server last returned.
        mRealCurrentPage = data.getCurrentPage();

        List<VideoBean> list = data.getRows();
        // Page 1 rebuilds the whole list, and any page above 1 appends to it.
        if (data.getCurrentPage() == 1) {
            // 数据返回只要第一页那么mCurrentPage就只能是1
            mCurrentPage = 1;
            mAdapter.getData().clear();

            if (list != null && list.size() > 0) {
                // After a non-empty first page the next load-more asks for page 2; an empty first
                // page leaves it at 1.
                mCurrentPage++;
            }

            if (yipaiId.equals(StorageUtil.getYipaiId())) { // 自己的草稿及作品
                // 先显示草稿箱，后台返回的作品添加在其后
                draftInfoBeanList = LitePal.where("yiPaiId=?", yipaiId).find(DraftInfoBean.class);
                mAdapter.getData().addAll(draftInfoBean2VideoBean(draftInfoBeanList));

                // 后台返回图，设置给列表
                if (list != null && list.size() > 0) {
                    mAdapter.getData().addAll(list);
                }

                mAdapter.notifyDataSetChanged();
            } else {
                // 后台返回图，设置给列表
                if (list != null && list.size() > 0) {
                    mAdapter.getData().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Checked after drafts and rows are merged, so an own profile with only drafts does
            // not show the empty works page.
            if (mAdapter.getData().isEmpty()) { // 数据为空
                notifyShowStartShootIcon();
                mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WORK_PAGE);
            }

            resetSmartRefreshLayoutState();
        } else if (data.getCurrentPage() > 1) {
            // 请求到的是更多数据，设置给列表
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
                // The next page follows the page the server returned; for example, a reply for
                // page 3 makes the next request page 4.
                mCurrentPage = data.getCurrentPage();
                mCurrentPage++;
            } else {
                // An empty later page keeps mCurrentPage, so the next pull asks for the same page
                // again.
                toast("没有更多数据");
            }
            mSmartRefreshLayout.finishLoadMore();
        }
        // 设置作品个数 (the own profile counts the drafts it shows too)
        mDraftNum = draftInfoBeanList == null ? 0 : draftInfoBeanList.size();
        if (getParentFragment() != null) {
            ((MineFragment)getParentFragment()).setWorksNum(data.getCount() + mDraftNum);
        }
    }

    private void notifyShowStartShootIcon() {

    }

    /**
     * 重置SmartRefreshLayout状态
     */
    private void resetSmartRefreshLayoutState() {
        // Each indicator is finished only while it is active.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * On failure only the indicators stop; the list, the page counters and the empty-page state
     * keep their values.
     */
    @Override
    public void doFailure(int functionCode) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when the player returns, so this flag skips the
        // reload just once.
        if (isCallOnActivityResultMethod) { // 从 VodPlayerActivity 返回时已在 onActivityResult() 中处理，不重新请求数据
            isCallOnActivityResultMethod = false;
            return;
        }

        // 在主页面时使用当前登录用户的id
        if (getActivity() instanceof MainActivity) {
            // Inside MainActivity the fragment always shows the current user's works, whatever the
            // arguments held.
            yipaiId = StorageUtil.getYipaiId();
        }
        mCurrentPage = 1;

        // Only a fragment visible to the user requests data, which keeps hidden pages from
        // loading.
        if (getUserVisibleHint()) {
            requestWorksData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The flag is set before the null checks, so the following onResume skips its reload
            // even when no deletion list came back.
            isCallOnActivityResultMethod = true;
            if (data == null) {
                return;
            }

            ArrayList<String> stringArrayListExtra = (ArrayList<String>) data.getSerializableExtra(WORKS_DELETE_LIST);
            List<VideoBean> canNeedDeleteList = new ArrayList<>();
            if (stringArrayListExtra == null || mWorksList == null) {
                return;
            }

            // Compares every list item with every returned id, so the cost grows with both sizes;
            // only items whose id matches are removed.
            for (VideoBean video : mWorksList) {
                for (String videoId : stringArrayListExtra) {
                    if (TextUtils.equals(videoId, video.getId())) {
                        canNeedDeleteList.add(video);
                    }
                }
            }

            if (canNeedDeleteList.size() > 0) {
                mWorksList.removeAll(canNeedDeleteList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
