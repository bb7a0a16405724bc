/*
 * Links SearchResultFragment's two @BindView fields to views in its inflated layout, and later
 * releases them. The constructor looks up each id and assigns it into the fragment, while unbind
 * drops the fragment reference and nulls those fields again.
 */
package com.yy.video.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.mViewPagerSearchResult = Utils.findRequiredViewAsType(source, R.id.view_pager_search_result, "field 'mViewPagerSearchResult'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_search_result, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the check above and throws
    // instead of running twice.
    this.target = null;

    target.mViewPagerSearchResult = null;
    target.mMagicIndicator = null;
  }
}
