/*
 * Read-only system message; its time arrives as text, so it has to be parsed to a number before it
 * can be formatted.
 */
package com.yy.video.bean.mine;

/**
 * A system message.
 */
public class MessageBean {

    private String title;
    private String messageContent;
    /** epoch milliseconds */
    private String messageTime;

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }
}
