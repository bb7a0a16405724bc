/*
 * Connects YpSelectMediaActivity's bound fields and back-button handler to views. The constructor
 * finds both views and installs a click listener, and unbind later clears them.
 */
package com.yy.video.meicam.selectmedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;

public class YpSelectMediaActivity_ViewBinding implements Unbinder {
  private YpSelectMediaActivity target;

  /**
   * Kept so unbind can remove the listener installed on it.
   */
  private View backVideoChooseView;

  @UiThread
  public YpSelectMediaActivity_ViewBinding(YpSelectMediaActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YpSelectMediaActivity_ViewBinding(final YpSelectMediaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_video_choose, "field 'mIvBackVideoChoose' and method 'onViewClicked'");
    target.mIvBackVideoChoose = Utils.castView(view, R.id.iv_back_video_choose, "field 'mIvBackVideoChoose'", ImageView.class);
    backVideoChooseView = view;
    // The debouncing listener passes clicks on to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerViewVideoChoose = Utils.findRequiredViewAsType(source, R.id.recycler_view_video_choose, "field 'mRecyclerViewVideoChoose'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YpSelectMediaActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackVideoChoose = null;
    target.mRecyclerViewVideoChoose = null;

    backVideoChooseView.setOnClickListener(null);
    backVideoChooseView = null;
  }
}
