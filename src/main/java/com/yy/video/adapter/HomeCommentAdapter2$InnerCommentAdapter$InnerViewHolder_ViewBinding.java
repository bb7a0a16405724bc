/*
 * Binds the twelve views of one inner comment row to the fields of InnerViewHolder, and later
 * clears them. The constructor looks up each view by id under the source view, casts it to the
 * field's type and keeps the holder. unbind then nulls every field and drops the holder, so it can
 * succeed only once per binding.
 */
package com.yy.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeCommentAdapter2$InnerCommentAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until unbind, which uses null to detect a
   * second call.
   */
  private HomeCommentAdapter2.InnerCommentAdapter.InnerViewHolder target;

  @UiThread
  public HomeCommentAdapter2$InnerCommentAdapter$InnerViewHolder_ViewBinding(HomeCommentAdapter2.InnerCommentAdapter.InnerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type, so the row layout must contain all twelve ids.
    target.imageSon = Utils.findRequiredViewAsType(source, R.id.image_son, "field 'imageSon'", CircleImageView.class);
    target.textPraise = Utils.findRequiredViewAsType(source, R.id.text_praise, "field 'textPraise'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.imageAuthorFlag = Utils.findRequiredViewAsType(source, R.id.image_author_flag, "field 'imageAuthorFlag'", ImageView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    // viewLine is a plain View, so no type cast is checked for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.imageHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'imageHint'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.textPackUp = Utils.findRequiredViewAsType(source, R.id.text_pack_up, "field 'textPackUp'", TextView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCommentAdapter2.InnerCommentAdapter.InnerViewHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is read into a local first, so the field can be cleared before the view fields
    // are nulled through that local.
    this.target = null;

    target.imageSon = null;
    target.textPraise = null;
    target.textName = null;
    target.imageAuthorFlag = null;
    target.layoutName = null;
    target.textContent = null;
    target.textDate = null;
    target.viewLine = null;
    target.imageHint = null;
    target.textHint = null;
    target.textPackUp = null;
    target.layoutMore = null;
  }
}
