/*
 * Drives the recording, album, trim, effects and editing screens through user-like input under
 * Robolectric, then checks what each one hands on: recorder progress, the shared TimelineData clip
 * list, the editor's track and timeline, the capture engine's state, and the intents each screen
 * starts. Each test chains screens by taking the intent the previous screen started, checking its
 * target with next, and starting that screen with it. Time inside the app moves only when idle
 * advances the main looper. The helpers at the end turn taps, drags and seeks into MotionEvents or
 * clicks followed by a short idle, and put fixture music and gallery videos in place.
 */
package com.yy.video.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoClip;
import com.yy.video.AppTest;
import com.yy.video.R;
import com.yy.video.meicam.douyin.RecordProgress;
import com.yy.video.meicam.douyin.YpFxActivity;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.meicam.edit.clipedit.trim.YpTrimActivity;
import com.yy.video.meicam.selectmedia.YpSelectMediaActivity;
import com.yy.video.module.record.bean.MusicBean;
import com.yy.video.module.txvideo.java.videopublish.TCVideoPublishActivity;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.network.DownloadUtil;
import com.yy.video.ui.MusicListActivity;
import com.yy.video.utils.ConstantUtil;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.meicam.utils.ScreenUtils;
import com.yy.video.utils.meicam.utils.dataInfo.ClipInfo;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Record, import and trim, edit and compile, over the Meicam stand-in. */
public class RecordEditTest extends AppTest {

    @Before
    public void userAllowsTheCameraAndStorage() {
        allowPermissions();
    }

    @Test
    public void twoClipsAtTwoSpeedsMakeTheClipListTheEditorPlaysAndTheLastCanBeDeleted() {
        // started from a music's "use this sound"
        VideoCaptureActivity capture = start(VideoCaptureActivity.class, new Intent()
                .putExtra("SelectMusicCompleteEvent", new SelectMusicCompleteEvent(downloadedMusic())));
        // Lets the screen's posted work run for 100 ms before its texts are read.
        idle(100);
        assertTrue(texts(capture.getWindow().getDecorView()).containsAll(Arrays.asList("夏日晚风", "剪音乐")));
        record(capture, R.id.rb_fastest, 4000); // 4 s recorded at 2x play for 2 s
        record(capture, R.id.rb_slowest, 2000); // 2 s at 0.5x play for 4 s
        RecordProgress progress = capture.findViewById(R.id.record_progress);
        // Progress counts played length in microseconds: 4 s at 2x plays 2 s, 2 s at 0.5x plays 4
        // s, so the total is 6,000,000.
        assertEquals(6_000_000, progress.getCurVideoDuration());

        click(capture.findViewById(R.id.btn_delete_last_part));
        tap(shownDialog(), "确定");
        // Only the fast clip is left after the last part is deleted, so its 2 s of play remain.
        // The label shows the same value in seconds.
        assertEquals(2_000_000, progress.getCurVideoDuration());
        assertEquals("2.0s", ((TextView) capture.findViewById(R.id.progress_time)).getText().toString());

        // 4 s at normal speed on top of the fast clip's 2 s brings the played total back to 6 s
        // before confirming.
        record(capture, R.id.rb_normal, 4000);
        click(capture.findViewById(R.id.btn_confirm));
        YpVideoEditActivity editor = start(YpVideoEditActivity.class, next(YpVideoEditActivity.class));
        List<ClipInfo> clips = TimelineData.getInstance().getClipInfoData();
        assertEquals(2, clips.size());
        assertEquals(2.0f, clips.get(0).getSpeed(), 0);
        assertEquals(1.0f, clips.get(1).getSpeed(), 0);
        // The trim out is the recorded source length of 4 s, not the 2 s it plays. The timeline
        // total of 6,000,000 is therefore 4,000,000 divided by speed 2.0, plus the normal clip's
        // 4,000,000.
        assertEquals(4_000_000, clips.get(0).getTrimOut());
        assertEquals(2, editor.mVideoTrack.getClipCount());
        assertEquals(2.0, editor.mVideoTrack.getClipByIndex(0).getSpeed(), 0);
        assertTrue(new File(editor.mVideoTrack.getClipByIndex(1).getFilePath()).isFile());
        assertEquals(6_000_000, editor.mTimeline.getDuration());
        assertEquals(6, editor.mTimeline.getAudioTrackByIndex(0).getClipCount()); // the music under it
    }

