/*
 * Binds the views of YpVideoEditActivity's layout to the activity's fields and sends clicks on
 * eight of them to the activity's single onViewClicked method. The constructor looks up every view
 * and installs the click listeners. unbind clears the activity's fields and detaches those
 * listeners. The binding must be built after the activity's content view exists, and unbind may
 * run only once.
 */
package com.yy.video.meicam.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.library.view.MarqueeTextView;
import com.yy.video.R;

public class YpVideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private YpVideoEditActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners, because the
   * matching fields on the target are set to null first.
   */
  private View ivBackView;
  private View tvFilterView;
  private View tvSpecialEffectsView;
  private View tvCoverSettingView;
  private View tvMusicCutterView;
  private View tvVolumeView;
  private View btnNextView;
  private View llSelectMusicView;

  @UiThread
  public YpVideoEditActivity_ViewBinding(YpVideoEditActivity target) {
    // Uses the window's decor view as the root for the search, so the activity's layout must
    // already be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YpVideoEditActivity_ViewBinding(final YpVideoEditActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that findRequiredViewAsType raises when the id
    // is absent or the view has a different type.
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main_video_editor, "field 'mRlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_video_editor, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_video_editor, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps. All eight listeners call the same target
    // method, so the activity has to tell the views apart by the id of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_video_editor, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter_video_editor, "field 'mTvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special_effects_video_editor, "field 'mTvSpecialEffects' and method 'onViewClicked'");
    target.mTvSpecialEffects = Utils.castView(view, R.id.tv_special_effects_video_editor, "field 'mTvSpecialEffects'", TextView.class);
    tvSpecialEffectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cover_setting_video_editor, "field 'mTvCoverSetting' and method 'onViewClicked'");
    target.mTvCoverSetting = Utils.castView(view, R.id.tv_cover_setting_video_editor, "field 'mTvCoverSetting'", TextView.class);
    tvCoverSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_cutter_video_editor, "field 'mTvMusicCutter' and method 'onViewClicked'");
    target.mTvMusicCutter = Utils.castView(view, R.id.tv_music_cutter_video_editor, "field 'mTvMusicCutter'", TextView.class);
    tvMusicCutterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volume_video_editor, "field 'mTvVolume' and method 'onViewClicked'");
    target.mTvVolume = Utils.castView(view, R.id.tv_volume_video_editor, "field 'mTvVolume'", TextView.class);
    tvVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_video_editor, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next_video_editor, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is stored as a plain View with no cast, so any view type in the layout works for
    // it.
    view = Utils.findRequiredView(source, R.id.ll_select_music, "field 'mLlSelectMusic' and method 'onViewClicked'");
    target.mLlSelectMusic = view;
    llSelectMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last three views get no click listener and no field here, so unbind only needs to null
    // them on the target.
    target.mIvCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover_image_video_editor, "field 'mIvCoverImage'", ImageView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mMarqueeTvMusicName = Utils.findRequiredViewAsType(source, R.id.marquee_text_view_music_name, "field 'mMarqueeTvMusicName'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YpVideoEditActivity target = this.target;
    // A second unbind throws instead of doing nothing, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMain = null;
    target.mIvBack = null;
    target.mTvFilter = null;
    target.mTvSpecialEffects = null;
    target.mTvCoverSetting = null;
    target.mTvMusicCutter = null;
    target.mTvVolume = null;
    target.mBtnNext = null;
    target.mLlSelectMusic = null;
    target.mIvCoverImage = null;
    target.mVideoLayout = null;
    target.mMarqueeTvMusicName = null;

    // Removing the listeners drops the anonymous listeners' reference to the captured activity.
    // Without this the views would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvSpecialEffectsView.setOnClickListener(null);
    tvSpecialEffectsView = null;
    tvCoverSettingView.setOnClickListener(null);
    tvCoverSettingView = null;
    tvMusicCutterView.setOnClickListener(null);
    tvMusicCutterView = null;
    tvVolumeView.setOnClickListener(null);
    tvVolumeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    llSelectMusicView.setOnClickListener(null);
    llSelectMusicView = null;
  }
}
