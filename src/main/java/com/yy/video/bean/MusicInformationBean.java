/*
 * Holds one page of music rows as parsed from a server response, with its page number and whether
 * another page follows. Each row mirrors a music's server fields plus a local playing flag; only
 * isCollected and that flag can change after parsing.
 */
package com.yy.video.bean;

import java.util.List;

/**
 * A page of music rows (collected or searched music).
 */
public class MusicInformationBean {

    /**
     * Boxed, so it stays null when the response has no page number.
     */
    private Integer currentPage;
    /**
     * False means this is the last page and no further page should be requested.
     */
    private boolean haveNext;
    /**
     * May be null when the response carries no rows.
     */
    private List<RowsBean> rows;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public boolean isHaveNext() {
        return haveNext;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;
        private String author;
        private String coverUrl;
        private String url;
        /** seconds */
        private Integer length;
        private Integer status;
        private String yipaiId;
        /** 1 collected, 0 not */
        private Integer isCollected;
        /** local: the row whose music is playing */
        private boolean isPlaying;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getUrl() {
            return url;
        }

        public Integer getLength() {
            return length;
        }

        public Integer getStatus() {
            return status;
        }

        public String getYipaiId() {
            return yipaiId;
        }

        public Integer getIsCollected() {
            return isCollected;
        }

        /**
         * Lets a row take a new collected state, 1 or 0, without fetching the page again.
         */
        public void setIsCollected(Integer isCollected) {
            this.isCollected = isCollected;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setIsPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }
    }
}
