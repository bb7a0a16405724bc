/*
 * Holds abbreviated and full spelling strings, both starting empty rather than null.
 */
package com.yy.video.login.countrycode;

public class CountrySortToken {
    // 简拼
    public String simpleSpell = "";
    // 全拼
    public String wholeSpell = "";
}
