package com.yy.video.event;

/**
 * <pre>
 * desc   : 重置滤镜Event
 * </pre>
 */

public class ResetFilterFxEvent{

    /**
     * The mode defaults to 0 when the poster leaves it unset.
     */
    public int filterFxMode;

}
