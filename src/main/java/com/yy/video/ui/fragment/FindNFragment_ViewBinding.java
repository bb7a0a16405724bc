/*
 * Holds the ButterKnife bindings for FindNFragment. The constructor looks up the four views by id
 * and assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package com.yy.video.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

public class FindNFragment_ViewBinding implements Unbinder {
  private FindNFragment target;

  @UiThread
  public FindNFragment_ViewBinding(FindNFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.rbNews = Utils.findRequiredViewAsType(source, R.id.rb_news, "field 'rbNews'", RadioButton.class);
    target.rbComment = Utils.findRequiredViewAsType(source, R.id.rb_comment, "field 'rbComment'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNews = null;
    target.rbComment = null;
    target.mRadioGroup = null;
    target.viewPager = null;
  }
}
