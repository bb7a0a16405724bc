package com.yy.video.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

/**
 * Binds the list and the refresh layout of NewsFragment and clears them on unbind.
 */
public class NewsFragment_ViewBinding implements Unbinder {

    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.smartRefreshLayout = null;
    }
}
