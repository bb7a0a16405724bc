/*
 * Sets ImagePagerActivity's indicator and pager fields from views under a given root, the window's
 * decor view by default, and clears them again in unbind. unbind works only once: a second call
 * finds target null and throws IllegalStateException.
 */
package com.yy.video.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
  }
}
