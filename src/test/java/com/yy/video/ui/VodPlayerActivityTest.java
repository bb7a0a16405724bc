/*
 * Starts VodPlayerActivity with videos taken from the test store, then drives its like button,
 * follow icon, delete action and comments dialog, and checks each change both on screen and in the
 * backend store. play() renders each stored video through Views.video for the viewer, parses it
 * into a VideoBean with Gson, and keeps the started activity in player. openComments() sets dialog
 * and comments, so row() and any assertion on the dialog need it called first. messages() and
 * comment() search the store's collections for the records a call left behind.
 */
package com.yy.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.video.AppTest;
import com.yy.video.R;
import com.yy.video.module.home.bean.VideoBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Views;

/** The player on a list of videos: likes, comments and replies, following the author and deleting one's own video. */
public class VodPlayerActivityTest extends AppTest {

    /**
     * Set by play(); the other helpers and the tests read it.
     */
    private VodPlayerActivity player;
    /**
     * The comments dialog that openComments() found.
     */
    private Dialog dialog;
    private RecyclerView comments;

    /** The player as a grid opens it: a list of the server's videos (as the viewer, or nobody, sees them) from the first. */
    private void play(String me, int listType, String... videoIds) {
        // A null viewer skips sign-in, so the videos are rendered for no user.
        if (me != null) signIn(me);
        List<VideoBean> items = new ArrayList<>();
        for (String id : videoIds) {
            // Views.video renders the stored video for the given viewer, so fields that depend on
            // the viewer match the signed-in user.
            items.add(new Gson().fromJson(Views.video(backend.store, backend.store.need("videos", id), me), VideoBean.class));
        }
        // The list itself travels as a Serializable extra and playing starts at position 0;
        // listType goes through as param_sub_list_type, and the tests use 111, 222 and 333.
        player = start(VodPlayerActivity.class, new Intent().putExtra("param_type", 33)
                .putExtra("param_sub_list_type", listType).putExtra("param_current_page", 1)
                .putExtra("items", (Serializable) items).putExtra("position", 0));
    }

