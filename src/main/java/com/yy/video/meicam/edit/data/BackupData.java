package com.yy.video.meicam.edit.data;

import com.yy.video.meicam.douyin.bean.FilterFxInfo;
import com.yy.video.utils.meicam.utils.dataInfo.VideoClipFxInfo;

import java.util.ArrayList;

/**
 * The effects chosen for the edit, kept while its screens come and go: the filter over the clips,
 * the effects over spans (each save of the effects screen adds the whole list, so the last entry is
 * the current one), and the time effect.
 */
public class BackupData {
    private static BackupData sInstance;

    private VideoClipFxInfo mVideoClipFxInfo;
    private final ArrayList<ArrayList<FilterFxInfo>> mFilterFxHistoryList = new ArrayList<>();
    private ArrayList<FilterFxInfo> mReverseFilterFxInfoData = new ArrayList<>();
    private int mTimeFxMode;

    private BackupData() {
    }

    public static synchronized BackupData getInstance() {
        if (sInstance == null) {
            sInstance = new BackupData();
        }
        return sInstance;
    }

    public void clear() {
        mVideoClipFxInfo = null;
        mFilterFxHistoryList.clear();
        mReverseFilterFxInfoData = new ArrayList<>();
        mTimeFxMode = 0;
    }

    /** The filter over the clips, or null when none was chosen. */
    public VideoClipFxInfo getVideoClipFxData() {
        return mVideoClipFxInfo;
    }

    public void setVideoClipFxData(VideoClipFxInfo videoClipFxInfo) {
        mVideoClipFxInfo = videoClipFxInfo;
    }

    public ArrayList<ArrayList<FilterFxInfo>> getFilterFxHistoryList() {
        return mFilterFxHistoryList;
    }

    /** The span effects placed for the reversed timeline. */
    public ArrayList<FilterFxInfo> getReverseFilterFxInfoData() {
        return mReverseFilterFxInfoData;
    }

    /** The time effect of ResetFilterFxEvent: 0 none, 1 reverse, 2 repeat, 3 slow motion. */
    public int getTimeFxMode() {
        return mTimeFxMode;
    }

    public void setTimeFxMode(int timeFxMode) {
        mTimeFxMode = timeFxMode;
    }
}
