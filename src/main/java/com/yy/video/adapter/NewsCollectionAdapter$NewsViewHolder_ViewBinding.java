/*
 * Binds the cover, title and time fields of NewsCollectionAdapter.NewsViewHolder to views under a
 * source view, and clears them on unbind.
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

public class NewsCollectionAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsCollectionAdapter.NewsViewHolder target;

  @UiThread
  public NewsCollectionAdapter$NewsViewHolder_ViewBinding(NewsCollectionAdapter.NewsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view type does not match.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCollectionAdapter.NewsViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
