/*
 * Pairs a topic id with its title, both set through the constructor.
 */
package com.yy.video.event;

public class TopicInfoForPublishEvent {
    public String topicId, topicTitle;

    public TopicInfoForPublishEvent(String topicId, String topicTitle) {
        this.topicId = topicId;
        this.topicTitle = topicTitle;
    }
}
