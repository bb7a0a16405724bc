package com.yy.video.login.countrycode;

import java.util.Locale;

/**
 * Gives the index letter a country is listed under.
 */
public class GetCountryNameSort {

    /**
     * The upper-cased first character when it is a letter A-Z, "#" for any other first
     * character, null when the key is null or empty.
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.trim().isEmpty()) {
            return null;
        }
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z') {
            return letter;
        }
        return "#";
    }
}
