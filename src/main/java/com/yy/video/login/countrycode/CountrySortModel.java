/*
 * Adds the list section letter and a separate spelling token object to each country entry.
 */
package com.yy.video.login.countrycode;

public class CountrySortModel extends CountryModel{
    public String sortLetters;
    public CountrySortToken sortToken = new CountrySortToken();

    public CountrySortModel(String oneName, String number, String sortKey) {
        super(oneName, number, sortKey);
    }
}
