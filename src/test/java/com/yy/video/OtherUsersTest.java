/*
 * Tests another user's profile and the screens reached from it against the backend. The cases are
 * follow and a confirmed unfollow, black-listing with the command message it sends to the other
 * chat account, and private chat. They also cover the own profile's drafts and copied link, the
 * follow and fan lists with paging and row buttons, and a banned or signed-out user. Each test
 * signs a seed user in with signIn and opens screens with a "yipaiId" extra. opened follows each
 * screen the app itself asks to start, and the checks read both the views and backend.store. The
 * follow button's state is read from the drawable resource behind it and compared with the three
 * constants.
 */
package com.yy.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.yy.video.bean.DraftInfoBean;
import com.yy.video.bean.ShareBean;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.huanxin.ui.ChatActivity;
import com.yy.video.network.RetrofitClient;
import com.yy.video.ui.mine.BlackListActivity;
import com.yy.video.ui.mine.DraftActivity;
import com.yy.video.ui.mine.MineFansActivity;
import com.yy.video.ui.mine.MineFansListActivity;
import com.yy.video.ui.mine.MineFocusActivity;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Another user's profile: follow, their follows and fans, black list, chat; and the own old-style profile. */
public class OtherUsersTest extends AppTest {

    /**
     * The follow state has no text to read, so followPicture compares the button's background
     * resource against these three drawables.
     */
    private static final int NOT_FOLLOWING = R.drawable.add_focus; // 关注: not following
    private static final int FOLLOWING = R.drawable.focused; // 已关注: following
    private static final int EACH_OTHER = R.drawable.focuseachother; // 互相关注: following each other

    /**
     * Waits for both the profile's ID text and the expected follow picture, since they come from
     * separate replies.
     */
    private UserMsgActivity profile(String yipaiId, int followPicture) {
        UserMsgActivity activity = open(UserMsgActivity.class, yipaiId);
        waitFor("the profile and the follow state", () -> texts(activity.getWindow().getDecorView()).contains("ID：" + yipaiId)
                && followPicture(activity) == followPicture);
        awaitReplies(); // the follow button takes taps once the follow state has come
        return activity;
    }

    /** The follow button's picture. */
    private static int followPicture(Activity activity) {
        // Robolectric records the resource a drawable was created from, which is what is compared
        // with the state constants.
        return shadowOf(activity.findViewById(R.id.btn_focus).getBackground()).getCreatedFromResId();
    }

