/*
 * Binds SearchActivity's views. It looks up the cancel button, the fragment container and the
 * search view from a root view and assigns them to the activity's fields. It wires a debounced
 * click on cancel to onViewClicked, and unbind clears the fields and that listener.
 */
package com.yy.video.module.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;
import com.yy.video.view.CustomSearchView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the click listener from the cancel view.
   */
  private View view2131755510;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131755510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mFlMain'", FrameLayout.class);
    target.mCustomSearchView = Utils.findRequiredViewAsType(source, R.id.custom_search_view, "field 'mCustomSearchView'", CustomSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mFlMain = null;
    target.mCustomSearchView = null;

    view2131755510.setOnClickListener(null);
    view2131755510 = null;
  }
}
