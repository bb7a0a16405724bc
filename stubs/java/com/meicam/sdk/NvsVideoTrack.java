// Stand-in for the Meicam SDK's NvsVideoTrack: video clips one after another, with no gaps, and the
// transitions between them.
package com.meicam.sdk;

import java.util.ArrayList;

public class NvsVideoTrack extends NvsTrack {
    /** Transition names by the index of the clip they follow; null is a plain cut. */
    private final ArrayList<String> mTransitions = new ArrayList<>();

    NvsVideoTrack(NvsTimeline timeline) {
        super(timeline);
    }

    /** The whole file, at the end of the track. Null when the engine does not know the file. */
    public NvsVideoClip appendClip(String filePath) {
        NvsAVFileInfo info = mTimeline.mContext.getAVFileInfo(filePath);
        if (info == null) {
            return null;
        }
        return insertClip(filePath, 0, info.getDuration(), mClips.size());
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return insertClip(filePath, trimIn, trimOut, mClips.size());
    }

    /** Puts trimIn..trimOut of the file before the clip at clipIndex, moving the rest later. */
    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        if (clipIndex < 0 || clipIndex > mClips.size() || trimIn < 0 || trimOut <= trimIn
                || mTimeline.mContext.getAVFileInfo(filePath) == null) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(this, filePath, trimIn, trimOut);
        mClips.add(clipIndex, clip);
        mTransitions.add(Math.min(clipIndex, mTransitions.size()), null);
        relayout();
        return clip;
    }

    /** Cuts the clip at clipIndex in two at a timeline point strictly inside it. */
    public boolean splitClip(int clipIndex, long splitPoint) {
        NvsVideoClip clip = getClipByIndex(clipIndex);
        if (clip == null || splitPoint <= clip.getInPoint() || splitPoint >= clip.getOutPoint()) {
            return false;
        }
        long sourceSplit = clip.mTrimIn + (long) ((splitPoint - clip.mInPoint) * clip.mSpeed);
        NvsVideoClip second = clip.copy(sourceSplit, clip.mTrimOut);
        clip.mTrimOut = sourceSplit;
        mClips.add(clipIndex + 1, second);
        mTransitions.add(clipIndex + 1, null);
        relayout();
        return true;
    }

    @Override
    public boolean removeAllClips() {
        mTransitions.clear();
        return super.removeAllClips();
    }

    public NvsVideoClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < mClips.size() ? (NvsVideoClip) mClips.get(clipIndex) : null;
    }

    /** The transition after the clip at srcClipIndex; a null name makes it a plain cut. */
    public void setBuiltinTransition(int srcClipIndex, String transitionName) {
        if (srcClipIndex >= 0 && srcClipIndex < mClips.size() - 1) {
            mTransitions.set(srcClipIndex, transitionName);
        }
    }

    void relayout() {
        long inPoint = 0;
        for (NvsClip clip : mClips) {
            clip.mInPoint = inPoint;
            inPoint = clip.getOutPoint();
        }
    }
}
