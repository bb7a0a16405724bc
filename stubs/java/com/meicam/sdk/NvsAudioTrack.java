// Stand-in for the Meicam SDK's NvsAudioTrack: audio clips placed at given points of the timeline.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack(NvsTimeline timeline) {
        super(timeline);
    }

    /**
     * Places trimIn..trimOut of the file at inPoint. Null when the file does not exist or the
     * range is empty.
     */
    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        if (inPoint < 0 || trimIn < 0 || trimOut <= trimIn || !mTimeline.mContext.fileExists(filePath)) {
            return null;
        }
        NvsAudioClip clip = new NvsAudioClip(filePath, trimIn, trimOut);
        clip.mInPoint = inPoint;
        int index = 0;
        while (index < mClips.size() && mClips.get(index).mInPoint <= inPoint) {
            index++;
        }
        mClips.add(index, clip);
        return clip;
    }

    public NvsAudioClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < mClips.size() ? (NvsAudioClip) mClips.get(clipIndex) : null;
    }
}
