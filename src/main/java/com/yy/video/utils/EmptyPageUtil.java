/*
 * Lays a placeholder page over a content view through PageLayout, built from an inflated layout
 * with one image, one line of text and one button. The order of setup is: constructor,
 * setContentView, optionally setOnPageListener, then init, which inflates and wires the views,
 * builds the PageLayout around the content view and starts it hidden. setEmptyPageStatus fills the
 * image and text for one of the TYPE_ codes and shows the placeholder; hideEmpty puts the content
 * back. Pressing the button switches to the loading state and calls the listener.
 */
package com.yy.video.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pagelayout.PageLayout;
import com.yy.video.R;

/**
 * 页面缺省图管理类
 */

public class EmptyPageUtil {
    private Context mContext;
    private PageLayout mPageLayout;
    private View mContentView;
    /**
     * Codes 1001–1017 select a state in setEmptyPageStatus; each value is distinct.
     */
    public final static int TYPE_LIKE_PAGE = 1001;
    public final static int TYPE_WORK_PAGE = 1002;
    public final static int TYPE_FOCUS_PAGE = 1003;

    public final static int TYPE_FAN_PAGE = 1004;
    public final static int TYPE_COMMENTS_PAGE = 1005;
    public final static int TYPE_MUSIC_PAGE = 1006;
    public final static int TYPE_PRAIS_PAGE = 1007;
    public final static int TYPE_SEARCH_PAGE = 1008;
    public final static int TYPE_TOPIC_PAGE = 1009;
    public final static int TYPE_WRITERCOMMENTS_PAGE = 1010;
    public final static int TYPE_LOADING_PAGE = 1011;
    public final static int TYPE_ERROR_PAGE = 1012;
    public final static int TYPE_MESSAGERECEIVED_PAGE = 1013;
    public final static int TYPE_ASSISTANT_PAGE = 1014;
    public final static int TYPE_SEARCH_RESULT_PAGE = 1015;
    public static final int TYPE_OTHER_FAN_PAGE = 1016;
    public static final int TYPE_OTHER_FOCUS_PAGE = 1017;

    private ImageView mCauseImg;
    private TextView mCauseTextTop;
    private Button mCauseBtn;
    private OnPageListener mOnPageListener;