    private void openComments(int count) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        player.findViewById(R.id.text_comment).performClick();
        dialog = ShadowDialog.getLatestDialog();
        comments = dialog.findViewById(R.id.recycler_view);
        // Counts top-level comments only: after a comment and a reply, a second opening waits for
        // 3 while the header reads 4.
        waitFor("the comments", () -> comments.getAdapter().getItemCount() == count);
        // Lets the list lay out, so that row() finds view holders.
        drawn();
    }

    /** The frames after the answer: the views laid out as the user sees them. */
    private static void drawn() {
        // Runs the main looper's tasks that fall due in the next 100 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types into the input box that the view opens and sends it. */
    private Dialog send(View opener, String text) {
        opener.performClick();
        // The input box is a new dialog, so it is the latest one; it is returned so a test can
        // check whether sending closed it.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_input)).setText(text);
        input.findViewById(R.id.image_send).performClick();
        return input;
    }

    private View row(int position) {
        // Lays out first, because a change to the adapter leaves rows without view holders until
        // the next layout.
        drawn();
        return comments.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<JsonObject> messages(String type, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : backend.store.all("messages")) {
            // A message matches only when both its type and its recipient id are equal to the ones
            // given.
            if (type.equals(Views.str(message, "type")) && to.equals(Views.str(message, "toYipaiId"))) found.add(message);
        }
        return found;
    }

    private JsonObject comment(String content) {
        for (JsonObject comment : backend.store.all("comments")) {
            // Returns the first comment with that exact content, or null.
            if (content.equals(Views.str(comment, "content"))) return comment;
        }
        return null;
    }

    @Test
    public void postingACommentAndAReplyShowsThemInTheDialogAndOnTheServer() {
        play("10003", 222, "1");
        openComments(2);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("评论 2", "拍得真好", "太美了，想去！")));

        // layout_input opens the box for a top-level comment; the new comment appears at row 0,
        // and both the dialog header and the player's comment count go up.
        send(dialog.findViewById(R.id.layout_input), "雪山真壮观");
        waitFor("the comment", () -> comments.getAdapter().getItemCount() == 3);
        assertEquals("雪山真壮观", ((TextView) row(0).findViewById(R.id.text_content)).getText().toString());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("评论 3"));
        assertEquals("3", ((TextView) player.findViewById(R.id.text_comment)).getText().toString());
        JsonObject posted = comment("雪山真壮观");
        assertEquals("10003", Views.str(posted, "yipaiId"));
        assertEquals("0", Views.str(posted, "parentId"));
        // The video's author, 10002, receives a comment message with commentType 0 for a top-level
        // comment.
        assertEquals("0", Views.str(messages("comment", "10002").get(0), "commentType"));

        // a tap on someone else's comment answers it
        Dialog reply = send(row(1), "谢谢夸奖");
        waitFor("the reply", () -> texts(row(1)).contains("谢谢夸奖"));
        // The input box closes once a reply is sent.
        assertFalse(reply.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("评论 4"));
        JsonObject answer = comment("谢谢夸奖");
        // The reply's parentId is the id of the answered comment, 2, and that comment's author,
        // 10004, gets commentType 1.
        assertEquals("2", Views.str(answer, "parentId"));
        assertEquals("1", Views.str(messages("comment", "10004").get(0), "commentType"));

        // a long press on it takes the press for its menu, so the finger's lift opens no reply box
        assertTrue(row(1).performLongClick());
        drawn();
        // The long press opens a menu dialog, which is closed again before the comments dialog is
        // reopened.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("复制", "举报")));
        ShadowDialog.getLatestDialog().dismiss();

        // the list the server gives next holds both, with the reply under its comment
        dialog.dismiss();
        // Three top-level items, while the header counts four, because the reply nests inside row
        // 1.
        openComments(3);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("评论 4"));
        assertTrue(texts(row(1)).containsAll(Arrays.asList("拍得真好", "谢谢夸奖")));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        play("10003", 222, "1");
        openComments(2);
        // A text of spaces only is treated as empty.
        Dialog input = send(dialog.findViewById(R.id.layout_input), "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The box stays open and the store still holds only the two comments.
        assertTrue(input.isShowing());
        assertEquals(2, backend.store.all("comments").size());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("评论 2"));
    }

    @Test
    public void aLikedCommentCountsAndOnesOwnCommentCanBeDeleted() {
        play("10003", 222, "1");
        openComments(2);
        TextView praise = row(0).findViewById(R.id.text_praise);
        praise.performClick();
        // The row is looked up again through row() after each change, because a rebind can swap
        // the view an earlier reference pointed to.
        waitFor("the like", () -> "1".equals(((TextView) row(0).findViewById(R.id.text_praise)).getText().toString()));
        assertTrue(row(0).findViewById(R.id.text_praise).isSelected());
        // Row 0 is comment 2, so the like links 10003 to it and its author, 10004, gets a praise
        // message with zanType 1.
        assertTrue(backend.store.linked("commentLike", "10003", "2"));
        assertEquals("1", Views.str(messages("praise", "10004").get(0), "zanType"));
        row(0).findViewById(R.id.text_praise).performClick();
        waitFor("the like taken back", () -> "0".equals(((TextView) row(0).findViewById(R.id.text_praise)).getText().toString()));
        assertFalse(backend.store.linked("commentLike", "10003", "2"));

        // the own comment offers copy and delete
        row(1).performClick();
        // Row 1 is the viewer's own comment 1, and menu item 1 deletes it, dropping the count to
        // one.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor("the deletion", () -> comments.getAdapter().getItemCount() == 1);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("评论 1"));
        assertEquals(null, backend.store.find("comments", "1"));
    }

    @Test
    public void moreRepliesComeFromTheServerPageByPage() {
        // Seven replies to comment 2, each with a later time, so the seventh is the newest.
        for (int i = 1; i <= 7; i++) {
            JsonObject reply = new JsonObject();
            reply.addProperty("videoId", "1");
            reply.addProperty("yipaiId", "10002");
            reply.addProperty("content", "回复" + i);
            reply.addProperty("commentTime", 1765000200000L + i);
            reply.addProperty("parentId", "2");
            reply.addProperty("parentReplyId", "0");
            backend.store.add("comments", reply);
        }
        play(null, 222, "1");
        openComments(2);
        RecyclerView replies = row(0).findViewById(R.id.recycler_view);
        // Before expanding, the row shows only the newest reply plus a hint that counts the six
        // others.
        assertTrue(texts(replies).containsAll(Arrays.asList("回复7", "查看更多(6)")));
        replies.findViewById(R.id.text_hint).performClick();
        // The first hint click adds rows at once, without waiting on a request, and leaves the
        // hint at position 4.
        assertEquals(5, replies.getAdapter().getItemCount());
        RecyclerView shown = replies;
        drawn();
        shown.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text_hint).performClick();
        // The second hint click asks the server for the next page, so this one is waited for.
        waitFor("the next page", () -> shown.getAdapter().getItemCount() == 7);
        assertTrue(texts(shown).containsAll(Arrays.asList("回复1", "已无更多")));
    }

    @Test
    public void aVideoGivenByIdComesFromTheServer() {
        signIn("10001");
        // param_type 66 passes only a VIDEO_ID, so the player has to load video 2 itself.
        player = start(VodPlayerActivity.class, new Intent().putExtra("param_type", 66).putExtra("VIDEO_ID", "2"));
        waitFor("the video", () -> texts(player.getWindow().getDecorView()).contains("这家牛肉面太香了 #美食探店"));
        assertTrue(player.findViewById(R.id.like_button).isShown());
    }

    @Test
    public void aLikeInThePlayerCountsOnTheServerAndCanBeTakenBack() {
        play("10001", 333, "1");
        View like = player.findViewById(R.id.like_button);
        TextView count = player.findViewById(R.id.text_praise);
        waitFor("the first frame", like::isEnabled);
        like.performClick();
        // Video 1 has two likes, so a like shows 3; the wait also needs the button enabled again
        // before the second click.
        waitFor("the like", () -> "3".contentEquals(count.getText()) && like.isEnabled());
        assertTrue(backend.store.linked("like", "10001", "1"));
        like.performClick();
        waitFor("the like taken back", () -> "2".contentEquals(count.getText()));
        assertFalse(backend.store.linked("like", "10001", "1"));
    }

    @Test
    public void followingTheAuthorFromThePlayer() {
        play("10001", 222, "1");
        View follow = player.findViewById(R.id.img_attention);
        assertTrue(follow.isShown());
        follow.performClick();
        // The follow icon hides once the viewer follows the author, 10002.
        waitFor("the follow", () -> !follow.isShown());
        assertTrue(backend.store.linked("follow", "10001", "10002"));
    }

    @Test
    public void deletingOnesOwnVideoTakesItOffTheServerAndReturnsItsId() {
        // Viewer 10002 opens their own videos 8 and 4, so the delete action shows.
        play("10002", 111, "8", "4");
        View delete = player.findViewById(R.id.text_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text among the dialog's touchable views.
        for (View button : confirm.getWindow().getDecorView().getTouchables()) {
            if (button instanceof TextView && "删除".contentEquals(((TextView) button).getText())) button.performClick();
        }
        waitFor("the deletion", () -> "视频删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, backend.store.find("videos", "8"));
        // The video's likes are removed along with it.
        assertTrue(backend.store.from("like", "8").isEmpty());
        player.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Back returns RESULT_OK with the deleted ids in works_delete_list.
        assertEquals(Arrays.asList("8"), shadowOf(player).getResultIntent().getSerializableExtra("works_delete_list"));
    }
}
