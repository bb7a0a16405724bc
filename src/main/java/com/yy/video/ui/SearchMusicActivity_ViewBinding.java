/*
 * Fills SearchMusicActivity's three view fields from views found under a source view, and routes
 * cancel-button clicks to onViewClicked through a debouncing listener. unbind nulls those fields
 * and detaches the listener, and it may run only once per binding.
 */
package com.yy.video.ui;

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

public class SearchMusicActivity_ViewBinding implements Unbinder {
  private SearchMusicActivity target;

  private View tvCancelView;

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMusicActivity_ViewBinding(final SearchMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mCustomSearchView = Utils.findRequiredViewAsType(source, R.id.custom_search_view, "field 'mCustomSearchView'", CustomSearchView.class);
    // Looked up as a plain View because it serves both the field and the click handler; it is kept
    // in tvCancelView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener keeps rapid repeat taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mFlSearchMusic = Utils.findRequiredViewAsType(source, R.id.fl_search_music, "field 'mFlSearchMusic'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of acting on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomSearchView = null;
    target.mTvCancel = null;
    target.mFlSearchMusic = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