    private static <T extends Activity> T open(Class<T> type, String yipaiId) {
        // The intent names its component, as the app's own intents do, and carries the user id the
        // screens read from "yipaiId".
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("yipaiId", yipaiId));
    }

    /** Starts the screen the app asked for. */
    private static <T extends Activity> T opened(Class<T> type) {
        // Fails when the app asked for a different screen, and throws when it asked for none,
        // since nextStarted is then null.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** A tap, and the frame after it (ButterKnife takes no second click before that). */
    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // performClick runs through ButterKnife's debounce, which the idle re-arms so that the
        // next tap is taken.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapShare(Activity profile, String name) {
        tap(profile, R.id.mine_share);
        pick(name);
    }

    private static void pick(String name) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        // The position is looked up by name in the shown sheet, so the tests do not depend on
        // where an item sits in the grid.
        grid.performItemClick(null, sheet().indexOf(name), 0);
    }

    /** The items of the share sheet last shown. */
    private static List<String> sheet() {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The sheet's adapter holds ShareBean items, whose names are the labels the tests pick
            // by.
            names.add(((ShareBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** The signed-in chat user's messages with that user, whose chat account is named as the app names it. */
    private static List<EMMessage> conversation(String yipaiId) {
        // The other account's chat name is the prefix StorageUtil derives from BASE_URL followed
        // by the user id. The tests take the last message in the list as the latest one.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(StorageUtil.getPrefixInfo(RetrofitClient.BASE_URL) + yipaiId);
        return conversation.getAllMessages();
    }

    @Test
    public void followAUserAndFindThemInMyFollowsAndMeInTheirFans() {
        signIn("10001");
        // 10001 starts out not following 10002 in the seed data.
        UserMsgActivity profile = profile("10002", NOT_FOLLOWING);
        assertTrue(texts(profile.getWindow().getDecorView()).contains("阿木"));
        tap(profile, R.id.btn_focus);
        waitFor("following", () -> followPicture(profile) == FOLLOWING);
        // The picture changing is not enough, so the backend's follow link from 10001 to 10002 is
        // checked too.
        assertTrue(backend.store.linked("follow", "10001", "10002"));

        UserInfoActivity own = open(UserInfoActivity.class, "10001");
        waitFor("my profile", () -> texts(own.getWindow().getDecorView()).contains("ID：10001"));
        tap(own, R.id.mine_focus);
        MineFocusActivity follows = opened(MineFocusActivity.class);
        // The new follow shows in my list with the just-now time label.
        waitFor("my follows", () -> texts(follows.getWindow().getDecorView()).containsAll(Arrays.asList("我的关注", "阿木", "刚刚")));

        // The fans list is reached from the profile still open, so it shows 10002's fans, now
        // including me.
        tap(profile, R.id.mine_fans);
        MineFansActivity fans = opened(MineFansActivity.class);
        RecyclerView rows = fans.findViewById(R.id.recycler_view);
        assertTrue(texts(fans.getWindow().getDecorView()).contains("TA的粉丝"));
        waitFor("their fans", () -> texts(rows).containsAll(Arrays.asList("小萤", "晴天")));
        // my own row has no follow button; the others' show mine
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.focus_Image).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.focus_Image).getVisibility());
    }

    @Test
    public void followBackAtOnceAndUnfollowOnlyOnceConfirmed() {
        signIn("10001");
        UserMsgActivity profile = profile("10004", NOT_FOLLOWING); // they follow me
        tap(profile, R.id.btn_focus);
        // Because 10004 already follows me, following back shows the each-other picture at once
        // instead of the plain following one.
        waitFor("following each other", () -> followPicture(profile) == EACH_OTHER);

        // Tapping while following asks for confirmation, and the first time the "no" button leaves
        // the follow in place.
        tap(profile, R.id.btn_focus);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_no);
        tap(profile, R.id.btn_focus);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认要取消关注吗？"));
        // Before "yes" the backend still holds the follow, so the unfollow waits for confirmation.
        assertTrue(backend.store.linked("follow", "10001", "10004"));
        tap(confirm.getWindow().getDecorView(), R.id.text_yes);
        waitFor("not following", () -> followPicture(profile) == NOT_FOLLOWING);
        assertFalse(backend.store.linked("follow", "10001", "10004"));
        // Only my follow is removed; 10004's follow of me stays.
        assertTrue(backend.store.linked("follow", "10004", "10001"));
    }

    @Test
    public void blockFromTheProfileTellsTheirChatAndUnblockFromTheBlackList() {
        signIn("10001");
        // The chat account must be signed in for the block to send its command message.
        StorageUtil.loginIM();
        UserMsgActivity profile = profile("10002", NOT_FOLLOWING);
        tapShare(profile, "加入黑名单");
        waitFor("blocked", () -> "加入黑名单成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.linked("black", "10001", "10002"));
        List<EMMessage> sent = conversation("10002");
        // The block ends with a command message, not a text, whose action tells the other app the
        // relationship changed.
        EMMessage command = sent.get(sent.size() - 1);
        assertEquals(EMMessage.Type.CMD, command.getType());
        assertEquals("relationshipState", ((EMCmdMessageBody) command.getBody()).action());

        BlackListActivity blackList = start(BlackListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        RecyclerView rows = blackList.findViewById(R.id.recycler_view_blacklist);
        waitFor("my black list", () -> texts(rows).contains("阿木"));
        // Tapping the avatar of the only black-list row opens that user's profile.
        tap(rows.getChildAt(0), R.id.iv_header_blacklist);
        UserMsgActivity again = opened(UserMsgActivity.class);
        // The black-list state comes in a reply, so each poll reopens the share sheet and
        // dismisses it until it offers the remove item.
        waitFor("their profile, black-listed", () -> {
            tap(again, R.id.mine_share);
            if (sheet().contains("移出黑名单")) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // The sheet left open by the last successful poll is the one picked from.
        pick("移出黑名单");
        waitFor("unblocked", () -> "移出黑名单成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.store.linked("black", "10001", "10002"));
    }

    @Test
    public void aMessageSentInThePrivateChatShowsInTheConversation() {
        // Each account signs in to chat once, so that both exist; the last sign-in leaves 10001 as
        // the current user.
        signIn("10002");
        StorageUtil.loginIM();
        signIn("10001");
        StorageUtil.loginIM();
        UserMsgActivity profile = profile("10002", NOT_FOLLOWING);
        tap(profile, R.id.btn_chat);
        ChatActivity chat = opened(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.edit_message)).setText("周末一起拍视频吗");
        tap(chat, R.id.text_send);
        waitFor("the message", () -> texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("阿木", "小萤", "周末一起拍视频吗")));

        // Switching to 10002 reads the same conversation from the receiving side.
        signIn("10002");
        StorageUtil.loginIM();
        List<EMMessage> theirs = conversation("10001");
        assertEquals("周末一起拍视频吗", ((EMTextMessageBody) theirs.get(theirs.size() - 1).getBody()).getMessage());
    }

    @Test
    public void ownProfileShowsMyDraftsAndWorksAndLikesAndCopiesMyLink() {
        // The draft is saved locally for 10003 before the profile opens, so it joins the works
        // loaded from the backend.
        DraftInfoBean draft = new DraftInfoBean();
        draft.setYiPaiId("10003");
        draft.setVideoPath("/sdcard/draft/1.mp4");
        draft.save();
        signIn("10003");
        UserInfoActivity own = open(UserInfoActivity.class, "10003");
        // With the draft the grid holds three items, and the draft comes first.
        waitFor("my works", () -> texts(own.getWindow().getDecorView()).containsAll(Arrays.asList("晴天", "作品3", "喜欢1"))
                && ((RecyclerView) own.findViewById(R.id.recycler_view)).getChildCount() == 3);
        ((RecyclerView) own.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Tapping the draft opens DraftActivity with its local video path instead of a player.
        Intent drafted = nextStarted();
        assertEquals(DraftActivity.class.getName(), drafted.getComponent().getClassName());
        assertEquals("/sdcard/draft/1.mp4", drafted.getStringExtra("videoPath"));

        // The copied link is BASE_URL plus the user path, with the id in the encoded form the app
        // writes.
        tapShare(own, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) own.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor("my link copied", () -> clipboard.hasPrimaryClip() && (RetrofitClient.BASE_URL + "user?yipaiId=MTAwMDM=")
                .equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
    }

    @Test
    public void aFollowsListOpensMyOwnProfileFromMyRowAndOthersProfilesFromTheirs() {
        // A follow from 10004 to 10002 is added, so 10004's follow list holds both 阿木 and me.
        backend.store.link("follow", "10004", "10002", true);
        signIn("10001");
        MineFocusActivity follows = open(MineFocusActivity.class, "10004");
        RecyclerView rows = follows.findViewById(R.id.recycler_view);
        waitFor("their follows", () -> texts(rows).containsAll(Arrays.asList("阿木", "小萤")));
        assertTrue(texts(follows.getWindow().getDecorView()).contains("TA的关注"));
        rows.getChildAt(1).performClick(); // newest first: 阿木, then me
        Intent mine = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), mine.getComponent().getClassName());
        // My own row opens the own-profile screen with my id instead of another user's profile.
        assertEquals("10001", mine.getStringExtra("yipaiId"));
        rows.getChildAt(0).performClick();
        // Another user's row opens UserMsgActivity, and its profile must load with that user's ID.
        UserMsgActivity theirs = opened(UserMsgActivity.class);
        waitFor("their profile", () -> texts(theirs.getWindow().getDecorView()).contains("ID：10002"));
    }

    @Test
    public void anUnfollowInMyFollowsReloadsThemSoTheNextPageRepeatsNoOne() {
        // Twelve extra users are followed, so the follows list needs two pages: 10 rows, then 2.
        for (int i = 0; i < 12; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("id", "200" + i);
            user.addProperty("yipaiId", "200" + i);
            user.addProperty("nickName", "用户" + i);
            backend.store.add("users", user);
            backend.store.link("follow", "10001", "200" + i, true);
        }
        signIn("10001");
        MineFocusActivity follows = open(MineFocusActivity.class, "10001");
        RecyclerView rows = follows.findViewById(R.id.recycler_view);
        View refresh = follows.findViewById(R.id.refresh_layout);
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        // The last row is brought into view before the upward swipe of half the refresh view's
        // height asks for the next page.
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        swipe(refresh, 0, -refresh.getHeight() / 2);
        waitFor("the last page", () -> rows.getAdapter().getItemCount() == 12);
        // Unfollowing the first row reloads the list from its first page, so the count falls back
        // to 10 instead of staying at 12.
        tap(rows.getChildAt(0), R.id.focus_Image);
        waitFor("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the first page again", () -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        swipe(refresh, 0, -refresh.getHeight() / 2);
        // the 11 that are left, each once
        waitFor("the last page again", () -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void theButtonOfARowInMyFansFollowsBackAndUnfollows() {
        // In the seed data 10004 follows 10001, so 大山 appears among my fans with a follow-back
        // button.
        signIn("10001");
        UserInfoActivity own = open(UserInfoActivity.class, "10001");
        waitFor("my profile", () -> texts(own.getWindow().getDecorView()).contains("ID：10001"));
        tap(own, R.id.mine_fans);
        MineFansListActivity fans = opened(MineFansListActivity.class);
        RecyclerView rows = fans.findViewById(R.id.recycler_view);
        waitFor("my fans", () -> texts(rows).contains("大山"));
        tap(rows.getChildAt(0), R.id.focus_Image);
        waitFor("followed back", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's relation value for the pair changes after the follow back and again after
        // the unfollow.
        assertEquals(2, backend.store.relation("10001", "10004"));
        tap(rows.getChildAt(0), R.id.focus_Image);
        waitFor("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, backend.store.relation("10001", "10004"));
    }

    @Test
    public void aBannedUserCantChatAndASignedOutOneIsSentToSignIn() {
        // A status of "1" on my user record makes the chat button refuse with a toast and start no
        // screen.
        backend.store.need("users", "10001").addProperty("status", "1");
        signIn("10001");
        UserMsgActivity profile = profile("10002", NOT_FOLLOWING);
        tap(profile, R.id.btn_chat);
        assertEquals("您已被封禁", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        // Only the login flag is cleared while the profile stays open, so the follow tap sends the
        // user to sign in and stores no follow.
        StorageUtil.setIsLogin(false);
        tap(profile, R.id.btn_focus);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(backend.store.linked("follow", "10001", "10002"));
    }
}
