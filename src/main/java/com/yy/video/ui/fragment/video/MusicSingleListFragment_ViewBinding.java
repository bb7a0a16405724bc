/*
 * Binds MusicSingleListFragment's RecyclerView and SmartRefreshLayout from its inflated view.
 * Binding fails at once, with a message naming the field, if either id is absent or of the wrong
 * type. unbind nulls both fields and throws if it is called a second time.
 */
package com.yy.video.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class MusicSingleListFragment_ViewBinding implements Unbinder {
    private MusicSingleListFragment target;

    @UiThread
    public MusicSingleListFragment_ViewBinding(MusicSingleListFragment target, View source) {
        this.target = target;

        target.mRvMusic = Utils.findRequiredViewAsType(source,
                R.id.recycle_view_music_single_list,
                "field 'mRvMusic'",
                RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.smart_refresh_layout_music_single_list,
                "field 'mSmartRefreshLayout'",
                SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicSingleListFragment target = this.target;
        // Clearing target below is what makes a repeated unbind land here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvMusic = null;
        target.mSmartRefreshLayout = null;
    }
}
