/*
 * Binds VolumeControlDialog's annotated view fields and its click handler to views in the given
 * layout, and undoes this in unbind(). The constructor looks up each required id, failing if a
 * view is missing or of the wrong type, keeps the two clickable views, and routes their clicks to
 * onViewClicked. unbind() clears the fields and listeners once; a second call throws.
 */
package com.yy.video.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;

public class VolumeControlDialog_ViewBinding implements Unbinder {
  private VolumeControlDialog target;

  /**
   * Kept so unbind() can remove the click listener again.
   */
  private View saveClickView;

  private View cancelClickView;

  @UiThread
  public VolumeControlDialog_ViewBinding(final VolumeControlDialog target, View view) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.mTvOriginalSoundVolume = Utils.findRequiredViewAsType(view, R.id.tv_original_sound_volume, "field 'mTvOriginalSoundVolume'", TextView.class);
    target.mSeekBarOriginalSoundVolume = Utils.findRequiredViewAsType(view, R.id.seek_bar_original_sound_volume, "field 'mSeekBarOriginalSoundVolume'", SeekBar.class);
    target.mTvBgmVolume = Utils.findRequiredViewAsType(view, R.id.tv_bgm_volume, "field 'mTvBgmVolume'", TextView.class);
    target.mSeekBarBgmVolume = Utils.findRequiredViewAsType(view, R.id.seek_bar_bgm_volume, "field 'mSeekBarBgmVolume'", SeekBar.class);
    View cancelView = Utils.findRequiredView(view, R.id.iv_cancel_volume_control, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(cancelView, R.id.iv_cancel_volume_control, "field 'mIvCancel'", ImageView.class);
    cancelClickView = cancelView;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked only once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View saveView = Utils.findRequiredView(view, R.id.iv_save_volume_control, "field 'mIvSave' and method 'onViewClicked'");
    target.mIvSave = Utils.castView(saveView, R.id.iv_save_volume_control, "field 'mIvSave'", ImageView.class);
    saveClickView = saveView;
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlOriginVolumn = Utils.findRequiredView(view, R.id.ll_origin_volume, "field 'mLlOriginVolumn'");
    target.mLlBgm = Utils.findRequiredView(view, R.id.ll_bgm, "field 'mLlBgm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeControlDialog target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOriginalSoundVolume = null;
    target.mSeekBarOriginalSoundVolume = null;
    target.mTvBgmVolume = null;
    target.mSeekBarBgmVolume = null;
    target.mIvCancel = null;
    target.mIvSave = null;
    target.mLlOriginVolumn = null;
    target.mLlBgm = null;

    // The listeners are removed so the views no longer call into the released target.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
