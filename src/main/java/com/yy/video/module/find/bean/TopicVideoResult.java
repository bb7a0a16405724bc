package com.yy.video.module.find.bean;

/**
 * The videos of one topic (getTopicVideoList); the callers hand it on unread.
 */
public class TopicVideoResult {
}
