package com.yy.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the device's decoder behind the LiteAV SDK's TXVodPlayer, whose native player does
 * nothing here: each video given to startPlay loads and begins, so the listener hears, on the main
 * thread, what the player reports then (prepared 2013, first frame 2003, begin 2004); pause, resume
 * and stopPlay keep the playing state, and a stopped player reports nothing more.
 */
@Implements(TXVodPlayer.class)
public class TXVodPlayerShadow {

    @RealObject
    private TXVodPlayer player;
    private final Handler events = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean playing;

    @Implementation
    protected void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected int startPlay(String url) {
        stopPlay(false);
        for (int event : new int[]{2013, 2003, 2004}) {
            events.post(() -> {
                if (listener != null) listener.onPlayEvent(player, event, new Bundle());
            });
        }
        playing = true;
        return 0;
    }

    @Implementation
    protected int stopPlay(boolean clearLastFrame) {
        events.removeCallbacksAndMessages(null);
        playing = false;
        return 0;
    }

    @Implementation
    protected boolean isPlaying() {
        return playing;
    }

    @Implementation
    protected void pause() {
        playing = false;
    }

    @Implementation
    protected void resume() {
        playing = true;
    }
}
