/*
 * Carries one video's data: ids, two playback addresses, size, cover and first frame, music,
 * topic, counters, and the viewer's like and follow flags. It also holds fields for drafts, upload
 * return data, like-button state and play start time. It implements Serializable, so the whole
 * bean can be written with Java serialization. Every field is reached through a plain getter and
 * setter, and only likeButtonClickable starts with a non-default value.
 */
package com.yy.video.module.home.bean;

import java.io.Serializable;

/**
 * 视频详情类,也可以为草稿箱的信息
 */
public class VideoBean implements Serializable {

    /**
     * 视频id  唯一标识
     */
    private String id;
    /**
     * 用户id
     */
    private String yipaiId;
    /**
     * Avatar of the video's owner. Together with nickName and isAttentioned, it lets one bean
     * describe both the video and its author.
     */
    private String headPic;
    /**
     * 视频文件id
     */
    private String fileId;

    /**
     * 主题
     */
    private String title;

    /**
     * 原始视频地址
     */
    private String originalUrl;

    /**
     * A second playback address kept alongside originalUrl; this bean does not choose between
     * them.
     */
    private String url720;

    /**
     * width and length are boxed, so each is null when absent. Unboxing either without a check
     * throws NullPointerException.
     */
    private Integer width;

    private Integer length;

    private String coverUrl;

    /**
     * Stored separately from coverUrl; the bean does not fall back from one to the other.
     */
    private String firstFrame;

    /**
     * 录制时长
     */
    private String timeSpan;

    /**
     * These music fields describe the soundtrack itself.
     */
    private String musicId;

    private String musicName;

    private String musicUrl;

    /**
     * 音乐封面
     */
    private String musicCoverUrl;

    /**
     * 话题id
     */
    private String topicId;

    /**
     * 话题名称
     */
    private String topicName;

    /**
     * Free text kept separate from title; neither is length-checked here.
     */
    private String description;

    /**
     * All five counters are boxed Integers and any may be null. Arithmetic such as likeNum + 1
     * must check for null first, or unboxing throws NullPointerException.
     */
    private Integer likeNum;

    private Integer commentNum;

    private Integer loadNum;

    private Integer downloadNum;

    private Integer shareNum;

    /**
     * 视频状态
     */
    private Integer status;

    /**
     * 是否喜欢
     */
    private Integer isLiked;

    /**
     * 是否已关注
     */
    private Integer isAttentioned;

    private String nickName;

    /**
     * A String flag, unlike the Integer flags above, so it must be compared as text.
     */
    private String isExample;

    /**
     * Kept as a String, and the bean enforces no ordering on it.
     */
    private String videoseq;

    /**
     * 草稿路径
     */
    private String draftUrl;

    /**
     * Defaults to false; only setFromDraft(true) marks the bean as draft-based.
     */
    private boolean fromDraft;

    /**
     * musicNickName, musicUserHeadPic and musicYipaiId describe the user tied to the music, while
     * yipaiId, headPic and nickName describe the video's owner.
     */
    private String musicNickName;

    private String musicUserHeadPic;

    private String musicYipaiId;

    /**
     * 视频名称
     */
    private String videoName;
    /**
     * 视频返回的url
     */
    private String videoReturnUrl;
    /**
     * 是否含有水印
     */
    private String watermark;

    /**
     * 是否推荐
     */
    private int recommend;

    /**
     * Starts true, and setLikeButtonClickable(false) turns it off until it is set true again. On
     * Java deserialization, field initializers of a Serializable class do not run, so the value
     * read from the stream is kept.
     */
    private boolean likeButtonClickable = true;

    /**
     * 开始播放时间戳
     */
    private long startPlayTimeMills;

    /**
     * 唯一值
     */
    private String identify;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoReturnUrl() {
        return videoReturnUrl;
    }

    public void setVideoReturnUrl(String videoReturnUrl) {
        this.videoReturnUrl = videoReturnUrl;
    }

    /**
     * A String flag rather than a boolean, so its values are compared as text.
     */
    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    /**
     * Primitive int, so 0 when never set.
     */
    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public boolean isLikeButtonClickable() {
        return likeButtonClickable;
    }

    public void setLikeButtonClickable(boolean isClickable) {
        this.likeButtonClickable = isClickable;
    }

    public String getMusicYipaiId() {
        return musicYipaiId;
    }

    public void setMusicYipaiId(String musicYipaiId) {
        this.musicYipaiId = musicYipaiId;
    }

    public String getMusicNickName() {
        return musicNickName;
    }

    public void setMusicNickName(String musicNickName) {
        this.musicNickName = musicNickName;
    }

    public String getMusicUserHeadPic() {
        return musicUserHeadPic;
    }

    public void setMusicUserHeadPic(String musicUserHeadPic) {
        this.musicUserHeadPic = musicUserHeadPic;
    }

    public boolean isFromDraft() {
        return fromDraft;
    }

    public void setFromDraft(boolean fromDraft) {
        this.fromDraft = fromDraft;
    }

    public String getDraftUrl() {
        return draftUrl;
    }

    public void setDraftUrl(String draftUrl) {
        this.draftUrl = draftUrl;
    }

    /**
     * Every getter returns the stored reference directly, and every setter stores its argument as
     * given, with no null or format checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYipaiId() {
        return yipaiId;
    }

    public void setYipaiId(String yipaiId) {
        this.yipaiId = yipaiId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getUrl720() {
        return url720;
    }

    public void setUrl720(String url720) {
        this.url720 = url720;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicCoverUrl() {
        return musicCoverUrl;
    }

    public void setMusicCoverUrl(String musicCoverUrl) {
        this.musicCoverUrl = musicCoverUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(Integer loadNum) {
        this.loadNum = loadNum;
    }

    public Integer getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(Integer downloadNum) {
        this.downloadNum = downloadNum;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * Boxed and may be null; the bean gives no meaning to particular codes.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns Integer, not boolean, so callers must check for null before unboxing and then
     * compare the number.
     */
    public Integer getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public Integer getIsAttentioned() {
        return isAttentioned;
    }

    public void setIsAttentioned(Integer isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsExample() {
        return isExample;
    }

    public void setIsExample(String isExample) {
        this.isExample = isExample;
    }

    public String getVideoseq() {
        return videoseq;
    }

    public void setVideoseq(String videoseq) {
        this.videoseq = videoseq;
    }

    /**
     * Primitive long, 0 until set. A difference from it is only meaningful after
     * setStartPlayTimeMills has run. For example, a start of 5000 read again at 8000 gives 3000.
     */
    public long getStartPlayTimeMills() {
        return startPlayTimeMills;
    }

    public void setStartPlayTimeMills(long time) {
        this.startPlayTimeMills = time;
    }

    /**
     * Set only through setIdentify; the bean never generates it, so it is null until then.
     */
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }
}
