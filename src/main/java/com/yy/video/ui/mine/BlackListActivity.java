/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and lets the user
 * open a listed user's profile or remove them from the list. The refresh and load-more listeners
 * both call requestBlacklistInfo. It resets or advances mCurrentPage and asks BlacklistPresenter
 * for that page. The presenter answers through onSuccess or onFailure, which read mCurrentPage to
 * choose between replacing and appending, and step the page back when a load-more brings nothing
 * or fails. Removal records the tapped position and button in mRemovedPosition and removeButton,
 * then goes through RemoveFromBlacklistPresenter, whose callbacks release the button and, on
 * success, drop the row.
 */
package com.yy.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.BlacklistBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.mine.contract.BlacklistContract;
import com.yy.video.module.mine.contract.RemoveFromBlacklistContract;
import com.yy.video.module.mine.presenter.BlacklistPresenter;
import com.yy.video.module.mine.presenter.RemoveFromBlacklistPresenter;
import com.yy.video.utils.StorageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单.
 */
public class BlackListActivity extends BaseActivity implements BlacklistContract.View, RemoveFromBlacklistContract.View
{

    /**
     * 每一页请求的item个数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * These three views are injected by ButterKnife.bind(this) in onCreate and are null before
     * that call.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recycler_view_blacklist)
    RecyclerView mRvBlacklist;
    @BindView(R.id.smart_refresh_layout_blacklist)
    SmartRefreshLayout mRefreshLayoutBlacklist;

    private BlacklistAdapter mBlacklistAdapter;
    private BlacklistPresenter mBlacklistPresenter;
    private RemoveFromBlacklistPresenter mRemoveFromBlacklistPresenter;
    /**
     * One-based number of the last page requested. It is reset to 1 on refresh, incremented on
     * load-more, and decremented again when a load-more returns nothing or fails.
     */
    private int mCurrentPage = 1;

    /**
     * 在adapter中被移除的元素的位置
     */
    private int mRemovedPosition = 0;

