package com.yy.video.bean;

import java.util.List;

/**
 * A news row, read by Gson from the bundled news.json asset.
 */
public class NewsBean {

    private String title;
    private String time;
    /** image URLs; three of them show as three thumbnails */
    private List<String> img;
    /** the page opened in VideoH5Activity */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
