/*
 * Shows another user's published videos in a three-column grid with paged loading, and opens the
 * player or the draft editor when an item is tapped. The fragment reads the target user id from
 * its arguments, asks MinePresenter for one page at a time, and the presenter reports back through
 * doSuccess or doFailure. The items list is shared by the adapter, the click handler and the
 * like-event handler, so positions in all three refer to the same entries. initView must run
 * before initData, and initData before the first request, because each relies on views or fields
 * set by the step before.
 */
package com.yy.video.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.view.ItemClickSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.video.R;
import com.yy.video.SampleApplicationLike;
import com.yy.video.adapter.MineWorksAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.mine.DraftActivity;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 作品
 */
public class OtherWorksFragment extends BaseFragment implements MineContract.View {

    /**
     * Grid column count, also used by the item decoration to find the last column.
     */
    private static final int VIDEO_SPAN_COUNT = 3;
    /**
     * Gap between cells in dp, converted to pixels for the right and bottom offsets.
     */
    private static final int VIDEO_INTERVAL = 3;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Next page to request; doSuccess overwrites it with the server's page and then moves it one
     * past a page that had rows.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per request, sent to the presenter as a string.
     */
    private final int PAGE_SIZE = 12;

    private List<VideoBean> items = new ArrayList<>();
    private MineWorksAdapter adapter;

    private MinePresenter presenter;
    //好友的易派id
    private String yipaiId = null;

    /**
     * Holds the has-next flag from the latest successful response.
     */
    private boolean isHaveNextPage = true;

    //草稿箱视频数量
    private int draftNum = 0;

