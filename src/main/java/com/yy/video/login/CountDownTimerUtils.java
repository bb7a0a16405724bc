/*
 * Counts down on a TextView, here the code button, showing the remaining whole seconds with an "S"
 * suffix, making the view unclickable and tagging it 1 while running. onFinish restores the retry
 * text, the white color, clickability and tag 0, which BindPhoneActivity's watcher reads to know
 * whether a countdown is active.
 */
package com.yy.video.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer{

    private TextView mTextView;

    /**
     * @param textView 显示倒计时的控件
     * @param millisInFuture 倒计时总时长
     * @param countDownInterval 间隔
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        /**
         * 正在倒计时tag为1
         */
        mTextView.setTag(1);
        /**
         * 不可点击
         */
        mTextView.setClickable(false);
        // Integer division drops the remainder, so both 45000 and 45999 ms left show "45S".
        mTextView.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        /**
         * 倒计时结束
         */
        mTextView.setText("重新获取");
        mTextView.setTextColor(Color.WHITE);
        /**
         * 可点击
         */
        mTextView.setClickable(true);
        /**
         * 结束tag为0
         */
        mTextView.setTag(0);
    }
}
