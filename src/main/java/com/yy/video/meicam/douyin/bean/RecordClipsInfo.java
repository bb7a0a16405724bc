package com.yy.video.meicam.douyin.bean;

import com.yy.video.utils.meicam.utils.dataInfo.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pieces recorded so far, in order, and the music recorded with them.
 */
public class RecordClipsInfo {
    private final List<RecordClip> mClipList = new ArrayList<>();
    private MusicInfo mMusicInfo;

    public List<RecordClip> getClipList() {
        return mClipList;
    }

    public void addClip(RecordClip clip) {
        mClipList.add(clip);
    }

    /** The last piece, removed; null when there is none. */
    public RecordClip removeLastClip() {
        return mClipList.isEmpty() ? null : mClipList.remove(mClipList.size() - 1);
    }

    /** What the pieces will play for together, each at its speed. */
    public long getClipsDurationBySpeed() {
        long duration = 0;
        for (RecordClip clip : mClipList) {
            duration += clip.getDurationBySpeed();
        }
        return duration;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        mMusicInfo = musicInfo;
    }
}
