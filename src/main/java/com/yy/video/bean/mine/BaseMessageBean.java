package com.yy.video.bean.mine;

/**
 * A user's profile and counts; the signed-in user is kept under the Hawk key "UserBean".
 */
public class BaseMessageBean {

    private String yipaiId;
    private String nickName;
    private String headPic;
    private String mobile;
    /** "0" normal, "1" banned, "2" deleted */
    private String status;
    private String sign;
    private String gender;
    /** below 0 is not shown */
    private int age;
    /** yyyy-MM-dd */
    private String birth;
    private String location;
    /** verification type */
    private String identify;
    private int attentionNum;
    private int fanNum;
    private int videoNum;
    /** videos this user liked */
    private int videoZanNum;
    /** likes this user's videos received */
    private int videoBeZanNumber;
    /** 0, 1, 3 or 5: the longest recording allowed */
    private int timeType;

    public String getYipaiId() {
        return yipaiId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getSign() {
        return sign;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirth() {
        return birth;
    }

    public String getLocation() {
        return location;
    }

    public String getIdentify() {
        return identify;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getVideoZanNum() {
        return videoZanNum;
    }

    public int getVideoBeZanNumber() {
        return videoBeZanNumber;
    }

    public int getTimeType() {
        return timeType;
    }
}
