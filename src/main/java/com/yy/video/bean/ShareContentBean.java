/*
 * A mutable holder: all three fields start null and are set one by one, so a share built from it
 * carries only what its setters were given.
 */
package com.yy.video.bean;

/**
 * What a share carries: the link, its text and its thumbnail.
 */
public class ShareContentBean {

    private String url;
    private String desc;
    private String thumbUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
