/*
 * Drives the music screens through their real activities and fragments against the test backend's
 * store. Each step waits with waitFor on an asynchronous answer, then asserts on adapter rows,
 * toasts and the store's links. The private helpers at the bottom find a category page by the tag
 * its FragmentPagerAdapter gives it, read rows from that page's RecyclerView adapter, and click a
 * view inside a laid-out row. Tests that preview a track first register its url with
 * ShadowMediaPlayer and collect the created MediaPlayers through a create listener. Picking a
 * track ends in an Intent back to the screen that opened the list, and nextStarted reads that
 * Intent.
 */
package com.yy.video.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.yy.video.AppTest;
import com.yy.video.R;
import com.yy.video.bean.MusicInformationBean;
import com.yy.video.bean.VideoInfoTotalBean;
import com.yy.video.meicam.edit.YpVideoEditActivity;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.ui.record.RecordEditTest;
import com.yy.video.ui.record.VideoCaptureActivity;
import com.yy.video.utils.FileUtil;
import com.yy.video.utils.meicam.utils.dataInfo.TimelineData;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Background music: categories, search, collecting, picking a track for the recorder or the editor, and a track's page. */
public class MusicTest extends AppTest {

    @Test
    public void theCategoriesListTheirTracksAfterTheCollectedTab() {
        // The tabs arrive asynchronously, so the test polls until the last expected category shows
        // before it compares the whole order.
        MusicListActivity activity = start(MusicListActivity.class, new Intent());
        View tabs = activity.findViewById(R.id.magic_indicator);
        waitFor("the categories", () -> texts(tabs).contains("流行"));
        // Pager index 0 is the collected tab, so a category's page index equals its tab position:
        // the first category is page 1 and the third is page 3, as page() below expects.
        assertEquals("[收藏, 热门, 轻音乐, 流行]", texts(tabs).toString());
        // the first category opens
        waitFor("its tracks", () -> names(page(activity, 1)).size() > 0);
        assertEquals("[夏日晚风, 海边漫步]", names(page(activity, 1)).toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        // names() returns an empty list until the pager has made the fragment and its view, so
        // this one wait covers creating the page and loading its tracks.
        waitFor("the third category", () -> names(page(activity, 3)).size() > 0);
        assertEquals("[城市之光]", names(page(activity, 3)).toString());
        // Reads every text in the page's view, so it checks a row text other than the name, which
        // names() does not collect.
        assertTrue(texts(page(activity, 3).getView()).contains("小萤"));

        // a visitor's collect is refused
        tap(page(activity, 3), 0, R.id.iv_music_collected_state);
        // No signIn precedes the tap, so the collect goes out as a visitor; the test waits for the
        // final toast, then checks that an earlier login prompt was also shown.
        waitFor("the answer", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("请先登录"));
        // The store is checked too, because a toast alone would not show whether a collect entry
        // was written.
        assertTrue(backend.store.to("musicCollect", null).isEmpty());
    }

    @Test
    public void aSearchFindsTheMatchingTrackOnlyAndIsKeptInTheHistory() {
        SearchMusicActivity activity = start(SearchMusicActivity.class, new Intent());
        EditText field = activity.findViewById(R.id.et_search);
        // search() types the word and sends the keyboard's done action; no button is clicked.
        search(field, "晴天");
        // The result fragment exists only after the first search, so the test waits for it before
        // looking it up by tag.
        waitFor("the results", () -> activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null);
        // The same fragment instance serves the later search and the history click, so it is
        // fetched once and reused.
        Fragment result = activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        waitFor("the singer's track", () -> names(result).size() > 0);
        assertEquals("[清晨]", names(result).toString());
        // a word nothing matches leaves no track of the last search
        search(field, "不存在");
        // This passes only after the earlier row is gone, so a new search replaces the list rather
        // than adding to it.
        waitFor("no track", () -> names(result).isEmpty());

        // back shows the history, the latest first; a word of it searches again
        activity.onBackPressed();
        // Back hides the result fragment instead of removing it, which keeps result usable for the
        // history click below.
        waitFor("the history", () -> result.isHidden());
        View history = activity.findViewById(R.id.tag_flow_layout_music_search_history);
        // Two searches give two words, newest first, so child 1 of the flow layout is the older
        // word, the one whose track is expected again.
        assertEquals("[不存在, 晴天]", texts(history).toString());
        ((ViewGroup) history).getChildAt(1).performClick();
        waitFor("the track again", () -> names(result).size() > 0);
        assertEquals("[清晨]", names(result).toString());
        // A history click also writes its word back into the search field.
        assertEquals("晴天", field.getText().toString());
    }

    @Test
    public void goingBackFromResultsWhileATrackPlaysStopsIt() {
        // Every MediaPlayer the app creates is kept, so the test can later ask whether any of them
        // still plays.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // a device's player refuses a call its state doesn't allow
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        SearchMusicActivity activity = start(SearchMusicActivity.class, new Intent());
        search(activity.findViewById(R.id.et_search), "晴天");
        waitFor("the results", () -> activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null);
        Fragment result = activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        waitFor("the singer's track", () -> names(result).size() > 0);
        // ShadowMediaPlayer must have media info for a data source before it can prepare and play
        // it; here the track is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row(result, 0).getUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(result, 0, R.id.iv_music_state);
        waitFor("the preview", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        activity.onBackPressed();
        waitFor("the history", result::isHidden);
        // Checks every created player, not only the one that was started, so no preview may keep
        // playing after back.
        assertFalse(players.stream().anyMatch(MediaPlayer::isPlaying));
    }

    @Test
    public void collectingAndUncollectingChangeTheCollectedList() {
        // Signing in as 10001 makes the collect calls carry that user, and the store's links are
        // checked under that id.
        signIn("10001");
        MusicListActivity activity = start(MusicListActivity.class, new Intent());
        waitFor("the tracks", () -> names(page(activity, 1)).size() > 0);
        tap(page(activity, 1), 1, R.id.iv_music_collected_state);
        waitFor("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 of the first category is stored track 3, so the collect link runs from 10001 to 3.
        assertTrue(backend.store.linked("musicCollect", "10001", "3"));
        // The adapter's row object is updated in place, with the flag set to 1.
        assertEquals(1, (int) row(page(activity, 1), 1).getIsCollected());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Page 0 is the collected tab, which now lists only the track just collected.
        pager.setCurrentItem(0);
        Fragment collected = page(activity, 0);
        waitFor("the collected list", () -> names(collected).size() > 0);
        assertEquals("[海边漫步]", names(collected).toString());
        tap(collected, 0, R.id.iv_music_collected_state);
        waitFor("the uncollect", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting from the collected tab removes the same link.
        assertFalse(backend.store.linked("musicCollect", "10001", "3"));
        // the collected tab asks again each time it opens
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // The pager keeps the same fragment object, so an empty list here can only come from a new
        // request made when the tab reopens.
        waitFor("an empty collected list", () -> names(collected).isEmpty());
    }

    @Test
    public void aPickedTrackIsPlayedDownloadedAndHandedToTheRecorder() throws Exception {
        signIn("10001");
        allowPermissions(); // the recorder asks for none on the way
        List<MediaPlayer> players = new ArrayList<>();
        // Every created player is kept so the one that previews the track can be picked out.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VideoCaptureActivity recorder = start(VideoCaptureActivity.class, new Intent());
        recorder.findViewById(R.id.layout_select_music).performClick();
        // The test starts MusicListActivity itself from the recorder's Intent, so whatever that
        // Intent carries reaches the list.
        Intent opened = nextStarted();
        assertEquals(MusicListActivity.class.getName(), opened.getComponent().getClassName());
        MusicListActivity activity = start(MusicListActivity.class, opened);
        waitFor("the tracks", () -> names(page(activity, 1)).size() > 0);
        Fragment hot = page(activity, 1);
        String url = row(hot, 0).getUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The download is saved in the music directory under the url's hashCode plus .mp3; the
        // test rebuilds that path to read the bytes afterwards.
        File file = new File(FileUtil.getMusicDir(), url.hashCode() + ".mp3");
        file.delete(); // not downloaded before (the music directory outlives a test)

        tap(hot, 0, R.id.iv_music_state);
        MediaPlayer[] preview = new MediaPlayer[1];
        // The lambda stores each player it checks in preview[0], and anyMatch stops at the first
        // one that plays, so after the wait preview[0] holds the previewing player; an array is
        // used because a lambda may not assign a local.
        waitFor("the preview", () -> players.stream().anyMatch(player -> (preview[0] = player).isPlaying()));
        assertEquals(DataSource.toDataSource(url), shadowOf(preview[0]).getDataSource());
        // The hand-back Intent appears asynchronously, so nextStarted is polled and its result
        // kept in back[0].
        tap(hot, 0, R.id.ll_use_and_capture);
        Intent[] back = new Intent[1];
        waitFor("the hand-back", () -> (back[0] = nextStarted()) != null);
        assertEquals(VideoCaptureActivity.class.getName(), back[0].getComponent().getClassName());
        // Handing the track back stops the preview.
        assertFalse(preview[0].isPlaying());
        // The saved file matches the store's media/silence.wav byte for byte.
        assertArrayEquals(backend.store.file("media/silence.wav"), Files.readAllBytes(file.toPath()));

        // the recorder takes the track
        VideoCaptureActivity withMusic = start(VideoCaptureActivity.class, back[0]);
        // The recorder, started from the returned Intent, shows the track's name and puts it into
        // the TimelineData singleton with the url as file path and music id 1.
        assertEquals("夏日晚风", ((TextView) withMusic.findViewById(R.id.marquee_view_music_name)).getText().toString());
        assertEquals(url, TimelineData.getInstance().getCaptureMusicData().get(0).getFilePath());
        assertEquals("1", TimelineData.getInstance().getCaptureMusicData().get(0).getMusicId());
        // the cut dialog picks where the track starts
        withMusic.findViewById(R.id.cut_music_layout).performClick();
        View track = withMusic.findViewById(R.id.scroll_track);
        waitFor("the cut dialog", () -> track.getWidth() > 0);
        // Dragging the track left by half its width moves the start point into the track, so
        // trimIn becomes positive.
        swipe(track, -track.getWidth() / 2, 0);
        long trimIn = TimelineData.getInstance().getCaptureMusicData().get(0).getTrimIn();
        assertTrue(trimIn > 0);
        // trimIn is in microseconds, so dividing by 1,000,000 gives whole seconds: for example
        // 3,500,000 shows as 00:03, with the fraction dropped by integer division.
        assertEquals(String.format("从00:%02d开始", trimIn / 1000000), ((TextView) withMusic.findViewById(R.id.text_time)).getText().toString());
    }

    @Test
    public void fromTheEditorATrackGoesBackToTheEditorAndAFailedDownloadStays() {
        JsonObject lost = new JsonObject();
        lost.addProperty("typeId", "3");
        lost.addProperty("name", "失落的歌");
        lost.addProperty("url", "{base}media/lost.wav");
        lost.addProperty("length", 1);
        // A second track is added to category 3, so the list can show both a failing download and
        // one that succeeds.
        backend.store.add("music", lost);
        allowPermissions();
        // the music list opened from the recorder and left, a clip recorded, then the editor's "选择音乐"
        VideoCaptureActivity recorder = RecordEditTest.capture();
        recorder.findViewById(R.id.layout_select_music).performClick();
        // The Intent is consumed here, so the next nextStarted call sees only later starts.
        nextStarted();
        // RecordEditTest's helper records a clip using the rb_normal option and 6000 as its length
        // argument.
        RecordEditTest.record(recorder, R.id.rb_normal, 6000);
        recorder.findViewById(R.id.btn_confirm).performClick();
        start(YpVideoEditActivity.class, nextStarted()).findViewById(R.id.ll_select_music).performClick();
        MusicListActivity activity = start(MusicListActivity.class, nextStarted());
        waitFor("the categories", () -> page(activity, 3) != null);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Category 3 now holds its stored track and the added one, so two rows.
        waitFor("the tracks", () -> names(page(activity, 3)).size() == 2);

        // Row 1 is the added track; its download fails with a toast, nothing is started and the
        // list stays open.
        tap(page(activity, 3), 1, R.id.ll_use_and_capture);
        waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // Row 0 downloads, and the hand-back goes to the editor, not the recorder, carrying track
        // 4 inside a SelectMusicCompleteEvent extra.
        tap(page(activity, 3), 0, R.id.ll_use_and_capture);
        Intent[] back = new Intent[1];
        waitFor("the hand-back", () -> (back[0] = nextStarted()) != null);
        assertEquals(YpVideoEditActivity.class.getName(), back[0].getComponent().getClassName());
        assertEquals("4", ((SelectMusicCompleteEvent) back[0].getSerializableExtra("SelectMusicCompleteEvent")).mMusicBean.getId());
    }

    @Test
    public void aTracksPageListsTheVideosThatUseItTheFirstMarkedAndCollectsIt() {
        signIn("10001");
        // The page is opened for track 1 through the activity's KEY_MUSIC_ID extra.
        MusicDetailActivity activity = start(MusicDetailActivity.class, new Intent().putExtra(MusicDetailActivity.KEY_MUSIC_ID, "1"));
        RecyclerView grid = activity.findViewById(R.id.recycler_view_video_with_this_music);
        BaseQuickAdapter<VideoInfoTotalBean.RowsBean, ?> videos = (BaseQuickAdapter<VideoInfoTotalBean.RowsBean, ?>) grid.getAdapter();
        waitFor("the videos", () -> videos.getData().size() > 0);
        // The use count shows inside the grid, which is polled separately because it can arrive
        // after the videos.
        waitFor("the track", () -> texts(grid).contains("2人使用该原声"));
        assertEquals("夏日晚风", ((TextView) activity.findViewById(R.id.tv_music_detail_title)).getText().toString());
        assertTrue(texts(grid).contains("阿木"));
        assertEquals("1", videos.getItem(0).getId());
        // Only the first video using the track is flagged 1; the later one is 0.
        assertEquals(1, videos.getItem(0).getIsFirst());
        assertEquals("8", videos.getItem(1).getId());
        assertEquals(0, videos.getItem(1).getIsFirst());

        // one tap collects
        activity.findViewById(R.id.iv_music_collected_state_musical_creation).performClick();
        // The collect is checked in the store directly.
        waitFor("the collect", () -> backend.store.linked("musicCollect", "10001", "1"));
        // a video opens the player
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Adapter position 2 opens video 8, which is data item 1, so the grid's rows sit one
        // position after their data index, with position 0 taken by the header.
        Intent player = nextStarted();
        assertEquals(VodPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("8", player.getStringExtra("VIDEO_ID"));
    }

    @Test
    public void aTracksPageLoadsItsLastPageOfVideos() {
        // Ten copies of video 8 without their id join the two stored videos that use track 1,
        // giving twelve.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = backend.store.need("videos", "8").deepCopy();
            copy.remove("id");
            backend.store.add("videos", copy);
        }
        MusicDetailActivity activity = start(MusicDetailActivity.class, new Intent().putExtra(MusicDetailActivity.KEY_MUSIC_ID, "1"));
        RecyclerView grid = activity.findViewById(R.id.recycler_view_video_with_this_music);
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // A page holds ten videos, so the first request returns ten of the twelve.
        waitFor("the first page", () -> videos.getData().size() == 10);
        View refresh = activity.findViewById(R.id.smart_refresh_layout_video_with_this_music);
        // Dragging up by half the layout's height loads the next page, which adds the remaining
        // two to make 12.
        swipe(refresh, 0, -refresh.getHeight() / 2);
        waitFor("the last page", () -> videos.getData().size() == 12);
    }

    private static void search(EditText field, String word) {
        // The screen searches on the done action, so onEditorAction is called with
        // IME_ACTION_DONE, the same path the keyboard's done key takes.
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static Fragment page(MusicListActivity activity, int index) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and the
        // index, so this returns null until the pager has created that page.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
    }

    private static RecyclerView list(Fragment page) {
        // Needs the page's view; callers either wait for the page first or, as in names(), check
        // for null before calling.
        return page.getView().findViewById(R.id.recycle_view_music_single_list);
    }

    private static MusicInformationBean.RowsBean row(Fragment page, int position) {
        return ((BaseQuickAdapter<MusicInformationBean.RowsBean, ?>) list(page).getAdapter()).getItem(position);
    }

    private static List<String> names(Fragment page) {
        List<String> names = new ArrayList<>();
        // A null page or view gives an empty list, so waitFor conditions can poll before the pager
        // has made the page or its view.
        if (page == null || page.getView() == null) {
            return names;
        }
        // Reads the adapter's data rather than the views, so rows that are off screen count too.
        for (Object row : ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData()) {
            names.add(((MusicInformationBean.RowsBean) row).getName());
        }
        return names;
    }

    /** Taps the view of that id in the row at that position. */
    private static void tap(Fragment page, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must already be shown.
        list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }
}
