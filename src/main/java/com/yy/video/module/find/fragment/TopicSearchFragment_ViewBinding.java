/*
 * Assigns the topic tab's list and refresh layout from the inflated view into the fragment, and
 * clears both in unbind(). unbind() may run only once per binding, because a second call finds
 * target already null and throws. A missing view throws IllegalStateException at bind time, naming
 * the field.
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

public class TopicSearchFragment_ViewBinding implements Unbinder {
  private TopicSearchFragment target;

  @UiThread
  public TopicSearchFragment_ViewBinding(TopicSearchFragment target, View source) {
    this.target = target;

    target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.recycler_view_topic, "field 'mRvTopic'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_topic, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTopic = null;
    target.mSmartRefreshLayout = null;
  }
}
