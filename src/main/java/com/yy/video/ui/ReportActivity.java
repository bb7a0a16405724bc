/*
 * Lets the user pick one report category from a list fetched from the server and submit a report
 * on a video, a user or a comment, chosen by the report_type extra. onCreate sets up the list and
 * reads the extras, then HomePresenter loads the categories, which onSuccess appends. Tapping a
 * row stores mPosition and makes that row the only checked one. The report button sends the chosen
 * category id together with the target id from the extras, and logs a statistics event for the
 * same action. A successful report shows a dialog whose confirm button closes the screen.
 */
package com.yy.video.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.thirdlibrary.sweetalert.CustomDialog;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.adapter.ReportAdapter;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.ReportBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.utils.StorageUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener, HomeContract.View {

    private ImageView imgBack;
    private TextView textTitle;
    private RecyclerView recyclerView;
    private Button btnReport;
    private HomePresenter presenter;
    private List<ReportBean> items;
    /**
     * Defaults to 0, which matches none of the four type constants, so report() then sends
     * nothing.
     */
    private int reportType=0;
    /**
     * Id of the reported video, user or comment, passed unchanged to the presenter and the
     * statistics call.
     */
    private String reprotTypeId;
    /**
     * Used only by the comment-report statistics call.
     */
    private String commentVideoId;
    /**
     * Used only by the video-report statistics calls.
     */
    private String videoAuthorId;
    /**
     * Kept in a field so the confirm listener, built before the dialog exists, can dismiss it.
     */
    private CustomDialog mReportDialog;
    /** 举报视频（推荐页） */
    public static final int TYPE_REPORT_VIDEO_RECOMMEND = 10000;
    /** 举报视频（视频播放界面） */
    public static final int TYPE_REPORT_VIDEO_PLAY = 10001;
    /** 举报用户 */
    public static final int TYPE_REPORT_USER = 10002;
    /** 举报评论 */
    public static final int TYPE_REPORT_COMMENT = 10003;
    public static final String REPORT_TYPE = "report_type";
    public static final String REPORT_TYPE_ID = "report_type_id";
    public static final String REPORT_COMMENT_VIDEO_ID = "comment_video_id";
    public static final String REPORT_VIDEO_AUTHOR_ID = "video_author_id";
    private static final String TAG = "ReportActivity";
    /**
     * -1 means no category is chosen yet; report() refuses to send until a row is tapped.
     */
    private int mPosition=-1;
    /**
     * Together with marginProvider, this draws the divider under row 2 as a 10dp band spanning the
     * full width. Every other divider is 2dp thick and inset 18dp on the left.
     */
    FlexibleDividerDecoration.SizeProvider sizeProvider=new FlexibleDividerDecoration.SizeProvider() {
        @Override
        public int dividerSize(int position, RecyclerView parent) {
            if (position==2){
                return dp2px(10);
            }else {
                return dp2px(2);
            }

        }
    };

    HorizontalDividerItemDecoration.MarginProvider marginProvider=new HorizontalDividerItemDecoration.MarginProvider() {
        @Override
        public int dividerLeftMargin(int position, RecyclerView parent) {
            // No left inset for row 2, so its thicker divider spans the full width.
            if (position==2){
                return 0;
            }
            return dp2px(18);
        }

        @Override
        public int dividerRightMargin(int position, RecyclerView parent) {
            return 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setStatusBarColor(R.color.bg_black);
        initView();
        textTitle.setText("举报");
        initData();
        presenter=new HomePresenter(this);
        // Categories are requested only after the adapter and extras are set up, so onSuccess can
        // append to items.
        presenter.getReportCategory();
    }

    private void initView() {
        imgBack=findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        textTitle=findViewById(R.id.text_title);
        recyclerView=findViewById(R.id.recycler_view);
        btnReport=findViewById(R.id.btn_report);
        btnReport.setOnClickListener(this);
        findViewById(R.id.img_right).setVisibility(View.GONE);

    }

    private void initData() {
        items=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .color(Color.parseColor("#0B0D1A"))
        .sizeProvider(sizeProvider)
        .marginProvider(marginProvider)
        .build());

        ReportAdapter adapter=new ReportAdapter(this,items);
        recyclerView.setAdapter(adapter);

        if (getIntent() != null) {
            // Missing extras leave the type at 0 and the ids null.
            reportType = getIntent().getIntExtra(REPORT_TYPE, 0);
            reprotTypeId = getIntent().getStringExtra(REPORT_TYPE_ID);
            commentVideoId = getIntent().getStringExtra(REPORT_COMMENT_VIDEO_ID);
            videoAuthorId = getIntent().getStringExtra(REPORT_VIDEO_AUTHOR_ID);
        }

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stored so report() knows which category was chosen.
                mPosition=position;
                notifyDataChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void notifyDataChanged(int position) {
        // Only the tapped row and any previously checked row are redrawn. For example, with row 1
        // checked, tapping row 3 checks 3 and clears 1, which gives two notifications.
        for (int i=0;i<items.size();i++){
            if (i==position){
                items.get(i).setChecked(true);
                recyclerView.getAdapter().notifyItemChanged(i);
            }else if (items.get(i).isChecked()){
                items.get(i).setChecked(false);
                recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_report:
                report();
                break;
        }
    }

    private void report() {
        if (mPosition==-1){
            // Shows a prompt and sends nothing until a category is tapped.
            toast("请选择举报分类");
            return;
        }
        // Returns silently if the list is empty or the chosen entry is null.
        if (items == null || items.size() == 0 || items.get(mPosition) == null) {
            return;
        }
        String commentTypeId = items.get(mPosition).getId();
        // Both video types call reportVideo and differ only in the first statistics argument, 1 or
        // 3. Every statistics call passes 12.
        switch (reportType) {
            case TYPE_REPORT_VIDEO_RECOMMEND:
                presenter.reportVideo(StorageUtil.getYipaiId(), reprotTypeId, commentTypeId);
                StatisticsDataUtil.operateVideo(this, 1, 12, reprotTypeId, videoAuthorId);
                break;
            case TYPE_REPORT_VIDEO_PLAY:
                presenter.reportVideo(StorageUtil.getYipaiId(), reprotTypeId, commentTypeId);
                StatisticsDataUtil.operateVideo(this, 3, 12, reprotTypeId, videoAuthorId);
                break;
            case TYPE_REPORT_USER:
                presenter.reportUser(StorageUtil.getYipaiId(), reprotTypeId, commentTypeId);
                StatisticsDataUtil.operateUserShare(this, 7, 12, reprotTypeId);
                break;
            case TYPE_REPORT_COMMENT:
                presenter.reportComment(StorageUtil.getYipaiId(), reprotTypeId, commentTypeId);
                // The comment statistics call also takes the video id from the extras.
                StatisticsDataUtil.operateComment(this, 12, commentVideoId, reprotTypeId);
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        switch (requestType){
            case HomePresenter.REPORT_CATEGORY_LIST:{
                // A null category result leaves the list empty.
                if (data==null){
                    return;
                }
                List<ReportBean> beans = (List<ReportBean>) data;
                if (beans!=null&&beans.size()>0){
                    // Appends; onCreate requests the categories once, so the list is filled once.
                    items.addAll(beans);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            // All three report types fall through to the same confirmation dialog.
            case HomePresenter.REPORT_USER:
            case HomePresenter.REPORT_VIDEO:
            case HomePresenter.REPORT_COMMENT:
                showReportDialog();
                break;
        }

    }

    private void showReportDialog(){
        // Back or a touch outside closes only the dialog; the confirm button also finishes the
        // activity.
        mReportDialog = new CustomDialog.Builder(this)
                .setView(R.layout.dialog_report_success)
                .setStyle(R.style.alert_dialog)
                .setDialogCancelable(true)
                .cancelTouchOut(true)
                .addViewOnClick(R.id.btn_confirm_dialog_report_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mReportDialog.dismissWithAnimation();
                        finish();
                    }
                })
                .build();
        mReportDialog.show();

    }

    /**
     * Failures are silent. The selection stays, so the button can be pressed again.
     */
    @Override
    public void onFailure(int requestType) {

    }
}
