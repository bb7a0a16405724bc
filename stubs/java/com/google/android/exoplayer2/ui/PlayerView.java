// Stand-in for ExoPlayer 2's PlayerView: a FrameLayout holding the player it shows and its resize
// mode. It draws no video and has no controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player mPlayer;
    private int mResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        mPlayer = player;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public void setResizeMode(int resizeMode) {
        mResizeMode = resizeMode;
    }

    public int getResizeMode() {
        return mResizeMode;
    }

    /** There are no controls to hide. */
    public void hideController() {
    }
}
