/*
 * Represents one user row of a fans or follow list, read through getters. Only status can be set,
 * which lets a row's follow state change in place using the codes in its field comment.
 */
package com.yy.video.module.mine;

/**
 * A row of a fans or follow list.
 */
public class UserBean {

    private String yipaiId;
    private String nickName;
    private String headPic;
    private String identify;
    private String sign;
    /** 0 I follow, 1 none, 2 mutual, 3 follows me */
    private int status;
    /** epoch milliseconds */
    private String attentionTime;

    public String getYipaiId() {
        return yipaiId;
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

    public String getSign() {
        return sign;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The attention time is epoch milliseconds stored as text, so callers parse it before any date
     * work.
     */
    public String getAttentionTime() {
        return attentionTime;
    }
}
