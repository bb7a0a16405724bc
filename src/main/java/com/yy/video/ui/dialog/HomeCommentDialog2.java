/*
 * Shows a bottom-sheet dialog that lists the comments on one video, loads them a page at a time
 * through HomePresenter, and lets the user reply to, like, copy, report or delete comments. Every
 * HomePresenter response comes back through onSuccess, which dispatches on the request code to the
 * list, add, delete or like handler. Nested reply lists are requested through CommentPresenter and
 * arrive in onSonCommentListSuccess. Before each request, the row index, the request kind and the
 * current nested adapter are stored in fields and read back when the response arrives, so a
 * response is applied to whatever was recorded last. The header count lives in commentNum, is
 * mirrored into the VideoBean and, when the dialog was opened from a fragment, is pushed to that
 * fragment.
 */
package com.yy.video.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxClipboardTool;
import com.app.library.utils.ScreenUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.HomeCommentAdapter2;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.CommentResultBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.mvp.home.comment.CommentContract;
import com.yy.video.mvp.home.comment.CommentPresenter;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.fragment.home.HomeRecommendFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页评论弹框
 */

public class HomeCommentDialog2 extends Dialog implements HomeContract.View, CommentContract.View {

    //添加评论
    public final static int COMMENT_FOR_VIDEO = 100;
    public final static int COMMENT_FOR_COMMENT = 200;
    /**
     * Holds one of the two codes above. sendComment sets it before the add request and
     * addCommentSuccess reads it to pick the target list; while it is still 0, neither insert
     * branch runs.
     */
    private int commentType = 0;

    //删除评论
    public final static int DELETE_FROM_VIDEO_COMMENT_LIST = 300;
    public final static int DELETE_FROM_SON_COMMENT_LIST = 400;
    /**
     * Set by itemClick from its caller's argument; deleteCommentSuccess uses it to decide whether
     * the outer list or the current nested reply list loses an entry.
     */
    private int deleteType = 0;

    //评论点赞
    public final static int PRAISE_FOR_VIDEO_COMMENT = 500;
    public final static int PRAISE_FOR_SON_COMMENT = 600;
    /**
     * Set by commentPraise; handleVideoPraiseResult uses it to decide whether mPosition indexes
     * the outer list or the current nested list.
     */
    private int praiseType = 0;

    private static final String TEST_VIDEO_ID = "1166";
    private static final String TAG = "HomeCommentDialog";

    private ImageView imageClose;
    private TextView textCommentNum;
    private SwipeMenuRecyclerView recyclerView;
    private HomeCommentAdapter2 adapter;
    private View layoutInput;
    private HomeInputDialog2 homeInputDialog;
    /**
     * Outer comment list handed to the adapter in initData; after that it is only cleared,
     * appended to, inserted into or removed from, never reassigned.
     */
    List<VideoCommentBean> items = null;
    private SmartRefreshLayout refreshLayout;
    private HomePresenter presenter;
    private CommentPresenter commentPresenter;
    /**
     * One-based page of the outer list. It is reset to 1 on retry or refresh, incremented on
     * load-more, and overwritten by onCommentListSuccess with the page the server reports.
     */
    public int currentPage = 1;
    private int pageSize = 10;
    private boolean hasMorePage = true;
    private HomeCommentAdapter2.InnerCommentAdapter mInnerCommentAdapter;
    private Activity activity;
    private EmptyPageUtil mEmptyPageUtil;
    /**
     * Shared by requestSubCommentList, commentPraise and showCommentMenuForSelf, so a later call
     * overwrites the index an earlier pending response will use.
     */
    private int mPosition = 0;
    private int mDeletePosition = 0;
    public String yipaiId = null;
    private VideoBean videoBean;
    /**
     * Starts from the VideoBean's count and moves by one per successful add or delete; it is never
     * reloaded from the server.
     */
    private int commentNum = 0;
    /**
     * Null when the Activity constructor was used, in which case updateCommentNum does nothing.
     */
    private Fragment fragment;


