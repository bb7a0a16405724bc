/*
 * Builds one colon-separated string: each append overload writes its value and then ":" into a
 * single shared StringBuilder, and returns this so calls can be chained. toString drops the final
 * separator, so append("a").append(1) gives "a:1" rather than "a:1:". The overloads treat null in
 * different ways. The Object and String versions write "null". The StringBuffer version writes
 * "null" for both a null and an empty buffer. The other overloads pass the value straight to
 * StringBuilder.
 */
package com.yy.video.utils;

import android.text.TextUtils;

public class ReportStringBuilder {
    private static final String SEPARATE = ":";

    /**
     * Never reset, so one instance keeps growing across every append and toString call.
     */
    private StringBuilder mStringBuilder = new StringBuilder();

    public ReportStringBuilder append(Object obj) {
        if (obj == null) {
            mStringBuilder.append("null");
        } else {
            mStringBuilder.append(obj);
        }
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(String str) {
        if (str == null) {
            // Only null is replaced here; an empty string is written as is, so append("") leaves
            // an empty field such as "a::b".
            str = "null";
        }
        mStringBuilder.append(str);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(StringBuffer sb) {
        // TextUtils.isEmpty treats an empty buffer like null, so an empty StringBuffer is written
        // as "null", unlike an empty String.
        if (TextUtils.isEmpty(sb)) {
            mStringBuilder.append("null");
        } else {
            mStringBuilder.append(sb);
        }
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(CharSequence s) {
        mStringBuilder.append(s);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(CharSequence s, int start, int end) {
        // The start and end bounds are checked by StringBuilder, which throws on a bad range
        // before the separator is written.
        mStringBuilder.append(s, start, end);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(char[] str) {
        mStringBuilder.append(str);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(char[] str, int offset, int len) {
        mStringBuilder.append(str, offset, len);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(boolean b) {
        mStringBuilder.append(b);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(char c) {
        mStringBuilder.append(c);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(int i) {
        mStringBuilder.append(i);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(long lng) {
        mStringBuilder.append(lng);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(float f) {
        mStringBuilder.append(f);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    public ReportStringBuilder append(double d) {
        mStringBuilder.append(d);
        mStringBuilder.append(SEPARATE);

        return this;
    }

    @Override
    public String toString() {
        // An empty builder returns "" without trimming.
        String result = mStringBuilder.toString();
        if (!TextUtils.isEmpty(result)) {
            // Every append ends with SEPARATE, so its last index is always the trailing separator,
            // even when a value contains ":". For example, "x:y" followed by 2 gives "x:y:2:",
            // which trims to "x:y:2".
            result = result.substring(0, mStringBuilder.lastIndexOf(SEPARATE));
        }
        return result;
    }
}
