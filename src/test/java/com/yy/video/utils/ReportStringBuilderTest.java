/*
 * Checks that ReportStringBuilder joins appended values with colons, writes a null string as
 * "null", adds no trailing colon, and gives an empty string when nothing is appended.
 */
package com.yy.video.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportStringBuilderTest {

    @Test
    public void joinsFieldsWithoutTrailingSeparatorAndWritesNullForMissingOnes() {
        String report = new ReportStringBuilder().append("play").append((String) null).append(3).toString();
        assertEquals("play:null:3", report);
        assertEquals("", new ReportStringBuilder().toString());
    }
}
