/*
 * Shows a list of news items read from a bundled JSON asset and opens the tapped item's URL in
 * VideoH5Activity. onCreate makes the list and adapter once, so they outlive view recreation.
 * onCreateView binds the views, attaches the adapter and click handler, and fills the list through
 * loadData.
 */
package com.yy.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;
import com.yy.video.adapter.NewsAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.NewsBean;
import com.yy.video.ui.VideoH5Activity;
import com.yy.video.utils.AppUtils;
import com.yy.video.utils.OnItemClickListner;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;

    private NewsAdapter adapter;
    /**
     * Shared with the adapter by reference. loadData changes it in place rather than replacing it,
     * so the adapter always sees the current items.
     */
    private List<NewsBean> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<>();
        adapter = new NewsAdapter(getContext(), data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_news_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new OnItemClickListner() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), VideoH5Activity.class);
                // The URL is read from data when the tap happens, using the same list the adapter
                // displays, and is passed under the extra key "data".
                intent.putExtra("data",data.get(position).getUrl());
                startActivity(intent);
            }
        });
        loadData();
        return view;
    }

    private void loadData() {

        // Stops the refresh indicator if it is showing before the list is rebuilt.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        // Clearing first means each call replaces the items instead of appending a second copy.
        data.clear();
        String json = AppUtils.getJson(getContext(), "news.json");
        Gson gson = new Gson();
        // The TypeToken carries the generic List<NewsBean> type, which a class literal can't
        // express, so Gson builds NewsBean elements.
        List<NewsBean> newsBeans = gson.fromJson(json, new TypeToken<List<NewsBean>>() {
        }.getType());
        data.addAll(newsBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView. data and adapter stay for the next
        // view.
        unbinder.unbind();
    }
}
