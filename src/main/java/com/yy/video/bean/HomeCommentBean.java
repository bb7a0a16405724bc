/*
 * Holds one comment entry as plain values, shown through getters and setters with no checks. It
 * pairs a publisher's name, avatar URL and content with a reviewer's, adds a time string, and
 * keeps praise state and count. The author and praise flags are ints that default to 0 until set,
 * while the strings stay null until set.
 */
package com.yy.video.bean;

public class HomeCommentBean  {
    private String publisherName ;
    private String  publisherImageUrl;
    private String  publisherContent;
    /**
     * Int flag, not boolean; its meaning depends on the values callers store, and it is 0 until
     * set.
     */
    private int  publisherIsAuthor;
    private String  reviewerName;
    private String  reviewerContent;
    private String  reviewerImageUrl;
    /**
     * Lower-case "is" in this name carries into getReviewerisAuthor and setReviewerisAuthor.
     */
    private int  reviewerisAuthor;
    /**
     * Kept as text; this class does not parse or format the time.
     */
    private String  time;
    /**
     * Int flag defaulting to 0; nothing here keeps it in step with praiseNum.
     */
    private int isPraise;
    /**
     * The count is stored as given; no method changes it when isPraise changes.
     */
    private int praiseNum;
    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImageUrl() {
        return publisherImageUrl;
    }

    public void setPublisherImageUrl(String publisherImageUrl) {
        this.publisherImageUrl = publisherImageUrl;
    }

    public String getPublisherContent() {
        return publisherContent;
    }

    public void setPublisherContent(String publisherContent) {
        this.publisherContent = publisherContent;
    }

    public int getPublisherIsAuthor() {
        return publisherIsAuthor;
    }

    public void setPublisherIsAuthor(int publisherIsAuthor) {
        this.publisherIsAuthor = publisherIsAuthor;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getReviewerContent() {
        return reviewerContent;
    }

    public void setReviewerContent(String reviewerContent) {
        this.reviewerContent = reviewerContent;
    }

    public String getReviewerImageUrl() {
        return reviewerImageUrl;
    }

    public void setReviewerImageUrl(String reviewerImageUrl) {
        this.reviewerImageUrl = reviewerImageUrl;
    }

    public int getReviewerisAuthor() {
        return reviewerisAuthor;
    }

    public void setReviewerisAuthor(int reviewerisAuthor) {
        this.reviewerisAuthor = reviewerisAuthor;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }


}
