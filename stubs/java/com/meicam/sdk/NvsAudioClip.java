// Stand-in for the Meicam SDK's NvsAudioClip: a clip on an audio track.
package com.meicam.sdk;

public class NvsAudioClip extends NvsClip {
    NvsAudioClip(String filePath, long trimIn, long trimOut) {
        super(filePath, trimIn, trimOut);
    }
}
