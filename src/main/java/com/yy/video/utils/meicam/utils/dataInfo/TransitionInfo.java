package com.yy.video.utils.meicam.utils.dataInfo;

/**
 * The transition put between the clips of the edit: a built-in transition by name, or none (a
 * plain cut) when the name is null.
 */
public class TransitionInfo {
    private String mTransitionId;

    public String getTransitionId() {
        return mTransitionId;
    }
}
