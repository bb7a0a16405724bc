/*
 * Shows a paged list of one user's liked videos, fetched through MinePresenter and appended in
 * doSuccess, with the user id taken from the arguments or, inside MainActivity, from storage.
 * currentPage is raised before each load-more request and lowered again when that page fails or
 * comes back empty; a reply for page 1 clears the list first. Tapping a row opens the player for a
 * result, and onActivityResult removes the rows whose positions come back, setting a flag so that
 * the next onResume skips the reload. The adapter's bottom-bar callbacks like or unlike through
 * HomePresenter, open a share dialog, a detail page or an H5 page, all by index into items.
 * EventBus is registered in onCreateView and unregistered in onDestroy, and a NumEvent with
 * likeNum 100 reloads page 1.
 */
package com.yy.video.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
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
import com.yy.video.adapter.VideoCollectionAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.VideoDetailActivity;
import com.yy.video.ui.VideoH5Activity;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.dialog.ShareDialog;
import com.yy.video.ui.fragment.MineFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.VideoStatusUtil;
import com.yy.video.utils.ViewAttr;
import com.yy.video.utils.meicam.utils.ScreenUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我喜欢的短视频
 */
public class VideoCollectionFragment extends BaseFragment implements MineContract.View, HomeContract.View,
    VideoCollectionAdapter.BottomClickListner {
  /**
   * 播放视频的请求码
   */
  public static final int REQUEST_CODE_PLAY_VIDEO = 100;
  /**
   * 包含删除喜欢的视频的 position 数组的 KEY
   */
  public static final String
                             UNLIKE_POSITION_ARRAY = "unlike_position_array";
  /**
   * 每行列数
   */
  private static final int VIDEO_SPAN_COUNT = 3;
  /**
   * item 横向/纵向距离
   */
  private static final int VIDEO_INTERVAL = 3;

  private SmartRefreshLayout mRefreshLayout;
  private VideoCollectionAdapter adapter;
  private List<VideoBean> items;
  private MinePresenter presenter;
  private HomePresenter mHomePresenter;
  /**
   * Page to ask for next: onLoadMore raises it before the request, and onResume, receiveEvent and
   * setUserVisibleHint reset it to 1.
   */
  private int currentPage = 1;// 查询页码
  private int pageSize = 12;// 每页行数
  /**
   * User whose likes are listed; it is sent to the presenter as is, and onResume replaces it with
   * the stored id when hosted by MainActivity.
   */
  private String yipaiId = null;
  private RecyclerView mRecyclerView;
  private EmptyPageUtil mEmptyPageUtil;
  private boolean isHaveNextPage = true;
  // 是否在 onActivityResult 中更新过视频列表
  private boolean
      isCallOnActivityResultMethod = false;
  /**
   * Page number reported by the server in the last reply, handed to the player so that it can go
   * on paging from there.
   */
  private int mRealCurrentPage = 1;
  /**
   * Row index of the last bottom-bar action, -1 before any; the praise reply and the report page
   * read it later, so it must still point at the same row when the async reply arrives.
   */
  private int mPosition = -1;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_like, container, false);
    initView(view);
    // onCreateView runs again when the view is rebuilt, but unregistering only happens in
    // onDestroy; EventBus throws if the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Needs mRecyclerView, which initView already found during onCreateView.
    initData();
    // Wraps the refresh layout; the retry button requests the current page again and hides the
    // empty page at once, before any reply arrives.
    mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(mRefreshLayout).setOnPageListener(new EmptyPageUtil.OnPageListener() {
      @Override
      public void onButtonClick() {
        requestData();
        mEmptyPageUtil.hideEmpty();
      }
    }).init();
    // Without a network, status 1012 is shown at once. doFailure shows the same page when page 1
    // fails.
    if (!isNetworkAvailable()) {
      mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
    }
  }

  /**
   * 初始化 presenter 和刷新控件
   */
  private void initView(View view) {
    presenter = new MinePresenter(this);
    mHomePresenter = new HomePresenter(getActivity(), this);
    mRecyclerView = view.findViewById(R.id.recycler_view);
    mRefreshLayout = view.findViewById(R.id.refresh_layout);
    // Pull-to-refresh is off, so the footer's load-more is the only paging gesture; page 1 is
    // reloaded from onResume, events or visibility instead.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; doFailure or an empty later page lowers it again.
        currentPage++;
        requestData();
      }
    });
  }

  private void initData() {
    // Without arguments no list or adapter is set up, and yipaiId stays null until onResume reads
    // it.
    if (getArguments() == null) {
      return;
    }
    yipaiId = getArguments().getString("yipaiId");
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    items = new ArrayList<>();
    adapter = new VideoCollectionAdapter(getActivity(), items);
    adapter.setBottomClickListner(this);
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item whose 1-based position is not a multiple of 3 gets a right gap; for example,
        // positions 0 and 1 get one and position 2 does not. Every item gets a bottom gap of 3dp
        // converted to pixels.
        if ((parent.getChildLayoutPosition(view) + 1) % VIDEO_SPAN_COUNT != 0) {
          outRect.right = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
        }
        outRect.bottom = ScreenUtils.dip2px(SampleApplicationLike.getContext(), VIDEO_INTERVAL);
      }
    });
    mRecyclerView.setAdapter(adapter);
    ItemClickSupport.addTo(mRecyclerView)
        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
          @Override
          public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            if (RxTool.isFastClick(300)) {
              return;
            }
            // Remembers the tapped row so that doSuccess can scroll back to it after page 1
            // reloads.
            recyclerView.setTag(position);
            Bundle bundle = new Bundle();
            bundle.putInt("param_sub_list_type", SubHomeFragment.LIST_MY_LIKE);
            // The player gets the whole list plus the server's page number so it can continue
            // loading later pages; the cast relies on items being the ArrayList made in initData.
            bundle.putInt("param_current_page", mRealCurrentPage);
            bundle.putInt("param_type", SubHomeFragment.TYPE_USER_VIDEO_LIST);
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
    // Only RESULT_OK is handled; any other result leaves the flag false, so onResume reloads page
    // 1.
    switch (resultCode) {
      case Activity.RESULT_OK:
        switch (requestCode) {
          case REQUEST_CODE_PLAY_VIDEO:
            // Set before the null checks, so a result without data still stops onResume from
            // reloading.
            isCallOnActivityResultMethod = true;
            if (data == null) {
              return;
            }
            ArrayList<Integer> list = data.getIntegerArrayListExtra(UNLIKE_POSITION_ARRAY);
            if (list == null) {
              return;
            }
            // Positions are turned into beans first and removed afterwards, so one removal can't
            // shift the indexes of the others; for example, [1, 3] over 5 rows removes the 2nd and
            // 4th rows. Null and out-of-range positions are skipped, and removeAll matches beans
            // by equals.
            List<VideoBean> deleteList = new ArrayList<>();
            for (Integer integer : list) {
              if (integer == null) {
                continue;
              }
              if (integer < items.size()) {
                deleteList.add(items.get(integer));
              }
            }
            if (list.size() > 0) {
              items.removeAll(deleteList);
              adapter.notifyDataSetChanged();
            }
            break;
        }
    }
  }

  /**
   * 分页查询我喜欢的视频列表
   */
  public void requestData() {
    // Page number and size go out as strings; the reply arrives in doSuccess or doFailure.
    presenter.getLikeVideoList(yipaiId, String.valueOf(currentPage), String.valueOf(pageSize));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void doSuccess(int requestCode, Object result) {
    // Both are finished on any reply, whichever gesture started the request.
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    switch (requestCode) {
      case MinePresenter.GET_LIKE_VIDEO_LIST:
      case MinePresenter.GET_OTHER_LIKE_VIDEO_LIST:
        // A reply for page 1 replaces the list instead of adding to it.
        if (currentPage == 1) {
          items.clear();
          adapter.notifyDataSetChanged();
        }
        ListResponseBean responseBean = (ListResponseBean) result;
        // A null reply on a later page leaves currentPage as it is.
        if (responseBean == null) {
          if (currentPage == 1) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_LIKE_PAGE);
          }
          break;
        }

        mRealCurrentPage = responseBean.getCurrentPage();
        // 更新“我”界面的喜欢作品数
        if (getParentFragment() instanceof MineFragment) {
          ((MineFragment) getParentFragment()).setLikeWorksNum(responseBean.getCount());
        }

        isHaveNextPage = responseBean.isHaveNext();
        List<VideoBean> videoBeans = responseBean.getRows();
        if (videoBeans != null && videoBeans.size() > 0) {
          if (mEmptyPageUtil != null) {
            mEmptyPageUtil.hideEmpty();
          }
          // Appends after the current rows; with 12 rows and 12 new ones, rows 12 to 23 are
          // reported as inserted.
          int positionStart = items.size();
          items.addAll(videoBeans);
          adapter.notifyItemRangeInserted(positionStart, videoBeans.size());
          // Only a reload of page 1 returns to the row tapped before opening the player; the tag
          // is cleared so this happens once.
          if (currentPage == 1 && mRecyclerView.getTag() != null) {
            int position = (int) mRecyclerView.getTag();
            mRecyclerView.smoothScrollToPosition(position);
            mRecyclerView.setTag(null);
          }
        } else {
          if (currentPage == 1) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_LIKE_PAGE);
          } else {
            // Steps back one from the page the server reports; if it reports 3, currentPage
            // becomes 2 and the next load-more asks for 3 again.
            currentPage = responseBean.getCurrentPage() - 1;
            RxToast.showToast("暂无更多数据");
          }
        }
        break;
    }
  }

  @Override
  public void doFailure(int requestCode) {
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    // A failed later page undoes the increment so the next load-more asks for the same page; only
    // a failure of page 1 shows the error page.
    if (currentPage > 1) {
      currentPage--;
      return;
    }
    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_ERROR_PAGE);
  }

  /**
   * 喜欢个数变化的事件对象
   */
  public static class NumEvent {
    /**
     * receiveEvent acts only when this is 100, reloading page 1; other values are ignored.
     */
    public int likeNum;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreateView.
    EventBus.getDefault().unregister(this);
  }

  /**
   * 判断当前网络是否可用
   */
  public boolean isNetworkAvailable() {
    return RxNetTool.isNetworkAvailable(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    // 这里判断当前是否已经执行了 onActivityResult 方法了，若是则没必要重新请求视频列表，反之，则请求视频列表
    if (isCallOnActivityResultMethod) {
      isCallOnActivityResultMethod = false;
    } else {
      // Under MainActivity the stored id replaces the argument; under other hosts the argument
      // stays.
      if (getActivity() instanceof MainActivity) {
        yipaiId = StorageUtil.getYipaiId();
      }
      // Reloads only with a known user and while visible; setUserVisibleHint covers the fragment
      // becoming visible later.
      if (!TextUtils.isEmpty(yipaiId) && getUserVisibleHint()) {
        currentPage = 1;
        requestData();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveEvent(NumEvent event) {
    if (event.likeNum == 100) {
      currentPage = 1;
      requestData();
    }
  }

  @Override
  public void onCollectionClick(int clickPosition) {
    // Kept so that handleVideoPraiseResult knows which row the reply belongs to.
    mPosition = clickPosition;
    VideoBean item = items.get(clickPosition);
    Map<String, String> params = new HashMap<>();
    params.put("yipaiId", StorageUtil.getYipaiId());
    params.put("videoId", item.getId());
    // isLiked null or 0 sends 0, 1 sends 1, and any other value sends -1; for example, 2 sends -1.
    int zanStatus = 1;
    if (item.getIsLiked() == null || item.getIsLiked() == 0) {
      zanStatus = 0;
    } else if (item.getIsLiked() != 1) {
      zanStatus = -1;
    }
    params.put("zanStatus", String.valueOf(zanStatus));
    mHomePresenter.videoPraise(params);
  }

  @Override
  public void onMoreClick(int clickPosition) {
    mPosition = clickPosition;
    // mPosition is already updated when a fast click is rejected here.
    if (RxTool.isFastClick(300)) {
      return;
    }
    if (mPosition == -1) {
      return;
    }
    // A null row keeps status 0, which fails the check below.
    int videoStatus = 0;
    if (items.get(mPosition) != null){
      videoStatus = items.get(mPosition).getStatus();
    }
    // 只有状态正常的视频才能分享
    if (videoStatus != 8) {
      VideoStatusUtil.toastMsgByStatus(videoStatus);
      return;
    }
    ShareDialog.ShareData data = new ShareDialog.ShareData();
    VideoBean rowsBean = items.get(mPosition);
    if (rowsBean == null) {
      return;
    }

    // The report icon is hidden only when the logged-in user wrote the video; with a login but no
    // stored id, ShareData's default stays.
    if (StorageUtil.isLogin()) {
      if (StorageUtil.getYipaiId() != null) {
        data.isShowReportIcon = !StorageUtil.getYipaiId().equals(rowsBean.getYipaiId());
      }
    } else {
      data.isShowReportIcon = true;
    }

    String shareId = null;
    if (rowsBean.getId() != null) {
      // Share id is the UTF-8 bytes of the video id in Base64 without line breaks; a null id
      // leaves it null.
      shareId = Base64.encodeToString(rowsBean.getId().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
    data.description = rowsBean.getDescription();
    data.coverUrl = rowsBean.getFirstFrame();
    data.shareId = shareId;
    data.flag = 0;
    data.originalId = rowsBean.getId();
    data.videoAuthorId = rowsBean.getYipaiId();
    int videoTime = 0;
    // A non-numeric or null time span throws NumberFormatException and leaves 0.
    try {
      videoTime = Integer.parseInt(rowsBean.getTimeSpan());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    data.videoTime = videoTime;
    String watermark = rowsBean.getWatermark();
    // The watermarked URL is used unless it is null or empty, in which case the 720 URL is used.
    data.videoUrl = TextUtils.isEmpty(watermark) ? rowsBean.getUrl720() : watermark;

    ShareDialog dialog = new ShareDialog(VideoCollectionFragment.this, data);
    dialog.setSharePageListener(mSharePageListener);
    dialog.show();
  }

  private ShareDialog.SharePageListener
      mSharePageListener = new ShareDialog.SharePageListener() {
        @Override
        public void openReportPage() {
          if (StorageUtil.isLogin()) {

            // Uses the row stored by the onMoreClick that opened this dialog.
            VideoBean rowsBean = items.get(mPosition);
            if (rowsBean == null) {
              return;
            }
            int type = 0;
            // The report type follows the host activity; other hosts send 0.
            if (getActivity() instanceof MainActivity) {
              type = ReportActivity.TYPE_REPORT_VIDEO_RECOMMEND;
            } else if (getActivity() instanceof VodPlayerActivity) {
              type = ReportActivity.TYPE_REPORT_VIDEO_PLAY;
            }
            startActivity(new Intent(getContext(), ReportActivity.class)
                .putExtra("report_type", type)
                .putExtra("video_author_id", rowsBean.getYipaiId())
                .putExtra("report_type_id", rowsBean.getId()));
          } else {
            // Users who are not logged in are sent to the login page instead.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
          }
        }
      };

  @Override
  public void onDetailClick(ViewAttr viewAttr, int clickPosition) {
    Intent intent = new Intent(getContext(), VideoDetailActivity.class);
    intent.putExtra("data", items.get(clickPosition));
    intent.putExtra("from", 1);
    startActivity(intent);
  }

  @Override
  public void onFullClick(int position) {
    Intent h5 = new Intent(getContext(), VideoH5Activity.class);
    h5.putExtra("data", items.get(position).getVideoReturnUrl());
    startActivity(h5);
  }

  @Override
  public void onSuccess(int requestCode, Object result) {
    // Only praise replies are handled; other request codes are ignored.
    if (requestCode == HomePresenter.VIDEO_PRAISE) {
      if (result == null) {
        return;
      }
      handleVideoPraiseResult(result.toString());
    }
  }

  private void handleVideoPraiseResult(String result) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      // optInt gives 0 for a missing key, so a reply without isLiked counts as an unlike and
      // removes the row.
      int likeNum = jsonObject.optInt("likeNum");
      int isLiked = jsonObject.optInt("isLiked");
      // The like button is made clickable again for the row, whatever the new state.
      items.get(mPosition).setLikeButtonClickable(true);
      items.get(mPosition).setLikeNum(likeNum);
      items.get(mPosition).setIsLiked(isLiked);
      // Taking the like back takes the row off this list.
      if (isLiked == 0) {
        items.remove(mPosition);
        adapter.notifyDataSetChanged();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(int requestCode) {

  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // setUserVisibleHint can be called before onCreateView, when there is still nothing to load
    // into.
    if(mRecyclerView != null && adapter != null && items != null){
      // Becoming visible with an empty list loads page 1; a list that already has rows is kept.
      if (isVisibleToUser && items.size() == 0){
        currentPage = 1;
        requestData();
      }
    }
  }


}
