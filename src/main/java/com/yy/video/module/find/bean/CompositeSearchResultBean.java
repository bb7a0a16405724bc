/*
 * Holds the three result lists of a composite search and returns each stored list itself, not a
 * copy. A list stays null until something fills it. TopicBean and UserBean are the row types of
 * the first two lists, and the videos reuse the home VideoBean.
 */
package com.yy.video.module.find.bean;

import com.yy.video.module.home.bean.VideoBean;

import java.util.List;

/**
 * Search results of all kinds: users, topics and videos.
 */
public class CompositeSearchResultBean {

    private List<UserBean> user;
    private List<TopicBean> topic;
    private List<VideoBean> video;

    public List<UserBean> getUser() {
        return user;
    }

    public List<TopicBean> getTopic() {
        return topic;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /**
     * One topic hit with its id, title, content and video count.
     */
    public static class TopicBean {

        private String id;
        private String title;
        private String content;
        /** videos in the topic */
        private int num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The title is the only topic field here that can change after construction.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * One user hit; the follow status uses the codes of the field comment.
     */
    public static class UserBean {

        private String yipaiId;
        private String nickName;
        private String headPic;
        private String identify;
        private String sign;
        /** 0 I follow, 1 none, 2 mutual, 3 follows me */
        private int mutualAttentionStatus;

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

        public int getMutualAttentionStatus() {
            return mutualAttentionStatus;
        }

        public void setMutualAttentionStatus(int mutualAttentionStatus) {
            this.mutualAttentionStatus = mutualAttentionStatus;
        }
    }
}
