package com.yy.video.utils.meicam.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.yy.video.meicam.edit.data.BackupData;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;
import com.yy.video.utils.meicam.utils.dataInfo.TransitionInfo;
import com.yy.video.utils.meicam.utils.dataInfo.VideoClipFxInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Builds the streaming engine's timelines from the edit kept in TimelineData: one video track with
 * the clips (trimmed, at their speed and volume) and one audio track for the music.
 */
public class TimelineUtil {
    private static final String TAG = "TimelineUtil";

    /** The timeline of the whole edit, with the filter chosen for it; null without clips. */
    public static NvsTimeline createTimeline() {
        NvsTimeline timeline = newTimeline();
        if (timeline == null) {
            return null;
        }
        if (!buildVideoTrack(timeline.appendVideoTrack(), TimelineData.getInstance().getClipInfoData())) {
            removeTimeline(timeline);
            return null;
        }
        timeline.appendAudioTrack();
        buildTimelineFilter(timeline, BackupData.getInstance().getVideoClipFxData());
        return timeline;
    }

    /** A timeline of the first clip's whole file at the clip's speed, to trim it on. */
    public static NvsTimeline createTimelineForTrim() {
        ArrayList<ClipInfo> clips = TimelineData.getInstance().getClipInfoData();
        NvsTimeline timeline = newTimeline();
        if (timeline == null) {
            return null;
        }
        if (clips.isEmpty() || clips.get(0) == null) {
            return removed(timeline);
        }
        ClipInfo clipInfo = clips.get(0);
        NvsVideoClip clip = timeline.appendVideoTrack().appendClip(clipInfo.getFilePath());
        if (clip == null) {
            return removed(timeline);
        }
        if (clipInfo.getSpeed() > 0) {
            clip.changeSpeed(clipInfo.getSpeed());
        }
        timeline.appendAudioTrack();
        return timeline;
    }

    /** Puts the edit's clips back on video track 0, undoing any time effect. */
    public static void reBuildVideoTrack(NvsTimeline timeline) {
        if (timeline == null) {
            return;
        }
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        if (track == null) {
            track = timeline.appendVideoTrack();
        }
        track.removeAllClips();
        buildVideoTrack(track, TimelineData.getInstance().getClipInfoData());
    }

    public static void removeTimeline(NvsTimeline timeline) {
        if (timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(timeline);
        }
    }

    /**
     * Lays the filter over every clip of video track 0, in place of the filter there before; the
     * clips' own effects (Transform 2D, Color Property) stay. No id means no filter.
     */
    public static void buildTimelineFilter(NvsTimeline timeline, VideoClipFxInfo fxInfo) {
        NvsVideoTrack track = timeline != null ? timeline.getVideoTrackByIndex(0) : null;
        if (track == null) {
            return;
        }
        for (int i = 0; i < track.getClipCount(); i++) {
            NvsVideoClip clip = track.getClipByIndex(i);
            for (int j = clip.getFxCount() - 1; j >= 0; j--) {
                String name = clip.getFxByIndex(j).getBuiltinVideoFxName();
                if (!"Transform 2D".equals(name) && !"Color Property".equals(name)) {
                    clip.removeFx(j);
                }
            }
            if (fxInfo == null || TextUtils.isEmpty(fxInfo.getFxId())) {
                continue;
            }
            NvsVideoFx fx = fxInfo.getFxMode() == VideoClipFxInfo.FX_MODE_BUILTIN
                    ? clip.appendBuiltinFx(fxInfo.getFxId()) : clip.appendPackagedFx(fxInfo.getFxId());
            if (fx != null) {
                fx.setFilterIntensity(fxInfo.getFxIntensity());
            }
        }
    }

    /** The transition between every two clips of video track 0. */
    public static void setTransition(NvsTimeline timeline, TransitionInfo transitionInfo) {
        NvsVideoTrack track = timeline != null ? timeline.getVideoTrackByIndex(0) : null;
        if (track == null || transitionInfo == null) {
            return;
        }
        for (int i = 0; i < track.getClipCount() - 1; i++) {
            track.setBuiltinTransition(i, transitionInfo.getTransitionId());
        }
    }

    /**
     * Saves the frame at a point of the timeline as the cover (a JPEG in the compiled videos
     * folder) and keeps its path in TimelineData.
     */
    public static boolean saveCover(NvsTimeline timeline, long timestamp) {
        Bitmap bitmap = NvsStreamingContext.getInstance().grabImageFromTimeline(timeline, timestamp, new NvsRational(1, 1));
        if (bitmap == null) {
            return false;
        }
        File cover = new File(FileUtil.getVideoCompiledDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(cover)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "saveCover: " + e);
            return false;
        }
        TimelineData.getInstance().setCoverPath(cover.getAbsolutePath());
        return true;
    }

    private static NvsTimeline newTimeline() {
        NvsVideoResolution videoRes = TimelineData.getInstance().getVideoResolution();
        if (videoRes == null) {
            videoRes = Util.getVideoEditResolution(TimelineData.getInstance().getMakeRatio());
        }
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;
        return NvsStreamingContext.getInstance().createTimeline(videoRes, new NvsRational(25, 1), audioRes);
    }

    private static NvsTimeline removed(NvsTimeline timeline) {
        removeTimeline(timeline);
        return null;
    }

    /** Appends each clip trimmed, at its speed and volume; false when none could be added. */
    private static boolean buildVideoTrack(NvsVideoTrack track, ArrayList<ClipInfo> clips) {
        for (ClipInfo clipInfo : clips) {
            if (clipInfo == null) {
                continue;
            }
            // A trim point not set means the start or the end of the file.
            long trimIn = Math.max(0, clipInfo.getTrimIn());
            long trimOut = clipInfo.getTrimOut();
            if (trimOut < 0) {
                NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(clipInfo.getFilePath());
                trimOut = info != null ? info.getDuration() : 0;
            }
            NvsVideoClip clip = track.appendClip(clipInfo.getFilePath(), trimIn, trimOut);
            if (clip == null) {
                Log.e(TAG, "failed to add " + clipInfo.getFilePath());
                continue;
            }
            if (clipInfo.getSpeed() > 0) {
                clip.changeSpeed(clipInfo.getSpeed());
            }
            clip.setVolumeGain(clipInfo.getVolume(), clipInfo.getVolume());
        }
        return track.getClipCount() > 0;
    }
}
