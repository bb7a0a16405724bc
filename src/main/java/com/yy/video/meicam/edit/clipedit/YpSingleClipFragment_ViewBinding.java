/*
 * Connects the fragment to its liveWindow view: looks the view up in the inflated layout, assigns
 * it to mLiveWindow and sends its clicks to onViewClicked. unbind reverses this and may run only
 * once.
 */
package com.yy.video.meicam.edit.clipedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meicam.sdk.NvsLiveWindow;
import com.yy.video.R;

public class YpSingleClipFragment_ViewBinding implements Unbinder {
  private YpSingleClipFragment target;

  private View view2131756065;

  @UiThread
  public YpSingleClipFragment_ViewBinding(final YpSingleClipFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.liveWindow, "field 'mLiveWindow' and method 'onViewClicked'");
    target.mLiveWindow = Utils.castView(view, R.id.liveWindow, "field 'mLiveWindow'", NvsLiveWindow.class);
    view2131756065 = view;
    // Click events go through ButterKnife's debouncing listener before reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YpSingleClipFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveWindow = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    view2131756065.setOnClickListener(null);
    view2131756065 = null;
  }
}
