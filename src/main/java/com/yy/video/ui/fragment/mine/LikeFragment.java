/*
 * Shows a three-column grid of liked videos for the id in yipaiId, paged twelve at a time through
 * MinePresenter, whose results come back through doSuccess and doFailure. currentPage tracks the
 * page being requested: load-more advances it, a failure or an empty later page steps it back, and
 * onResume, the visibility hint and a NumEvent reset it to 1, which makes doSuccess replace the
 * list. Tapping a tile opens VodPlayerActivity with the whole list. Indices returned under
 * UNLIKE_POSITION_ARRAY are removed locally, and the next onResume reload is skipped so that
 * removal stays visible.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.SampleApplicationLike;
import com.yy.video.adapter.MinelikeAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.MineFragment;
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
 * 我喜欢的
 */

public class LikeFragment extends BaseFragment implements MineContract.View {
    //跳转所传值
    public final static int REQUEST_CODE_PLAY_VIDEO = 100;
    /**
     * Result extra key for an integer list of indices into items, read in onActivityResult.
     */
    public static final String UNLIKE_POSITION_ARRAY = "unlike_position_array";

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MinePresenter presenter;
    private MinelikeAdapter adapter;
    private List<VideoBean> items;
    /**
     * Page sent in the next request; page 1 means doSuccess starts a fresh list.
     */
    private int currentPage = 1;
    private int pageSize = 12;
    private EmptyPageUtil mEmptyPageUtil;
    private String yipaiId = null;
    private boolean isHaveNextPage = true;
    //onActivityResult 回调后跳过下一次 onResume 的刷新
    private boolean isCallOnActivityResultMethod = false;
    /**
     * Page number the server last reported, passed to the player so it can continue paging from
     * there.
     */
    private int mRealCurrentPage = 1;

    //3 列
    private static final int VIDEO_SPAN_COUNT = 3;
    //线之间的间隔 3dp
    private static final int VIDEO_INTERVAL = 3;

    /**
     * Posted on EventBus; receiveEvent reloads from page 1 only when likeNum equals 100.
     */
    public static class NumEvent {
        public int likeNum = 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like, container, false);
        initView(view);
        // onCreateView can run again for the same instance after its view is destroyed, while
        // unregistering waits for onDestroy; EventBus rejects registering the same subscriber
        // twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData needs mRecyclerView from initView, so it runs here after onCreateView; the
        // empty-page helper is then built around mRefreshLayout.
        initData();

