/*
 * Draft of a video post: path, cover, description, topic, music and the yiPai id, all kept as
 * strings. Extending LitePalSupport lets LitePal save and load instances as rows of a SQLite
 * table, with each field mapped to a column. Serializable lets a draft be put whole into an Intent
 * or Bundle.
 */
package com.yy.video.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal derives column names from field names, so renaming or removing a field changes the
 * stored table.
 */
public class DraftInfoBean extends LitePalSupport implements Serializable {
    /**
     * Any of these strings may be null; the setters store values as given and do not check them.
     */
    private String videoPath;
    private String videoDescription;
    private String topicForVideo;
    private String topicId;
    private String musicId;
    private String yiPaiId;
    private String videoCover;

    public String getYiPaiId() {
        return yiPaiId;
    }

    public void setYiPaiId(String yiPaiId) {
        this.yiPaiId = yiPaiId;
    }
    /**
     * The getters return the stored value unchanged, including null for a draft that never set it.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public String getTopicForVideo() {
        return topicForVideo;
    }

    public void setTopicForVideo(String topicForVideo) {
        this.topicForVideo = topicForVideo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
