package com.yy.video.meicam.douyin;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.video.utils.FileUtil;
import com.yy.video.utils.meicam.utils.dataInfo.MusicInfo;

import java.io.File;

/**
 * Plays the music chosen for recording, over its cut (trim in to trim out, looping back to the
 * trim in at the end), at a speed, and reports where it is while it plays. The downloaded copy in
 * the music folder is played when there is one, else the music's address. Positions given to it
 * and reported by onGetCurrentPos are in microseconds.
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";
    /** How often the position is reported while playing. */
    private static final long POSITION_INTERVAL_MS = 100;

    public interface OnPlayListener {
        void onMusicPlay();

        void onMusicStop();

        void onGetCurrentPos(long pos);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private MusicInfo mMusicInfo;
    private OnPlayListener mPlayListener;
    private float mSpeed = 1.0f;
    private boolean mPrepared;
    /** Where to start when the player is ready, in milliseconds. */
    private int mPendingSeekMs = -1;

    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || !mPrepared || !mPlayer.isPlaying()) {
                return;
            }
            long posUs = mPlayer.getCurrentPosition() * 1000L;
            long trimOut = mMusicInfo.getTrimOut();
            if (trimOut > mMusicInfo.getTrimIn() && posUs >= trimOut) {
                mPlayer.seekTo((int) (mMusicInfo.getTrimIn() / 1000));
                posUs = mMusicInfo.getTrimIn();
            }
            if (mPlayListener != null) {
                mPlayListener.onGetCurrentPos(posUs);
            }
            mHandler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    public MusicPlayer(Context context) {
        mContext = context;
    }

    public void setPlayListener(OnPlayListener listener) {
        mPlayListener = listener;
    }

    /** The music to play from now on; resetExoPlayer loads it. */
    public void setCurrentMusic(MusicInfo musicInfo) {
        mMusicInfo = musicInfo;
    }

    /** Applies from now on, to this player and the next one loaded. */
    public void setSpeed(float speed) {
        mSpeed = speed > 0 ? speed : 1.0f;
        applySpeed();
    }

    /** Loads the current music into a new player, stopped at the start of its cut. */
    public void resetExoPlayer() {
        releasePlayer();
        if (mMusicInfo == null) {
            return;
        }
        String source = musicSource();
        if (source == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPendingSeekMs = (int) (mMusicInfo.getTrimIn() / 1000);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mPendingSeekMs >= 0) {
                    mp.seekTo(mPendingSeekMs);
                    mPendingSeekMs = -1;
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.seekTo((int) (mMusicInfo.getTrimIn() / 1000));
                mp.start();
                applySpeed();
                mHandler.removeCallbacks(mPositionTask);
                mHandler.post(mPositionTask);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "cannot play " + mMusicInfo.getTitle() + ": " + what + "/" + extra);
                releasePlayer();
                return true;
            }
        });
        try {
            mPlayer.setDataSource(mContext, Uri.parse(source));
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + source + ": " + e);
            releasePlayer();
        }
    }

    /** Moves to a point of the music, in microseconds. */
    public void seekPosition(long positionUs) {
        int ms = (int) (Math.max(0, positionUs) / 1000);
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(ms);
        } else {
            mPendingSeekMs = ms;
        }
    }

    /** Where the music is, in milliseconds. */
    public int getCurMusicPos() {
        if (mPlayer != null && mPrepared) {
            return mPlayer.getCurrentPosition();
        }
        return mPendingSeekMs >= 0 ? mPendingSeekMs : 0;
    }

    public void startPlay() {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        mPlayer.start();
        applySpeed();
        mHandler.removeCallbacks(mPositionTask);
        mHandler.post(mPositionTask);
        if (mPlayListener != null) {
            mPlayListener.onMusicPlay();
        }
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mPositionTask);
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        if (mPlayListener != null) {
            mPlayListener.onMusicStop();
        }
    }

    public void destroyPlayer() {
        releasePlayer();
        mMusicInfo = null;
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mPositionTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    /** Only while playing: a speed given to a paused player would start it. */
    private void applySpeed() {
        if (mPlayer == null || !mPrepared || !mPlayer.isPlaying() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            PlaybackParams params = mPlayer.getPlaybackParams();
            mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot set speed " + mSpeed + ": " + e);
        }
    }

    /** The downloaded copy (named by the hash code of the address) or the address itself. */
    private String musicSource() {
        String address = mMusicInfo.getExoPlayerPath() != null ? mMusicInfo.getExoPlayerPath() : mMusicInfo.getFilePath();
        if (address == null) {
            return null;
        }
        File local = new File(FileUtil.getMusicDir(), address.hashCode() + ".mp3");
        return local.isFile() ? local.getAbsolutePath() : address;
    }
}
