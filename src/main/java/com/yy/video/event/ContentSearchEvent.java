package com.yy.video.event;

/**
 * <pre>
 * desc   : 搜索的内容
 * </pre>
 */

public class ContentSearchEvent {

    /**
     * Search text carried by the event; it stays null until the poster assigns it.
     */
    public String searchContent;
}
