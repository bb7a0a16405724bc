/*
 * Connects the views of a video-effects screen to the fields of a YpFxActivity and routes their
 * clicks back to it, using ButterKnife helpers. The constructor looks up each view by id in a root
 * view, checks its type, stores it in the activity, and attaches a debounced click listener to the
 * seven clickable ones. unbind reverses this once: it nulls the activity's fields, detaches the
 * listeners and drops every reference it holds. It must come after a completed constructor,
 * because it assumes every click view was found.
 */
package com.yy.video.meicam.douyin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.yy.video.R;

public class YpFxActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind reads null here as "already cleared".
   */
  private YpFxActivity target;

  /**
   * These seven fields keep the clickable views only so unbind can remove their listeners later;
   * views without listeners are not kept here.
   */
  private View liveWindowView;

  private View ivPlayView;

  private View tvUndoView;

  private View ivCancelView;

  private View flMotionView;

  private View flTimeView;

  private View ivSaveView;

  @UiThread
  public YpFxActivity_ViewBinding(YpFxActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YpFxActivity_ViewBinding(final YpFxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message built from this description, so
    // a layout missing the id fails here at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.live_window, "field 'mLiveWindow' and method 'onViewClicked'");
    // castView throws if the found view is not an NvsLiveWindow, giving the same fail-early rule
    // for a wrong widget type.
    target.mLiveWindow = Utils.castView(view, R.id.live_window, "field 'mLiveWindow'", NvsLiveWindow.class);
    liveWindowView = view;
    // All seven click listeners call the same onViewClicked(View), so the activity has to branch
    // on the clicked view's id. The debouncing base class suppresses rapid repeated clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageButton.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step. These views take no
    // listener, so only the activity field holds them.
    target.mSequenceView = Utils.findRequiredViewAsType(source, R.id.sequence_view, "field 'mSequenceView'", NvsMultiThumbnailSequenceView.class);
    target.mFxSeekView = Utils.findRequiredViewAsType(source, R.id.fx_seek_view, "field 'mFxSeekView'", FxSeekView.class);
    target.mSequenceViewLayout = Utils.findRequiredViewAsType(source, R.id.sequence_view_layout, "field 'mSequenceViewLayout'", RelativeLayout.class);
    target.mFxTipTxt = Utils.findRequiredViewAsType(source, R.id.effect_tip_txt, "field 'mFxTipTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_undo, "field 'mUndoBtn' and method 'onViewClicked'");
    target.mUndoBtn = Utils.castView(view, R.id.tv_undo, "field 'mUndoBtn'", TextView.class);
    tvUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFilterFxRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_fx_recycler_view, "field 'mFilterFxRecyclerView'", RecyclerView.class);
    target.mTimelineFxRecyclerView = Utils.findRequiredViewAsType(source, R.id.time_fx_recycler_view, "field 'mTimelineFxRecyclerView'", RecyclerView.class);
    target.mRecyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_layout, "field 'mRecyclerViewLayout'", RelativeLayout.class);
    target.mDouyinCaptureLayout = Utils.findRequiredViewAsType(source, R.id.douyin_capture_layout, "field 'mDouyinCaptureLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_video_effect, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel_video_effect, "field 'mIvCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMotion = Utils.findRequiredViewAsType(source, R.id.tv_motion, "field 'mTvMotion'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.mLineMotionIndicator = Utils.findRequiredView(source, R.id.line_motion_indicator, "field 'mLineMotionIndicator'");
    view = Utils.findRequiredView(source, R.id.fl_motion, "field 'mFlMotion' and method 'onViewClicked'");
    target.mFlMotion = Utils.castView(view, R.id.fl_motion, "field 'mFlMotion'", FrameLayout.class);
    flMotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLineTimeIndicator = Utils.findRequiredView(source, R.id.line_time_indicator, "field 'mLineTimeIndicator'");
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'mFlTime' and method 'onViewClicked'");
    target.mFlTime = Utils.castView(view, R.id.fl_time, "field 'mFlTime'", FrameLayout.class);
    flTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_video_effect, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, R.id.iv_save_video_effect, "field 'mIvSave'", ImageView.class);
    ivSaveView = view;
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
    YpFxActivity target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so any later call fails the check above.
    this.target = null;

    // After this, activity code that reads these fields, for example in a late callback, gets null
    // and must guard against it.
    target.mLiveWindow = null;
    target.mIvPlay = null;
    target.mSequenceView = null;
    target.mFxSeekView = null;
    target.mSequenceViewLayout = null;
    target.mFxTipTxt = null;
    target.mUndoBtn = null;
    target.mFilterFxRecyclerView = null;
    target.mTimelineFxRecyclerView = null;
    target.mRecyclerViewLayout = null;
    target.mDouyinCaptureLayout = null;
    target.mIvCancel = null;
    target.mTvMotion = null;
    target.mLineMotionIndicator = null;
    target.mFlMotion = null;
    target.mTvTime = null;
    target.mLineTimeIndicator = null;
    target.mFlTime = null;
    target.mIvSave = null;

    // Each listener is an anonymous class that captures target. Removing them keeps the views from
    // holding the activity after unbinding.
    liveWindowView.setOnClickListener(null);
    liveWindowView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvUndoView.setOnClickListener(null);
    tvUndoView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    flMotionView.setOnClickListener(null);
    flMotionView = null;
    flTimeView.setOnClickListener(null);
    flTimeView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
