package com.yy.video.module.find.bean;

/**
 * A banner of the find tab: type says what param or androidUrl opens.
 */
public class BannerBean {

    private String id;
    private int type;
    private String param;
    private String pic;
    private String androidUrl;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public String getPic() {
        return pic;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
