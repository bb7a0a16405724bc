/*
 * Robolectric tests that drive the home tab of MainActivity through its RecyclerView and check
 * both the screen and the records in backend.store. openHome grants permissions, starts the
 * activity, takes the list from the fragment's static field and waits for the first batch. The
 * helpers row, videos, heart and share then read or tap that list, so each test calls openHome
 * before using them. share taps a row's share icon and clicks a named item in the dialog. The
 * tests then check the next started Intent, toasts, the clipboard, a saved file or the store's
 * links. Tests that act as a user call signIn before openHome.
 */
package com.yy.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.yy.video.AppTest;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.adapter.HomeNAdapter;
import com.yy.video.bean.ShareBean;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.ReportActivity;
import com.yy.video.ui.VideoDetailActivity;
import com.yy.video.ui.VideoH5Activity;
import com.yy.video.utils.DownloadUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import backend.Views;

/** The home tab: the video list, the detail and full-version pages, the heart and the share sheet. */
public class HomeNFragmentTest extends AppTest {

    /**
     * Set by openHome and null before it, so every helper below needs openHome to have run first.
     */
    private MainActivity activity;
    private RecyclerView list;

    private void openHome() {
        allowPermissions();
        activity = start(MainActivity.class, new Intent());
        // Reaches the fragment through its static field, which MainActivity must have filled
        // during start.
        list = HomeNFragment.homeNFragment.getView().findViewById(R.id.recycler_view);
        // The videos arrive asynchronously. Until the adapter has items, no row is laid out and
        // row() would return nothing.
        waitFor("the videos", () -> list.getAdapter().getItemCount() > 0);
    }

    private View row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions near the top, such as 0 and 1, are usable without scrolling.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private List<VideoBean> videos() {
        // Returns the adapter's own list, so an element's identity shows whether the data was
        // reloaded.
        return ((HomeNAdapter) list.getAdapter()).getDatas();
    }

