/*
 * Sets HomeNFragment's recyclerView and refreshLayout from the views with ids recycler_view and
 * refresh_layout; ButterKnife's findRequiredViewAsType fails if either view is missing or of the
 * wrong type. unbind nulls both fields. Because target is cleared first, a second unbind call
 * throws IllegalStateException.
 */
package com.yy.video.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class HomeNFragment_ViewBinding implements Unbinder {
  private HomeNFragment target;

  @UiThread
  public HomeNFragment_ViewBinding(HomeNFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
