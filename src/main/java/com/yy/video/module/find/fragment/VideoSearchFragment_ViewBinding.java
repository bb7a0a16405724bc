/*
 * Wires a VideoSearchFragment's video list and refresh layout fields to views found under a given
 * root view, and clears those fields again on unbind. All lookups happen in the constructor.
 * unbind can run only once, because it nulls the stored target and a second call throws
 * IllegalStateException.
 */
package com.yy.video.module.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class VideoSearchFragment_ViewBinding implements Unbinder {

  private VideoSearchFragment target;

  @UiThread
  public VideoSearchFragment_ViewBinding(VideoSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.recycle_view_video, "field 'mRvVideo'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_video, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mSmartRefreshLayout = null;
  }
}
