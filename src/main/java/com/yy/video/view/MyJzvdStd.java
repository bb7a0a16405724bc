package com.yy.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The JiaoZi standard player used for the rows of the home list (HomeNAdapter creates one per
 * row, HomeNFragment starts the one of the settled row). thumbImageView is the cover shown
 * before playback (JiaoZi 7 calls it posterImageView).
 */
public class MyJzvdStd extends JzvdStd {

    // No initializer: init runs from the super constructor and sets it first.
    public ImageView thumbImageView;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = posterImageView;
    }
}