    @Test
    public void aVideoFromTheAlbumIsTrimmedToTheSpanChosenAndTheEditorPlaysThatSpan() throws Exception {
        // The gallery row claims 10,000 ms, so the grid's label reads 00:10.
        String video = albumVideo("VID_0001.mp4", 10000);
        click(capture().findViewById(R.id.layout_local_album));
        YpSelectMediaActivity album = start(YpSelectMediaActivity.class, next(YpSelectMediaActivity.class));
        RecyclerView grid = album.findViewById(R.id.recycler_view_video_choose);
        assertEquals("[00:10]", texts(grid).toString());
        click(grid.getChildAt(0));
        YpTrimActivity trim = start(YpTrimActivity.class, next(YpTrimActivity.class));
        assertTrue(texts(trim.getWindow().getDecorView()).contains("已选：10.0s"));

        // Moves the start handle from 0 to 2 s, then the end handle from 10 s to 8 s. Together
        // they leave 6 s, which the label shows.
        dragHandle(trim, 10_000_000, 0, 2_000_000);
        dragHandle(trim, 10_000_000, 10_000_000, 8_000_000);
        assertTrue(texts(trim.getWindow().getDecorView()).contains("已选：6.0s"));
        click(trim.findViewById(R.id.iv_save_video_cutter));
        YpVideoEditActivity editor = start(YpVideoEditActivity.class, next(YpVideoEditActivity.class));
        NvsVideoClip clip = editor.mVideoTrack.getClipByIndex(0);
        assertEquals(video, clip.getFilePath());
        // The 1000 µs tolerance absorbs the rounding when pixel positions map back to
        // microseconds.
        assertEquals(2_000_000, clip.getTrimIn(), 1000);
        assertEquals(8_000_000, clip.getTrimOut(), 1000);
        assertEquals(6_000_000, editor.mTimeline.getDuration(), 1000);
    }

    @Test
    public void theMusicChosenInTheEditorIsCompiledIntoTheFileThePublishScreenGetsAndNoLicensedFilter() throws Exception {
        VideoCaptureActivity capture = capture();
        record(capture, R.id.rb_normal, 6000);
        click(capture.findViewById(R.id.btn_confirm));
        // An ActivityController is used here instead of start so that the intent the music list
        // sends back can be delivered to this same editor at the newIntent call below.
        ActivityController<YpVideoEditActivity> controller = Robolectric.buildActivity(YpVideoEditActivity.class,
                next(YpVideoEditActivity.class)).setup();
        YpVideoEditActivity editor = controller.get();

        click(editor.findViewById(R.id.tv_filter_video_editor));
        RecyclerView filters = editor.findViewById(R.id.recycler_view_filter_dialog);
        click(filters.getChildAt(2));
        click(editor.findViewById(R.id.iv_save_filter));
        // The third filter in the list was chosen and saved, yet the clip carries no effect.
        assertEquals(0, editor.mVideoTrack.getClipByIndex(0).getFxCount()); // its package was refused

        // the music list hands the music chosen, once downloaded, back to this screen
        click(editor.findViewById(R.id.ll_select_music));
        View list = start(MusicListActivity.class, next(MusicListActivity.class)).getWindow().getDecorView();
        waitFor("the tracks", () -> texts(list).contains("夏日晚风"));
        tap(list, "使用并拍摄");
        Intent[] back = new Intent[1];
        // Polls the started intents until the music list has sent one back. The lambda stores it
        // in a one-element array because a captured local cannot be assigned.
        waitFor("the music", () -> (back[0] = nextStarted()) != null);
        controller.newIntent(back[0]);
        assertTrue(texts(editor.getWindow().getDecorView()).contains("夏日晚风"));
        // The expected music file is the music directory plus the hash code of the track's URL,
        // with ".mp3" appended. The compiled text is checked for this path.
        String music = FileUtil.getMusicDir() + File.separator + (backend.url() + "media/silence.wav").hashCode() + ".mp3";

        // the music at half its volume
        click(editor.findViewById(R.id.tv_volume_video_editor));
        ((SeekBar) editor.findViewById(R.id.seek_bar_bgm_volume)).setProgress(25);
        // The compiled output, checked below, records this progress of 25 as volume 0.5.
        click(editor.findViewById(R.id.iv_save_volume_control));

        click(editor.findViewById(R.id.btn_next_video_editor));
        // Gives the compile two seconds of looper time before the publish intent is read.
        idle(2000);
        Intent publish = next(TCVideoPublishActivity.class);
        File compiled = new File(publish.getStringExtra(ConstantUtil.KEY_VIDEO_COMPILED_PATH));
        // The compiled file is read as UTF-8 text. Passing it as the assertion message prints the
        // whole file when a check fails.
        String written = new String(Files.readAllBytes(compiled.toPath()), StandardCharsets.UTF_8);
        // The timeline line ends with its 6,000,000 µs length, and the first clip's path follows
        // on the next line starting at 0.
        assertTrue(written, written.contains(", 6000000 us\n" + editor.mVideoTrack.getClipByIndex(0).getFilePath() + " 0-"));
        // the track, a minute long, under the video
        assertTrue(written, written.contains(music + " 0-60000000 volume 0.5\n"));
        // The music id "1" is the id of the track chosen in the music list.
        assertEquals("1", publish.getStringExtra(ConstantUtil.KEY_MUSIC_ID));
        assertTrue(new File(publish.getStringExtra(ConstantUtil.KEY_COVER_PATH)).isFile());
    }

