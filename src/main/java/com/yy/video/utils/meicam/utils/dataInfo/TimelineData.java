package com.yy.video.utils.meicam.utils.dataInfo;

import com.meicam.sdk.NvsVideoResolution;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit being made, shared by the capture, trim, edit and publish screens: its clips, its music
 * (the music recorded with and the music of the edit), picture size and ratio, and the cover.
 */
public class TimelineData {
    private static TimelineData sInstance;

    private ArrayList<ClipInfo> mClipInfoList = new ArrayList<>();
    private List<MusicInfo> mMusicList;
    private List<MusicInfo> mCaptureMusicList;
    private NvsVideoResolution mVideoResolution;
    private int mMakeRatio;
    private String mCoverPath;
    private boolean mIsFromLocalAlbum;
    private double mCurrentPointPercentForFxMode;

    private TimelineData() {
        clear();
    }

    public static synchronized TimelineData getInstance() {
        if (sInstance == null) {
            sInstance = new TimelineData();
        }
        return sInstance;
    }

    /** Forgets the edit. The ratio goes back to 4, upright 9:16. */
    public void clear() {
        mClipInfoList = new ArrayList<>();
        mMusicList = null;
        mCaptureMusicList = null;
        mVideoResolution = null;
        mMakeRatio = 4;
        mCoverPath = null;
        mIsFromLocalAlbum = false;
        mCurrentPointPercentForFxMode = 0;
    }

    /** The list itself; changes to it change the edit. */
    public ArrayList<ClipInfo> getClipInfoData() {
        return mClipInfoList;
    }

    public void setClipInfoData(ArrayList<ClipInfo> clipInfoList) {
        mClipInfoList = clipInfoList != null ? clipInfoList : new ArrayList<ClipInfo>();
    }

    public ArrayList<ClipInfo> cloneClipInfoData() {
        ArrayList<ClipInfo> copy = new ArrayList<>();
        for (ClipInfo clipInfo : mClipInfoList) {
            copy.add(clipInfo != null ? clipInfo.clone() : null);
        }
        return copy;
    }

    /** The music of the edit, or null. */
    public List<MusicInfo> getMusicData() {
        return mMusicList;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        mMusicList = musicList;
    }

    /** The music played while recording, or null. */
    public List<MusicInfo> getCaptureMusicData() {
        return mCaptureMusicList;
    }

    public void setCaptureMusicList(List<MusicInfo> captureMusicList) {
        mCaptureMusicList = captureMusicList;
    }

    /** A copy of the music played while recording, or null when there was none. */
    public List<MusicInfo> cloneCaptureMusicData() {
        if (mCaptureMusicList == null) {
            return null;
        }
        List<MusicInfo> copy = new ArrayList<>();
        for (MusicInfo musicInfo : mCaptureMusicList) {
            copy.add(musicInfo != null ? musicInfo.clone() : null);
        }
        return copy;
    }

    public NvsVideoResolution getVideoResolution() {
        return mVideoResolution;
    }

    public void setVideoResolution(NvsVideoResolution videoResolution) {
        mVideoResolution = videoResolution;
    }

    /** One of the aspect ratio flags of Util.getVideoEditResolution. */
    public int getMakeRatio() {
        return mMakeRatio;
    }

    public void setMakeRatio(int makeRatio) {
        mMakeRatio = makeRatio;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }

    public void setIsFromLocalAlbum(boolean isFromLocalAlbum) {
        mIsFromLocalAlbum = isFromLocalAlbum;
    }

    /**
     * Where the time effect (repeat or slow motion) sits, kept as that point times the timeline's
     * length, so that dividing by the length, as the edit screen does, gives the point back.
     */
    public double getCurrentPointPercentForFxMode() {
        return mCurrentPointPercentForFxMode;
    }

    public void setCurrentPointPercentForFxMode(double currentPointPercentForFxMode) {
        mCurrentPointPercentForFxMode = currentPointPercentForFxMode;
    }
}
