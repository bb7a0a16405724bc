/*
 * Holds one custom permission name as a string constant for use in code.
 */
package com.yy.video;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.yy.video.permission.JPUSH_MESSAGE";
    }
}
