// Stand-in for com.apng's AnimParams: what ApngSurfaceView is asked to play.
package com.apng.entity;

public class AnimParams {
    /** loopCount value: play the animation four times. */
    public static final int PLAY_4_LOOP = 4;

    public String imagePath;
    public int align;
    public float percent;
    public boolean isHasBackground;
    public int loopCount;
}