    public EmptyPageUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Must be called before init, since init passes mContentView to PageLayout.Builder.initPage.
     */
    public EmptyPageUtil setContentView(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    public EmptyPageUtil setOnPageListener(OnPageListener listener) {
        this.mOnPageListener = listener;
        return this;
    }

    /**
     * Must run before hideEmpty or setEmptyPageStatus, which use mPageLayout and the view fields
     * set here. The layout is inflated without a parent so PageLayout can attach it.
     */
    public EmptyPageUtil init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cause_demo, null);
        initView(view);
        mPageLayout = new PageLayout.Builder(mContext)
                .initPage(mContentView)
                .setCustomView(view)
                .create();
        // Starts hidden, so the content view shows until a state is chosen.
        hideEmpty();
        return this;
    }

    private void initView(View view) {
        mCauseImg = view.findViewById(R.id.cause_img);
        mCauseTextTop = view.findViewById(R.id.cause_text);
        mCauseBtn = view.findViewById(R.id.cause_btn);
        //重新加载
        mCauseBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("Duplicates")
            @Override
            public void onClick(View view) {
                // The loading state is shown before the listener runs so the page does not keep
                // the error text during the reload. A listener must be set before the button can
                // be pressed.
                setEmptyPageStatus(TYPE_LOADING_PAGE);
                mOnPageListener.onButtonClick();
            }
        });
    }

    public void hideEmpty() {
        mPageLayout.hide();
    }

    @SuppressWarnings("Duplicates")
    public void setEmptyPageStatus(int type) {
        // Hiding the button first means only a case that sets it visible again, the error case,
        // leaves it shown.
        mCauseBtn.setVisibility(View.GONE);
        // A code with no case keeps the previous image and text but still shows the page, with the
        // button hidden.
        switch (type) {
            case TYPE_FAN_PAGE:
                mCauseImg.setImageResource(R.drawable.no_fan);
                mCauseTextTop.setText("还没有粉丝关注你！");
                mCauseBtn.setVisibility(View.GONE);
                break;
            case TYPE_OTHER_FAN_PAGE:
                mCauseImg.setImageResource(R.drawable.no_fan);
                mCauseTextTop.setText("TA还没有粉丝！");
                break;
            case TYPE_OTHER_FOCUS_PAGE:
                mCauseImg.setImageResource(R.drawable.no_concern);
                mCauseTextTop.setText("TA还没有关注任何人！");
                break;
            case TYPE_FOCUS_PAGE:
                mCauseImg.setImageResource(R.drawable.no_concern);
                mCauseTextTop.setText("没有关注任何人");
                break;
            case TYPE_LIKE_PAGE:
                mCauseImg.setImageResource(R.drawable.no_like_work);
                mCauseTextTop.setText("你喜欢的视频都在这里");
                break;
            case TYPE_TOPIC_PAGE:
                mCauseImg.setImageResource(R.drawable.no_topic);//无话题
                mCauseTextTop.setText("还没有话题哦，请耐心等待！");
                break;
            case TYPE_WORK_PAGE:
                mCauseImg.setImageResource(R.drawable.no_video);
                mCauseTextTop.setText("暂无作品");
                break;
            case TYPE_COMMENTS_PAGE:
                mCauseImg.setImageResource(R.drawable.no_comments_to_interact);
                mCauseTextTop.setText("还没有人评论过你，赶快去评论互动吧！");
                break;
            case TYPE_MUSIC_PAGE:
                mCauseImg.setImageResource(R.drawable.no_comments_to_interact);
                mCauseTextTop.setText("还没有人评论过你，赶快去评论互动吧！");
                break;
            case TYPE_PRAIS_PAGE:
                mCauseImg.setImageResource(R.drawable.no_great);
                mCauseTextTop.setText("还没有人赞过你！");
                mCauseBtn.setVisibility(View.GONE);
                break;
            case TYPE_SEARCH_PAGE:
                mCauseImg.setImageResource(R.drawable.no_message_received);
                mCauseTextTop.setText("抱歉，没有搜到你想要的内容！");
                break;
            case TYPE_SEARCH_RESULT_PAGE://搜索结果
                mCauseImg.setImageResource(R.drawable.no_video);
                mCauseTextTop.setText("未搜索到相关内容");
                break;
            case TYPE_ASSISTANT_PAGE:
                mCauseImg.setImageResource(R.drawable.no_topic);
                mCauseTextTop.setText("还没有话题，请耐心等待");
                break;
            case TYPE_WRITERCOMMENTS_PAGE:
                mCauseImg.setImageResource(R.drawable.no_comments_to_write);
                mCauseTextTop.setText("没有评论去评论吧！");
                break;
            case TYPE_LOADING_PAGE:
                mCauseImg.setImageResource(R.drawable.load_failed);
                mCauseTextTop.setText("努力加载中......");
                break;
            case TYPE_MESSAGERECEIVED_PAGE:
                //没有消息
                mCauseImg.setImageResource(R.drawable.no_message_received);
                mCauseTextTop.setText("你还没有收到系统消息");
                break;
            // Only the error state shows the retry button, with white text.
            case TYPE_ERROR_PAGE:
                mCauseImg.setImageResource(R.drawable.load_failed);
                mCauseTextTop.setText("加载失败\n请检查网络是否正常！");
                mCauseBtn.setVisibility(View.VISIBLE);
                mCauseBtn.setText("重新加载");
                mCauseBtn.setTextColor(Color.WHITE);
                break;
        }
        // Runs after every call, matched or not, so the placeholder covers the content until
        // hideEmpty is called.
        mPageLayout.showCustom();
    }

    /**
     * Called from the retry button after the page has switched to the loading state.
     */
    public interface OnPageListener {
        void onButtonClick();
    }
}
