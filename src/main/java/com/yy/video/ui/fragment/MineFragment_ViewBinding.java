/*
 * Binds the views of a MineFragment layout into the fragment's fields and sends clicks on ten of
 * those views to the fragment's single onClick method. The constructor looks up each view by id in
 * the given source view, casts it to the field's type and stores it on the target. The binder also
 * keeps each clickable view in one of its numbered fields so the listener can be removed later.
 * unbind undoes all of this and may run only once per binder; after it runs, every listed view
 * field of the fragment is null.
 */
package com.yy.video.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.yy.video.R;

/**
 * Implements Unbinder, so the fragment can keep the returned object and release every binding with
 * one call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set by the constructor and cleared by unbind,
   * which uses the null value to detect a second call.
   */
  private MineFragment target;

  /**
   * Each numbered View field holds one clickable view so unbind can remove its listener; this one
   * keeps head_pic.
   */
  private View view2131755590;

  /**
   * Keeps the editor button for listener removal.
   */
  private View view2131756036;

  /**
   * Keeps mine_focus for listener removal.
   */
  private View view2131755604;

  /**
   * Keeps mine_fans for listener removal.
   */
  private View view2131755606;

  /**
   * Keeps mine_share for listener removal.
   */
  private View view2131755611;

  /**
   * Keeps mine_setup for listener removal.
   */
  private View view2131756035;

  /**
   * Keeps btn_chat for listener removal.
   */
  private View view2131755592;

  /**
   * Keeps btn_focus for listener removal.
   */
  private View view2131755593;

  /**
   * Keeps img_back for listener removal.
   */
  private View view2131755310;

  /**
   * Keeps head_pic_full_screen for listener removal.
   */
  private View view2131755616;

  /**
   * Must run on the main thread because it touches views. findRequiredView throws when an id is
   * absent from source, and castView throws when a view is not the expected class. So a layout
   * that lacks any of these ids, or uses another widget type, fails here instead of leaving a null
   * field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; only its value at each field assignment and listener
    // registration matters.
    View view;
    view = Utils.findRequiredView(source, R.id.image_sex, "field 'mImageSex'");
    target.mImageSex = Utils.castView(view, R.id.image_sex, "field 'mImageSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // top_view is stored as a plain View, so it needs no cast.
    target.mTopView = view;
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.head_pic, "field 'mHeadPic' and method 'onClick'");
    target.mHeadPic = Utils.castView(view, R.id.head_pic, "field 'mHeadPic'", PhotoView.class);
    // Kept so unbind can remove the listener set on the next line.
    view2131755590 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any bound
    // view is still pending, and otherwise forwards it through doClick. Every listener here calls
    // the same target.onClick, so that method must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so it keeps
        // pointing at the fragment even after unbind sets this.target to null.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor, "field 'mEditor' and method 'onClick'");
    target.mEditor = Utils.castView(view, R.id.editor, "field 'mEditor'", Button.class);
    view2131756036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_number, "field 'mFocusNumber'");
    target.mFocusNumber = Utils.castView(view, R.id.focus_number, "field 'mFocusNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_focus, "field 'mMineFocus' and method 'onClick'");
    target.mMineFocus = Utils.castView(view, R.id.mine_focus, "field 'mMineFocus'", LinearLayout.class);
    view2131755604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_number, "field 'mFansNumber'");
    target.mFansNumber = Utils.castView(view, R.id.fans_number, "field 'mFansNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_fans, "field 'mMineFans' and method 'onClick'");
    target.mMineFans = Utils.castView(view, R.id.mine_fans, "field 'mMineFans'", LinearLayout.class);
    view2131755606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_number, "field 'mPraiseNumber'");
    target.mPraiseNumber = Utils.castView(view, R.id.praise_number, "field 'mPraiseNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mStatusBarView = view;
    view = Utils.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = Utils.castView(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_share, "field 'mMineShare' and method 'onClick'");
    target.mMineShare = Utils.castView(view, R.id.mine_share, "field 'mMineShare'", ImageView.class);
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setup, "field 'mMineSetup' and method 'onClick'");
    target.mMineSetup = Utils.castView(view, R.id.mine_setup, "field 'mMineSetup'", ImageView.class);
    view2131756035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mLayoutTitle = Utils.castView(view, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = Utils.castView(view, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = Utils.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_viewpager, "field 'mMineViewpager'");
    target.mMineViewpager = Utils.castView(view, R.id.mine_viewpager, "field 'mMineViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mMineName'");
    target.mMineName = Utils.castView(view, R.id.mine_name, "field 'mMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_id, "field 'mMineID'");
    target.mMineID = Utils.castView(view, R.id.mine_id, "field 'mMineID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sex, "field 'mLayoutSex'");
    target.mLayoutSex = Utils.castView(view, R.id.layout_sex, "field 'mLayoutSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_age, "field 'mMineAge'");
    target.mMineAge = Utils.castView(view, R.id.mine_age, "field 'mMineAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_address, "field 'mMineAddress'");
    target.mMineAddress = Utils.castView(view, R.id.mine_address, "field 'mMineAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_signature, "field 'mMineSignature'");
    target.mMineSignature = Utils.castView(view, R.id.mine_signature, "field 'mMineSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_his, "field 'mLayoutHis'");
    // layout_his is stored as a plain View, like top_view.
    target.mLayoutHis = view;
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onClick'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", Button.class);
    view2131755592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
    target.btnFocus = Utils.castView(view, R.id.btn_focus, "field 'btnFocus'", Button.class);
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_works, "field 'mRbWorks'");
    target.mRbWorks = Utils.castView(view, R.id.rb_works, "field 'mRbWorks'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rb_like, "field 'mRbLike'");
    target.mRbLike = Utils.castView(view, R.id.rb_like, "field 'mRbLike'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = Utils.castView(view, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The full-screen head picture is clickable as well as head_pic; both clicks reach the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.head_pic_full_screen, "field 'mHeadPicFullScreen' and method 'onClick'");
    target.mHeadPicFullScreen = Utils.castView(view, R.id.head_pic_full_screen, "field 'mHeadPicFullScreen'", PhotoView.class);
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_authentication, "field 'imageAuthentication'");
    target.imageAuthentication = Utils.castView(view, R.id.image_authentication, "field 'imageAuthentication'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_authentication, "field 'textAuthentication'");
    target.textAuthentication = Utils.castView(view, R.id.text_authentication, "field 'textAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_authentication, "field 'layoutAuthentication'");
    target.layoutAuthentication = Utils.castView(view, R.id.layout_authentication, "field 'layoutAuthentication'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_publish_progress, "field 'mLayoutPublish'");
    // Cast only to ViewGroup, so any container type used for this id in the layout passes the
    // cast.
    target.mLayoutPublish = Utils.castView(view, R.id.layout_publish_progress, "field 'mLayoutPublish'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_cover_publishing, "field 'mIvCover'");
    target.mIvCover = Utils.castView(view, R.id.iv_cover_publishing, "field 'mIvCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_progress, "field 'mTvProgress'");
    target.mTvProgress = Utils.castView(view, R.id.tv_publish_progress, "field 'mTvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.progress_seek_bar, "field 'mProgressSeekBar'");
    target.mProgressSeekBar = Utils.castView(view, R.id.progress_seek_bar, "field 'mProgressSeekBar'", SeekBar.class);
  }

  /**
   * Works in a fixed order: it first clears the target reference so that a repeated call fails the
   * null check, then nulls each view field of the fragment, then detaches and drops every stored
   * listener view.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be nulled before the fragment's fields are
    // cleared.
    MineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any fragment code that reads these fields sees null, while the fragment
    // object itself stays alive.
    target.mImageSex = null;
    target.mTopView = null;
    target.mHeadPic = null;
    target.mEditor = null;
    target.mFocusNumber = null;
    target.mMineFocus = null;
    target.mFansNumber = null;
    target.mMineFans = null;
    target.mPraiseNumber = null;
    target.mStatusBarView = null;
    target.mTextTitle = null;
    target.mMineShare = null;
    target.mMineSetup = null;
    target.mLayoutTitle = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mMineViewpager = null;
    target.mMineName = null;
    target.mMineID = null;
    target.mLayoutSex = null;
    target.mMineAge = null;
    target.mMineAddress = null;
    target.mMineSignature = null;
    target.mLayoutHis = null;
    target.btnChat = null;
    target.btnFocus = null;
    target.mImgBack = null;
    target.mRbWorks = null;
    target.mRbLike = null;
    target.mRadioGroup = null;
    target.mHeadPicFullScreen = null;
    target.imageAuthentication = null;
    target.textAuthentication = null;
    target.layoutAuthentication = null;
    target.mLayoutPublish = null;
    target.mIvCover = null;
    target.mTvProgress = null;
    target.mProgressSeekBar = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer hold it; each field is then set to null. All ten fields are dereferenced without
    // checks, so each one must still hold the value the constructor set.
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131756036.setOnClickListener(null);
    view2131756036 = null;
    view2131755604.setOnClickListener(null);
    view2131755604 = null;
    view2131755606.setOnClickListener(null);
    view2131755606 = null;
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
    view2131756035.setOnClickListener(null);
    view2131756035 = null;
    view2131755592.setOnClickListener(null);
    view2131755592 = null;
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
  }
}
