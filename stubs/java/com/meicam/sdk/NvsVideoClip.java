// Stand-in for the Meicam SDK's NvsVideoClip: a clip on a video track, with its speed and effects.
package com.meicam.sdk;

import java.util.ArrayList;

public class NvsVideoClip extends NvsClip {
    private final NvsVideoTrack mTrack;
    private final ArrayList<NvsVideoFx> mFxList = new ArrayList<>();

    NvsVideoClip(NvsVideoTrack track, String filePath, long trimIn, long trimOut) {
        super(filePath, trimIn, trimOut);
        mTrack = track;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        if (fxName == null || fxName.isEmpty()) {
            return null;
        }
        NvsVideoFx fx = new NvsVideoFx(fxName, null);
        mFxList.add(fx);
        return fx;
    }

    /** Null unless the package is installed. */
    public NvsVideoFx appendPackagedFx(String packageId) {
        if (!mTrack.mTimeline.mContext.getAssetPackageManager().isInstalled(packageId)) {
            return null;
        }
        NvsVideoFx fx = new NvsVideoFx(null, packageId);
        mFxList.add(fx);
        return fx;
    }

    public boolean removeFx(int fxIndex) {
        if (fxIndex < 0 || fxIndex >= mFxList.size()) {
            return false;
        }
        mFxList.remove(fxIndex);
        return true;
    }

    public int getFxCount() {
        return mFxList.size();
    }

    public NvsVideoFx getFxByIndex(int fxIndex) {
        return fxIndex >= 0 && fxIndex < mFxList.size() ? mFxList.get(fxIndex) : null;
    }

    /** The following clips move to keep the track gapless. A speed of 0 or less is refused. */
    public boolean changeSpeed(double newSpeed) {
        if (newSpeed <= 0) {
            return false;
        }
        mSpeed = newSpeed;
        mTrack.relayout();
        return true;
    }

    public double getSpeed() {
        return mSpeed;
    }

    /** A clip of the same media, speed, gain and effects over another part of the file. */
    NvsVideoClip copy(long trimIn, long trimOut) {
        NvsVideoClip clip = new NvsVideoClip(mTrack, mFilePath, trimIn, trimOut);
        clip.mSpeed = mSpeed;
        clip.setVolumeGain(mLeftGain, mRightGain);
        for (NvsVideoFx fx : mFxList) {
            clip.mFxList.add(fx.copy());
        }
        return clip;
    }
}
