package com.yy.video.bean;

/**
 * A share target of ShareDialog: its icon and its name.
 */
public class ShareBean {

    private int imgResId;
    private String name;

    public ShareBean(int imgResId, String name) {
        this.imgResId = imgResId;
        this.name = name;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }
}
