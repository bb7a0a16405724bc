/*
 * Holds one piece of music as a Serializable object so it can travel inside an event. Any field
 * added later must itself be serializable, or serializing the bean fails.
 */
package com.yy.video.module.record.bean;

import java.io.Serializable;

/**
 * The music chosen for recording or editing, carried to the capture and edit screens in a
 * SelectMusicCompleteEvent.
 */
public class MusicBean implements Serializable {

    private String id;
    private String name;
    private String author;
    private String coverUrl;
    private String url;
    /** seconds */
    private Integer length;
    private Integer status;
    private String yipaiId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The length in seconds, 0 when unknown.
     */
    public int getLength() {
        return length == null ? 0 : length;
    }

    /**
     * Null is accepted here, and getLength then reports 0.
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setYipaiId(String yipaiId) {
        this.yipaiId = yipaiId;
    }
}
