/*
 * Looks up six views of a SearchMainFragment layout by id, stores them in its fields, and routes
 * clicks on the clear-history text to onViewClicked. unbind nulls those fields and detaches the
 * listener, and throws if called a second time. Because the fields are nulled, the fragment's
 * onSuccess can treat a null mLlSearchHistory as meaning the views are gone.
 */
package com.yy.video.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchMainFragment_ViewBinding implements Unbinder {
  private SearchMainFragment target;

  /**
   * Kept only so unbind can detach the click listener from the tv_clear view.
   */
  private View view2131296764;

  @UiThread
  public SearchMainFragment_ViewBinding(final SearchMainFragment target, View source) {
    this.target = target;

    View view;
    target.tagSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout_history_search, "field 'tagSearchHistoryLayout'", TagFlowLayout.class);
    target.tagHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout_hot_search, "field 'tagHotSearchLayout'", TagFlowLayout.class);
    // A single lookup serves both the tvClearHistory field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClearHistory' and method 'onViewClicked'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear, "field 'tvClearHistory'", TextView.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
    // mTvHotSearchLab and mViewSplitLine are declared as plain View, so no cast is needed.
    target.mTvHotSearchLab = Utils.findRequiredView(source, R.id.tv_hot_search_lab, "field 'mTvHotSearchLab'");
    target.mViewSplitLine = Utils.findRequiredView(source, R.id.view_split_line, "field 'mViewSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagSearchHistoryLayout = null;
    target.tagHotSearchLayout = null;
    target.tvClearHistory = null;
    target.mLlSearchHistory = null;
    target.mTvHotSearchLab = null;
    target.mViewSplitLine = null;

    // Detaching the listener drops the anonymous listener, which captured the fragment.
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
  }
}
