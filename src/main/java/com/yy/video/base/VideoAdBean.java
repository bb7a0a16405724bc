package com.yy.video.base;

/**
 * The advertisement attached to a video: an app to download (type 0) or a web page (type 1).
 */
public class VideoAdBean {

    private String id;
    private String videoId;
    private int advertisementType;
    private String appName;
    private String androidUrl;
    private String h5Url;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getH5Url() {
        return h5Url;
    }
}
