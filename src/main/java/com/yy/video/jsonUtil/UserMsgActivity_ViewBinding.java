/*
 * Looks up the views of a UserMsgActivity layout by resource id, stores them in the activity's
 * fields, and routes clicks on eight of them to the activity's single onClick(View) handler. The
 * constructor does all of the binding at once and keeps the activity and each clickable view in
 * fields of its own. unbind() later nulls the activity's view fields and detaches the listeners.
 * The two must be called in that order, and unbind() may run only once per binding.
 */
package com.yy.video.jsonUtil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.yy.video.R;

/**
 * Implements Unbinder so the owner can release all bound views and listeners through a single
 * unbind() call.
 */
public class UserMsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. It is set in the constructor, and unbind() clears it
   * to null, using that null as the sign that the binding is already released.
   */
  private UserMsgActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind() can still detach
   * their listeners after it has nulled those fields.
   */
  private View headPicView;

  private View mineFocusView;

  private View mineFansView;

  private View mineShareView;

  private View btnChatView;

  private View btnFocusView;

  private View imgBackView;

  private View headPicFullScreenView;

  /**
   * Binds against the window's decor view, so every id looked up below must be present in the
   * activity's current content. Call it after the activity's layout is set, or the required
   * lookups find nothing and throw.
   */
  @UiThread
  public UserMsgActivity_ViewBinding(UserMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source by id. ButterKnife's Utils throws, naming the quoted field, if an
   * id is missing or, for the typed lookups, if the view has a different class. The layout must
   * therefore contain every one of these ids with a matching widget type.
   */
  @UiThread
  public UserMsgActivity_ViewBinding(final UserMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mImageSex = Utils.findRequiredViewAsType(source, R.id.image_sex, "field 'mImageSex'", ImageView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // For views that are both fields and click targets, the untyped view is found first, then cast
    // for the field, stored in a holder field, and given a listener. The same shape repeats for
    // the other seven clickable views below.
    view = Utils.findRequiredView(source, R.id.head_pic, "field 'mHeadPic' and method 'onClick'");
    target.mHeadPic = Utils.castView(view, R.id.head_pic, "field 'mHeadPic'", PhotoView.class);
    headPicView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread gets to run again. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same handler and passes itself as the argument, so
        // onClick has to tell the views apart, for example by p0.getId().
        target.onClick(p0);
      }
    });
    target.mFocusNumber = Utils.findRequiredViewAsType(source, R.id.focus_number, "field 'mFocusNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_focus, "field 'mMineFocus' and method 'onClick'");
    target.mMineFocus = Utils.castView(view, R.id.mine_focus, "field 'mMineFocus'", LinearLayout.class);
    mineFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_number, "field 'mFansNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_fans, "field 'mMineFans' and method 'onClick'");
    target.mMineFans = Utils.castView(view, R.id.mine_fans, "field 'mMineFans'", LinearLayout.class);
    mineFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPraiseNumber = Utils.findRequiredViewAsType(source, R.id.praise_number, "field 'mPraiseNumber'", TextView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_share, "field 'mMineShare' and method 'onClick'");
    target.mMineShare = Utils.castView(view, R.id.mine_share, "field 'mMineShare'", ImageView.class);
    mineShareView = view;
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
    target.mMineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mMineName'", TextView.class);
    target.mMineID = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mMineID'", TextView.class);
    target.mLayoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'mLayoutSex'", LinearLayout.class);
    target.mMineAge = Utils.findRequiredViewAsType(source, R.id.mine_age, "field 'mMineAge'", TextView.class);
    target.mMineAddress = Utils.findRequiredViewAsType(source, R.id.mine_address, "field 'mMineAddress'", TextView.class);
    target.mMineSignature = Utils.findRequiredViewAsType(source, R.id.mine_signature, "field 'mMineSignature'", TextView.class);
    target.mLayoutHis = Utils.findRequiredView(source, R.id.layout_his, "field 'mLayoutHis'");
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onClick'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", Button.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
    target.btnFocus = Utils.castView(view, R.id.btn_focus, "field 'btnFocus'", Button.class);
    btnFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRbWorks = Utils.findRequiredViewAsType(source, R.id.rb_works, "field 'mRbWorks'", RadioButton.class);
    target.mRbLike = Utils.findRequiredViewAsType(source, R.id.rb_like, "field 'mRbLike'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // Bound like mHeadPic but as a separate view with its own id. When this view is tapped,
    // onClick receives it, not mHeadPic.
    view = Utils.findRequiredView(source, R.id.head_pic_full_screen, "field 'mHeadPicFullScreen' and method 'onClick'");
    target.mHeadPicFullScreen = Utils.castView(view, R.id.head_pic_full_screen, "field 'mHeadPicFullScreen'", PhotoView.class);
    headPicFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageAuthentication = Utils.findRequiredViewAsType(source, R.id.image_authentication, "field 'imageAuthentication'", ImageView.class);
    target.textAuthentication = Utils.findRequiredViewAsType(source, R.id.text_authentication, "field 'textAuthentication'", TextView.class);
    target.layoutAuthentication = Utils.findRequiredViewAsType(source, R.id.layout_authentication, "field 'layoutAuthentication'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this version, or the fields and
   * listeners set here stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserMsgActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity while the rest of the
    // method runs.
    this.target = null;

    // Code in the activity that touches these fields after unbind will find them null and can fail
    // with a NullPointerException.
    target.mImageSex = null;
    target.mTopView = null;
    target.mHeadPic = null;
    target.mFocusNumber = null;
    target.mMineFocus = null;
    target.mFansNumber = null;
    target.mMineFans = null;
    target.mPraiseNumber = null;
    target.mStatusBarView = null;
    target.mTextTitle = null;
    target.mMineShare = null;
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

    // Removing each listener drops that anonymous listener's reference to target, which would
    // otherwise keep the activity reachable through any view that outlives it.
    headPicView.setOnClickListener(null);
    headPicView = null;
    mineFocusView.setOnClickListener(null);
    mineFocusView = null;
    mineFansView.setOnClickListener(null);
    mineFansView = null;
    mineShareView.setOnClickListener(null);
    mineShareView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnFocusView.setOnClickListener(null);
    btnFocusView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    headPicFullScreenView.setOnClickListener(null);
    headPicFullScreenView = null;
  }
}
