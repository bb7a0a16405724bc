/*
 * Plain data holder for a user card: id, avatar, nickname, follow flag and three counters, each
 * with a getter and setter and no logic.
 */
package com.yy.video.module.home.bean;

public class RecommendUserBean {

    private String yipaiId;

    private String headPic;

    private String nickName;

    /**
     * Boxed Integer, so it can be null when absent. Unboxing it to int without a null check throws
     * NullPointerException.
     */
    private Integer isAttentioned;

    /**
     * The three counters are primitive ints that default to 0 when never set, so a real zero
     * cannot be told apart from a missing value.
     */
    private int fanNum;

    private int videoNum;

    private int videoBeZanNum;

    public String getYipaiId() {
        return yipaiId;
    }

    public void setYipaiId(String yipaiId) {
        this.yipaiId = yipaiId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getIsAttentioned() {
        return isAttentioned;
    }

    public void setIsAttentioned(Integer isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    public int getFanNum() {
        return fanNum;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getVideoBeZanNum() {
        return videoBeZanNum;
    }

    public void setVideoBeZanNum(int videoBeZanNum) {
        this.videoBeZanNum = videoBeZanNum;
    }
}
