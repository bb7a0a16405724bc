/*
 * Connects DraftActivity's views and clicks for ButterKnife, which uses this class when the
 * activity calls ButterKnife.bind(this) in onCreate. The constructor finds each required view
 * under the source view and assigns it to the matching activity field. For each of the five
 * clickable views, it also keeps the view and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses both steps and may run only once, since it clears target and
 * throws when target is already null.
 */
package com.yy.video.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.library.view.MarqueeTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.video.R;

public class DraftActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private DraftActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View ivBackView;

  private View imgDeleteView;

  private View btnPublishView;

  private View ivMusicDiskView;

  private View videoPlayerView;

  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftActivity_ViewBinding(final DraftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover_activity_draft, "field 'mIvVideoCover'", ImageView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play_activity_draft, "field 'mIvPlay'", ImageView.class);
    // Clickable views are found untyped and then cast, because each one is both a field and a
    // click source; the description names both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on.
    // onViewClicked then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.img_delete, "field 'mIvDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onViewClicked'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMusicFlag = Utils.findRequiredViewAsType(source, R.id.iv_music_flag, "field 'mIvMusicFlag'", ImageView.class);
    target.mMarqueeTvMusicName = Utils.findRequiredViewAsType(source, R.id.marquee_text_view_music_name_activity_draft, "field 'mMarqueeTvMusicName'", MarqueeTextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic_activity_draft, "field 'mTvTopic'", TextView.class);
    target.mTvVideoDescription = Utils.findRequiredViewAsType(source, R.id.tv_video_description_activity_draft, "field 'mTvVideoDescription'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname_activity_draft, "field 'mTvNickname'", TextView.class);
    target.mIvMusicGifEffect = Utils.findRequiredViewAsType(source, R.id.iv_music_gif_effect, "field 'mIvMusicGifEffect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_music_disk_activity_draft, "field 'mIvMusicDisk' and method 'onViewClicked'");
    target.mIvMusicDisk = Utils.castView(view, R.id.iv_music_disk_activity_draft, "field 'mIvMusicDisk'", ImageView.class);
    ivMusicDiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMusicCover = Utils.findRequiredViewAsType(source, R.id.iv_music_cover_activity_draft, "field 'mIvMusicCover'", ImageView.class);
    // The video surface is also the tap target that toggles play and pause.
    view = Utils.findRequiredView(source, R.id.video_view_activity_draft, "field 'mPlayerView' and method 'onViewClicked'");
    target.mPlayerView = Utils.castView(view, R.id.video_view_activity_draft, "field 'mPlayerView'", TXCloudVideoView.class);
    videoPlayerView = view;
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
    DraftActivity target = this.target;
    // A second unbind throws instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to the bound views.
    target.mIvVideoCover = null;
    target.mIvPlay = null;
    target.mIvBack = null;
    target.mIvDelete = null;
    target.mBtnPublish = null;
    target.mIvMusicFlag = null;
    target.mMarqueeTvMusicName = null;
    target.mTvTopic = null;
    target.mTvVideoDescription = null;
    target.mTvNickname = null;
    target.mIvMusicGifEffect = null;
    target.mIvMusicDisk = null;
    target.mIvMusicCover = null;
    target.mPlayerView = null;

    // Each kept view loses its listener, so it no longer refers to the activity through the
    // anonymous click classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    ivMusicDiskView.setOnClickListener(null);
    ivMusicDiskView = null;
    videoPlayerView.setOnClickListener(null);
    videoPlayerView = null;
  }
}
