/*
 * Models one comment on a video: its author, text, time, like state and reply links. A reply
 * points back through parentId and the parentReply fields, and it can carry the comment it replies
 * to as a nested VideoCommentBean. Replies under a comment are held as a ListResponseBean of the
 * same type, so beans nest in both directions. All accessors store and return values with no
 * checks.
 */
package com.yy.video.module.home.bean;

import com.yy.video.module.ListResponseBean;

public class VideoCommentBean {

    /**
     * 评论表id
     */
    private String id;
    /**
     * 评论用户id
     */
    private String yipaiId;

    /**
     * These author display fields are carried in the same bean as yipaiId.
     */
    private String nickName;

    private String headPic;

    /**
     * 评论的视频id
     */
    private String videoId;
    /**
     * 评论的内容
     */
    private String content;
    /**
     * 评论的时间
     */
    private Long commentTime;

    /**
     * Read and written only through its accessors; the bean does not derive it from id or any
     * other field.
     */
    private String identify;

    /**
     * 点赞状态
     */
    private Integer zanStatus;
    /**
     * 被评论的评论id
     */
    private String parentId;
    /**
     * 被回复的评论id
     */
    private String parentReplyId;
    /**
     * 被回复的评论用户
     */
    private String parentReplyYipaiId;
    /**
     * 被回复的评论用户名称
     */
    private String parentReplyNickName;

    /**
     * Primitive int, so 0 when unset, unlike the boxed zanStatus and zanNum, which can be null.
     */
    private int status;
    /**
     * 该评论为回复评论时，该值为被回复评论的对象
     */
    private VideoCommentBean parentComment;

    /**
     * Boxed like count that may be null, so check it before adding. For example, null + 1 throws
     * on unboxing.
     */
    private Integer zanNum;

    /**
     * 回复列表
     */
    private ListResponseBean<VideoCommentBean> sonComment;

    /**
     * 是否显示更多数据
     */
    private boolean showMoreData;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getYipaiId() {
        return yipaiId;
    }

    public void setYipaiId(String yipaiId) {
        this.yipaiId = yipaiId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Boxed Long, so null when absent; the value is kept as given, with no unit conversion.
     */
    public Long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(Long commentTime) {
        this.commentTime = commentTime;
    }

    public Integer getZanStatus() {
        return zanStatus;
    }

    public void setZanStatus(Integer zanStatus) {
        this.zanStatus = zanStatus;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentReplyId() {
        return parentReplyId;
    }

    public void setParentReplyId(String parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public String getParentReplyYipaiId() {
        return parentReplyYipaiId;
    }

    public void setParentReplyYipaiId(String parentReplyYipaiId) {
        this.parentReplyYipaiId = parentReplyYipaiId;
    }

    public String getParentReplyNickName() {
        return parentReplyNickName;
    }

    public void setParentReplyNickName(String parentReplyNickName) {
        this.parentReplyNickName = parentReplyNickName;
    }

    /**
     * Can be null. Nothing here checks that its id matches parentId or parentReplyId.
     */
    public VideoCommentBean getParentComment() {
        return parentComment;
    }

    public void setParentComment(VideoCommentBean parentComment) {
        this.parentComment = parentComment;
    }

    public Integer getZanNum() {
        return zanNum;
    }

    public void setZanNum(Integer zanNum) {
        this.zanNum = zanNum;
    }

    /**
     * Returns the nested reply page as stored, or null until set. Each reply is itself a
     * VideoCommentBean and may hold its own sonComment.
     */
    public ListResponseBean<VideoCommentBean> getSonComment() {
        return sonComment;
    }

    public void setSonComment(ListResponseBean<VideoCommentBean> sonComment) {
        this.sonComment = sonComment;
    }

    /**
     * Defaults to false and changes only through setShowMoreData; nothing in the bean derives it
     * from sonComment.
     */
    public boolean isShowMoreData() {
        return showMoreData;
    }

    public void setShowMoreData(boolean showMoreData) {
        this.showMoreData = showMoreData;
    }
}
