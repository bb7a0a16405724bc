/*
 * Assigns the cover, description and count views of a VideoDetailAdapter.ViewDetailViewHolder from
 * a row view and clears them on unbind. Each instance holds one holder and allows a single unbind.
 */
package com.yy.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

public class VideoDetailAdapter$ViewDetailViewHolder_ViewBinding implements Unbinder {
  private VideoDetailAdapter.ViewDetailViewHolder target;

  @UiThread
  public VideoDetailAdapter$ViewDetailViewHolder_ViewBinding(
      VideoDetailAdapter.ViewDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of the wrong type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.ViewDetailViewHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvDesc = null;
    target.tvNum = null;
  }
}
