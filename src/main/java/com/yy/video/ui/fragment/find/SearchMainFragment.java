/*
 * Builds the search landing screen from two tag lists: past searches read from AppDataCenter and
 * hot searches delivered through HotSearchPresenter. onCreate creates the presenter and
 * onCreateView binds the views. onViewCreated then shows the history, sets up the hot-search
 * adapter and asks the presenter for data, whose reply arrives in onSuccess. Tapping a tag in
 * either list reports the keyword to the server and posts it as a sticky ContentSearchEvent. The
 * clear link asks for confirmation before wiping the stored history.
 */
package com.yy.video.ui.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.yy.video.AppDataCenter;
import com.yy.video.R;
import com.yy.video.base.BaseFragment;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.module.find.bean.HotSearchBean;
import com.yy.video.module.find.contract.HotSearchContract;
import com.yy.video.module.find.presenter.HotSearchPresenter;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchMainFragment extends BaseFragment implements HotSearchContract.View {


    @BindView(R.id.flow_layout_history_search)
    TagFlowLayout tagSearchHistoryLayout;
    @BindView(R.id.flow_layout_hot_search)
    TagFlowLayout tagHotSearchLayout;
    @BindView(R.id.tv_clear)
    TextView tvClearHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout mLlSearchHistory;
    @BindView(R.id.tv_hot_search_lab)
    View mTvHotSearchLab;
    @BindView(R.id.view_split_line)
    View mViewSplitLine;
    Unbinder unbinder;

    /**
     * Replaced on each updateSearchHistory call. The history click handler reads this field at tap
     * time, so it indexes the most recently loaded list.
     */
    private List<String> dataSearchHistory = new ArrayList<>();

    /**
     * A single list instance that onSuccess clears and refills and that the hot-search click
     * handler indexes into.
     */
    private List<HotSearchBean> dataHotSearch = new ArrayList<>();


    private TagAdapter<HotSearchBean> mHotSearchAdapter;

    private HotSearchPresenter mHotSearchPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so it is ready when onViewCreated makes the
        // request.
        mHotSearchPresenter = new HotSearchPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback fires for both hide and show. The check limits the history reload to the
        // case where the fragment has become visible while resumed.
        if (isVisible()&& isResumed()) {
            updateSearchHistory();
        }
    }

    public void updateSearchHistory() {
        // The views are toggled from whatever comes back: a null or empty list hides the history
        // block and split line, and anything else shows them.
        dataSearchHistory = AppDataCenter.getInstance(getActivity()).getSearchHistory();
        if (dataSearchHistory != null && !dataSearchHistory.isEmpty()) {
            mLlSearchHistory.setVisibility(View.VISIBLE);
            mViewSplitLine.setVisibility(View.VISIBLE);
        } else {
            mLlSearchHistory.setVisibility(View.GONE);
            mViewSplitLine.setVisibility(View.GONE);
        }
        // A new adapter is built on every call instead of notifying the old one, so the layout
        // redraws from the freshly read list.
        TagAdapter<String> searchHistoryAdapter = new TagAdapter<String>(dataSearchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = inflate(R.layout.item_hot_search);
                TextView textView = view.findViewById(R.id.tv_hot_search);
                textView.setText(s);
                return view;
            }
        };
        tagSearchHistoryLayout.setAdapter(searchHistoryAdapter);
        tagSearchHistoryLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //点击历史记录
                reportSearchActionData(dataSearchHistory.get(position));
                ContentSearchEvent contentSearchEvent = new ContentSearchEvent();
                contentSearchEvent.searchContent = dataSearchHistory.get(position);
                // Sticky, so a subscriber that registers later still receives the search term.
                EventBus.getDefault().postSticky(contentSearchEvent);
                return true;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSearchHistory();
        // Starts out wrapping the still-empty dataHotSearch, so no hot tags show until onSuccess
        // supplies items.
        mHotSearchAdapter = new TagAdapter<HotSearchBean>(dataHotSearch) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean s) {
                View view = inflate(R.layout.item_hot_search);
                TextView textView = view.findViewById(R.id.tv_hot_search);
                textView.setText(s.getContent());
                return view;
            }
        };
        tagHotSearchLayout.setAdapter(mHotSearchAdapter);
        tagHotSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                reportSearchActionData(dataHotSearch.get(position).getContent());
                ContentSearchEvent contentSearchEvent = new ContentSearchEvent();
                contentSearchEvent.searchContent = dataHotSearch.get(position).getContent();
                EventBus.getDefault().postSticky(contentSearchEvent);
                return true;
            }
        });
        /**
         * 请求热搜信息
         */
        mHotSearchPresenter.requestHotSearchInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onSuccess uses bound views; once this call clears them it returns early.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_clear)
    public void onViewClicked(View view) {
        // Only tv_clear is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_clear:
                showClearDialog();
                break;
        }
    }

    private void showClearDialog() {
        new SweetAlertDialog(getActivity())
                .setTitleText("确定清空历史记录？")
                .setCancelText(getActivity().getResources().getString(R.string.dialog_cancel))
                .setConfirmText(getActivity().getResources().getString(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The stored history is cleared and the block is hidden directly, without
                        // going back through updateSearchHistory.
                        AppDataCenter.getInstance(getActivity()).clearSearchHistory();
                        mLlSearchHistory.setVisibility(View.GONE);
                        mViewSplitLine.setVisibility(View.GONE);
                        dialog.dismissWithAnimation();

                    }
                })
                .show();
    }

    @Override
    public void loading() {

    }

    @Override
    public void onSuccess(List<HotSearchBean> hotSearchBeans) {
        if (mLlSearchHistory == null) {
            return;
        }
        if (hotSearchBeans != null && hotSearchBeans.size() > 0) {
            // The split line shows only when history and hot searches are both on screen: visible
            // history keeps the line, hidden history removes it.
            if (mLlSearchHistory.getVisibility() != View.VISIBLE) {
                mViewSplitLine.setVisibility(View.GONE);
            } else {
                mViewSplitLine.setVisibility(View.VISIBLE);
            }
            mTvHotSearchLab.setVisibility(View.VISIBLE);
            tagHotSearchLayout.setVisibility(View.VISIBLE);
            dataHotSearch.clear();
            dataHotSearch.addAll(hotSearchBeans);
            // A fresh adapter around the refilled list makes the layout redraw with the new tags.
            mHotSearchAdapter = new TagAdapter<HotSearchBean>(dataHotSearch) {
                @Override
                public View getView(FlowLayout parent, int position, HotSearchBean s) {
                    View view = inflate(R.layout.item_hot_search);
                    TextView textView = view.findViewById(R.id.tv_hot_search);
                    textView.setText(s.getContent());
                    return view;
                }
            };
            tagHotSearchLayout.setAdapter(mHotSearchAdapter);
        } else {
            // With no hot searches, the label, the tags and the split line are all hidden, leaving
            // only the history block if it is showing.
            mViewSplitLine.setVisibility(View.GONE);
            mTvHotSearchLab.setVisibility(View.GONE);
            tagHotSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * 发送使用搜索动作到服务器
     */
    public void reportSearchActionData(String keyword) {
        // Sends a "search" action with the value from StorageUtil.getYipaiId, the value from
        // RxDeviceTool.getDeviceIdIMEI, the fixed codes "16" and "45", and the keyword.
        RxHttpUtil.reportDataToServer("search", StorageUtil.getYipaiId(),
                RxDeviceTool.getDeviceIdIMEI(getContext()),
                "16", "45", keyword);
    }

}
