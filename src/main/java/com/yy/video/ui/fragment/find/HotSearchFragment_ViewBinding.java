/*
 * Binds the fragment's flow_layout view into tagHotSearchLayout and clears it again on unbind. A
 * second unbind throws because target is already null.
 */
package com.yy.video.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotSearchFragment_ViewBinding implements Unbinder {
  private HotSearchFragment target;

  @UiThread
  public HotSearchFragment_ViewBinding(HotSearchFragment target, View source) {
    this.target = target;

    // Throws with the quoted field description if the view is missing or is not a TagFlowLayout.
    target.tagHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'tagHotSearchLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagHotSearchLayout = null;
  }
}
