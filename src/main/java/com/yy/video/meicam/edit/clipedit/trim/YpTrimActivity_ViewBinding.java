/*
 * Binds the trim activity's views and click handlers from a root view, and releases them again.
 * The constructor looks up each id, checks the view's type and assigns the matching activity
 * field; the cancel and save buttons get debouncing click listeners that call onViewClicked.
 * unbind nulls every bound field and removes both click listeners, and a second call throws.
 */
package com.yy.video.meicam.edit.clipedit.trim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;
import com.yy.video.meicam.edit.timelineeditor.NvsTimelineEditor;

public class YpTrimActivity_ViewBinding implements Unbinder {
  private YpTrimActivity target;

  /**
   * Keeps the cancel button so that unbind can detach its click listener.
   */
  private View view2131755719;

  /**
   * Keeps the save button for the same reason.
   */
  private View view2131755720;

  @UiThread
  public YpTrimActivity_ViewBinding(YpTrimActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YpTrimActivity_ViewBinding(final YpTrimActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mSpaceLayout = Utils.findRequiredViewAsType(source, R.id.spaceLayout, "field 'mSpaceLayout'", FrameLayout.class);
    target.mTimelineEditor = Utils.findRequiredViewAsType(source, R.id.timelineEditor, "field 'mTimelineEditor'", NvsTimelineEditor.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'mBottomLayout'");
    target.mTvChosenDuration = Utils.findRequiredViewAsType(source, R.id.tv_chosen_duration, "field 'mTvChosenDuration'", TextView.class);
    target.mRbSlowest = Utils.findRequiredViewAsType(source, R.id.rb_slowest, "field 'mRbSlowest'", RadioButton.class);
    target.mRbSlow = Utils.findRequiredViewAsType(source, R.id.rb_slow, "field 'mRbSlow'", RadioButton.class);
    target.mRbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'mRbNormal'", RadioButton.class);
    target.mRbFast = Utils.findRequiredViewAsType(source, R.id.rb_fast, "field 'mRbFast'", RadioButton.class);
    target.mRbFastest = Utils.findRequiredViewAsType(source, R.id.rb_fastest, "field 'mRbFastest'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_video_cutter, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel_video_cutter, "field 'mIvCancel'", ImageView.class);
    view2131755719 = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_video_cutter, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, R.id.iv_save_video_cutter, "field 'mIvSave'", ImageView.class);
    view2131755720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRadioGroupSpeed = Utils.findRequiredViewAsType(source, R.id.radio_group_record_speed, "field 'mRadioGroupSpeed'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YpTrimActivity target = this.target;
    // Clearing target first makes any second call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpaceLayout = null;
    target.mTimelineEditor = null;
    target.mBottomLayout = null;
    target.mTvChosenDuration = null;
    target.mRbSlowest = null;
    target.mRbSlow = null;
    target.mRbNormal = null;
    target.mRbFast = null;
    target.mRbFastest = null;
    target.mIvCancel = null;
    target.mIvSave = null;
    target.mRadioGroupSpeed = null;

    // Detaching the listeners drops their references to the activity.
    view2131755719.setOnClickListener(null);
    view2131755719 = null;
    view2131755720.setOnClickListener(null);
    view2131755720 = null;
  }
}
