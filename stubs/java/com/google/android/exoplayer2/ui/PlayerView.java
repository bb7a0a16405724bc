// Stand-in for ExoPlayer 2's PlayerView: a FrameLayout that draws no video and has no controls.
// Its callers set its player and resize mode and read neither back.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
    }

    public void setResizeMode(int resizeMode) {
    }

    /** There are no controls to hide. */
    public void hideController() {
    }
}
