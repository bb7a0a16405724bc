/*
 * Connects a FilmCriticsAdapter.NewsViewHolder to its row views with ButterKnife. The constructor
 * looks up six views by id in the source view and stores them in the holder's fields. unbind
 * clears those fields and the target reference, and may be called only once.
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

public class FilmCriticsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private FilmCriticsAdapter.NewsViewHolder target;

  @UiThread
  public FilmCriticsAdapter$NewsViewHolder_ViewBinding(FilmCriticsAdapter.NewsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'imageView'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmCriticsAdapter.NewsViewHolder target = this.target;
    // A second unbind call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imageView = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivCollection = null;
    target.ivMore = null;
  }
}
