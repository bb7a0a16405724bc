/*
 * Binds the composite search screen's views into its fragment and sends taps on the user, topic
 * and video containers to one handler. The constructor finds each required view in the inflated
 * layout and assigns it to the matching fragment field. It also keeps the three containers here,
 * so that unbind() can detach their click listeners. unbind() must follow the constructor exactly
 * once: it nulls every field it set, and a second call throws.
 */
package com.yy.video.module.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class CompositeSearchFragment_ViewBinding implements Unbinder {
  private CompositeSearchFragment target;

  /**
   * Held separately because unbind() nulls the fragment's field before it removes this view's
   * listener.
   */
  private View flUserContainerView;

  private View flTopicContainerView;

  private View flVideoContainerView;

  @UiThread
  public CompositeSearchFragment_ViewBinding(final CompositeSearchFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with the field named in the
    // message, so the layout and the fields must stay in step.
    target.mEmptyContentLayout = Utils.findRequiredView(source, R.id.empty_content_layout, "field 'mEmptyContentLayout'");
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.recycler_view_user, "field 'mRvUser'", RecyclerView.class);
    target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.recycler_view_topic, "field 'mRvTopic'", RecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.recycle_view_video, "field 'mRvVideo'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user_container, "field 'mFlUserContainer' and method 'onViewClicked'");
    target.mFlUserContainer = Utils.castView(view, R.id.fl_user_container, "field 'mFlUserContainer'", FrameLayout.class);
    flUserContainerView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once; the handler receives the tapped view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic_container, "field 'mFlTopicContainer' and method 'onViewClicked'");
    target.mFlTopicContainer = Utils.castView(view, R.id.fl_topic_container, "field 'mFlTopicContainer'", FrameLayout.class);
    flTopicContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video_container, "field 'mFlVideoContainer' and method 'onViewClicked'");
    target.mFlVideoContainer = Utils.castView(view, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    flVideoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_composite, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositeSearchFragment target = this.target;
    // A cleared target marks a finished unbind, so a second call fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyContentLayout = null;
    target.mRvUser = null;
    target.mRvTopic = null;
    target.mRvVideo = null;
    target.mScrollView = null;
    target.mFlUserContainer = null;
    target.mFlTopicContainer = null;
    target.mFlVideoContainer = null;
    target.mSmartRefreshLayout = null;

    // The listeners capture the fragment, so removing them stops these views from keeping it
    // reachable.
    flUserContainerView.setOnClickListener(null);
    flUserContainerView = null;
    flTopicContainerView.setOnClickListener(null);
    flTopicContainerView = null;
    flVideoContainerView.setOnClickListener(null);
    flVideoContainerView = null;
  }
}
