/*
 * Shows a list of film critiques loaded from "comment.json" through AppUtils.getJson and parsed
 * with Gson; nothing is requested from the network here. onCreate builds the list and adapter
 * once. onCreateView binds the views, attaches the adapter, wires item clicks and loads the rows.
 * Tapping a row opens VideoH5Activity with that row's URL.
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
import com.yy.video.adapter.FilmCriticsAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.bean.FilmCriticsBean;
import com.yy.video.ui.VideoH5Activity;
import com.yy.video.utils.AppUtils;
import com.yy.video.utils.OnItemClickListner;

import java.util.ArrayList;
import java.util.List;

/**
 * 影评
 */

public class FilmCriticsFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private List<FilmCriticsBean> data;
    private FilmCriticsAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData clears and refills this same instance and then notifies the adapter, so the
        // field is never reassigned after this point.
        data = new ArrayList<>();
        adapter = new FilmCriticsAdapter(getContext(), data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_news_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new OnItemClickListner() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), VideoH5Activity.class);
                // Looks up the tapped row in the shared list by adapter position and passes its
                // URL under the "data" extra.
                intent.putExtra("data", data.get(position).getUrl());
                startActivity(intent);
            }
        });
        loadData();
        return view;
    }

    private void loadData() {
        // Ends any running refresh animation before the list is rebuilt.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        // Clearing first makes each call replace the rows instead of appending. Gson returns null
        // for empty input, and addAll(null) then throws a NullPointerException.
        data.clear();
        //模拟数据
        String json = AppUtils.getJson(getContext(), "comment.json");
        // The anonymous TypeToken subclass keeps the generic List<FilmCriticsBean> type, so Gson
        // builds beans rather than maps.
        List<FilmCriticsBean> beans = new Gson().fromJson(json, new TypeToken<List<FilmCriticsBean>>() {
        }.getType());
        data.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
