/*
 * Shows a vertical list backed by a list of strings, filled with fifteen empty placeholders when
 * the view is first created. The list and adapter are made in onCreate so they outlive the view.
 * Views are bound with ButterKnife in onCreateView and released in onDestroyView through the
 * stored Unbinder. It reuses the fragment_like layout and loads nothing from the network.
 */
package com.yy.video.ui.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;
import com.yy.video.adapter.NewsCollectionAdapter;
import com.yy.video.base.BaseFragment;
import com.yy.video.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectionFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set in onCreateView; onDestroyView calls unbind on it, so a view must have been created
     * first.
     */
    Unbinder unbinder;

    private List<String> data;
    private NewsCollectionAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = new ArrayList<>();
        adapter = new NewsCollectionAdapter(getContext(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_like, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpacesItemDecoration(30));
        recyclerView.setAdapter(adapter);

        // Data outlives the view, so entries are only added the first time the view is created.
        if (data.isEmpty()) {
            loadData();
        }

        return inflate;
    }

    private void loadData() {
        for (int i = 0; i < 15; i++) {
            data.add("");
        }
        // A full refresh, since the whole placeholder set is added in one go.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
