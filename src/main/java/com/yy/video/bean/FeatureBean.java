package com.yy.video.bean;

/**
 * One face-shape option of VideoBeautyDialog: its name and icon resource.
 */
public class FeatureBean {

    private String name;
    /** drawable resource id */
    private int imgViewUrl;
    private boolean pressed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgViewUrl() {
        return imgViewUrl;
    }

    public void setImgViewUrl(int imgViewUrl) {
        this.imgViewUrl = imgViewUrl;
    }

    public boolean isPressed() {
        return pressed;
    }
}
