package com.yy.video.bean;

import java.util.List;

/**
 * A page of the videos made with one music.
 */
public class VideoInfoTotalBean {

    private int currentPage;
    private boolean haveNext;
    private List<RowsBean> rows;

    public int getCurrentPage() {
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
        private String coverUrl;
        /** 1 for the first video made with the music */
        private int isFirst;

        public String getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getIsFirst() {
            return isFirst;
        }
    }
}