    /**
     * initView must run before initData, because initData uses the recyclerView and refreshLayout
     * found by initView. videoBean must be non-null, since its yipaiId and comment count are read
     * right away.
     */
    public HomeCommentDialog2(@NonNull Activity context, VideoBean videoBean) {
        super(context, R.style.BottomPopupDialog);
        this.activity = context;
        this.videoBean = videoBean;
        yipaiId = videoBean.getYipaiId();
        initView();
        initData();
    }

    /**
     * Uses the fragment's Activity both as the dialog context and for starting screens; the
     * fragment itself is kept only so comment-count changes can be reported back.
     */
    public HomeCommentDialog2(@NonNull Fragment fragment, VideoBean videoBean) {
        super(fragment.getActivity(), R.style.BottomPopupDialog);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.videoBean = videoBean;
        yipaiId = videoBean.getYipaiId();
        initView();
        initData();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_comment, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            getWindow().setDimAmount(0);
            // This flag is set on the comment list window; comment text is typed in the separate
            // HomeInputDialog2 window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        View viewBlank = view.findViewById(R.id.view_blank);
        // The blank strip above the sheet gets a fixed share of the usable height. For example, a
        // 2000-pixel screen with an 80-pixel status bar gives (2000 - 80) * 0.27136433 ≈ 521
        // pixels, cast down to an int.
        int heightTotal = (int) ((ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusHeight(getContext())) * 0.27136433F);
        viewBlank.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightTotal));
        textCommentNum = view.findViewById(R.id.text_comment_num);
        commentNum = videoBean.getCommentNum();
        textCommentNum.setText("评论 " + commentNum);
        imageClose = view.findViewById(R.id.image_close);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        layoutInput = view.findViewById(R.id.layout_input);
        // The empty page's retry callback restarts from page 1 and hides the empty page right
        // away, before the response arrives.
        mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(refreshLayout)
                .setOnPageListener(() -> {
                    currentPage = 1;
                    requestCommentList();
                    mEmptyPageUtil.hideEmpty();
                })
                .init();
        //关闭图标点击
        imageClose.setOnClickListener(v -> {
            if (isShowing())
                dismiss();
        });
        layoutInput.setOnClickListener(v -> {
            // Opens the input dialog without a target comment, unlike itemClick, which passes the
            // tapped comment.
            homeInputDialog = new HomeInputDialog2(this, activity, videoBean);
            homeInputDialog.show();
        });
        //空白处点击关闭
        viewBlank.setOnClickListener(v -> {
            if (isShowing())
                dismiss();
        });
        //上拉加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer animation after 3000 ms, whether or not the page request has
                // answered by then.
                refreshLayout.finishLoadMore(3000);
                // Only asks for another page when the last loaded page came back full. With
                // pageSize 10, a page of 10 rows requests the next page, while 5 rows mean the
                // last page came back short, so the toast shows instead.
                if (hasMorePage) {
                    currentPage++;
                    requestCommentList();
                } else {
                    RxToast.showToast("暂无更多评论");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(3000);
                currentPage = 1;
                requestCommentList();
            }
        });
    }

    /**
     * Handles a tap on a comment. A logged-out user is sent to LoginActivity. The user's own
     * comment gets the copy/delete menu, and anyone else's opens the input dialog aimed at that
     * comment. deleteType is recorded before any check, so it changes even when the method returns
     * early.
     */
    public void itemClick(int deleteType, int position, List<VideoCommentBean> items) {
        this.deleteType = deleteType;
        if (items == null || items.get(position) == null) return;
        if (!StorageUtil.isLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // If both ids are null, TextUtils.equals would report them equal, so this return keeps
        // such a comment from being treated as the user's own.
        if (StorageUtil.getYipaiId() == null && items.get(position).getYipaiId() == null) return;
        if (TextUtils.equals(StorageUtil.getYipaiId(), items.get(position).getYipaiId())) {
            showCommentMenuForSelf(position, items);
        } else {
            homeInputDialog = new HomeInputDialog2(this, activity, videoBean, items.get(position));
            homeInputDialog.show();
        }
    }


    /**
     * Finds the visible row at this layout position and wraps its view in a HomeCommentViewHolder
     * to reach the row's nested RecyclerView. That nested adapter is then stored in the outer
     * adapter, where the add, delete and like handlers fetch it through getSonCommentAdapter. If
     * the row is not laid out, the holder is null and the previously stored nested adapter stays
     * in place.
     */
    public void setSonCommentAdapter(int position) {
        try {
            ViewHolder viewHolder = ((ViewHolder) recyclerView.findViewHolderForLayoutPosition(position));
            if (viewHolder != null) {
                HomeCommentAdapter2.HomeCommentViewHolder homeCommentViewHolder = new HomeCommentAdapter2.HomeCommentViewHolder(viewHolder.getConvertView());
                if (homeCommentViewHolder.recyclerView != null && homeCommentViewHolder.recyclerView.getAdapter() instanceof HomeCommentAdapter2.InnerCommentAdapter) {
                    HomeCommentAdapter2.InnerCommentAdapter innerCommentAdapter = (HomeCommentAdapter2.InnerCommentAdapter) homeCommentViewHolder.recyclerView.getAdapter();
                    adapter.setSonCommentAdapter(innerCommentAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A long press always offers copy and report, even on the user's own comment. The row's nested
     * adapter is stored first so later reply-list handlers target this row.
     */
    private void itemLongClick(int position) {
        if (items == null || items.get(position) == null) return;
        setSonCommentAdapter(position);
        showCommentMenuForOther(position, items);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (items == null) items = new ArrayList<>();

        // The adapter receives this dialog so rows can call back into itemClick, commentPraise,
        // requestSubCommentList and showCommentMenuForOther.
        adapter = new HomeCommentAdapter2(activity, this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged after a like redraws the row in place
        // instead of cross-fading it.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The nested adapter of the tapped row is stored before itemClick, so a reply sent
                // from the input dialog is inserted into this row's reply list.
                setSonCommentAdapter(position);
                itemClick(DELETE_FROM_VIDEO_COMMENT_LIST, position, items);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                itemLongClick(position);
                return true;
            }
        });
        // The presenter must exist before the first requestCommentList call, which uses it.
        presenter = new HomePresenter(this);
        requestCommentList();
    }

    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void requestCommentList() {
        Map<String, String> params = new HashMap<>(3);
        // yipaiId is added only for a logged-in user. The timestamp makes each request's
        // parameters differ, and the map starts at capacity 3 but grows to hold up to five
        // entries.
        if (StorageUtil.isLogin())
            params.put("yipaiId", StorageUtil.getYipaiId());
        params.put("videoId", videoBean.getId());
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("currentPage", String.valueOf(currentPage));
        presenter.getVideoCommentList(params);
    }

    /**
     * Stores the row position and its nested adapter so onSonCommentListSuccess knows which reply
     * list to extend. CommentPresenter is created on first use only.
     */
    public void requestSubCommentList(int position, HomeCommentAdapter2.InnerCommentAdapter innerCommentAdapter, String remarkId, int pageSize, int currentPage) {
        mPosition = position;
        mInnerCommentAdapter = innerCommentAdapter;
        if (commentPresenter == null) commentPresenter = new CommentPresenter(this);
        commentPresenter.requestSonCommentList(remarkId, pageSize, currentPage);
    }

    /**
     * Sends a like or unlike for one comment. praiseType and mPosition are recorded before the
     * login check, and likeStatus is forwarded unchanged as zanStatus.
     */
    public void commentPraise(int priseType, int position, int likeStatus, String remarkId) {
        praiseType = priseType;
        mPosition = position;
        if (!StorageUtil.isLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(StorageUtil.getYipaiId())) return;
        Map<String, String> params = new HashMap<>();
        params.put("yipaiId", StorageUtil.getYipaiId());
        params.put("remarkId", remarkId);
        params.put("zanStatus", String.valueOf(likeStatus));
        presenter.commentPraise(params);
    }

    @Override
    public void onSuccess(int appRequestStatus, Object params) {
        // Outer list pages arrive as VIDEO_COMMENT_LIST and go to oldCommentList. Like results are
        // turned back into JSON with Gson so their fields can be read by name.
        switch (appRequestStatus) {
            case HomePresenter.VIDEO_COMMENT_LIST:
                oldCommentList(params);
                break;
            case HomePresenter.ADD_COMMENT:
                addCommentSuccess(params);
                break;
            case HomePresenter.DELETE_VIDEO_COMMENT:
                deleteCommentSuccess(params);
                break;
            case HomePresenter.COMMENT_PRAISE:
                if (params != null) {
                    handleVideoPraiseResult(new Gson().toJson(params));
                }
                break;
        }
    }

    /**
     * 更新所在页面的评论数
     */
    private void updateCommentNum(int commentNum) {
        // Only the two home fragment types are told about the new count; any other fragment is
        // ignored.
        if (fragment == null) return;
        if (fragment instanceof SubHomeFragment) {
            ((SubHomeFragment) fragment).updateCommentNum(commentNum);
        } else if (fragment instanceof HomeRecommendFragment) {
            ((HomeRecommendFragment) fragment).updateCommentNum(commentNum);
        }
    }

    @Override
    public void onFailure(int appRequestStatus) {
        // Only a failed add is handled here. The input dialog is told to reset with false, while
        // the success path passes true and also dismisses it.
        if (appRequestStatus == HomePresenter.ADD_COMMENT && homeInputDialog != null) {
            homeInputDialog.setButtonClickableAndClearEditText(false);
        }
    }

    private void handleVideoPraiseResult(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optInt yields 0 when a key is missing, so a response without these fields sets both
            // count and status to 0.
            int go = jsonObject.optInt("zanNum");
            int likeNum = jsonObject.optInt("zanStatus");
            if (praiseType == PRAISE_FOR_VIDEO_COMMENT) {//说明是视频评论点赞
                // Here mPosition is an outer-list index taken from commentPraise. In the branch
                // below, it indexes the nested list held by the outer adapter.
                items.get(mPosition).setZanNum(go);
                items.get(mPosition).setZanStatus(likeNum);
                adapter.notifyItemChanged(mPosition);
            } else if (praiseType == PRAISE_FOR_SON_COMMENT) {//说明是评论的评论点赞
                mInnerCommentAdapter = adapter.getSonCommentAdapter();
                if (mInnerCommentAdapter == null || mInnerCommentAdapter.getDatas() == null)
                    return;
                VideoCommentBean videoCommentBean = mInnerCommentAdapter.getDatas().get(mPosition);
                videoCommentBean.setZanNum(go);
                videoCommentBean.setZanStatus(likeNum);
                mInnerCommentAdapter.notifyItemChanged(mPosition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendComment(String content, VideoCommentBean bean) {
        // Empty text only shows a toast. A missing user id returns silently, and no request is
        // sent in either case.
        if (TextUtils.isEmpty(content)) {
            RxToast.showToast("请输入评论内容");
            return;
        }
        if (TextUtils.isEmpty(StorageUtil.getYipaiId())) return;
        Map<String, String> params = new HashMap<>();
        params.put("yipaiId", StorageUtil.getYipaiId());
        params.put("videoId", videoBean.getId());
        // A null bean means a comment on the video itself (commentType "0"). Otherwise the reply
        // carries the parent comment id with commentType "1".
        if (bean == null) {
            params.put("commentType", "0");
            commentType = COMMENT_FOR_VIDEO;
        } else {
            params.put("commentId", bean.getId());
            params.put("commentType", "1");
            commentType = COMMENT_FOR_COMMENT;
        }
        params.put("content", content);
        presenter.addComment(params);
    }

    public void showCommentMenuForOther(int position, List<VideoCommentBean> items) {
        String[] menu = {"复制", "举报"};
        // Item 0 copies the comment text and item 1 opens ReportActivity with the comment id and
        // the video id. The null checks run after the menu is dismissed, so a stale entry closes
        // silently.
        new AlertDialog.Builder(getContext()).setItems(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (items == null || items.get(position) == null || videoBean == null)
                    return;
                switch (i) {
                    case 0:
                        RxClipboardTool.copyText(getContext(), items.get(position).getContent());
                        break;
                    case 1:
                        getContext().startActivity(new Intent(getContext(), ReportActivity.class)
                                .putExtra("report_type", ReportActivity.TYPE_REPORT_COMMENT)
                                .putExtra("report_type_id", items.get(position).getId())
                                .putExtra("comment_video_id", videoBean.getId()));
                        break;
                }
            }
        }).create().show();
    }

    private void showCommentMenuForSelf(int position, List<VideoCommentBean> items) {
        // The position is stored in mPosition here, but the delete handler reads mDeletePosition,
        // which is set only when "删除" is picked.
        mPosition = position;
        String[] menu = {"复制", "删除"};
        new AlertDialog.Builder(getContext()).setItems(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                switch (i) {
                    case 0:
                        RxClipboardTool.copyText(getContext(), items.get(position).getContent());
                        break;
                    case 1:
                        mDeletePosition = position;
                        presenter.deleteVideoComment(items.get(position).getId());
                        break;
                }
            }
        }).create().show();
    }

    @Override
    public void onCommentListSuccess(ListResponseBean<VideoCommentBean> listResponseBean) {
        // Page 1 with no rows shows the empty page and leaves the old items in place. Page 1 with
        // rows replaces the list, and later pages append. The page number is taken from the server
        // response.
        if (listResponseBean == null) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
            return;
        }
        currentPage = listResponseBean.getCurrentPage();
        List<VideoCommentBean> responseBeans = listResponseBean.getRows();
        hasMorePage = responseBeans != null && responseBeans.size() >= pageSize;
        mEmptyPageUtil.hideEmpty();
        if (currentPage == 1) {
            if (responseBeans == null || responseBeans.size() == 0) {
                mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
                return;
            }
            if (items != null && items.size() > 0)
                items.clear();
        }
        if (items != null && responseBeans != null) items.addAll(responseBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentListFailure() {
        // A failed later page keeps the existing list shown; currentPage stays at the incremented
        // value, so the next load-more asks for the page after it.
        if (currentPage == 1) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
        }
    }

    @Override
    public void onSonCommentListSuccess(ListResponseBean<VideoCommentBean> sonCommentList) {
        // The outer adapter is given the reply page number, and the rows are appended to the
        // nested adapter recorded by requestSubCommentList. An empty page leaves that list
        // unchanged.
        if (sonCommentList == null) return;
        adapter.setCurrentPage(sonCommentList.getCurrentPage());
        List<VideoCommentBean> rows = sonCommentList.getRows();
        if (rows == null || mInnerCommentAdapter == null) return;
        List<VideoCommentBean> datas = mInnerCommentAdapter.getDatas();
        if (datas == null || rows.size() <= 0) return;
        datas.addAll(rows);
        mInnerCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSonCommentListFailure() {

    }

    /**
     * 旧版评论列表
     */
    private void oldCommentList(Object responseBean) {
        // Same flow as onCommentListSuccess, except currentPage is not read from the response and
        // stays at the local counter. The cast assumes the presenter delivers a ListResponseBean
        // for this request code.
        ListResponseBean<VideoCommentBean> listResponseBean = (ListResponseBean<VideoCommentBean>) responseBean;
        if (listResponseBean == null) {
            mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
            return;
        }
        List<VideoCommentBean> responseBeans = listResponseBean.getRows();
        hasMorePage = responseBeans != null && responseBeans.size() >= pageSize;
        mEmptyPageUtil.hideEmpty();
        if (currentPage == 1) {
            if (responseBeans == null || responseBeans.size() == 0) {
                mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
                return;
            }
            if (items != null && items.size() > 0)
                items.clear();
        }
        if (items != null && responseBeans != null) items.addAll(responseBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加评论返回串
     */
    private void addCommentSuccess(Object params) {
        try {
            // Anything other than a CommentResultBean carrying a comment is ignored, and the count
            // is not changed.
            if (!(params instanceof CommentResultBean)) return;
            VideoCommentBean videoCommentBean = ((CommentResultBean) params).getComment();
            if (videoCommentBean == null) return;
            if (commentType == COMMENT_FOR_VIDEO) {//针对视频评论
                addCommentResultToVideoCommentList(videoCommentBean);
                StatisticsDataUtil.operateComment(activity, 16, null, videoCommentBean.getVideoId());
            } else if (commentType == COMMENT_FOR_COMMENT) {//针对评论的评论
                addCommentResultToSonCommentList(videoCommentBean);
                StatisticsDataUtil.operateComment(activity, 16, videoBean.getId(), null);
            }
            // Both comment types bump the one counter; for example, 12 becomes 13, which is
            // written to the header, the VideoBean and the host fragment.
            commentNum++;
            textCommentNum.setText("评论 " + commentNum);
            videoBean.setCommentNum(commentNum);
            updateCommentNum(commentNum);
            if (homeInputDialog != null) {
                homeInputDialog.setButtonClickableAndClearEditText(true);
                homeInputDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new video comment goes to the top of the outer list, and the view scrolls there so the
     * comment is visible.
     */
    private void addCommentResultToVideoCommentList(VideoCommentBean result) {
        if (result == null) return;
        mEmptyPageUtil.hideEmpty();
        items.add(0, result);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    private void addCommentResultToSonCommentList(VideoCommentBean result) {
        if (adapter == null || adapter.getDatas() == null) return;
        String parentReplyId = result.getParentReplyId();
        // A reply to a reply (parentReplyId neither empty nor "0") takes its parent's nickname and
        // id from the embedded parent comment, so the row can show whom it answers.
        if (!TextUtils.isEmpty(parentReplyId) && !"0".equals(parentReplyId)) {
            VideoCommentBean commentBean = result.getParentComment();
            if (commentBean != null) {
                result.setParentReplyNickName(commentBean.getNickName());
                result.setParentReplyYipaiId(commentBean.getYipaiId());
            }
        }
        // The reply goes to the top of the nested list stored by setSonCommentAdapter. Once that
        // list holds two or more entries, the parent row at the adapter's parent position is
        // flagged to show more.
        mInnerCommentAdapter = adapter.getSonCommentAdapter();
        if (mInnerCommentAdapter == null || mInnerCommentAdapter.getDatas() == null) return;
        mInnerCommentAdapter.getDatas().add(0, result);
        if (mInnerCommentAdapter.getDatas().size() > 1) {
            items.get(adapter.getParentPosition()).setShowMoreData(true);
        }
        mInnerCommentAdapter.setResponseBeanCountPlusOne();
        mInnerCommentAdapter.setResponseBeanRows(result);
        mInnerCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论成功
     */
    private void deleteCommentSuccess(Object params) {
        // Decrements before the branch checks, so the count drops even if neither list is changed,
        // for example from 13 to 12.
        commentNum--;
        textCommentNum.setText("评论 " + commentNum);
        videoBean.setCommentNum(commentNum);
        //删除类型==针对视频删除评论
        if (deleteType == DELETE_FROM_VIDEO_COMMENT_LIST) {
            // Reads the item for statistics before removing it, since mDeletePosition points to a
            // different item or past the end once the removal is done.
            StatisticsDataUtil.operateComment(activity, 49, null, items.get(mDeletePosition).getVideoId());
            items.remove(mDeletePosition);
            adapter.notifyDataSetChanged();
            //删除类型==针对评论的评论
        } else if (deleteType == DELETE_FROM_SON_COMMENT_LIST) {
            // Nothing is removed when no nested adapter has been stored, though the count was
            // already lowered above.
            mInnerCommentAdapter = adapter.getSonCommentAdapter();
            if (mInnerCommentAdapter != null) {
                // Reads the reply before removing it. mDeletePosition here is an index within the
                // nested reply list, not the outer list.
                StatisticsDataUtil.operateComment(activity, 49, mInnerCommentAdapter.getDatas().get(mDeletePosition).getId(), null);
                mInnerCommentAdapter.getDatas().remove(mDeletePosition);
                mInnerCommentAdapter.setResponseBeanCountMinusOne();
                mInnerCommentAdapter.notifyDataSetChanged();
            }
        }
        // The host fragment gets the new count after whichever list, if any, was updated.
        updateCommentNum(commentNum);
    }

}
