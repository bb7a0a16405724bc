/*
 * Shows one video's comments in a bottom sheet, loads them page by page through HomePresenter, and
 * acts as that presenter's view. The constructor builds the views in initView, then builds the
 * adapter and presenter in initData, which requests the first page. Results come back through
 * onSuccess, keyed by presenter type. A list page fills or extends items, a new comment is put at
 * the top, a praise result updates one row, and a delete result removes a row. mPosition and
 * mDeletePosition carry the row index from a request to its response. The comment count lives in
 * commentNum and is copied into the VideoBean and the host fragment.
 */
package com.yy.video.ui.dialog;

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
import com.yy.video.adapter.HomeCommentAdapter;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.CommentResultBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.fragment.home.HomeRecommendFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.utils.EmptyPageUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCommentDialog extends Dialog implements HomeContract.View  {
    private static final String TAG = HomeCommentDialog.class.getSimpleName();
    private ImageView imageClose;
    private TextView textCommentNum;
    private View layoutInput;
    private SwipeMenuRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HomeCommentAdapter adapter;
    /**
     * This is the same list instance the adapter displays, so it is only changed in place with
     * clear, addAll, add and remove, then followed by a notify call.
     */
    List<VideoCommentBean> items = null;
    /**
     * One-based page index. It is reset to 1 for a retry or refresh and increased by one for each
     * load-more.
     */
    public int currentPage = 1;
    private int pageSize = 10;
    /**
     * Set from the size of the last page returned, and read by load-more to decide whether to ask
     * for another page.
     */
    private boolean hasMorePage = true;
    private VideoBean videoBean;
    /**
     * Row index of the comment being praised or handled from the self menu.
     * handleVideoPraiseResult reads it when the response arrives.
     */
    private int mPosition = 0;
    private int mDeletePosition = 0;
    public String yipaiId = null;
    /**
     * Captured once when the dialog is created and sent unchanged with every page request,
     * including page-1 reloads.
     */
    private long timeStamp = System.currentTimeMillis();
    private int commentNum = 0;
    private Fragment fragment;
    private HomePresenter presenter;
    private HomeInputDialog homeInputDialog;
    private EmptyPageUtil mEmptyPageUtil;

    public HomeCommentDialog(@NonNull Fragment fragment, VideoBean videoBean) {
        super(fragment.getActivity(), R.style.BottomPopupDialog);
        this.fragment = fragment;
        this.videoBean = videoBean;
        yipaiId = videoBean.getYipaiId();
        // initView must run first, because initData uses recyclerView and requestCommentList needs
        // the views it finds.
        initView();
        initData();
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_comment, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // Zero dim leaves the content behind the sheet undimmed.
            getWindow().setDimAmount(0);
            // FLAG_ALT_FOCUSABLE_IM stops this window from taking the input method; typing happens
            // in the separate HomeInputDialog.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        View blankView = view.findViewById(R.id.view_blank);
        // The top blank strip is about 27.1% of the screen height minus the status bar. For
        // example, (2340 - 80) * 0.27136433 = 613.28, which truncates to 613 px.
        int height = (int)((ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusHeight(getContext())) * 0.27136433f);
        blankView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        textCommentNum = view.findViewById(R.id.text_comment_num);

        commentNum = videoBean.getCommentNum();
        textCommentNum.setText("评论 " + commentNum);
        imageClose = view.findViewById(R.id.image_close);
        //初始化RecyclerView相关信息
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        layoutInput = view.findViewById(R.id.layout_input);

        // Retrying from the empty page starts over at page 1 and hides the empty view while the
        // request is pending.
        mEmptyPageUtil = new EmptyPageUtil(getContext()).setContentView(refreshLayout).setOnPageListener(() -> {
                currentPage = 1;
                requestCommentList();
                mEmptyPageUtil.hideEmpty();
            }).init();

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });

        layoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeInputDialog = new HomeInputDialog(HomeCommentDialog.this, fragment.getActivity(), videoBean);
                homeInputDialog.show();
            }
        });

        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(true);

        //刷新加载监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // The footer animation is ended after 3000 ms whether or not the request has
                // answered.
                refreshlayout.finishLoadMore(3000);
                // Asks for the next page only when the last page came back full. Otherwise it just
                // shows a toast.
                if(hasMorePage){
                    currentPage++;
                    requestCommentList();
                }else{
                    RxToast.showToast("暂无更多评论");
                }
            }
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(3000);
                currentPage = 1;
                requestCommentList();
            }
        });
    }

    private void itemClick(int position){
        // A null list or a null row at the clicked position ends the click quietly.
        if (items == null || items.get(position) == null) {
            return;
        }
        // A guest is sent to the login screen instead of opening a menu or the reply dialog.
        if (!StorageUtil.isLogin()){
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // If both ids are null, TextUtils.equals would treat them as equal, so this return stops a
        // guest-like state from getting the delete menu.
        if(StorageUtil.getYipaiId() == null && items.get(position).getYipaiId() == null)
            return;
        // The user's own comment opens the copy/delete menu. Anyone else's comment opens the input
        // dialog with that comment as the reply target.
        if (TextUtils.equals(StorageUtil.getYipaiId(), items.get(position).getYipaiId())) {
            showCommentMenuForSelf(position);
        }else {
            homeInputDialog = new HomeInputDialog(this, fragment.getActivity(), videoBean, items.get(position));
            homeInputDialog.show();
        }
    }

    /**
     * A long press always opens the copy/report menu, even on the user's own comment.
     */
    private void itemLongClick(int position){
        if (items == null || items.get(position) == null) {
            return;
        }
        showCommentMenuForOther(position);
    }

    private void initData() {
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new HomeCommentAdapter(fragment.getActivity(), this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged after a praise redraws the row without a
        // cross-fade flash.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                itemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                itemLongClick(position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        presenter = new HomePresenter(this);
        requestCommentList();
    }

    public void notifyDataSetChanged(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    private void requestCommentList() {
        Map<String, String> map = new HashMap<>(16);
        // The viewer's id is sent only when logged in; guests get the list without it.
        if (StorageUtil.isLogin()) {
            map.put("yipaiId", StorageUtil.getYipaiId());
        }
        map.put("videoId", videoBean.getId());
        map.put("timeStamp", String.valueOf(timeStamp));
        map.put("pageSize",String.valueOf(pageSize));
        map.put("currentPage", String.valueOf(currentPage));
        presenter.getVideoCommentList(map);
    }

    /**点赞效果，评论的点赞*/
    public void commentPraise(int position, int zanStatus) {
        // The index is stored before the login check, and the praise response later updates the
        // row at whatever mPosition holds then.
        mPosition = position;
        if(!StorageUtil.isLogin()){
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        String yipaiId = StorageUtil.getYipaiId();
        // A logged-in state with an empty id sends nothing and shows no message.
        if(TextUtils.isEmpty(yipaiId)){
            return;
        }
        String commentId = items.get(mPosition).getId();
        Map<String, String> map = new HashMap<>();
        map.put("yipaiId", yipaiId);
        map.put("remarkId", commentId);
        map.put("zanStatus", String.valueOf(zanStatus));
        presenter.commentPraise(map);
    }

    @Override
    public void onSuccess(int presenterType, Object value) {
        // Only the four presenter types below are handled; any other type is ignored.
        switch (presenterType) {
            case HomePresenter.ADD_COMMENT:
                //发表评论数据的刷新
                try {
                    if (value != null){
                        CommentResultBean resultBean = (CommentResultBean)value;
                        if (resultBean == null) {
                            return;
                        }
                        //刷新当前界面
                        VideoCommentBean commentBean = resultBean.getComment();
                        // With no comment in the result, a statistic of type 16 is reported for
                        // the video only. This return also skips the count update and the
                        // input-dialog reset further down.
                        if(commentBean == null){
                            StatisticsDataUtil.operateComment(fragment.getActivity(), 16,null,videoBean.getId());
                            return;
                        }
                        String videoId = commentBean.getVideoId();
                        String commentId = null;
                        if(commentBean.getParentComment() != null){
                            commentId = commentBean.getParentComment().getId();
                        }
                        StatisticsDataUtil.operateComment(fragment.getActivity(), 16,commentId,videoId);
                        // A null or non-numeric count falls back to the local count plus one.
                        try {
                            commentNum = Integer.parseInt(resultBean.getVideoCommentNum());
                        } catch (NumberFormatException e) {
                            commentNum++;
                        }
                        textCommentNum.setText("评论 " + commentNum);
                        VideoCommentBean newBean = resultBean.getComment();
                        if (newBean != null) {
                            mEmptyPageUtil.hideEmpty();
                            // The new comment goes to index 0 and the list scrolls there, so it
                            // appears at the top.
                            items.add(0, newBean);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        }
                        videoBean.setCommentNum(commentNum);
                        //更新homefragment视频列表评论信息数据
                       updateCommentNum(commentNum);

                    }
                    // On success the input dialog is reset with true and closed. onFailure instead
                    // passes false and leaves it open.
                    if(homeInputDialog != null){
                        homeInputDialog.setButtonClickableAndClearEditText(true);
                        homeInputDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HomePresenter.COMMENT_PRAISE:
                if (value != null) {
                    // The result object is turned back into JSON with Gson and read with optInt,
                    // so a missing zanNum or zanStatus becomes 0.
                    String content = new Gson().toJson(value);
                    handleVideoPraiseResult(content);
                }
                break;
            case HomePresenter.VIDEO_COMMENT_LIST:
                //获取评论列表接口
                ListResponseBean responseBean = (ListResponseBean) value;
                if(responseBean == null){
                    mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
                    return;
                }
                //请求到数据，刷新
                List rows = responseBean.getRows();
                // With pageSize 10, a page of 10 rows leaves paging on, 7 rows turns it off, and a
                // null rows list also turns it off.
                hasMorePage = rows != null && rows.size() >= pageSize;
                mEmptyPageUtil.hideEmpty();
                // An empty first page shows the empty view and keeps the old rows. A non-empty
                // first page replaces them, and later pages append.
                if (currentPage == 1) {
                    if (rows == null || rows.size() == 0) {
                        mEmptyPageUtil.setEmptyPageStatus(EmptyPageUtil.TYPE_WRITERCOMMENTS_PAGE);
                        return;
                    }
                    if (items != null && items.size() > 0)
                        items.clear();
                }
                if(items !=null && rows != null) {
                    items.addAll(rows);
                }
                adapter.notifyDataSetChanged();
                break;
            case HomePresenter.DELETE_VIDEO_COMMENT:
                // Deletion result. The local count drops by one, and mDeletePosition is the row
                // chosen for deletion in showCommentMenuForSelf.
                commentNum--;
                textCommentNum.setText("评论 " + commentNum);
                //更新视频
                videoBean.setCommentNum(commentNum);
                //更新视频数据
                if(fragment instanceof SubHomeFragment){
                    ((SubHomeFragment) fragment).updateCommentNum(commentNum);
                    // This statistic reads the row before it is removed below.
                    StatisticsDataUtil.operateComment(fragment.getActivity(), 49,null,items.get(mDeletePosition).getVideoId());
                }else if(fragment instanceof HomeRecommendFragment){
                    ((HomeRecommendFragment) fragment).updateCommentNum(commentNum);
                    // A top-level comment has no parent comment, so the video id is reported.
                    VideoCommentBean parentComment = items.get(mDeletePosition).getParentComment();
                    if (parentComment != null) {
                        StatisticsDataUtil.operateComment(fragment.getActivity(), 49,parentComment.getId(),null);
                    } else {
                        StatisticsDataUtil.operateComment(fragment.getActivity(), 49,null,items.get(mDeletePosition).getVideoId());
                    }
                }
                // The removal comes after the statistics calls, because they still read the row at
                // mDeletePosition.
                items.remove(mDeletePosition);
                adapter.notifyDataSetChanged();
                updateCommentNum(commentNum);
                break;
                default:
        }
    }

    /**
     * Pushes the count only to the two known fragment types; any other host is not told.
     */
    private void updateCommentNum(int commentNum){
        //更新homefragment视频列表评论信息数据
        if(fragment instanceof SubHomeFragment){
            ((SubHomeFragment) fragment).updateCommentNum(commentNum);
        }else if(fragment instanceof HomeRecommendFragment){
            ((HomeRecommendFragment) fragment).updateCommentNum(commentNum);
        }
    }

    @Override
    public void onFailure(int presenterType) {
        // Only a failed comment submission is handled; other failures leave the screen as it is.
        switch (presenterType) {
            case HomePresenter.ADD_COMMENT:
                if (homeInputDialog != null) {
                    homeInputDialog.setButtonClickableAndClearEditText(false);
                }
                break;
                default:
        }
    }

    /**处理评论点赞数据*/
    private void handleVideoPraiseResult(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int zanNum = json.optInt("zanNum");
            int zanStatus = json.optInt("zanStatus");
            //更新数据
            items.get(mPosition).setZanNum(zanNum);
            items.get(mPosition).setZanStatus(zanStatus);
            adapter.notifyItemChanged(mPosition);
            // zanStatus 0 is reported as type 2, 1 as type 1, and any other value as type 0.
            int type = 0;
            if(zanStatus == 0){  //取消点赞
                type = 2;
            }else if(zanStatus == 1){
                type = 1;
            }
            StatisticsDataUtil.operateComment(fragment.getActivity(), type,items.get(mPosition).getId(),null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**发表评论*/
    public void sendComment(String content, VideoCommentBean parentComment) {
        // Empty content shows a toast and stops. A missing user id stops without any message.
        if (TextUtils.isEmpty(content)) {
            RxToast.showToast("请输入评论内容");
            return;
        }
        //获取yipaiId
        String userId = StorageUtil.getYipaiId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("yipaiId", userId);
        map.put("videoId", videoBean.getId());
        // No parent means a top-level comment with commentType 0. Otherwise commentType 1 is sent
        // along with the parent's id as commentId.
        if (parentComment == null ) {
            //type = 0 视频主评论
            map.put("commentType", "0");
        } else {
            //回复评论
            map.put("commentId", parentComment.getId());
            //type = 1  视频子评论
            map.put("commentType", "1");
        }
        map.put("content", content);
        presenter.addComment(map);
    }

    private void showCommentMenuForOther(int position){
        final String[] menuItems = {"复制", "举报"};
        // Choice 0 copies the comment text. Choice 1 opens the report screen with the comment id
        // and video id.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setItems(menuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The menu is dismissed first, so it closes even when the checks below stop the
                // action.
                if (items == null || items.get(position) == null || videoBean == null) {
                    return;
                }
                switch (which) {
                    case 0:
                        RxClipboardTool.copyText(getContext(), items.get(position).getContent());
                    break;
                    case 1:
                        getContext().startActivity(new Intent(getContext(), ReportActivity.class)
                                .putExtra("report_type", ReportActivity.TYPE_REPORT_COMMENT)
                                .putExtra("report_type_id", items.get(position).getId())
                                .putExtra("comment_video_id", videoBean.getId()));
                        break;
                        default:
                }
            }
        }).create();
        alertDialog.show();
    }

    private void showCommentMenuForSelf(int position) {
        mPosition = position;
        // This local array hides the field of the same name, so the comment list below is reached
        // through HomeCommentDialog.this.items.
        final String[] items = {"复制", "删除"};
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        RxClipboardTool.copyText(getContext(), HomeCommentDialog.this.items.get(position).getContent());
                        break;
                    case 1:
                        // The row is removed only when the success result arrives, using
                        // mDeletePosition set here.
                        mDeletePosition = position;
                        // Only the request is sent here; the row stays in the list until the
                        // presenter reports success.
                        presenter.deleteVideoComment(HomeCommentDialog.this.items.get(position).getId());
                        break;
                        default:
                }
            }
        }).create();
        alertDialog.show();
    }

}
