/*
 * A bottom-anchored, screen-wide comment input bar shown over a HomeCommentDialog. When the user
 * is logged in, tapping the send icon passes the trimmed text and the reply target commentBean to
 * commentDialog.sendComment, then disables the icon until setButtonClickableAndClearEditText is
 * called. commentBean is null when the dialog is built with the three-argument constructor. The
 * TextWatcher callbacks keep the icon in its send look and clickable only while the text is not
 * blank, and they cut input past 100 characters. Dismissing clears the text and hides the soft
 * keyboard.
 */
package com.yy.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.utils.StorageUtil;

public class HomeInputDialog extends Dialog implements TextWatcher {

    private Activity activity;
    private HomeCommentDialog commentDialog; //评论列表dialog
    private EditText editInput;
    private ImageView imageSend;
    private VideoBean videoBean;
    private VideoCommentBean commentBean;

    /**
     * Builds a dialog for a new top-level comment; commentBean stays null, and each send passes
     * that null along.
     */
    public HomeInputDialog(@NonNull HomeCommentDialog commentDialog, Activity activity, VideoBean videoBean) {
        super(activity, R.style.BottomPopupDialog);
        this.activity = activity;
        this.commentDialog = commentDialog;
        this.videoBean = videoBean;

        initView();
    }

    /**
     * Builds a dialog that replies to commentBean, which every send passes to sendComment.
     */
    public HomeInputDialog(@NonNull HomeCommentDialog commentDialog, Activity activity, VideoBean videoBean, VideoCommentBean commentBean) {
        super(activity, R.style.BottomPopupDialog);
        this.activity = activity;
        this.commentDialog = commentDialog;
        this.videoBean = videoBean;
        this.commentBean = commentBean;

        initView();
    }

    private void initView() {
        // The view is inflated without a parent, so it has layout params only once setContentView
        // attaches it; the MarginLayoutParams cast below depends on that order.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_edittext, null);
        setContentView(view);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The bar spans the full screen width in pixels and has a fixed 50dp height.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = ScreenUtils.dp2px(getContext(), 50);
        params.bottomMargin = 0;
        view.setLayoutParams(params);

        setCanceledOnTouchOutside(true);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);//底部显示
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            getWindow().setDimAmount(0.0f);//灰度为0
            // ADJUST_RESIZE resizes the window when the soft keyboard opens, which keeps the bar
            // visible above the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        editInput = (EditText) view.findViewById(R.id.edit_input);
        editInput.requestFocus();
        editInput.setFocusableInTouchMode(true);
        editInput.setFocusable(true);
        // The field is cleared before the watcher is added, so this setText does not reach
        // afterTextChanged, which uses imageSend before imageSend is looked up below.
        editInput.setText("");
        editInput.addTextChangedListener(this);

        imageSend = (ImageView) view.findViewById(R.id.image_send);
        imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens the login screen and returns, leaving the dialog and its
                // text as they are.
                if (!StorageUtil.isLogin()){
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                //评论内容
                String content = editInput.getText().toString().trim();
                    // The icon is disabled at once so repeated taps do not send the same text
                    // twice; it stays off until setButtonClickableAndClearEditText runs.
                    imageSend.setClickable(false);
                    commentDialog.sendComment(content, commentBean);

            }
        });
    }

    /**
     * Re-enables the send icon. With isClear true, the field is emptied, and the watcher then
     * switches the icon back to not-send and unclickable, so the net state is disabled. With
     * isClear false, the text is kept and the icon stays clickable for another try.
     */
    public void setButtonClickableAndClearEditText(boolean isClear) {
        if (imageSend != null) {
            imageSend.setClickable(true);
        }
        if (editInput != null && isClear) {
            editInput.setText("");
        }
    }

    @Override
    public void dismiss() {
        // Clearing runs afterTextChanged, which resets the icon, so a reopened instance starts
        // empty with sending disabled.
        if (editInput != null) {
            editInput.setText("");
            RxKeyboardTool.hideSoftInput(getContext(),editInput);
        }
        super.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //TextUtils.isEmpty无法去掉空格,所以需要trim后再判断
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            imageSend.setImageResource(R.drawable.btn_comment_not_send);
            imageSend.setClickable(false);
        } else {
            imageSend.setImageResource(R.drawable.btn_comment_send);
            imageSend.setClickable(true);
            // Input is capped at 100 chars, counted in UTF-16 units: pasting 130 keeps the first
            // 100. delete edits s in place, which calls this watcher again.
            if (s.length() > 100) {
                s.delete(100, s.length());
                Toast.makeText(getContext(), "评论最多100个字符", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
