/*
 * Holds one hot search term as its content text.
 */
package com.yy.video.module.find.bean;

public class HotSearchBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
