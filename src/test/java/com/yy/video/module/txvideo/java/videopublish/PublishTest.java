/*
 * Tests publishing a compiled video from the publish screen and keeping it as a draft, against the
 * local backend and the LitePal draft table. openPublish writes a fake compiled video and cover,
 * then opens the publish screen on them. publish follows the click to the main screen's mine tab
 * and then to the own profile, where the upload runs and ends in a toast. The upload is handed
 * over as a sticky PublishEvent on EventBus; one test holds it back to control when the profile
 * receives it. Tests read results from the backend's videos and files, the profile's works list,
 * and drafts().
 */
package com.yy.video.module.txvideo.java.videopublish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yy.video.AppTest;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.adapter.MyWorksAdapter;
import com.yy.video.bean.DraftInfoBean;
import com.yy.video.event.PublishEvent;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.TopicListActivity;
import com.yy.video.ui.mine.DraftActivity;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.ConstantUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Views;

/** Publishing a compiled video with a description and a topic, and drafts. */
public class PublishTest extends AppTest {

    /**
     * The bytes written as the compiled video; the uploaded file on the backend must equal them
     * exactly.
     */
    private static final byte[] VIDEO = "compiled video".getBytes();

    /**
     * The video and the cover share the compiled folder under the app's files directory, so
     * compile creates it once for both.
     */
    private final File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "compiled/v.mp4");
    private final File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "compiled/c.jpg");

    @Before
    public void signedIn() {
        signIn("10001");
        allowPermissions();
    }

    /** The publish screen as the editor opens it with its compiled video and cover. */
    private TCVideoPublishActivity openPublish() throws Exception {
        compile();
        return start(TCVideoPublishActivity.class, new Intent()
                .putExtra(ConstantUtil.KEY_VIDEO_COMPILED_PATH, video.getPath())
                .putExtra(ConstantUtil.KEY_COVER_PATH, cover.getPath()));
    }

    private void compile() throws Exception {
        // Creates the folder before writing; rewriting the files lets one test compile several
        // times, as the refused-upload loop does.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), VIDEO);
        Files.write(cover.toPath(), "cover".getBytes());
    }

    /**
     * Polls until some screen is started and returns its intent, which consumes it from the
     * recorded queue.
     */
    private static Intent started() {
        Intent[] next = new Intent[1];
        waitFor("a screen to open", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Picks the topic in that row of TopicListActivity (row 0 is "不选择"). */
    private static TopicListActivity pickTopic(TCVideoPublishActivity publish, int row) {
        publish.findViewById(R.id.linear_topic).performClick();
        Intent pick = started();
        TopicListActivity topics = start(TopicListActivity.class, pick);
        RecyclerView list = topics.findViewById(R.id.recycletopic);
        waitFor("the topics", () -> list.getAdapter().getItemCount() > 0);
        // Clicking the row makes the topic list set its result; Robolectric does not deliver that
        // result, so the next line passes it to the publish screen by hand.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(publish).receiveResult(pick, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        return topics;
    }

    /** Publishes, lands on the main screen's mine tab, and lets the own profile it opens run the upload. */
    private ActivityController<UserInfoActivity> publish(TCVideoPublishActivity publish) {
        publish.findViewById(R.id.btn_publish).performClick();
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must be asked for tab 3; the default 0 makes a missing extra fail.
        assertEquals(3, main.getIntExtra(MainActivity.KEY_JUMP_TO_SELECTED_TAB_INDEX, 0));
        start(MainActivity.class, main);
        return profile();
    }

    private ActivityController<UserInfoActivity> profile() {
        Intent profile = started();
        // The profile opened after publishing is the signed-in user's own, 10001.
        assertEquals("10001", profile.getStringExtra("yipaiId"));
        ShadowToast.reset();
        ActivityController<UserInfoActivity> activity = Robolectric.buildActivity(UserInfoActivity.class, profile).setup();
        // String.valueOf turns a missing toast into the text "null", so the check only passes once
        // a toast starting with the publish prefix has been shown. Both success and failure toasts
        // qualify.
        waitFor("the upload's end", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频发布"));
        return activity;
    }

    /** The works list of the own profile, once it holds that many rows. */
    private static List<VideoBean> worksList(Activity profile, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        // The list may be absent or without an adapter before the profile lays out, so each check
        // guards the next.
        waitFor("the works list", () -> (list[0] = profile.findViewById(R.id.recycler_view)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows);
        return ((MyWorksAdapter) list[0].getAdapter()).getData();
    }

    /** The videos a user has uploaded. */
    private List<JsonObject> works(String yipaiId) {
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject video : backend.store.all("videos")) {
            // Only videos whose url720 contains "upload/" count, which leaves out the user's seed
            // videos and keeps those uploaded in the test.
            if (yipaiId.equals(Views.str(video, "yipaiId")) && Views.str(video, "url720").contains("upload/")) works.add(video);
        }
        return works;
    }

    private static List<DraftInfoBean> drafts() {
        // The drafts stored locally for user 10001.
        return LitePal.where("yiPaiId = ?", "10001").find(DraftInfoBean.class);
    }

    @Test
    public void publishingWithATopicPutsTheVideoInTheWorks() throws Exception {
        TCVideoPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.et_video_title)).setText("海边的日落");
        // Row 2 is the topic shown as "#美食探店", which the backend stores as topicId "2".
        TopicListActivity topics = pickTopic(publish, 2);
        assertEquals("# 不选择", texts(topics.findViewById(R.id.recycletopic)).get(0));
        assertEquals("#美食探店", ((TextView) publish.findViewById(R.id.checktopic)).getText().toString());

        UserInfoActivity profile = publish(publish).get();

        assertEquals("视频发布成功", ShadowToast.getTextOfLatestToast());
        // The profile's progress bar reaches 100 when the upload completes.
        assertEquals(100, ((SeekBar) profile.findViewById(R.id.progress_seek_bar)).getProgress());
        List<JsonObject> works = works("10001");
        assertEquals(1, works.size());
        JsonObject work = works.get(0);
        // first in the list, before the seed video
        assertEquals(Views.str(work, "id"), worksList(profile, 2).get(0).getId());
        assertEquals("海边的日落", Views.str(work, "description"));
        assertEquals("2", Views.str(work, "topicId"));
        assertEquals("8", Views.str(work, "status"));
        String url = Views.str(work, "url720");
        // The url minus the backend's base url is the stored file's path; its bytes must be those
        // written by compile.
        assertArrayEquals(VIDEO, backend.store.file(url.substring(backend.url().length())));
        assertFalse("the compiled video is cleaned up", video.exists());
        // After a successful upload no issued signature is left in the backend store.
        assertTrue(backend.store.all("signatures").isEmpty());
    }

    @Test
    public void anUploadOutlivesTheProfileLeft() throws Exception {
        TCVideoPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.et_video_title)).setText("走得快");
        publish.findViewById(R.id.btn_publish).performClick();
        // The sticky event appears once the signature is back; it is removed at once so that no
        // profile receives it before the one built below.
        waitFor("the signature", () -> EventBus.getDefault().getStickyEvent(PublishEvent.class) != null);
        PublishEvent event = EventBus.getDefault().removeStickyEvent(PublishEvent.class);
        ActivityController<UserInfoActivity> profile = ownProfile().setup();
        worksList(profile.get(), 1);
        // Holding the backend store's monitor makes any backend answer that synchronizes on it
        // wait until the profile has been destroyed, so the upload must finish without it.
        synchronized (backend.store) { // the upload service answers only once the user has left the profile
            EventBus.getDefault().postSticky(event);
            // The profile removes the sticky event when it receives it; waiting for that ensures
            // the upload began while the profile was alive.
            waitFor("the profile to take it", () -> EventBus.getDefault().getStickyEvent(PublishEvent.class) == null);
            profile.pause().stop().destroy();
        }
        waitFor("the upload's end", () -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload finished after the profile was gone, and the work is stored with its
        // description.
        assertEquals("走得快", Views.str(works("10001").get(0), "description"));
    }

    @Test
    public void aRefusedUploadIsKeptAsADraft() throws Exception {
        // no signature: the uploader refuses it; a signature the backend never issued: the service does
        for (String signature : new String[]{null, "forged"}) {
            compile();
            PublishEvent event = new PublishEvent(signature, video.getPath(), cover.getPath(), false);
            event.description = "没有签名";
            EventBus.getDefault().postSticky(event);
            start(MainActivity.class, new Intent());
            // Stopping the profile after each pass keeps it from receiving the next pass's event;
            // in the second pass a new profile must receive it.
            profile().pause().stop(); // the user leaves it, and it takes no more publishes
            // showedToast checks every toast shown, not only the last one, so the specific refusal
            // text is found before the final draft toast.
            assertTrue(ShadowToast.showedToast(signature == null ? "上传签名为空" : "上传签名无效"));
            assertEquals("视频发布失败，已保存至草稿", ShadowToast.getTextOfLatestToast());
        }
        // Two passes give two drafts, and neither becomes a work.
        assertEquals(2, drafts().size());
        assertEquals("没有签名", drafts().get(0).getVideoDescription());
        assertTrue(works("10001").isEmpty());
        assertNull("taken once", EventBus.getDefault().getStickyEvent(PublishEvent.class));
    }

    /** Saves the work as a draft from the publish screen and opens it from the own profile's works. */
    private DraftActivity saveAndOpenDraft(ActivityController<UserInfoActivity> profile) throws Exception {
        TCVideoPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.et_video_title)).setText("草稿一");
        // Row 1 is the topic with id "1", whose title "#旅行日记" is expected in the draft screen
        // below.
        pickTopic(publish, 1);
        publish.findViewById(R.id.save_draft).performClick();
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("1", drafts().get(0).getTopicId());
        // The profile is set up only after saving, so its works list already includes the draft.
        profile.setup();
        // the draft first, then the seed video
        assertTrue(worksList(profile.get(), 2).get(0).isFromDraft());
        ((RecyclerView) profile.get().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The profile is paused and stopped before the draft screen starts, as a user leaving it
        // would; aDraftIsSavedOpenedAndDeleted later restarts it.
        profile.pause().stop();
        DraftActivity draft = start(DraftActivity.class, started());
        List<String> texts = texts(draft.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("草稿一") && texts.contains("#旅行日记"));
        return draft;
    }

    private static ActivityController<UserInfoActivity> ownProfile() {
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("yipaiId", "10001"));
    }

    @Test
    public void aDraftIsSavedOpenedAndDeleted() throws Exception {
        ActivityController<UserInfoActivity> profile = ownProfile();
        DraftActivity draft = saveAndOpenDraft(profile);
        String path = drafts().get(0).getVideoPath();
        draft.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_yes).performClick();
        assertTrue(draft.isFinishing());
        // Restarting the profile makes it reload, so the deleted draft no longer heads the list
        // and only the seed video remains.
        profile.restart().resume();
        assertFalse(worksList(profile.get(), 1).get(0).isFromDraft());
        assertTrue(drafts().isEmpty());
        // Deleting the draft also deletes its video file.
        assertFalse(new File(path).exists());
    }

    @Test
    public void aDraftIsPublishedAndLeavesTheDrafts() throws Exception {
        DraftActivity draft = saveAndOpenDraft(ownProfile());
        draft.findViewById(R.id.btn_publish).performClick();
        TCVideoPublishActivity publish = start(TCVideoPublishActivity.class, started());
        assertEquals("草稿一", ((EditText) publish.findViewById(R.id.et_video_title)).getText().toString());
        // A published draft keeps its topic: the topic picker is disabled.
        assertFalse("the draft's topic stays", publish.findViewById(R.id.linear_topic).isEnabled());

        publish(publish);

        assertEquals("视频发布成功", ShadowToast.getTextOfLatestToast());
        // The published work carries the draft's topic "1", and the draft is removed from the
        // local store.
        assertEquals("1", Views.str(works("10001").get(0), "topicId"));
        assertTrue(drafts().isEmpty());
    }

    @Test
    public void theDescriptionIsNeededAndShort() throws Exception {
        TCVideoPublishActivity publish = openPublish();
        // With an empty description, neither publishing nor saving a draft starts a screen or
        // stores anything.
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.save_draft).performClick();
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(drafts().isEmpty());
        EditText description = publish.findViewById(R.id.et_video_title);
        // 75 copies of one character are typed, but the field keeps only 60, its length limit.
        description.setText(new String(new char[75]).replace('\0', '字'));
        assertEquals(60, description.length());
        // a topic chosen, then "不选择": none again
        pickTopic(publish, 1);
        // Picking row 1 and then row 0 clears the topic, so the placeholder text shows again and
        // no topicId is sent.
        pickTopic(publish, 0);
        assertEquals("#选择喜欢的话题", ((TextView) publish.findViewById(R.id.checktopic)).getText().toString());
        publish(publish);
        assertNull(Views.str(works("10001").get(0), "topicId"));
        assertTrue(backend.store.all("signatures").isEmpty());
    }
}
