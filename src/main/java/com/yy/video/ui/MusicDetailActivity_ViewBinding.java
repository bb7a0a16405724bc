/*
 * Binds the views of a MusicDetailActivity layout to its fields and sends clicks on the back icon
 * and on the use-music frame to the activity's onViewClicked, then undoes all of it in unbind. The
 * one-argument constructor uses the window's decor view as the lookup root. The two-argument
 * constructor does the lookups and keeps the two clickable views in fields so that unbind can
 * detach their listeners. Each binding can be unbound once; a second unbind throws.
 */
package com.yy.video.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.video.R;

public class MusicDetailActivity_ViewBinding implements Unbinder {
  private MusicDetailActivity target;

  private View view2131755319;

  private View view2131755457;

  @UiThread
  public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set, or
    // the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string only names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755319 = view;
    // Both clickable views share the single handler onViewClicked, so it must tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so they are found and cast in one call and are not kept
    // for unbind.
    target.mMarqueeTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_detail_title, "field 'mMarqueeTvTitle'", TextView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.recycler_view_video_with_this_music, "field 'mRvVideo'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_video_with_this_music, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_use_music, "field 'mFlUseMusic' and method 'onViewClicked'");
    target.mFlUseMusic = Utils.castView(view, R.id.fl_use_music, "field 'mFlUseMusic'", FrameLayout.class);
    view2131755457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailActivity target = this.target;
    // Clearing target first marks the binding as spent, so a repeated unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mMarqueeTvTitle = null;
    target.mRvVideo = null;
    target.mSmartRefreshLayout = null;
    target.mFlUseMusic = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    view2131755319.setOnClickListener(null);
    view2131755319 = null;
    view2131755457.setOnClickListener(null);
    view2131755457 = null;
  }
}
