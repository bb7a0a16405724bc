/*
 * Lists the signed-in user's own fans with paging, pull-to-refresh and follow toggling. onCreate
 * sets everything up from the "yipaiId" intent extra and loads page 1 when the network is
 * available. fanMessage sends a request only when that id equals the stored own id. doSuccess
 * accepts either fan-list response type to fill the shared items list. Tapping a row opens the
 * profile screen, and the follow state that comes back from it or from attention is written to the
 * row at mPosition.
 */
package com.yy.video.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.MineFansListAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.AttentionBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.module.mine.UserBean;
import com.yy.video.module.txvideo.java.common.widget.utils.VideoUtil;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的粉丝
 */
@SuppressWarnings("unchecked")
public class MineFansListActivity extends BaseActivity implements MineContract.View, HomeContract.View {
    private ImageView mLoginReturn;
    private SwipeMenuRecyclerView mRecyclerView;
    private MineFansListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Title that fanMessage sets to "粉丝" when it sends a request.
     */
    private TextView text_title_fans;

    /**
     * Request code for another user's profile screen; onActivityResult reads the follow state back
     * under it.
     */
    private static final int REQUEST_CODE_HEADER_IMG = 100;
    /**
     * Sent as the string "20" with each page request.
     */
    private static final int PAGE_SIZE = 20;

    private String yipaiId = null;
    private MinePresenter presenter;
    private List<UserBean> items;
    /**
     * Index of the row last tapped or followed. It is set before each follow request or profile
     * launch so that the result lands on that row.
     */
    private int mPosition = 0;

    private EmptyPageUtil mEmptyPageUtil;

    private HomePresenter homePresenter;
    /**
     * Page counter starting at 1, shared by the refresh listener, doSuccess and doFailure.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fans);
        setStatusBarColor(R.color.bg_black);
        initView();
        // Returns before any presenter, adapter or list exists when the activity has no intent.
        if (getIntent() == null) {
            return;
        }
        yipaiId = getIntent().getStringExtra("yipaiId");
        homePresenter = new HomePresenter(this);
        presenter = new MinePresenter(this);
        // The pulled header overlays the list, while the footer pushes the list up.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        // The adapter is given this same list, so filling items and then notifying is all that
        // redraws the rows.
        items = new ArrayList<>();
        adapter = new MineFansListAdapter(this, items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The empty page wraps the refresh layout; its button repeats the request for the current
        // page and hides the empty view.
        mEmptyPageUtil = new EmptyPageUtil(this).setContentView(mRefreshLayout)
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        fanMessage();
                        mEmptyPageUtil.hideEmpty();
                    }
                }).init();
        // When offline at start, only the empty page is shown and no request is sent.
        if (!RxNetTool.isAvailable(VideoUtil.getContext())) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FAN_PAGE);
        } else {
            fanMessage();
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page goes up before the request; an empty or failed page steps it back in
                // doSuccess or doFailure.
                currentPage++;
                fanMessage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                fanMessage();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Saved even for taps that the check below rejects; only valid taps go on to open
                // a profile.
                mPosition = position;
                if (items == null || position >= items.size() || items.get(position) == null) {
                    return;
                }
                // 判断是否是自己
                if (items.get(position).getYipaiId().equals(StorageUtil.getYipaiId())) {
                    Intent intent = new Intent(MineFansListActivity.this, UserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("yipaiId", items.get(position).getYipaiId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MineFansListActivity.this, UserMsgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("yipaiId", items.get(position).getYipaiId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void doSuccess(int type, Object obj) {
        // Both fan-list response types are handled the same way, and any other type is ignored.
        if (type != MinePresenter.GET_FAN_MESSAGE && type != MinePresenter.OTHER_FAN_MESSAGE) {
            return;
        }
        ListResponseBean bean = (ListResponseBean) obj;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A missing body or an empty page shows the empty view only on page 1. Later pages leave
        // the shown rows unchanged and step the page back.
        if (bean == null) {
            if (currentPage == 1) {
                mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FAN_PAGE);
            } else {
                currentPage--;
            }
            return;
        }
        List<UserBean> list = bean.getRows();
        if (list == null || list.size() == 0) {
            if (currentPage == 1) {
                mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FAN_PAGE);
            } else {
                currentPage--;
            }
            return;
        }
        // Page 1 replaces the rows, so a refresh drops stale fans; a later page such as 2 appends
        // its rows after those of page 1.
        if (currentPage == 1) {
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (type == HomePresenter.ATTENTION) {
            if (data instanceof AttentionBean) {
                AttentionBean bean = (AttentionBean) data;
                // Writes the returned follow state into the row at mPosition and redraws only that
                // row. The toast text depends on whether the returned state is 0 or 2.
                items.get(mPosition).setStatus(bean.getIsAttentioned());
                adapter.notifyItemChanged(mPosition);
                if (bean.getIsAttentioned() == 0 || bean.getIsAttentioned() == 2) {
                    RxToast.showToastLong("关注成功");
                } else {
                    RxToast.showToastLong("取消关注成功");
                }
            }
        }
    }

    @Override
    public void onFailure(int code) {
    }

    @Override
    public void doFailure(int code) {
        // Both spinners stop on failure. The page steps back only when above 1, so a failed
        // refresh stays on page 1 and a failed load of page 3 returns to 2.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (currentPage > 1) {
            currentPage--;
        }
    }

    /*
     * 获取粉丝列表
     */
    private void fanMessage() {
        // Requests only the viewer's own fans; for any other id no request is sent and the title
        // is left as it was.
        if (yipaiId.equals(StorageUtil.getYipaiId())) {
            text_title_fans.setText("粉丝");
            Log.e("okHttp", "自己的粉丝===" + yipaiId);
            presenter.getFanMessage(yipaiId, PAGE_SIZE + "", currentPage + "");
        }
    }

