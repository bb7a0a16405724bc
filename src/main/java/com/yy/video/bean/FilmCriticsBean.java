package com.yy.video.bean;

/**
 * A film review row, read by Gson from the bundled comment.json asset.
 */
public class FilmCriticsBean {

    private String title;
    private String time;
    private String desc;
    /** one image URL */
    private String imgs;
    /** the page opened in VideoH5Activity */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgs() {
        return imgs;
    }

    public String getUrl() {
        return url;
    }
}
