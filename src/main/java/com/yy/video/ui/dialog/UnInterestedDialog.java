/*
 * Shows an icon and a message in a plain dialog and reports any tap on its content through a
 * single callback. Once unInterestedSuccess is called, it switches to a success icon and text and
 * closes itself half a second later.
 */
package com.yy.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.video.R;

public class UnInterestedDialog extends Dialog {
    private TextView textView;
    private ImageView imageView;
    private UnInterestedCallback callback;

    public interface UnInterestedCallback {
        void unInterestedOperation();
    }


    public UnInterestedDialog(@NonNull Context context, UnInterestedCallback callback) {
        super(context);
        this.callback = callback;
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's XML layout parameters, so wrap-content
        // parameters are passed to setContentView below instead.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_interest, null);
        imageView = view.findViewById(R.id.image_view);
        textView = view.findViewById(R.id.text_view);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        setContentView(view, layoutParams);
                //设置窗口背景色
        if (getWindow() != null){
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // The whole inflated view is the click target, and a tap does not dismiss the dialog; that
        // happens in unInterestedSuccess.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.unInterestedOperation();
            }
        });
    }

    public void unInterestedSuccess(){
        imageView.setImageResource(R.drawable.icon_broken_heart3);
        textView.setText("操作成功，将减少此类视频推荐～");
        // The isShowing check skips the dismiss if the dialog was already closed during the 500 ms
        // delay.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()){
                    dismiss();
                }
            }
        },500);

    }
}
