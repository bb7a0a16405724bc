// Stand-in for bm PhotoView's Info: where a PhotoView sat on screen, for animaFrom/animaTo.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF mRect;

    Info(RectF rect) {
        mRect = rect;
    }
}
