package com.yy.video.login.countrycode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns Chinese text into the pinyin initials used to sort the country list, e.g. "中国" gives
 * "ZG". The table covers the characters the Chinese country and region names begin with (with
 * their reading in those names, e.g. 秘鲁 is Bilu); other characters are kept as they are.
 */
public class CharacterParserUtil {

    private static final String[] INITIALS = {
            "A阿埃艾爱安奥澳",
            "B巴白百保北贝比冰波玻伯博布不秘",
            "C朝赤",
            "D丹德迪东多",
            "E俄厄",
            "F法梵菲斐芬佛福",
            "G冈刚哥格根古瓜关圭",
            "H哈海韩荷赫黑洪",
            "J基吉几加柬捷津",
            "K喀卡开凯科克肯库",
            "L拉莱兰老黎里立利列留卢鲁罗",
            "M马毛美蒙孟缅密摩莫墨",
            "N纳瑙南尼纽挪诺",
            "O欧",
            "P帕皮葡",
            "R日瑞",
            "S萨塞赛沙圣斯苏所索",
            "T塔台泰坦汤特突图土托",
            "W瓦危维委文乌",
            "X西希锡香新匈叙",
            "Y牙亚也伊以意印英约越",
            "Z赞泽乍直智中"
    };

    private static final Map<Character, Character> TABLE = new HashMap<>();

    static {
        for (String row : INITIALS) {
            for (int i = 1; i < row.length(); i++) {
                TABLE.put(row.charAt(i), row.charAt(0));
            }
        }
    }

    /**
     * Latin letters come back upper-cased, table characters as their initial, anything else
     * unchanged. Null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            Character initial = TABLE.get(c);
            if (initial != null) {
                builder.append(initial.charValue());
            } else if (c < 128) {
                builder.append(String.valueOf(c).toUpperCase(Locale.ENGLISH));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
