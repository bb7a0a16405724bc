// Stand-in for ExoPlayer 2's AspectRatioFrameLayout: only the resize-mode constants are used.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