    /**
     * 解除黑名单的按钮
     */
    private View removeButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);

        // The presenters must exist before autoRefresh below, which fires the refresh listener and
        // so calls requestBlacklistInfo(true) straight away for page 1.
        mBlacklistPresenter = new BlacklistPresenter(this);
        mRemoveFromBlacklistPresenter = new RemoveFromBlacklistPresenter(this);
        initSmartRefreshLayout();
        initRecyclerView();
        mRefreshLayoutBlacklist.autoRefresh();
    }

    private void initSmartRefreshLayout()
    {
        mRefreshLayoutBlacklist.setEnableRefresh(true);
        mRefreshLayoutBlacklist.setEnableHeaderTranslationContent(false);
        mRefreshLayoutBlacklist.setEnableFooterTranslationContent(true);
        mRefreshLayoutBlacklist.setEnableScrollContentWhenLoaded(true);
        mRefreshLayoutBlacklist.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refresh)
            {
                requestBlacklistInfo(false);
            }
        });
        mRefreshLayoutBlacklist.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refresh)
            {
                requestBlacklistInfo(true);
            }
        });
    }

    private void initRecyclerView()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvBlacklist.setLayoutManager(linearLayoutManager);

        mBlacklistAdapter = new BlacklistAdapter(R.layout.item_blacklist);
        mBlacklistAdapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            switch (view.getId())
            {
                case R.id.iv_header_blacklist:
                    openUserInfoPage(position);
                    break;
                case R.id.btn_relieve_blacklist:
                    // While a removal is pending, removeButton is non-null, so every further
                    // remove tap is ignored, on any row, until one of the removal callbacks sets
                    // it back to null.
                    if (removeButton != null)
                    {
                        break;
                    }
                    mRemovedPosition = position;
                    removeButton = view;

                    // 为了防止在请求返回前多次点击，将按钮设置为不可点击
                    view.setEnabled(false);

                    // The request is sent only when the row's item is a non-null BlacklistBean;
                    // its id becomes the otherYipaiId of the request.
                    if (adapter.getData().get(position) != null && adapter.getData().get(position) instanceof BlacklistBean)
                    {
                        removeFromBlacklist(((BlacklistBean) adapter.getData().get(position)).getYipaiId());
                    }

                    break;
                default:
                    break;
            }

            return true;
        });

        mBlacklistAdapter.bindToRecyclerView(mRvBlacklist);
        // The list stays hidden until the first response, so neither rows nor the empty view
        // appear early; onSuccess and onFailure both make it visible.
        mRvBlacklist.setVisibility(View.INVISIBLE);

        mBlacklistAdapter.setEmptyView(R.layout.layout_blacklist_empty);
    }

    /**
     * 跳转到用户详情页
     */
    public void openUserInfoPage(int position)
    {
        // Returns without navigating when the data list, the item or its id is null; position
        // comes from a child click, so it is in range.
        if (mBlacklistAdapter.getData() == null || mBlacklistAdapter.getData().get(position) == null || mBlacklistAdapter.getData().get(position).getYipaiId() == null)
        {
            return;
        }

        Intent intent = new Intent(BlackListActivity.this, UserMsgActivity.class);
        Bundle bundle = new Bundle();

        // The profile page receives the listed user's id under the key "yipaiId".
        bundle.putString("yipaiId", mBlacklistAdapter.getData().get(position).getYipaiId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Refresh always asks for page 1; each load-more asks for the next one. For example, a refresh
     * followed by two load-mores sends pageNum 1, 2 and 3.
     */
    private void requestBlacklistInfo(boolean isRefreshing)
    {
        if (isRefreshing)
        {
            mCurrentPage = 1;
        } else
        {
            mCurrentPage += 1;
        }

        Map<String, Object> query = new HashMap<>(4);
        // The signed-in user's id, with an empty string sent in its place when none is stored.
        query.put("yipaiId", StorageUtil.getYipaiId() == null ? "" : StorageUtil.getYipaiId());
        query.put("pageSize", PAGE_SIZE);
        query.put("pageNum", mCurrentPage);
        mBlacklistPresenter.requestBlacklistInfo(query);
    }

    /**
     * 将指定的人从黑名单中移除。
     */
    private void removeFromBlacklist(String blackPeopleYipaiId)
    {
        Map<String, Object> query = new HashMap<>(2);
        // Sends the signed-in user's id together with the id of the user to remove.
        query.put("yipaiId", StorageUtil.getYipaiId());
        query.put("otherYipaiId", blackPeopleYipaiId);
        mRemoveFromBlacklistPresenter.removeFromBlacklist(query);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked()
    {
        finish();
    }

    /**
     * Page 1 replaces all rows and ends the refresh; a short page, such as 7 items when PAGE_SIZE
     * is 10, marks that there is no more data. A null list on page 1 leaves that flag unchanged.
     * Later pages append and end the load-more. A null or empty later page steps mCurrentPage
     * back, so after an empty page 3 it is 2 again, and the load-more ends with no more data.
     */
    @Override
    public void onSuccess(List<BlacklistBean> blacklistInfo)
    {
        mRvBlacklist.setVisibility(View.VISIBLE);

        if (mCurrentPage == 1)
        {
            mBlacklistAdapter.setNewData(blacklistInfo);
            mRefreshLayoutBlacklist.finishRefresh();

            if (blacklistInfo != null && blacklistInfo.size() < PAGE_SIZE)
            {
                mRefreshLayoutBlacklist.setNoMoreData(true);
            }
        } else
        {
            if (blacklistInfo != null && !blacklistInfo.isEmpty())
            {
                mBlacklistAdapter.addData(blacklistInfo);
                mRefreshLayoutBlacklist.finishLoadMore();
            } else
            {
                mCurrentPage -= 1;
                mRefreshLayoutBlacklist.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable)
    {
        mRvBlacklist.setVisibility(View.VISIBLE);
        if (mRefreshLayoutBlacklist.isRefreshing())
        {
            mRefreshLayoutBlacklist.finishRefresh();
        }

        if (mRefreshLayoutBlacklist.isLoading())
        {
            // 加载失败，页码回退，下次重新请求同一页
            mCurrentPage -= 1;
            mRefreshLayoutBlacklist.finishLoadMore();
        }
    }

    @Override
    public void loading()
    {

    }

    /**
     * Re-enables and clears the pending button so the next removal can start, then drops the row
     * at the position recorded when the button was tapped.
     */
    @Override
    public void onRemoveFromBlacklistSuccess()
    {
        if (removeButton != null)
        {
            removeButton.setEnabled(true);
            removeButton = null;
        }
        mBlacklistAdapter.remove(mRemovedPosition);
    }

    /**
     * On failure the button is released and the row stays in the list.
     */
    @Override
    public void onRemoveFromBlacklistFailure(Throwable throwable)
    {
        if (removeButton != null)
        {
            removeButton.setEnabled(true);
            removeButton = null;
        }
    }

    /**
     * Binds each row's nickname and avatar, with a placeholder image for the avatar. It registers
     * the avatar and the remove button as child-click views so that the activity's listener
     * receives their taps.
     */
    public static class BlacklistAdapter extends BaseQuickAdapter<BlacklistBean, BaseViewHolder>
    {

        BlacklistAdapter(int layoutResId)
        {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlacklistBean item)
        {
            helper.setText(R.id.tv_nickname_blacklist, item.getNickName());
            ImageLoader.load(item.getHeadPic(), helper.getView(R.id.iv_header_blacklist), R.drawable.placeholder_header);

            helper.addOnClickListener(R.id.iv_header_blacklist)
                    .addOnClickListener(R.id.btn_relieve_blacklist);

        }
    }
}
