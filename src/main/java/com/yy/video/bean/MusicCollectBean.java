package com.yy.video.bean;

/**
 * Result of collecting or uncollecting a music: isCollected is 1 when collected, 0 when not.
 */
public class MusicCollectBean {

    private int isCollected;

    public int getIsCollected() {
        return isCollected;
    }
}
