/*
 * Pairs one VideoCommentBean with the video's comment count. The count is kept as a String rather
 * than a number.
 */
package com.yy.video.module.home.bean;

public class CommentResultBean {

    /**
     * 视频评论数量
     */
    private String videoCommentNum;

    /**
     * Null until set, since there is no default.
     */
    private VideoCommentBean comment;

    public String getVideoCommentNum() {
        return videoCommentNum;
    }

    public void setVideoCommentNum(String videoCommentNum) {
        this.videoCommentNum = videoCommentNum;
    }

    public VideoCommentBean getComment() {
        return comment;
    }

    public void setComment(VideoCommentBean comment) {
        this.comment = comment;
    }
}
