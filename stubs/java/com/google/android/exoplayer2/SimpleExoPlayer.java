// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays nothing; its callers set it up and read nothing
// back.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public void seekTo(long positionMs) {
    }

    public void setRepeatMode(int repeatMode) {
    }

    public void release() {
    }
}
