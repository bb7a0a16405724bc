/*
 * Video player built on JzvdStd with its own layout that hides the stock controls while playing or
 * paused and forwards each playback state change to one VideoPlayerListener. Each override first
 * lets JzvdStd update its UI, then applies any hiding, then calls the listener, so the listener
 * sees the player's final look. A listener must be set through setVideoPlayerListener before
 * playback starts, because the forwards call it without a null check.
 */
package com.yy.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.yy.video.R;

public class CustomJzVideoPlayer extends JzvdStd {

    private VideoPlayerListener listener;

    public CustomJzVideoPlayer(Context context) {
        super(context);
    }

    public CustomJzVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // This layout has to provide the views JzvdStd and hideView refer to, such as the
        // containers, progress bars and start button.
        return R.layout.layout_custom_player;
    }

    /**
     * Hides the controls and loading indicator and sets the start button to the play image, which
     * onStatePause then shows as the only visible control.
     */
    private void hideView() {
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        tinyBackImageView.setVisibility(View.GONE);

        bottomProgressBar.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        startButton.setImageResource(R.drawable.icon_play);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Runs after super so any visibility set while starting is overridden.
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    /**
     * Left empty so taps on views that route clicks here trigger none of JzvdStd's default click
     * actions.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        listener.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        listener.onStatePreparing();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        listener.onPrepared();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Called after super so controls shown on entering the playing state are hidden again.
        hideView();
        listener.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        hideView();
        // While paused only the start button stays visible, showing the play image set by
        // hideView.
        startButton.setVisibility(VISIBLE);
        listener.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        listener.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        listener.onStateAutoComplete();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Passes JzvdStd's progress values through unchanged.
        listener.onProgress(progress, position, duration);
    }

    public void setVideoPlayerListener(VideoPlayerListener l) {
        listener = l;
    }

    public interface VideoPlayerListener {

        /**
         * Normal
         */
        void onStateNormal();

        /**
         * prepare
         */
        void onStatePreparing();

        /**
         * 准备完成
         */
        void onPrepared();

        /**
         * playing
         */
        void onStatePlaying();

        /**
         * pause
         */
        void onStatePause();

        /**
         * error
         */
        void onStateError();

        /**
         * auto complete
         */
        void onStateAutoComplete();

        void onProgress(int progress, long position, long duration);
    }
}
