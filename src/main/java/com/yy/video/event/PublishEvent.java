/*
 * Groups publish data: the constructor sets signature, video and cover paths and draft origin,
 * while topic, music and description stay null until assigned.
 */
package com.yy.video.event;

public class PublishEvent {
    public String signature, videoPath, coverPath, topicID, topicTitle, musicID, description;
    public boolean isFromDraft;

    public PublishEvent(String signature, String videoPath, String coverPath, boolean isFromDraft) {
        this.signature = signature;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.isFromDraft = isFromDraft;
    }
}
