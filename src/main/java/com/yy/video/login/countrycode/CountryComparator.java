/*
 * Orders country entries by section letter. An entry with "@" always comes first, "#" always comes
 * last, and other letters compare as strings, so "A" comes before "B".
 */
package com.yy.video.login.countrycode;

import java.util.Comparator;

/**
 * 排序类
 */
public class CountryComparator implements Comparator<CountrySortModel> {


    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if ("@".equals(o1.sortLetters) || "#".equals(o2.sortLetters)) {
            return -1;
        } else if ("#".equals(o1.sortLetters) || "@".equals(o2.sortLetters)) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
