package com.yy.video.meicam.douyin.bean;

/**
 * An effect over a span of the edit: its name (a built-in effect or a package id) and where it
 * starts and ends on the timeline, in microseconds.
 */
public class FilterFxInfo {
    private final String mName;
    private final long mInPoint;
    private long mOutPoint;

    public FilterFxInfo(String name, long inPoint, long outPoint) {
        mName = name;
        mInPoint = inPoint;
        mOutPoint = outPoint;
    }

    public String getName() {
        return mName;
    }

    public long getInPoint() {
        return mInPoint;
    }

    public long getOutPoint() {
        return mOutPoint;
    }

    public void setOutPoint(long outPoint) {
        mOutPoint = outPoint;
    }
}
