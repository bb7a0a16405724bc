/*
 * Connects views in the activity's layout to its fields by id and sends clicks on the share,
 * comment, praise and back views to onViewClicked. Each lookup names the field or method it
 * serves, so a missing or mistyped view fails at bind time with that name. The four clicked views
 * are kept in fields so unbind can clear every bound field on the activity and then remove their
 * listeners.
 */
package com.yy.video.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.video.R;
import com.yy.video.view.LikeLayout;

/**
 * 单个视频详情页ViewBinding
 */
public class SingleVideoPlayActivity_ViewBinding implements Unbinder {
  private SingleVideoPlayActivity target;

  /**
   * These four hold the share, comment, praise and back views so unbind can detach their
   * listeners.
   */
  private View view4937;

  private View view4938;

  private View view4939;

  private View view4940;

  @UiThread
  public SingleVideoPlayActivity_ViewBinding(SingleVideoPlayActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoPlayActivity_ViewBinding(final SingleVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mImgVideoBg = Utils.findRequiredViewAsType(source, R.id.img_video_bg, "field 'mImgVideoBg'", ImageView.class);
    target.mPlayerCloudView = Utils.findRequiredViewAsType(source, R.id.player_cloud_view, "field 'mPlayerCloudView'", TXCloudVideoView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mImgSwitch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'mImgSwitch'", ImageView.class);
    target.mTextTimeProgress = Utils.findRequiredViewAsType(source, R.id.text_time_progress, "field 'mTextTimeProgress'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTextTimeTotal = Utils.findRequiredViewAsType(source, R.id.text_time_total, "field 'mTextTimeTotal'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'mLikeLayout'", LikeLayout.class);
    // The share view is both a field and a click source, so it is found as a plain view first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.text_share, "field 'mTextShare' and method 'onViewClicked'");
    target.mTextShare = Utils.castView(view, R.id.text_share, "field 'mTextShare'", TextView.class);
    view4937 = view;
    // ButterKnife's debouncing listener collapses rapid repeat clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_comment, "field 'mTextComment' and method 'onViewClicked'");
    target.mTextComment = Utils.castView(view, R.id.text_comment, "field 'mTextComment'", TextView.class);
    view4938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_praise, "field 'mTextPraise' and method 'onViewClicked'");
    target.mTextPraise = Utils.castView(view, R.id.text_praise, "field 'mTextPraise'", TextView.class);
    view4939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'mLayoutOperate'", LinearLayout.class);
    // The back view has no field; it is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view4940 = view;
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
    SingleVideoPlayActivity target = this.target;
    // A second unbind fails here instead of running again on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgVideoBg = null;
    target.mPlayerCloudView = null;
    target.mImgPlay = null;
    target.mProgressBar = null;
    target.mImgSwitch = null;
    target.mTextTimeProgress = null;
    target.mSeekBar = null;
    target.mTextTimeTotal = null;
    target.mLayoutBottom = null;
    target.mLikeLayout = null;
    target.mTextShare = null;
    target.mTextComment = null;
    target.mTextPraise = null;
    target.mLayoutOperate = null;

    // Listeners are removed so these views no longer reach the activity through them.
    view4937.setOnClickListener(null);
    view4937 = null;
    view4938.setOnClickListener(null);
    view4938 = null;
    view4939.setOnClickListener(null);
    view4939 = null;
    view4940.setOnClickListener(null);
    view4940 = null;
  }
}
