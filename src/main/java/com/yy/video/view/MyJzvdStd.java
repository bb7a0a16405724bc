package com.yy.video.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The JiaoZi standard player used for the rows of the home list (HomeNAdapter creates one per
 * row, HomeNFragment starts the one of the settled row).
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
