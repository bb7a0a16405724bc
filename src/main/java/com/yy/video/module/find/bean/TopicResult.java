/*
 * Models one page of topics as a page number and rows. Each row pairs a TopicBaseBean with its
 * list of home VideoBean entries. Setters on the row, and on a topic's id, title and count, let
 * code build or change them directly.
 */
package com.yy.video.module.find.bean;

import com.yy.video.module.home.bean.VideoBean;

import java.util.List;

/**
 * A page of topics, each with its first videos.
 */
public class TopicResult {

    private int currentPage;
    private List<TopicBean> rows;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<TopicBean> getRows() {
        return rows;
    }

    /**
     * Describes one topic: id, title, background and head pictures, admin name, content, video
     * count and a numeric status.
     */
    public static class TopicBaseBean {

        private String id;
        private String title;
        private String bgPic;
        private String headPic;
        private String adminUserName;
        private String content;
        /** videos in the topic */
        private int num;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBgPic() {
            return bgPic;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getAdminUserName() {
            return adminUserName;
        }

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }

        /**
         * The count can be changed without touching the row's video list, so num and that list's
         * size need not agree.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * One row of the page: the topic and its videos, each of which may be null until set.
     */
    public static class TopicBean {

        private TopicBaseBean topic;
        private List<VideoBean> ucvideoVos;

        public TopicBaseBean getTopic() {
            return topic;
        }

        public void setTopic(TopicBaseBean topic) {
            this.topic = topic;
        }

        public List<VideoBean> getUcvideoVos() {
            return ucvideoVos;
        }

        public void setUcvideoVos(List<VideoBean> ucvideoVos) {
            this.ucvideoVos = ucvideoVos;
        }
    }
}
