/*
 * Connects CoverSettingDialog's bound fields and its onViewClicked handler to views inside a given
 * source view, and undoes that in unbind. The constructor finds each view by id, keeps the two
 * button views and gives both a DebouncingOnClickListener that forwards to target.onViewClicked.
 * unbind may run only once; it clears the target's fields and the buttons' listeners.
 */
package com.yy.video.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.yy.video.R;
import com.yy.video.view.CoverSeekView;

public class CoverSettingDialog_ViewBinding implements Unbinder {
  private CoverSettingDialog target;

  /**
   * Kept so unbind can remove the cancel button's listener; the next field does the same for save.
   */
  private View view2131755865;

  private View view2131755866;

  @UiThread
  public CoverSettingDialog_ViewBinding(final CoverSettingDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent or of the
    // wrong type, so the layout must contain all four views.
    target.mSequenceView = Utils.findRequiredViewAsType(source, R.id.sequence_view, "field 'mSequenceView'", NvsMultiThumbnailSequenceView.class);
    target.mCoverSeekView = Utils.findRequiredViewAsType(source, R.id.cover_seek_view, "field 'mCoverSeekView'", CoverSeekView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_cover_setting, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel_cover_setting, "field 'mIvCancel'", ImageView.class);
    view2131755865 = view;
    // Debouncing ignores clicks that arrive in quick succession, so one tap cannot run cancel or
    // save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_cover_setting, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(view, R.id.iv_save_cover_setting, "field 'mIvSave'", ImageView.class);
    view2131755866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverSettingDialog target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSequenceView = null;
    target.mCoverSeekView = null;
    target.mIvCancel = null;
    target.mIvSave = null;

    // Removing the listeners stops the button views from keeping the dialog reachable through the
    // anonymous listeners that capture target.
    view2131755865.setOnClickListener(null);
    view2131755865 = null;
    view2131755866.setOnClickListener(null);
    view2131755866 = null;
  }
}
