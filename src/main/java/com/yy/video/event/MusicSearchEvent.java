package com.yy.video.event;

/**
 * <pre>
 * desc   : 搜索的音乐
 * </pre>
 */

public class MusicSearchEvent {

    /**
     * Music search text; it is public and mutable and stays null unless set.
     */
    public String music;

}
