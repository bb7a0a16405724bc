/*
 * Carries a single integer progress value for publishing.
 */
package com.yy.video.event;

public class PublishProgressEvent {
    public int progress;
}
