/*
 * Binds the views of a MineNFragment layout into the fragment's fields and sends clicks on four of
 * them to the fragment's single onClick handler. The constructor looks up each view by id in the
 * given root and casts it to the field's type. For the four clickable views it also keeps its own
 * reference, so the listener can be detached later. unbind is the matching teardown: it nulls
 * every field the constructor set and removes each listener. It can run only once per instance,
 * because a second call finds target null and throws.
 */
package com.yy.video.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.yy.video.R;

public class MineNFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings were already
   * released.
   */
  private MineNFragment target;

  /**
   * Holds the full-screen head picture view only so unbind can remove its click listener. The
   * other three view fields below do the same for their own views.
   */
  private View view2131296827;

  private View view2131296610;

  private View view2131296582;

  private View view2131296592;

  @UiThread
  public MineNFragment_ViewBinding(final MineNFragment target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // A single lookup feeds both the mHeadPic field and the click binding, so the cast view and
    // the view kept for listener removal are the same object.
    view = Utils.findRequiredView(source, R.id.head_pic, "field 'mHeadPic' and method 'onClick'");
    target.mHeadPic = Utils.castView(view, R.id.head_pic, "field 'mHeadPic'", PhotoView.class);
    view2131296582 = view;
    // All four clickable views call the same target.onClick, so that method must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_setup, "field 'mMineSetup' and method 'onClick'");
    target.mMineSetup = Utils.castView(view, R.id.mine_setup, "field 'mMineSetup'", ImageView.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mMineViewpager = Utils.findRequiredViewAsType(source, R.id.mine_viewpager, "field 'mMineViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mMineName' and method 'onClick'");
    target.mMineName = Utils.castView(view, R.id.mine_name, "field 'mMineName'", TextView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMineSignature = Utils.findRequiredViewAsType(source, R.id.mine_signature, "field 'mMineSignature'", TextView.class);
    target.mRbWorks = Utils.findRequiredViewAsType(source, R.id.rb_works, "field 'mRbWorks'", RadioButton.class);
    target.mRbLike = Utils.findRequiredViewAsType(source, R.id.rb_like, "field 'mRbLike'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.head_pic_full_screen, "field 'mHeadPicFullScreen' and method 'onClick'");
    target.mHeadPicFullScreen = Utils.castView(view, R.id.head_pic_full_screen, "field 'mHeadPicFullScreen'", PhotoView.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local before nulling it lets the rest of the method reach the
    // fragment while this instance already reads as unbound.
    MineNFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mHeadPic = null;
    target.mTextTitle = null;
    target.mMineSetup = null;
    target.mLayoutTitle = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mMineViewpager = null;
    target.mMineName = null;
    target.mMineSignature = null;
    target.mRbWorks = null;
    target.mRbLike = null;
    target.mRadioGroup = null;
    target.mHeadPicFullScreen = null;

    // Removing each listener drops the anonymous listener, which captured the fragment.
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
