/*
 * Read-only record of one like or comment message: the acting user's yipaiId, name, picture and
 * identify value, the video and its picture, the kind of like or comment, their texts, and the
 * time.
 */
package com.yy.video.bean.mine;

/**
 * A like or comment message: who did it, on which video, and when.
 */
public class PraiseBean {

    private String sponsorYipaiId;
    private String nickName;
    private String headPic;
    private String identify;
    private String videoId;
    private String videoPic;
    /** 1 for a like on a comment */
    private int zanType;
    private int commentType;
    private String commentContent;
    private String messageContent;
    /**
     * A long, unlike MessageBean's text time, so it needs no parsing before use.
     */
    private long messageTime;

    public String getSponsorYipaiId() {
        return sponsorYipaiId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIdentify() {
        return identify;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public int getZanType() {
        return zanType;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
