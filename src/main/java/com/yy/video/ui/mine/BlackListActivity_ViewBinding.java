/*
 * Connects BlackListActivity's back button, list and refresh layout to views found by id. The
 * search starts from a given root, or from the window's decor view when only the activity is
 * passed. A click on the back button is sent to onViewClicked through a debouncing listener.
 * unbind clears those fields and the click listener and works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.yy.video.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  private View ivBackView;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvBlacklist = Utils.findRequiredViewAsType(source, R.id.recycler_view_blacklist, "field 'mRvBlacklist'", RecyclerView.class);
    target.mRefreshLayoutBlacklist = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_blacklist, "field 'mRefreshLayoutBlacklist'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRvBlacklist = null;
    target.mRefreshLayoutBlacklist = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
