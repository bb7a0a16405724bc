/*
 * Carries a URL together with an integer progress value.
 */
package com.yy.video.event;

public class ProgressEvent {
    public String url;
    public int progress;
}
