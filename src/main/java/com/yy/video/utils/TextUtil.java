/*
 * Wraps text in a SpannableString that colours every match of a regular expression.
 */
package com.yy.video.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    public static SpannableString highLightString(String text, String regex, int highlightColorId) {
        SpannableString highLightText = new SpannableString(text);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // A new ForegroundColorSpan is made for each match, because setSpan with an object already
        // attached moves it. The last argument is used directly as a colour value; it is not
        // looked up as a resource. No match leaves the text unstyled.
        while (matcher.find()) {
            highLightText.setSpan(new ForegroundColorSpan(highlightColorId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要重复！
        }

        return highLightText;
    }
}
