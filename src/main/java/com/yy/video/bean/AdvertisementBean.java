/*
 * Mutable holder for an advertisement record: an id, name, time, type, a set of URL strings, a
 * param string and an advertiser type. Each field has a plain getter and setter with no checks or
 * defaults, so every value is whatever was last set and is null until set. time, type and
 * advertiserType use the wrapper types Long and Integer, so they can stay null.
 */
package com.yy.video.bean;

public class AdvertisementBean {

    private String id;
    private String name ;
    /**
     * Wrapper type; assigning getTime() to a long while it is unset throws NullPointerException on
     * unboxing.
     */
    private Long time;
    /**
     * Nullable Integer; comparing it with == to an int unboxes it and fails when the value is
     * null.
     */
    private Integer type;
    private String url;
    /**
     * The url fields differ only by name suffix; nothing in this class picks one of them, so that
     * choice is left to callers.
     */
    private String url169;
    private String url179;
    private String url189;
    private String url1959;
    private String url209;
    private String param;
    private String ios1125;
    private String ios1242;
    private String ios750;
    private String iosUrl;
    private String androidUrl;
    /**
     * Nullable like type; callers must check for null before unboxing it.
     */
    private Integer advertiserType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIos1125() {
        return ios1125;
    }

    public void setIos1125(String ios1125) {
        this.ios1125 = ios1125;
    }

    public String getIos1242() {
        return ios1242;
    }

    public void setIos1242(String ios1242) {
        this.ios1242 = ios1242;
    }

    public String getIos750() {
        return ios750;
    }

    public void setIos750(String ios750) {
        this.ios750 = ios750;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl169() {
        return url169;
    }

    public void setUrl169(String url169) {
        this.url169 = url169;
    }

    public String getUrl179() {
        return url179;
    }

    public void setUrl179(String url179) {
        this.url179 = url179;
    }

    public String getUrl189() {
        return url189;
    }

    public void setUrl189(String url189) {
        this.url189 = url189;
    }

    public String getUrl1959() {
        return url1959;
    }

    public void setUrl1959(String url1959) {
        this.url1959 = url1959;
    }

    public String getUrl209() {
        return url209;
    }

    public void setUrl209(String url209) {
        this.url209 = url209;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public Integer getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(Integer advertiserType) {
        this.advertiserType = advertiserType;
    }
}