    /**
     * Swaps the refresh layout for an empty or error page and offers a retry button.
     */
    private EmptyPageUtil mEmptyPageUtil;
    //请求的真实页码(除却草稿箱)
    private int mRealCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        //1.初始化View
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the presenter is created because it needs mRecyclerView from initView and
        // must set yipaiId before the first request.
        initData();
        //2.初始化Presenter
        presenter = new MinePresenter(this);
        mEmptyPageUtil = new EmptyPageUtil(getContext())
                .setContentView(view.findViewById(R.id.refresh_layout))
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        // Retry requests the current page again, then hides the empty page.
                        requestData();
                        mEmptyPageUtil.hideEmpty();
                    }
                }).init();
        // With no network the error page is shown and no request is made until the retry button is
        // pressed.
        if(!RxNetTool.isAvailable(getContext())){
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        }else {
            requestData();
        }

    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off, so only load-more normally drives requests; onRefresh
        // still resets to page 1 if it fires.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestData();
            }
        });
    }

    private void requestData() {
        // Sends the logged-in user's id from StorageUtil, the viewed user's id and the paging
        // values, all as strings.
        presenter.getOtherVideoList(StorageUtil.getYipaiId(), yipaiId, String.valueOf(currentPage), String.valueOf(PAGE_SIZE));
    }

    /**
     * This needs arguments holding "yipaiId". Without them, the layout manager and adapter
     * are never created.
     */
    private void initData() {
        //0.如果未传递参数，则不进行初始化
        if (getArguments() == null) {
            return;
        }
        //1.获取参数
        yipaiId = getArguments().getString("yipaiId");
        //2.实例化List<VideoBean>
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), VIDEO_SPAN_COUNT));
        // A new list is made and handed to the adapter, so later changes to items show up through
        // the adapter's notify calls.
        items = new ArrayList<>();
        adapter = new MineWorksAdapter(getActivity(), items);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //最右边一个无需设置右边距
                if ((parent.getChildLayoutPosition(view) + 1) % VIDEO_SPAN_COUNT != 0) {
                    // Cells whose position plus one is a multiple of 3 get no right gap, e.g.
                    // positions 2, 5 and 8 fill the last column; every cell gets the bottom gap.
                    outRect.right = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
                }
                outRect.bottom = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
            }
        });
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                //拦截快速点击
                if (RxTool.isFastClick(300)) {
                    return;
                }
                //跳转编辑页面
                if (items.get(position).isFromDraft()) {
                    // Draft entries open the draft editor with their local draft path instead of
                    // the player.
                    Intent intent = new Intent(getContext(), DraftActivity.class);
                    intent.putExtra("videoPath", items.get(position).getDraftUrl());
                    startActivity(intent);
                    return;
                }
                //由于草稿箱添加到了列表中，需要去除
                List<VideoBean> videoBeans = new ArrayList<>(items.subList(draftNum, items.size()));
                // The player gets a copy of the entries from index draftNum onward, so the clicked
                // position is reduced by draftNum to match that copy.
                Bundle bundle = new Bundle();
                bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_OTHER_WORKS);
                //备份当前页面标识
                bundle.putInt("param_current_page", mRealCurrentPage);
                bundle.putString("param_other_id", yipaiId);
                bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                // Page type 11 tags the player session; videoPraiseStatusEvent accepts only like
                // events carrying the same value.
                bundle.putInt("page_type", 11);
                bundle.putSerializable("items", (Serializable) videoBeans);
                //移除草稿箱之后position的变化
                bundle.putInt("position", position - draftNum);
                Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doSuccess(int flag, Object datas) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (flag == MinePresenter.GET_MY_VIDEO_LIST || flag == MinePresenter.GET_OTHER_VIDEO_LIST) {
            // A response for page 1 replaces the list, so old entries are cleared first.
            if (currentPage == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            ListResponseBean responseBean = ((ListResponseBean) datas);
            // A null response on page 1 shows the empty works page; on later pages it is ignored.
            if (responseBean == null) {
                if(currentPage == 1)
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WORK_PAGE);
                return;
            }
            isHaveNextPage = responseBean.isHaveNext();
            // Taking the page from the server keeps paging in step even if a request was for an
            // older page; mRealCurrentPage keeps this value for the player.
            currentPage = responseBean.getCurrentPage();
            mRealCurrentPage = responseBean.getCurrentPage();
            List<VideoBean> list = responseBean.getRows();
            if (list != null && list.size() > 0) {
                // New rows are appended and only the inserted range is announced, e.g. 12 rows
                // after 24 existing ones notify positions 24 to 35.
                int startPosition = items.size();
                items.addAll(list);
                adapter.notifyItemRangeInserted(startPosition, list.size());
                // Advances only when rows arrived, so an empty page is requested again on the next
                // load-more.
                currentPage++;
            } else {
                // No rows on the first page means the user has no works, which shows the empty
                // page; on later pages a toast says there is no more data.
                if(currentPage == 1 )
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WORK_PAGE);
                else
                    RxToast.showToast("暂无更多数据");
            }
        } else {
            // Delete results only show a toast; the list is not changed here.
            if (flag == MinePresenter.REMOVE_VIDEO) {
                //更新删除结果界面显示
                RxToast.showToastLong("视频删除成功");
            }
        }
    }

    public void setWorkListAttentionState(Integer isAttentioned) {
        // Sets the follow state on every loaded entry without notifying the adapter.
        for (VideoBean videoBean : items) {
            videoBean.setIsAttentioned(isAttentioned);
        }
    }

    @Override
    public void doFailure(int flag) {
        // Failure only stops the indicators; the list and currentPage stay as they were, so the
        // next load-more asks for the same page.
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
        if (mRefreshLayout.isLoading()) mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPraiseStatusEvent(SubHomeFragment.LikeEvent event) {
        // Only events from the player opened by this fragment, tagged with page type 11, are
        // handled.
        if(event == null || event.pageType != 11)
            return;
        // event.position is used directly as an index into items to update the like state and
        // count, then that cell is redrawn.
        items.get(event.position).setIsLiked(event.likeStatus);
        items.get(event.position).setLikeNum(event.likeNum);
        adapter.notifyItemChanged(event.position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so a destroyed view receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
