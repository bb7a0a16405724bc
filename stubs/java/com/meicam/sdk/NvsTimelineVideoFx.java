// Stand-in for the Meicam SDK's NvsTimelineVideoFx: an effect over a span of a whole timeline.
package com.meicam.sdk;

public class NvsTimelineVideoFx extends NvsFx {
    final long mInPoint;
    final long mOutPoint;

    NvsTimelineVideoFx(String builtinName, String packageId, long inPoint, long outPoint) {
        super(builtinName, packageId);
        mInPoint = inPoint;
        mOutPoint = outPoint;
    }
}
