package com.yy.video.bean.mine;

/**
 * A third-party account row: status is 1 when bound, 0 when not.
 */
public class AccuontBean {

    private String content;
    private int status;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
