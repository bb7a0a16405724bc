// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays nothing; keeps the player's state (prepared
// source, play-when-ready, position, repeat mode) as its callers set it.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    private MediaSource mMediaSource;
    private boolean mPlayWhenReady;
    private long mPositionMs;
    private int mRepeatMode = REPEAT_MODE_OFF;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        mMediaSource = mediaSource;
        mPositionMs = 0;
    }

    public int getPlaybackState() {
        return mMediaSource == null ? STATE_IDLE : STATE_READY;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void seekTo(long positionMs) {
        mPositionMs = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return mPositionMs;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    public void release() {
        mMediaSource = null;
        mPlayWhenReady = false;
    }
}
