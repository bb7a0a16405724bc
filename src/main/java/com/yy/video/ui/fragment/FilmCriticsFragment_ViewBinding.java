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
 * Binds the list and the refresh layout of FilmCriticsFragment and clears them on unbind.
 */
public class FilmCriticsFragment_ViewBinding implements Unbinder {

    private FilmCriticsFragment target;

    @UiThread
    public FilmCriticsFragment_ViewBinding(FilmCriticsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view has the wrong type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmCriticsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
