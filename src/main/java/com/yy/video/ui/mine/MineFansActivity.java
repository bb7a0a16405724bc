/*
 * Shows a paged, pull-to-refresh list of a user's fans and lets the viewer follow or unfollow each
 * fan. initData reads the user id from the launching intent, builds both presenters and an adapter
 * over the shared items list, then requests page 1 unless the network is down. fanMessage chooses
 * the request by comparing that id with the stored own id. doSuccess replaces or appends rows
 * depending on currentPage. Follow results, whether from attention or from a profile opened for
 * result, are written to the row at the shared position field.
 */
package com.yy.video.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.yy.video.adapter.MineFansAdapter;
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
public class MineFansActivity extends BaseActivity implements MineContract.View, HomeContract.View {
    private ImageView mLoginReturn;//返回
    private SwipeMenuRecyclerView mRecyclerView;//绑定RecyclerView
    private MineFansAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;//下拉刷新
    private TextView mTextTitleFans;//判断是自己还是别人

    /**
     * Request code used when a fan's profile is opened; onActivityResult matches it to read back
     * the follow state.
     */
    private static final int REQUEST_CODE_HEADER_IMG = 100;

    /**
     * Id of the user whose fans are listed, taken from the "yipaiId" intent extra.
     */
    private String yipaiId = null;
    private MinePresenter presenter;//我的模块数据请求
    private List<UserBean> items;//每页数据源
    /**
     * Row index of the last clicked or followed item. onSuccess and handleUserAttentionResult
     * update the row at this index, so it must be set before a follow request or a profile launch.
     */
    private int position = 0;

    private EmptyPageUtil mEmptyPageUtil;
    /**
     * Page size and page number are sent as strings, so page 2 is requested as "20" rows of page
     * "2", with page numbers starting at 1.
     */
    private int pageSize = 20;
    private int currentPage = 1;

  private HomePresenter homePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fans);
        setStatusBarColor(R.color.bg_black);
        initView();
        initData();
    }

    @Override
    public void doSuccess(int type, Object obj) {
        // Both spinners are stopped first, so every return path below leaves the refresh layout
        // idle.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (type == MinePresenter.OTHER_FAN_MESSAGE) {
            ListResponseBean bean = (ListResponseBean) obj;
            mRefreshLayout.finishRefresh();
            if (bean == null) {
                // On page 1, a null body shows the empty page. On a later page the counter steps
                // back: a failed load of page 3 returns it to 2, so the next load-more asks for
                // page 3 again.
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_OTHER_FAN_PAGE);
                } else {
                    currentPage--;
                }
                return;
            }
            List<UserBean> list = bean.getRows();
            if (list == null || list.size() == 0) {
                if (currentPage == 1) {
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_OTHER_FAN_PAGE);
                } else {
                    currentPage--;
                }
                return;
            }
            // Page 1 replaces the rows, whether from the first load or a pull-to-refresh; later
            // pages are appended.
            if (currentPage == 1) {
                items.clear();
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *  关注接口的回调
     */
    @Override
    public void onSuccess(int type, Object data) {
        //接口类型的判断
        if (type == HomePresenter.ATTENTION) {
            //关注类型的判断
            if (data instanceof AttentionBean) {
                AttentionBean bean = (AttentionBean) data;
                // Writes the follow state returned by the server into the row clicked last, then
                // redraws only that row.
                items.get(position).setStatus(bean.getIsAttentioned());
                adapter.notifyItemChanged(position);
                if (bean.getIsAttentioned() == 0 || bean.getIsAttentioned() == 2) {
                    RxToast.showToastLong("关注成功");
                } else {
                    RxToast.showToastLong("取消关注成功");
                }
            }
            //刷新列表
            currentPage = 1;
            // After a follow response the list reloads from page 1, so doSuccess replaces all
            // rows.
            fanMessage();
        }
    }

    @Override
    public void onFailure(int code) {
        // Only animations that are running are stopped; currentPage is left unchanged here.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 添加关注,拿到按钮值.
                case REQUEST_CODE_HEADER_IMG:
                    if (data == null) {
                        return;
                    }
                    // A missing extra yields 0. Values outside 0 to 3 are dropped below, so only
                    // the states that attention() switches on reach the row.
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
    items.get(position).setStatus(attentionState);
    // Uses the position set by the item click that launched the profile screen.
    adapter.notifyItemChanged(position);
  }

    @Override
    public void doFailure(int code) {
        // Only a failed load-more steps the page back (for example, page 4 fails and the counter
        // returns to 3); a failed refresh keeps page 1.
        if (mRefreshLayout.isLoading()) {
            currentPage--;
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mLoginReturn = (ImageView) findViewById(R.id.img_back);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mTextTitleFans = (TextView) findViewById(R.id.text_title_fans);
        //返回监听
        mLoginReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without an intent nothing below runs, so the presenters, the adapter and items all stay
        // null.
        if (getIntent() == null) {
            return;
        }
      //获取对方的id
        yipaiId = getIntent().getStringExtra("yipaiId");
        homePresenter = new HomePresenter(this);
        presenter = new MinePresenter(this);
        // Pulling the header does not shift the list content, while the footer does.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        items = new ArrayList<>();
        // The adapter holds this same items list, so changes to items appear after a notify call.
        adapter = new MineFansAdapter(this, items, 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

      //跳转至空页面
        mEmptyPageUtil = new EmptyPageUtil(this).setContentView(mRefreshLayout)
                .setOnPageListener(new EmptyPageUtil.OnPageListener() {
                    @Override
                    public void onButtonClick() {
                        fanMessage();
                        mEmptyPageUtil.hideEmpty();
                    }
                }).init();
      //无网络时
        if (!RxNetTool.isAvailable(VideoUtil.getContext())) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_FAN_PAGE);
        } else {
            fanMessage();
        }
        //刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances the page before requesting it, and doSuccess or doFailure
                // undo the step when that page yields nothing.
                currentPage++;
                fanMessage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                fanMessage();
            }
        });
        // 点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position1) {
                // Stored before the bounds check so that a result coming back from the profile
                // screen updates this row.
                position = position1;
                if (items == null || position1 >= items.size() || items.get(position1) == null) {
                    return;
                }
                Intent intent = new Intent(MineFansActivity.this, UserMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("yipaiId", items.get(position1).getYipaiId());
                intent.putExtras(bundle);
                // The profile is opened for a result so that a follow change made there returns to
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_HEADER_IMG);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * 获取粉丝列表--网络请求
     */
    private void fanMessage() {
        // It is the own list when the id matches the stored one. Otherwise the request also
        // carries the viewer's own id as its first argument.
        if (yipaiId.equals(StorageUtil.getYipaiId())) {
            mTextTitleFans.setText("粉丝");
            presenter.getFanMessage(yipaiId, pageSize + "", currentPage + "");
        } else {
            mTextTitleFans.setText("TA的粉丝");
            presenter.getotherfanmessage(StorageUtil.getYipaiId(), yipaiId, pageSize + "", currentPage + "");
        }
    }

    /**************************************** 粉丝关注点击事件 *****************************************/

    /**
     * @param position 当前item索引
     * @Description 关注或取关用户
     */
    public void attention(int position) {
        this.position = position;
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
}