    @Test
    public void theRecorderKeepsToItsShortestAndLongestLengths() {
        VideoCaptureActivity capture = capture();
        assertFalse(texts(capture.getWindow().getDecorView()).contains("剪音乐")); // no music to cut
        record(capture, R.id.rb_normal, 3000);
        click(capture.findViewById(R.id.btn_confirm));
        assertEquals("最短拍摄时长为5秒", ShadowToast.getTextOfLatestToast());
        // A null next start shows the 3 s recording did not open the editor.
        assertNull(nextStarted());

        // a clip that reaches the 30 s limit ends there and the editor opens
        touchRecordButton(capture);
        // A single touch starts a clip, and 40 s of looper time runs past the limit. The recorder
        // stops by itself and the editor opens without a second touch.
        idle(40_000);
        next(YpVideoEditActivity.class);
        // The total, which includes the earlier 3 s clip, ends within 200 ms of 30 s, and the
        // engine is no longer recording.
        assertEquals(30_000_000, ((RecordProgress) capture.findViewById(R.id.record_progress)).getCurVideoDuration(), 200_000);
        assertFalse(NvsStreamingContext.getInstance().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING);
    }

    @Test
    public void theCountdownRecordsWhenItHasRunAndAFixedPointStopsTheClipAtTheMark() {
        VideoCaptureActivity capture = capture();
        click(capture.findViewById(R.id.rb_count_down));
        touchRecordButton(capture);
        assertEquals(View.VISIBLE, capture.findViewById(R.id.img_timer_number).getVisibility());
        // With the countdown on, the touch shows the timer number while the engine stays in
        // preview. After 4 s of looper time it is recording.
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW, NvsStreamingContext.getInstance().getStreamingEngineState());
        idle(4000);
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING, NvsStreamingContext.getInstance().getStreamingEngineState());
        idle(1000);
        touchRecordButton(capture);
        idle(100);
        // One second of recording after the countdown gives at least 1,000,000 µs.
        assertTrue(((RecordProgress) capture.findViewById(R.id.record_progress)).getCurVideoDuration() >= 1_000_000);

        // a mark at 3.0 s: the seek bar counts tenths of a second
        click(capture.findViewById(R.id.layout_fixed_point));
        assertEquals("拍摄中无法使用定点拍", ShadowToast.getTextOfLatestToast());
        // The fixed point is refused while a clip exists, so the clip is deleted before it is
        // opened again.
        click(capture.findViewById(R.id.btn_delete_last_part));
        tap(shownDialog(), "确定");
        click(capture.findViewById(R.id.layout_fixed_point));
        View sheet = capture.findViewById(R.id.seekbar);
        // Climbs from the seek bar to the first ancestor that also holds the save button, which is
        // the fixed-point sheet.
        while (sheet.findViewById(R.id.img_save) == null) {
            sheet = (View) sheet.getParent();
        }
        ((SeekBar) sheet.findViewById(R.id.seekbar)).setProgress(30);
        click(sheet.findViewById(R.id.btn_confirm));
        click(sheet.findViewById(R.id.img_save));
        idle(5000);
        // A progress of 30 tenths marks 3.0 s, so the clip stops within 100 ms of 3,000,000 µs
        // although 5 s of looper time pass.
        assertEquals(3_000_000, ((RecordProgress) capture.findViewById(R.id.record_progress)).getCurVideoDuration(), 100_000);
    }

    @Test
    public void aLicensedFilterPackageIsRefusedTheRecorderRecordsWithoutItAndOnlyTheBackCameraHasAFlash() {
        VideoCaptureActivity capture = capture();
        NvsStreamingContext engine = NvsStreamingContext.getInstance();
        // One log entry under this tag for each of the 17 packages.
        assertEquals(17, ShadowLog.getLogsForTag("installAssetPackage").size()); // each package's licence refused
        click(capture.findViewById(R.id.filter_layout));
        click(((RecyclerView) capture.findViewById(R.id.filterBar)).getChildAt(2));
        // Picking the third filter leaves only the "Beauty" effect on the capture engine, so the
        // recording goes ahead with no filter added.
        assertEquals(1, engine.getCaptureVideoFxCount());
        assertEquals("Beauty", engine.getCaptureVideoFxByIndex(0).getDescription().getName());
        click(capture.findViewById(R.id.iv_save_filter));
        record(capture, R.id.rb_normal, 2000);
        assertEquals(2_000_000, ((RecordProgress) capture.findViewById(R.id.record_progress)).getCurVideoDuration(), 200_000);

        click(capture.findViewById(R.id.flash_img)); // the front camera is on first
        assertFalse(engine.isFlashOn());
        click(capture.findViewById(R.id.switch_camera_img));
        idle(100);
        click(capture.findViewById(R.id.flash_img));
        // After the switch to the back camera, the same flash tap turns the flash on.
        assertTrue(engine.isFlashOn());
    }

    @Test
    public void theTrimmedSpanIsNeverShorterThanFiveSecondsAndTheAlbumRefusesShorterVideos() throws Exception {
        albumVideo("VID_0002.mp4", 4000);
        String video = albumVideo("VID_0003.mp4", 10000);
        YpSelectMediaActivity album = start(YpSelectMediaActivity.class, new Intent());
        RecyclerView grid = album.findViewById(R.id.recycler_view_video_choose);
        assertEquals("[00:10, 00:04]", texts(grid).toString());
        click(grid.getChildAt(1));
        // The 4 s video is refused with a toast, and no screen opens.
        assertEquals("视频太短，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        click(grid.getChildAt(0));
        YpTrimActivity trim = start(YpTrimActivity.class, next(YpTrimActivity.class));
        // The start handle is dragged to 7 s, but the span stays 5.0 s. The start stops at 5 s
        // because the end is at 10 s.
        dragHandle(trim, 10_000_000, 0, 7_000_000);
        assertTrue(texts(trim.getWindow().getDecorView()).contains("已选：5.0s"));
        click(trim.findViewById(R.id.iv_save_video_cutter));
        YpVideoEditActivity editor = start(YpVideoEditActivity.class, next(YpVideoEditActivity.class));
        assertEquals(video, editor.mVideoTrack.getClipByIndex(0).getFilePath());
        assertEquals(5_000_000, editor.mTimeline.getDuration(), 1000);
    }

    @Test
    public void effectsSavedOnTheEffectsScreenAreOnTheEditTimeline() {
        VideoCaptureActivity capture = capture();
        record(capture, R.id.rb_normal, 6000);
        click(capture.findViewById(R.id.btn_confirm));
        YpVideoEditActivity editor = start(YpVideoEditActivity.class, next(YpVideoEditActivity.class));
        click(editor.findViewById(R.id.tv_special_effects_video_editor));
        YpFxActivity effects = start(YpFxActivity.class, next(YpFxActivity.class));

        // "重影" held from 1 s to 3 s of the play, then "反复" at 2 s
        seek(effects, 1 / 6f);
        View echo = ((RecyclerView) effects.findViewById(R.id.filter_fx_recycler_view)).getChildAt(0);
        echo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        idle(2000);
        echo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        click(effects.findViewById(R.id.fl_time));
        seek(effects, 2 / 6f);
        tap(effects.findViewById(R.id.time_fx_recycler_view), "反复");
        click(effects.findViewById(R.id.iv_save_video_effect));
        idle(100);

        assertEquals(8_000_000, editor.mTimeline.getDuration()); // the second from 2 s plays three times
        assertEquals(5, editor.mVideoTrack.getClipCount()); // 0-2, 2-3 three times, 3-6
        // The effect held from 1 s to 3 s is the first timeline effect.
        assertEquals("Video Echo", editor.mTimeline.getFirstTimelineVideoFx().getDescription().getName());
    }

    // ------------------------------------------------------------------ the user's hands

    public static VideoCaptureActivity capture() {
        // Opens the recorder with an empty intent, so no music is attached, then runs 100 ms of
        // its startup.
        VideoCaptureActivity capture = start(VideoCaptureActivity.class, new Intent());
        idle(100);
        return capture;
    }

    /** Records a clip at a speed for so long, tapping the record button to start and to stop. */
    public static void record(VideoCaptureActivity capture, int speed, long ms) {
        // speed is the id of a speed radio button. ms is looper time between the start and stop
        // touches, so a clip's recorded length equals ms.
        click(capture.findViewById(speed));
        touchRecordButton(capture);
        idle(ms);
        touchRecordButton(capture);
        idle(100);
    }

    /** The button takes touches; a tap within half a second (real time) of the last one is ignored. */
    private static void touchRecordButton(VideoCaptureActivity capture) {
        try {
            // The button's debounce counts real time, which idle does not advance. Sleeping 510 ms
            // of wall time keeps each touch past the 500 ms window.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View button = capture.findViewById(R.id.record_btn);
        // A down followed by an up at the same point is what the button treats as one tap.
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, the point (5, 5) lies inside the view, and no
        // meta keys are pressed.
        return MotionEvent.obtain(now, now, action, 5, 5, 0);
    }

    /** Drags the trim handle at one point of the trim timeline to another. */
    private static void dragHandle(YpTrimActivity trim, long duration, long from, long to) {
        // The last child of the trim timeline editor is the view that takes the handle drags.
        View span = lastChild(trim.findViewById(R.id.timelineEditor));
        int padding = trim.getResources().getDimensionPixelSize(R.dimen.sequence_view_padding);
        // Pixels per microsecond across the usable width. For example, with a 1080 px screen, 30
        // px padding and 36 dp of 108 px, 912 px span 10,000,000 µs, so 2,000,000 µs lands at 30 +
        // 182.4 px.
        double perUs = (ScreenUtils.getScreenWidth(trim) - padding * 2 - ScreenUtils.dip2px(trim, 36)) / (double) duration;
        // A point at 0 is moved 3 px left and a point at the full duration 3 px right. Points
        // between them are not moved.
        float x0 = (float) (padding + from * perUs) + (from == 0 ? -3 : from == duration ? 3 : 0);
        float x1 = (float) (padding + to * perUs);
        long now = SystemClock.uptimeMillis();
        span.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, 10, 0));
        // The move to the midpoint comes between down and up, and all three events share one
        // timestamp.
        span.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 10, 0));
        span.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, 10, 0));
    }

    /** Drags the play position of the effects screen to a fraction of the video. */
    private static void seek(YpFxActivity effects, float fraction) {
        View track = effects.findViewById(R.id.fx_seek_view);
        // x is the fraction of the content width between the paddings. With a width of 600 and 20
        // px on each side, 1/6 gives 20 + 560/6, about 113.3.
        float x = track.getPaddingLeft() + (track.getWidth() - track.getPaddingLeft() - track.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The first music of the backend, as the music screens leave it once downloaded. */
    private MusicBean downloadedMusic() {
        MusicBean music = new MusicBean();
        music.setId("1");
        music.setName("夏日晚风");
        music.setUrl(backend.url() + "media/silence.wav");
        music.setLength(1);
        // The anonymous listener can only set a final holder, and waitFor polls it until the
        // download reports completion. downloadError leaves it unset.
        AtomicBoolean downloaded = new AtomicBoolean();
        DownloadUtil.downloadMusic(music.getUrl(), FileUtil.getMusicDir(), new DownloadUtil.DownloadListener() {
            @Override
            public void downloadCompletion() {
                downloaded.set(true);
            }

            @Override
            public void downloadError() {
            }
        });
        waitFor("the music", downloaded::get);
        return music;
    }

    /** A video the camera left in the device's gallery. */
    private static String albumVideo(String name, int ms) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        // The file is created empty, so the album learns the video's length only from the
        // MediaStore row.
        new FileOutputStream(file).close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.DURATION, ms);
        // The date added comes from the name's hash code, so each file name always gets the same
        // value.
        row.put(MediaStore.Video.Media.DATE_ADDED, name.hashCode());
        // Inserting the row is what lets the album's query list the file. The returned absolute
        // path is what tests compare with the clip path.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    private static Intent next(Class<?> screen) {
        // Fails unless the next started intent targets the given screen. It throws
        // NullPointerException if nothing was started.
        Intent intent = nextStarted();
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), screen), intent.getComponent());
        return intent;
    }

    /** A tap, and the frame after it. */
    private static void click(View view) {
        // Each click is followed by 100 ms of looper time, so the screen's response is visible to
        // the next check.
        view.performClick();
        idle(100);
    }

    private static View shownDialog() {
        // The latest dialog's window root, searched for its confirm text.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    /** Taps the view showing the text, or what holds it. */
    private static void tap(View root, String text) {
        // Text often sits inside a clickable row, so the search climbs parents from the matching
        // TextView to the first clickable view.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due. This is
        // the time the recorder, countdown and compile see.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
