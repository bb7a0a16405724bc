/*
 * Installs the bundled asset packages into the NvsStreamingContext, then shows the filter list
 * from FilterDataUtil in a four-column grid with nothing outlined. The first pick finishes with
 * RESULT_OK and that item's package id, and the back button finishes without setting a result.
 */
package com.yy.video.meicam.edit.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meicam.sdk.NvsStreamingContext;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.meicam.edit.data.FilterItem;

import java.util.List;

/**
 * 更多滤镜: every filter package the app has (bundled or downloaded), installed into the streaming
 * engine; picking one returns its package id (EXTRA_PACKAGE_ID) as the result.
 */
public class FilterDownloadActivity extends BaseActivity {
    public static final String EXTRA_PACKAGE_ID = "filter_package_id";
    private static final int SPAN_COUNT = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_packages);
        FilterDataUtil.installAssetPackage(NvsStreamingContext.getInstance());
        final List<FilterItem> filters = FilterDataUtil.getFilterList(this);
        // Index 0 is "none", not a package.
        filters.remove(0);

        FilterAdapter adapter = new FilterAdapter(this);
        adapter.setFilterDataList(filters);
        // With -1 no row matches, so even a first tap on any row goes to onItemClick and not to
        // onSameItemClick.
        adapter.setSelectPos(-1);
        adapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter holds, after "none" was removed,
                // so position 0 is the first package.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PACKAGE_ID, filters.get(position).getPackageId()));
                finish();
            }

            @Override
            public void onSameItemClick() {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_filter_packages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_back_filter_packages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
