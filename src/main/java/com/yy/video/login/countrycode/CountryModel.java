/*
 * Holds one country's name, dialing code and full spelling sort key. simpleCountryNumber strips
 * hyphens and whitespace, turning "+1-264" into "+1264", and stays null when the number is null.
 */
package com.yy.video.login.countrycode;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName;
    public String countryNumber;
    public String simpleCountryNumber;
    public Drawable contactPhoto;
    //全拼
    public String countrySortKey;

    public CountryModel(String countryName, String number, String sortKey) {
        this.countryName = countryName;
        countryNumber = number;
        countrySortKey = sortKey;
        if (number != null)
            simpleCountryNumber = number.replaceAll("\\-|\\s", "");
    }
}
