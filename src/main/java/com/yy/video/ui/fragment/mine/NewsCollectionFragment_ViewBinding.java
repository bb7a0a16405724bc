/*
 * Connects NewsCollectionFragment's recyclerView and refreshLayout fields to views found by id
 * under a given root view, and clears them again. The constructor fails if either id is missing or
 * has another type; unbind nulls both fields.
 */
package com.yy.video.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class NewsCollectionFragment_ViewBinding implements Unbinder {

    private NewsCollectionFragment target;

    @UiThread
    public NewsCollectionFragment_ViewBinding(NewsCollectionFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsCollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind call hit the IllegalStateException above.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
