/*
 * Holds one music category: its id and a display name that can be changed.
 */
package com.yy.video.module.record.bean;

/**
 * A music category tab of MusicListActivity.
 */
public class MusicCategoryBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
