package com.yy.video.bean.login;

/**
 * A country and its calling code.
 */
public class CountryBean {

    private String country;
    private String code;

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }
}
