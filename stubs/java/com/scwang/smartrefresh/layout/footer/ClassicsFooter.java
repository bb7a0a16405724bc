// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the footer, a centred text that
// SmartRefreshLayout shows while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(48));
        setText("Loading...");
    }
}
