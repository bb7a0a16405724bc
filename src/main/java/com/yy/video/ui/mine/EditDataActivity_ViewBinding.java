/*
 * Binds the edit-profile screen's views onto fields of an EditDataActivity and clears them again.
 * The one-argument constructor uses the activity window's decor view as the root for lookup. The
 * two-argument constructor fills all fourteen fields from the given root, and each lookup is a
 * required one, so a missing or wrongly typed view fails at binding time. unbind must then be
 * called once, after which every bound field is null.
 */
package com.yy.video.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 修改个人资料
 */
public class EditDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null here marks that the bindings
   * were already cleared.
   */
  private EditDataActivity target;

  @UiThread
  public EditDataActivity_ViewBinding(EditDataActivity target) {
    // Delegates with the whole window decor view as the lookup root, so each ID must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDataActivity_ViewBinding(EditDataActivity target, View source) {
    this.target = target;

    // The description string names the field in the error that findRequiredViewAsType raises when
    // the ID is absent or the view has another type.
    target.mEditFinish = Utils.findRequiredViewAsType(source, R.id.edit_finish, "field 'mEditFinish'", ImageView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
    target.mEditSex = Utils.findRequiredViewAsType(source, R.id.edit_sex, "field 'mEditSex'", TextView.class);
    target.mLayoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'mLayoutSex'", LinearLayout.class);
    target.mEditBirthday = Utils.findRequiredViewAsType(source, R.id.edit_birthday, "field 'mEditBirthday'", TextView.class);
    target.mLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'mLayoutBirthday'", LinearLayout.class);
    target.mEditLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'mEditLocation'", TextView.class);
    target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", LinearLayout.class);
    target.mEditSignature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'mEditSignature'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mTextId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'mTextId'", TextView.class);
    target.mHeaderPic = Utils.findRequiredViewAsType(source, R.id.header_pic, "field 'mHeaderPic'", CircleImageView.class);
    target.linear_sign = Utils.findRequiredViewAsType(source, R.id.linear_sign, "field 'linear_sign'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDataActivity target = this.target;
    // A second call to unbind lands here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the guard above catches any repeated call.
    this.target = null;

    target.mEditFinish = null;
    target.mEditName = null;
    target.mLayoutName = null;
    target.mEditSex = null;
    target.mLayoutSex = null;
    target.mEditBirthday = null;
    target.mLayoutBirthday = null;
    target.mEditLocation = null;
    target.mLayoutLocation = null;
    target.mEditSignature = null;
    target.mBtnSave = null;
    target.mTextId = null;
    target.mHeaderPic = null;
    target.linear_sign = null;
  }
}
