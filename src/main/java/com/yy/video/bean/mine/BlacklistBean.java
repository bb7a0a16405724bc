/*
 * Read-only row for one blocked user: the yipaiId, the nickname and the head picture.
 */
package com.yy.video.bean.mine;

/**
 * A user on the black list.
 */
public class BlacklistBean {

    private String yipaiId;
    private String nickName;
    private String headPic;

    public String getYipaiId() {
        return yipaiId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }
}
