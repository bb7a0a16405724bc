/*
 * Models a page of topics in which each row nests a topic and a list of video entries. Each entry
 * gathers six parts: the uploader, the music, the topic, the video's place in the topic, the video
 * itself and its counters. Every nested class is a read-only holder with getters only. Numbers
 * declared as Integer may come back null, while int fields read 0 when unset. The nested types are
 * separate from the beans of the same names elsewhere in the find and home packages.
 */
package com.yy.video.module.find.bean;

import java.util.List;

/**
 * The v2 page of topics: each row has its topic and its videos with their user, music and counts.
 */
public class TopicResultV2 {

    private int currentPage;
    private List<RowsBean> rows;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One row: a topic plus its video entries.
     */
    public static class RowsBean {

        private TopicBean topic;
        private List<AppVideoVosBean> appVideoVos;

        public TopicBean getTopic() {
            return topic;
        }

        public List<AppVideoVosBean> getAppVideoVos() {
            return appVideoVos;
        }

        /**
         * A short topic record of id, title and video count, apart from
         * CompositeSearchResultBean.TopicBean and TopicResult.TopicBaseBean.
         */
        public static class TopicBean {

            private String id;
            private String title;
            private int num;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * One video entry. Each of its six parts may be null when the entry lacks it, so callers
         * check before reading inner fields.
         */
        public static class AppVideoVosBean {

            private UserMessageBean userMessage;
            private MusicVoBean musicVo;
            private TopicVoBean topicVo;
            private TopicVideoVoBean topicVideoVo;
            private VideoBean video;
            private VideoActionBean videoAction;

            public UserMessageBean getUserMessage() {
                return userMessage;
            }

            public MusicVoBean getMusicVo() {
                return musicVo;
            }

            public TopicVoBean getTopicVo() {
                return topicVo;
            }

            public TopicVideoVoBean getTopicVideoVo() {
                return topicVideoVo;
            }

            public VideoBean getVideo() {
                return video;
            }

            public VideoActionBean getVideoAction() {
                return videoAction;
            }

            /**
             * The uploader's id, nick name, head picture and identifyId.
             */
            public static class UserMessageBean {

                private String yipaiId;
                private String nickName;
                private String headPic;
                private String identifyId;

                public String getYipaiId() {
                    return yipaiId;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeadPic() {
                    return headPic;
                }

                public String getIdentifyId() {
                    return identifyId;
                }
            }

            /**
             * The video's music: its own id, name, cover and file address, plus the music owner's
             * yipaiId, nick name and head picture.
             */
            public static class MusicVoBean {

                private String id;
                private String name;
                private String coverUrl;
                private String url;
                private String yipaiId;
                private String musicNickName;
                private String musicUserHeadPic;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getUrl() {
                    return url;
                }

                public String getYipaiId() {
                    return yipaiId;
                }

                public String getMusicNickName() {
                    return musicNickName;
                }

                public String getMusicUserHeadPic() {
                    return musicUserHeadPic;
                }
            }

            /**
             * The topic the video belongs to, by id and title.
             */
            public static class TopicVoBean {

                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * The video's position in the topic (seq) and an int isExample flag, both 0 when
             * unset.
             */
            public static class TopicVideoVoBean {

                private int seq;
                private int isExample;

                public int getSeq() {
                    return seq;
                }

                public int getIsExample() {
                    return isExample;
                }
            }

            /**
             * A video of this page with its own fields; it shares only the name with
             * com.yy.video.module.home.bean.VideoBean.
             */
            public static class VideoBean {

                private String id;
                private String title;
                private String description;
                private String fileId;
                private String originalUrl;
                private String url720;
                private String watermark;
                private String coverUrl;
                private String firstFrame;
                /**
                 * length, width and status are Integer, so unboxing a missing one into an int
                 * throws NullPointerException.
                 */
                private Integer length;
                private Integer width;
                private Integer status;
                /** seconds */
                private int timeSpan;
                /**
                 * whetherRecommend is an int and reads 0 when unset.
                 */
                private int whetherRecommend;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public String getFileId() {
                    return fileId;
                }

                public String getOriginalUrl() {
                    return originalUrl;
                }

                public String getUrl720() {
                    return url720;
                }

                public String getWatermark() {
                    return watermark;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getFirstFrame() {
                    return firstFrame;
                }

                public Integer getLength() {
                    return length;
                }

                public Integer getWidth() {
                    return width;
                }

                public Integer getStatus() {
                    return status;
                }

                public int getTimeSpan() {
                    return timeSpan;
                }

                public int getWhetherRecommend() {
                    return whetherRecommend;
                }
            }

            /**
             * The video's like, comment, load, download and share counts.
             */
            public static class VideoActionBean {

                /**
                 * Each counter is an Integer that stays null when unset; unboxing one then throws
                 * NullPointerException, so check before arithmetic.
                 */
                private Integer likeNum;
                private Integer commentNum;
                private Integer loadNum;
                private Integer downloadNum;
                private Integer shareNum;

                public Integer getLikeNum() {
                    return likeNum;
                }

                public Integer getCommentNum() {
                    return commentNum;
                }

                public Integer getLoadNum() {
                    return loadNum;
                }

                public Integer getDownloadNum() {
                    return downloadNum;
                }

                public Integer getShareNum() {
                    return shareNum;
                }
            }
        }
    }
}
