/*
 * Shows a three-column grid of the videos liked by the user whose id arrives in the "yipaiId"
 * argument, requesting pages of twelve with both the stored own id and that id. Unlike the
 * own-likes list, currentPage is taken from the server's reported page and moved one ahead after
 * rows arrive, so it names the page to fetch next and a failure leaves it unchanged. Tapping opens
 * VodPlayerActivity with the list and page_type 12, and LikeEvents carrying that page type update
 * a tile's like state in place. EventBus registration follows the view's lifecycle.
 */
package com.yy.video.ui.fragment.mine;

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

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.view.ItemClickSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.video.R;
import com.yy.video.SampleApplicationLike;
import com.yy.video.adapter.MinelikeAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.home.SubHomeFragment;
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
 * 他人喜欢的.
 */

public class OtherLikeFragment extends BaseFragment implements MineContract.View {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MinePresenter presenter;
    private MinelikeAdapter adapter;
    private List<VideoBean> items;
    private int currentPage = 1;
    private final int PAGE_SIZE = 12;
    private EmptyPageUtil mEmptyPageUtil;
    private String yipaiId = null;
    private boolean isHaveNextPage = true;
    //3 列
    private static final int VIDEO_SPAN_COUNT = 3;
    //线之间的间隔 3dp
    private static final int VIDEO_INTERVAL = 3;
    /**
     * Page the server last reported, handed to the player.
     */
    private int mRealCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like, container, false);
        initView(view);

        // Registered once per view creation; onDestroyView unregisters, keeping the two calls
        // paired.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        initData();

        mEmptyPageUtil = new EmptyPageUtil(getContext())
                .setContentView(mRefreshLayout)
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        // Retry re-requests currentPage, which still names the page that failed.
                        requestData();
                        mEmptyPageUtil.hideEmpty();
                    }
                })
                .init();

        // The first page is loaded here as soon as the view exists, given a network and a
        // non-empty id; with no network only the error page shows.
        if (!isNetworkAvailable()) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        } else if (!TextUtils.isEmpty(yipaiId)) {

            requestData();
        }
    }


    private void initView(View view) {
        presenter = new MinePresenter(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No increment here; after each successful load currentPage already points at the
                // next page.
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Restarts from page 1; doSuccess then clears the list before adding rows.
                currentPage = 1;
                requestData();
            }
        });
    }

    private void initData() {


        // Without arguments the grid, list and adapter stay unset.
        if (getArguments() == null) {
            return;
        }
        yipaiId = getArguments().getString("yipaiId");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), VIDEO_SPAN_COUNT));

        items = new ArrayList<VideoBean>();
        adapter = new MinelikeAdapter(getActivity(), items);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);


                // 1-based index: a multiple of VIDEO_SPAN_COUNT marks the last column, which gets
                // no right gap, e.g. index 5 gives 6 and 6 % 3 == 0; other tiles get 3dp on the
                // right, and every tile gets 3dp below.
                int position = parent.getChildLayoutPosition(view) + 1;

                if ((position) % VIDEO_SPAN_COUNT != 0) {
                    outRect.right = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);

                }

                outRect.bottom = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);

            }
        });
        mRecyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                //防止短时间内多次点击出现异常
                if (RxTool.isFastClick(300)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_OTHER_LIKE);
                bundle.putInt("param_current_page", mRealCurrentPage);
                // The viewed user's id travels along, and page_type 12 is the value
                // videoPraiseStatusEvent matches to accept like changes for this list.
                bundle.putString("param_other_id", yipaiId);
                bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                bundle.putInt("page_type", 12);
                bundle.putSerializable("items", (Serializable) items);
                bundle.putInt("position", position);
                Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
                intent.putExtras(bundle);
                // Plain startActivity: no result comes back, so like changes made in the player
                // reach this list only through LikeEvent.
                startActivity(intent);
            }
        });
    }

    public void requestData() {
        // First id is the stored own id, second the id of the user being viewed.
        presenter.getOtherLikeVideoList(StorageUtil.getYipaiId(), yipaiId, String.valueOf(currentPage), String.valueOf(PAGE_SIZE));
    }

    @Override
    public void doSuccess(int action, Object obj) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (action == MinePresenter.GET_LIKE_VIDEO_LIST || action == MinePresenter.GET_OTHER_LIKE_VIDEO_LIST) {

            // A page-1 response replaces the list.
            if (currentPage == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }

            ListResponseBean listResponseBean = (ListResponseBean) obj;

            if (listResponseBean == null) {
                if (currentPage == 1)
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_LIKE_PAGE);
                return;
            }
            isHaveNextPage = listResponseBean.isHaveNext();
            List<VideoBean> rows = listResponseBean.getRows();
            // Adopting the server's page number keeps the counter in step with what was really
            // returned.
            currentPage = listResponseBean.getCurrentPage();
            mRealCurrentPage = listResponseBean.getCurrentPage();
            if (rows != null && rows.size() > 0) {


                int oldSize = items.size();
                items.addAll(rows);
                adapter.notifyItemRangeInserted(oldSize, rows.size());
                // Example: a page-1 request returns currentPage 1 with rows, so the counter
                // becomes 2; if page 2 then comes back empty the counter stays 2 and the next
                // load-more asks for page 2 again.
                currentPage++;


            } else {
                // currentPage now holds the server page, so 1 here means the first page had no
                // rows.
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_LIKE_PAGE);
                } else {
                    RxToast.showToast("暂无更多数据");
                }
            }
        }
    }

    @Override
    public void doFailure(int tag) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A later page's failure only stops the footer; currentPage was not advanced, so the next
        // load-more retries that page.
        if (currentPage == 1) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isNetworkAvailable() {
        return RxNetTool.isNetworkAvailable(getActivity());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPraiseStatusEvent(SubHomeFragment.LikeEvent event) {

        // Only events tagged with page type 12, the value this fragment sends to the player, are
        // applied; event.position indexes items directly, so it must fall inside the loaded list.
        if (event != null && event.pageType == 12) {

            items.get(event.position).setIsLiked(event.likeStatus);
            items.get(event.position).setLikeNum(event.likeNum);
            adapter.notifyItemChanged(event.position);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);

    }

}
