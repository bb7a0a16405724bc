package com.yy.video.ui.fragment.message;

/**
 * A message of the official assistant.
 */
public class OfficialAssistantBean {

    private String title;
    private String content;
    /** epoch milliseconds */
    private long createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