        mEmptyPageUtil = new EmptyPageUtil(getContext())
                .setContentView(mRefreshLayout)
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        // Retry re-requests currentPage, the page last set or last failed.
                        requestData();
                        mEmptyPageUtil.hideEmpty();
                    }
                })
                .init();

        // With no network only the error page is shown here; requests start from onResume or the
        // visibility hint.
        if (!isNetworkAvailable()) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
        }
    }


    private void initView(View view) {
        presenter = new MinePresenter(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        {
            // Pull-to-refresh is off; page 1 is reloaded through onResume, NumEvent and visibility
            // instead.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        }


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; doFailure or an empty result moves it back.
                currentPage += 1;
                requestData();
            }
        });
    }

    private void initData() {

        // Without arguments the grid, list and adapter are not set up, so items and adapter stay
        // null.
        if (getArguments() == null) return;
        yipaiId = getArguments().getString("yipaiId");


        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), VIDEO_SPAN_COUNT));

        items = new ArrayList<VideoBean>();
        adapter = new MinelikeAdapter(getActivity(), items);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Layout index made 1-based so the last column gives a multiple of
                // VIDEO_SPAN_COUNT: index 2 gives 3, 3 % 3 == 0, so that tile gets no right gap,
                // while indices 0 and 1 get 3dp; every tile gets a 3dp bottom gap.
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

                // 记住点击位置，重新加载第一页后滚动回去
                recyclerView.setTag(position);
                Bundle bundle = new Bundle();
                bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_MY_LIKE);
                bundle.putInt("param_current_page", mRealCurrentPage);
                bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
                // items is the ArrayList created above, which is Serializable; the player gets the
                // full loaded list plus the tapped index, and answers through onActivityResult.
                bundle.putSerializable("items", (Serializable) items);
                bundle.putInt("position", position);
                Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_PLAY_VIDEO);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The flag is raised before the null checks, so even a result
        // without extras suppresses the next onResume reload.
        if (resultCode == -1 && requestCode == REQUEST_CODE_PLAY_VIDEO) {
            isCallOnActivityResultMethod = true;

            if (data == null) return;
            ArrayList<Integer> positions = data.getIntegerArrayListExtra(UNLIKE_POSITION_ARRAY);
            if (positions == null) return;
            // Videos are collected first and removed together because removing by index one at a
            // time would shift later indices; null and out-of-range indices are ignored. E.g.
            // positions [0, 2] on five items removes the original first and third videos.
            List<VideoBean> removeList = new ArrayList<>();
            for (Integer position : positions) {
                if (position == null) continue;
                if (position < items.size()) removeList.add(items.get(position));
            }
            if (positions.size() > 0) {
                items.removeAll(removeList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void requestData() {
        presenter.getLikeVideoList(yipaiId, String.valueOf(currentPage), String.valueOf(pageSize));
    }

    @Override
    public void doSuccess(int action, Object obj) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (action == MinePresenter.GET_LIKE_VIDEO_LIST || action == MinePresenter.GET_OTHER_LIKE_VIDEO_LIST) {
            // A page-1 response replaces the list, so old entries go before new rows are appended.
            if (currentPage == 1) {

                items.clear();
                adapter.notifyDataSetChanged();
            }

            ListResponseBean listResponseBean = (ListResponseBean) obj;


            if (listResponseBean == null) {
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_LIKE_PAGE);
                }
                return;
            }

            mRealCurrentPage = listResponseBean.getCurrentPage();

            // The total count is pushed up only when hosted inside MineFragment.
            if (getParentFragment() instanceof MineFragment) {
                ((MineFragment) getParentFragment()).setLikeWorksNum(listResponseBean.getCount());
            }
            isHaveNextPage = listResponseBean.isHaveNext();
            List<VideoBean> rows = listResponseBean.getRows();
            if (rows != null && rows.size() > 0) {
                if (mEmptyPageUtil != null) mEmptyPageUtil.hideEmpty();


                int oldSize = items.size();
                items.addAll(rows);
                adapter.notifyItemRangeInserted(oldSize, rows.size());


                // A tag set on click marks a reload after returning from the player; the grid
                // scrolls back to the tapped index and the tag is cleared so later page-1 loads do
                // not scroll.
                if (currentPage == 1 && mRecyclerView.getTag() != null) {
                    int position = (int) mRecyclerView.getTag();
                    mRecyclerView.smoothScrollToPosition(position);
                    mRecyclerView.setTag(null);
                }

            } else {
                // With no rows, page 1 shows the empty-like page; on a later page the counter goes
                // one below the page the server reports, e.g. load-more moves currentPage to 3,
                // the server answers page 3 with no rows, currentPage becomes 2, and the next
                // load-more asks for 3 again.
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_LIKE_PAGE);
                } else {
                    //没有更多数据时回退页码
                    currentPage = listResponseBean.getCurrentPage() - 1;
                    RxToast.showToast("暂无更多数据");
                }
            }
        }
    }

    @Override
    public void doFailure(int tag) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Undo the load-more increment so the next attempt requests the same page: a failed page 3
        // leaves currentPage at 2.
        if (currentPage > 1) {
            currentPage--;
            return;
        }
        // A failed first page switches to the offline state.
        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean isNetworkAvailable() {
        return RxNetTool.isNetworkAvailable(getActivity());

    }


    @Override
    public void onResume() {
        super.onResume();
        if (isCallOnActivityResultMethod) {
            isCallOnActivityResultMethod = false;
            return;
        }
        // Inside MainActivity the id is reread from StorageUtil on every resume instead of being
        // kept from the arguments.
        if (getActivity() instanceof MainActivity) {
            yipaiId = StorageUtil.getYipaiId();

        }
        // Nothing is requested while the id is empty or the fragment is not marked visible.
        if (!TextUtils.isEmpty(yipaiId) && getUserVisibleHint()) {
            currentPage = 1;
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(LikeFragment.NumEvent event) {
        if (event.likeNum == 100) {

            currentPage = 1;
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView and initData have run, while these are still
        // null.
        if (mRecyclerView == null || adapter == null || items == null) {
            return;
        }
        // Only a still-empty list is loaded on becoming visible; a filled list is kept as is.
        if (isVisibleToUser && items.size() == 0) {
            currentPage = 1;
            requestData();
        }
    }
}
