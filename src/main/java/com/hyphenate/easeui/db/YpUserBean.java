package com.hyphenate.easeui.db;

import org.litepal.crud.LitePalSupport;

/**
 * A user's nickname and avatar, cached by yipaiId for the chat screens. Stored through LitePal.
 */
public class YpUserBean extends LitePalSupport {
    private String yipaiId;
    private String nickName;
    private String headPic;

    /** LitePal builds loaded rows through this constructor. */
    public YpUserBean() {
    }

    public YpUserBean(String yipaiId, String nickName, String headPic) {
        this.yipaiId = yipaiId;
        this.nickName = nickName;
        this.headPic = headPic;
    }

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