    private int heart(int position) {
        // getCreatedFromResId gives the resource id the current drawable came from, so the result
        // can be compared with R.drawable.icon_collection or icon_un_collection.
        return shadowOf(((ImageView) row(position, R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the share sheet of a row and taps one of its items. */
    private void share(int position, String item) {
        // Advancing the clock before every tap is what lets one test call share several times in a
        // row.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // not a double tap
        row(position, R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.grid_view);
        // Clicks the first item whose ShareBean name equals the given text, passing a null view
        // and the position as both position and id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ShareBean) grid.getAdapter().getItem(i)).getName().equals(item)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // A missing item fails here by name, instead of the test going on without having tapped
        // anything.
        throw new AssertionError(item + " is not on the share sheet");
    }

    @Test
    public void listShowsTheVideosAndLoadsMore() {
        openHome();
        // The first page holds 8 videos. Scrolling far past the end asks for more, and a total of
        // 16 shows a second batch of 8 was appended.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("第一次看到日照金山"));
        assertTrue(texts(list).contains("《川西旅行记》完整版 >"));
        list.scrollBy(0, 100_000);
        waitFor("the next batch", () -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void likeAndUnlikeChangeTheServerAndTheHeart() {
        signIn("10001");
        openHome();
        assertEquals(R.drawable.icon_un_collection, heart(0));
        row(0, R.id.iv_collection).performClick();
        // Waits for both the store link and the icon, since the request and the icon update finish
        // independently.
        waitFor("the like", () -> backend.store.linked("like", "10001", "1") && heart(0) == R.drawable.icon_collection);
        // Video 1 has 2 likes before this user's like (the count returns to 2 after the unlike),
        // so 3 means exactly one like was added.
        assertEquals(3, backend.store.from("like", "1").size());
        row(0, R.id.iv_collection).performClick();
        waitFor("the unlike", () -> !backend.store.linked("like", "10001", "1") && heart(0) == R.drawable.icon_un_collection);
        assertEquals(2, backend.store.from("like", "1").size());
        row(0, R.id.iv_collection).performClick();
        waitFor("the like", () -> heart(0) == R.drawable.icon_collection);
        // a pull to refresh shows the liked flag and count the server now holds
        VideoBean shown = videos().get(0);
        // A 400 px downward swipe at the top of the list is the pull to refresh.
        swipe(list, 0, 400);
        waitFor("the refreshed list", () -> videos().get(0) != shown);
        // getIsLiked returns a boxed Integer, so it is cast to compare with 1.
        assertEquals(1, (int) videos().get(0).getIsLiked());
        assertEquals(R.drawable.icon_collection, heart(0));
    }

    @Test
    public void signedOutTheHeartReportAndNotInterestedOpenSignIn() {
        openHome();
        // Signed out, the heart starts LoginActivity instead of sending a like.
        row(0, R.id.iv_collection).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        share(0, "举报");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        share(0, "不感兴趣");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // The like count is still the 2 from before and no complaint was stored, so none of the
        // three taps reached the server.
        assertTrue(backend.store.from("like", "1").size() == 2 && backend.store.all("complaints").isEmpty());
    }

    @Test
    public void theFullVersionAndThePlayingCardOpenTheirPages() {
        openHome();
        row(0, R.id.tv_full).performClick();
        Intent h5 = nextStarted();
        assertEquals(VideoH5Activity.class.getName(), h5.getComponent().getClassName());
        VideoH5Activity page = start(VideoH5Activity.class, h5);
        // The page opens the video's H5 address, built from the backend URL plus the id of row 0's
        // video, 1.
        assertEquals(backend.url() + "h5/video?id=1", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Row 1 is used because the test needs a card that is not already playing.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        card.performClick(); // a card that isn't playing starts playing
        // The first tap only starts playback, so no screen is opened yet.
        assertEquals(null, nextStarted());
        card.performClick();
        Intent detail = nextStarted();
        // The detail screen receives the tapped VideoBean as the Serializable extra "data", here
        // the video with id 2.
        assertEquals("2", ((VideoBean) detail.getSerializableExtra("data")).getId());
        VideoDetailActivity screen = start(VideoDetailActivity.class, detail);
        RecyclerView around = screen.findViewById(R.id.recycler_view);
        // The detail screen loads 7 nearby videos.
        waitFor("the videos around it", () -> around.getAdapter().getItemCount() == 7);
        List<String> texts = texts(screen.getWindow().getDecorView());
        // The indexOf comparison checks order: the first listed title must come before the second.
        assertTrue(texts.contains("街角的小面馆") && texts.indexOf("周末早午餐") < texts.indexOf("第一次看到日照金山"));
    }

    @Test
    public void reportingAVideoFromTheShareSheetStoresTheReport() {
        signIn("10001");
        openHome();
        share(0, "举报");
        ReportActivity report = start(ReportActivity.class, nextStarted());
        RecyclerView reasons = report.findViewById(R.id.recycler_view);
        waitFor("the reasons", () -> reasons.getAdapter().getItemCount() == 5);
        // Tapping send with no reason chosen only shows a toast and sends nothing.
        report.findViewById(R.id.btn_report).performClick();
        assertEquals("请选择举报分类", ShadowToast.getTextOfLatestToast());
        // Choosing the reason at adapter position 1 is stored below as complaintId 2.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        report.findViewById(R.id.btn_report).performClick();
        waitFor("the report", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_report_success) != null);
        List<JsonObject> complaints = backend.store.all("complaints");
        assertEquals(1, complaints.size());
        JsonObject complaint = complaints.get(0);
        // Joining the four fields gives one readable comparison: reporter 10001, type video,
        // target video 1, reason 2.
        assertEquals("10001 video 1 2", String.join(" ", Views.str(complaint, "yipaiId"), Views.str(complaint, "type"),
                Views.str(complaint, "targetId"), Views.str(complaint, "complaintId")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_report_success).performClick();
        // Confirming the success dialog closes the report screen.
        assertTrue(report.isFinishing());
    }

    @Test
    public void aVideoTheServerLacksIsNotSavedAsDownloaded() {
        // All three address fields of video 1 are pointed at a file the server lacks before the
        // app loads, so whichever field the download uses fails.
        for (String field : new String[]{"url720", "originalUrl", "watermark"}) {
            backend.store.need("videos", "1").addProperty(field, "{base}media/lost.mp4");
        }
        signIn("10001");
        openHome();
        share(0, "下载视频");
        waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyLinkSaveVideoAndNotInterested() {
        signIn("10001");
        openHome();
        share(0, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts video 1's media address from the backend on the clipboard.
        assertEquals(backend.url() + "media/video.mp4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share(0, "下载视频");
        String url = backend.url() + "media/video.mp4";
        // The expected path is computed with DownloadUtil's own naming for the same URL inside the
        // public DCIM folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), DownloadUtil.get().getNameFromUrl(url));
        waitFor("the download", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty file shows the bytes were actually written, not just the toast shown.
        assertTrue(saved.length() > 0);

        share(0, "不感兴趣");
        // The row is removed locally at once, so 8 drops to 7.
        waitFor("the answer", () -> list.getAdapter().getItemCount() == 7);
        assertTrue(backend.store.linked("uninterested", "10001", "1"));
        assertFalse(texts(list).contains("第一次看到日照金山"));
        list.scrollBy(0, 100_000);
        // A total of 14 after loading more, and the loop after it, show the next page did not
        // bring video 1 back.
        waitFor("the next batch", () -> list.getAdapter().getItemCount() == 14);
        for (VideoBean video : videos()) {
            assertFalse(video.getId().equals("1"));
        }
    }
}
