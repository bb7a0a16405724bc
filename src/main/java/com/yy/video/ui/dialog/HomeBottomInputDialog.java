/*
 * Shows a bottom-anchored, full-width input bar and passes its trimmed text to the adapter it was
 * built with. The constructor stores that adapter and then inflates and sizes the view in
 * initView. A send click calls sendComment on a HomeAdapter or a HomeRecommendAdapter, and does
 * nothing for any other CommonAdapter. Registering a dismiss listener also clears the field and
 * hides the keyboard.
 */
package com.yy.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.app.library.utils.ScreenUtils;
import com.yy.video.R;
import com.yy.video.adapter.HomeAdapter;
import com.yy.video.adapter.HomeRecommendAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class HomeBottomInputDialog extends Dialog {
    private EditText editInput;
    private ImageView imageSend;
    private CommonAdapter adapter;

    public HomeBottomInputDialog(@NonNull Context context, CommonAdapter adapter) {
        super(context, R.style.BottomPopupDialog);
        this.adapter = adapter;
        initView();
    }

    //隐藏虚拟键盘
    private static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(view .getApplicationWindowToken() , 0);
        }
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_home_edittext, null);
        setContentView(view);
        // getLayoutParams is only filled in once setContentView has attached the view, so this
        // sizing has to come after it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Full screen width in pixels and a fixed 51 dp height, converted to pixels for the
        // current density.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ScreenUtils.dp2px(getContext(), 51);
        layoutParams.bottomMargin = 0;
        view.setLayoutParams(layoutParams);
        setCanceledOnTouchOutside(true);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the bottom-gravity
            // bar stays visible above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        editInput = view.findViewById(R.id.edit_input);
        // Focus is requested before the dialog is shown, so the field is the focused view when the
        // window appears.
        editInput.requestFocus();           //获取焦点
        editInput.setFocusableInTouchMode(true);
        editInput.setFocusable(true);
        editInput.setText("");               //防止数据错乱
        imageSend = view.findViewById(R.id.image_send);
        //点击发送评论
        imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty trimmed string is still passed on, so any empty-content check is left
                // to the adapter's sendComment.
                String content = editInput.getText().toString().trim();
                if(adapter instanceof HomeAdapter){
                    ((HomeAdapter) adapter).sendComment(content);
                }else if(adapter instanceof HomeRecommendAdapter){
                    ((HomeRecommendAdapter) adapter).sendComment(content);
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // The clearing and keyboard hiding run when the listener is registered, not when the
        // dialog is dismissed. If editInput is still null, the listener is not passed to the
        // superclass at all.
        if(editInput != null) {
            editInput.setText("");
            RxKeyboardTool.hideSoftInput(getContext(),editInput);
            super.setOnDismissListener(listener);
        }
    }


}
