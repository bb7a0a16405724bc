/*
 * Connects a VideoCollectionAdapter.VideoViewHolder to its row views and later releases them. The
 * constructor finds seven views by id and assigns them to the holder's fields, and unbind clears
 * them again. Each instance binds one holder and can be unbound only once.
 */
package com.yy.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

public class VideoCollectionAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private VideoCollectionAdapter.VideoViewHolder target;

  @UiThread
  public VideoCollectionAdapter$VideoViewHolder_ViewBinding(VideoCollectionAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, and it
    // names the field in the message.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvFull = Utils.findRequiredViewAsType(source, R.id.tv_full, "field 'tvFull'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectionAdapter.VideoViewHolder target = this.target;
    // A second unbind throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.tvDesc = null;
    target.tvFull = null;
    target.tvPlayNum = null;
    target.ivCollection = null;
    target.ivMore = null;
    target.ivThumb = null;
  }
}