    /**************************************** 粉丝关注点击事件 *****************************************/

    /**
     * @param position 当前item索引
     * @Description 关注或取关用户
     */
    public void attention(int position) {
        mPosition = position;
        // Status 0 or 2 sends a follow request with flag 1, and status 1 or 3 sends flag 0; any
        // other status sends nothing.
        int state = items.get(position).getStatus();
        switch (state) {
            case 0:// 关注
            case 2:
                //关注
                homePresenter.attention(StorageUtil.getYipaiId(), items.get(position).getYipaiId(), 1);
                StatisticsDataUtil.operateUser(this, 7, 4, items.get(position).getYipaiId());
                break;
            case 3:// 取消关注
            case 1:
                //取消关注
                homePresenter.attention(StorageUtil.getYipaiId(), items.get(position).getYipaiId(), 0);
                StatisticsDataUtil.operateUser(this, 7, 3, items.get(position).getYipaiId());
                break;
        }
    }

    private void initView() {
        mLoginReturn = (ImageView) findViewById(R.id.img_back);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        text_title_fans = (TextView) findViewById(R.id.text_title_fans);
        // The back image closes this screen.
        mLoginReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private int getUserPosition(List<UserBean> users) {
        if (users == null || StorageUtil.getYipaiId() == null) {
            return -1;
        }
        for (int i = 0; i < users.size(); i++) {
            if (StorageUtil.getYipaiId().equals(users.get(i).getYipaiId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including a cancelled profile screen, leave the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 添加关注,拿到按钮值.
                case REQUEST_CODE_HEADER_IMG:
                    if (data == null) {
                        return;
                    }
                    // A missing extra yields 0, and values outside 0 to 3 are dropped below, so
                    // only the four states that attention() switches on reach the row.
                    Integer attentionState = data.getIntExtra("attentionState", 0);
                    // 校验
                    if (attentionState < 0 || attentionState > 3) {
                        return;
                    }
                    handleUserAttentionResult(attentionState);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @Description 处理用户关注操作的结果
     */
    public void handleUserAttentionResult(Integer attentionState) {
        // 设置关注按钮
        items.get(mPosition).setStatus(attentionState);
        // Uses the mPosition set by the row tap that launched the profile, then redraws only that
        // row.
        adapter.notifyItemChanged(mPosition);
    }

}
