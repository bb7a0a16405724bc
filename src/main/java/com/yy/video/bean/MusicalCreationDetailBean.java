/*
 * Holds the detail of one music as read-only fields: its cover and audio URLs, length, author,
 * yipaiId, status, whether it is collected and how many videos use it.
 */
package com.yy.video.bean;

/**
 * The detail of one music, shown by MusicDetailActivity.
 */
public class MusicalCreationDetailBean {

    private String id;
    private String name;
    private String author;
    private String coverUrl;
    private String url;
    /** seconds */
    private Integer length;
    private Integer status;
    private String yipaiId;
    /** 1 collected, 0 not */
    private int isCollected;
    /** how many videos use it */
    private int useNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public Integer getLength() {
        return length;
    }

    public Integer getStatus() {
        return status;
    }

    public String getYipaiId() {
        return yipaiId;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getUseNumber() {
        return useNumber;
    }
}
