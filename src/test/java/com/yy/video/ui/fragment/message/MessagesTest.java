/*
 * Tests for the message tab of MainActivity. They cover messages seeded into backend.store for a
 * recipient, the badge on the bottom-bar icon and the unread dots on the fans, praise and comment
 * tabs. They also cover pushes handed to PushDelivery and the screens that messages and pushes
 * open. message seeds one record, tab finds the MsgNFragment and withText searches the view tree.
 * dot and dotsShown read the tab dots. Most tests sign in before starting MainActivity. Two build
 * the activity with an ActivityController, so an Intent started for MainActivity can be passed
 * back to the same running instance.
 */
package com.yy.video.ui.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yy.video.AppTest;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.login.LoginActivity;
import com.yy.video.ui.TopicActivity;
import com.yy.video.ui.VodPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushDelivery;

import backend.Videos;

public class MessagesTest extends AppTest {

    /** What another user did on the stand-in, as the endpoint where it happened records it for the owner. */
    private JsonObject message(String type, String to, String from, String videoId, int kind, String content, String messageContent) {
        // Videos.message records the message in the store. The two extra fields set the subtitle
        // text and a time one second ago, which the list shows as the "刚刚" label checked below.
        JsonObject m = Videos.message(backend.store, type, to, from, videoId, kind, content);
        m.addProperty("messageContent", messageContent);
        m.addProperty("messageTime", System.currentTimeMillis() - 1000);
        return m;
    }

    private static MsgNFragment tab(Activity activity) {
        // Returns the first MsgNFragment among the activity's fragments, and fails the test if
        // there is none.
        for (Fragment f : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgNFragment) return (MsgNFragment) f;
        }
        throw new AssertionError("no message tab");
    }

    private static View badge(Activity activity) {
        return activity.findViewById(R.id.img_msg);
    }

    @Test
    public void othersCommentsAndLikesShowInTheTabUntilRead() {
        // Four messages go to 10002: two comments, including a reply with its own subtitle, and
        // two praises. One comment goes to 10003 and must never show for 10002.
        message("comment", "10002", "10003", "1", 0, "太美了，想去！", "");
        message("comment", "10002", "10004", "4", 1, "同感", "回复了你的评论");
        message("praise", "10002", "10004", "1", 0, "", "");
        message("praise", "10002", "10003", "1", 1, "拍得真好", "");
        message("comment", "10003", "10002", "2", 0, "不是给我的", "");
        signIn("10002");
        MainActivity main = start(MainActivity.class, new Intent());
        // The badge lights on start, before the tab is opened, from the unread messages alone.
        waitFor("the tab badge", () -> badge(main).getVisibility() == View.VISIBLE);
        View tabs = tab(main).getView().findViewById(R.id.layout_msg_tabs);
        // the praise and the comment dots come from two requests
        waitFor("the dots", () -> dot(tabs, 1) && dot(tabs, 2));
        // No fan is new, so dot 0 stays off, while the praise and comment dots are on.
        dotsShown(tabs, false, true, true);

        main.findViewById(R.id.img_message).performClick();
        waitFor("the comments", () -> texts(main.getWindow().getDecorView()).contains("同感"));
        ((ViewGroup) tabs).getChildAt(2).performClick();
        shadowIdle();
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("太美了，想去！"));
        assertTrue(shown.contains("晴天"));
        // The action text and the time label are shown as one string, joined by three spaces.
        assertTrue(shown.contains("评论了你的视频   刚刚"));
        assertTrue(shown.contains("回复了你的评论   刚刚"));
        assertFalse(shown.contains("不是给我的"));
        // Viewing the comments clears the badge and every dot.
        waitFor("the badge to go", () -> badge(main).getVisibility() == View.INVISIBLE);
        dotsShown(tabs, false, false, false);
        for (JsonObject m : backend.store.all("messages")) {
            // Every message for 10002 is now marked read, the praises too, while the one for 10003
            // stays unread.
            assertEquals(!m.get("toYipaiId").getAsString().equals("10003"), m.get("read").getAsBoolean());
        }

        ((ViewGroup) tabs).getChildAt(1).performClick();
        shadowIdle();
        shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("赞了你的视频"));
        assertTrue(shown.contains("拍得真好"));
        assertTrue(shown.contains("大山"));
    }

    @Test
    public void aCommentMessageOpensItsVideoWithTheComments() {
        message("comment", "10002", "10003", "1", 0, "太美了，想去！", "");
        signIn("10002");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.img_message).performClick();
        waitFor("the comment", () -> withText(main.getWindow().getDecorView(), "太美了，想去！") != null);
        ((View) withText(main.getWindow().getDecorView(), "太美了，想去！").getParent()).performClick();
        // A one-element array lets the lambda keep the intent it takes.
        Intent[] player = new Intent[1];
        // Each poll takes the next started intent and keeps polling until one names
        // VodPlayerActivity.
        waitFor("the player", () -> (player[0] = nextStarted()) != null && player[0].getComponent() != null
                && player[0].getComponent().getClassName().equals(VodPlayerActivity.class.getName()));
        // The flag tells the player it was opened from a comment message.
        assertTrue(player[0].getBooleanExtra("IS_MSG_COMMENT", false));
        start(VodPlayerActivity.class, player[0]);
        // The player opens its comment dialog by itself, showing a comment on video 1 from the
        // store.
        waitFor("the comments", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拍得真好"));
    }

    @Test
    public void aNewFanIsListedAndFollowedBack() {
        signIn("10001"); // 10004 follows 10001 in the seed
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.img_message).performClick();
        waitFor("the fan", () -> withText(main.getWindow().getDecorView(), "大山") != null);
        ((View) withText(main.getWindow().getDecorView(), "大山").getParent().getParent()).findViewById(R.id.image_attention).performClick();
        waitFor("the follow back", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow is stored as a link from 10001 to 10004.
        assertTrue(backend.store.linked("follow", "10001", "10004"));
    }

    /**
     * Depth-first search that returns the first shown TextView with exactly this text, or null
     * when there is none.
     */
    private static View withText(View view, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches on its
        // characters.
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void systemAndOfficialMessagesAreListed() {
        signIn("10001");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.img_message).performClick();
        // Idles so the tab's views exist before the entry rows are read.
        shadowIdle();
        View entries = tab(main).getView().findViewById(R.id.layout_msg_entries);
        ((ViewGroup) entries).getChildAt(0).performClick();
        Intent system = nextStarted();
        assertEquals(SystemMessageActivity.class.getName(), system.getComponent().getClassName());
        Activity systemScreen = start(SystemMessageActivity.class, system);
        waitFor("the system message", () -> texts(systemScreen.getWindow().getDecorView()).contains("系统通知"));
        assertTrue(texts(systemScreen.getWindow().getDecorView()).contains("欢迎来到萤火虫视频，快去发布你的第一个作品吧！"));

        ((ViewGroup) entries).getChildAt(1).performClick();
        Intent official = nextStarted();
        assertEquals(OfficialAssistantActivity.class.getName(), official.getComponent().getClassName());
        Activity officialScreen = start(OfficialAssistantActivity.class, official);
        waitFor("the official message", () -> texts(officialScreen.getWindow().getDecorView()).contains("本周热门话题：#旅行日记，快来参与吧。"));
    }

    @Test
    public void pushesLightTheDotsAndOpenedOnesRouteToTheirScreen() {
        signIn("10002");
        // Built through a controller so later Intents can be handed to this same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        shadowIdle();
        // With nothing unread for 10002, the badge starts hidden.
        assertEquals(View.INVISIBLE, badge(main).getVisibility());

        // A received message of type "zan" lights the badge and only the praise dot.
        assertEquals(1, PushDelivery.deliver(main, JPushInterface.ACTION_MESSAGE_RECEIVED, "新的赞", "大山赞了你的视频", "{\"type\":\"zan\"}"));
        shadowIdle();
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        dotsShown(tab(main).getView().findViewById(R.id.layout_msg_tabs), false, true, false);

        PushDelivery.deliver(main, JPushInterface.ACTION_NOTIFICATION_OPENED, "新的评论", "晴天评论了你的视频", "{\"type\":\"comment\"}");
        shadowIdle();
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a comment notification starts MainActivity again, and the tab it shows is the
        // message tab at its comment page, index 2.
        controller.newIntent(opened); // singleTask: the running MainActivity gets it
        shadowIdle();
        assertTrue(tab(main).isVisible());
        ViewPager pages = tab(main).getView().findViewById(R.id.view_pager_msg);
        assertEquals(2, pages.getCurrentItem());

        // A topic push opens TopicActivity, and its videoIds value arrives as the topic_id extra.
        PushDelivery.deliver(main, JPushInterface.ACTION_NOTIFICATION_OPENED, "话题", "旅行日记", "{\"type\":\"push_recommend_topic\",\"videoIds\":\"1\"}");
        shadowIdle();
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("topic_id"));
    }

    @Test
    public void theBadgeShowsOnComingBackFromSigningIn() {
        // A praise waits for 10001 while nobody is signed in.
        message("praise", "10001", "10004", "1", 0, "", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // Signed out, tapping the tab starts LoginActivity, and the main screen is paused and
        // stopped as it would be behind it.
        main.findViewById(R.id.img_message).performClick();
        controller.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_number)).setText("13800000001");
        login.findViewById(R.id.login_get_verification_code).performClick();
        // The code field fills itself with the 6-digit code after the request.
        waitFor("the code", () -> ((TextView) login.findViewById(R.id.login_verification_code)).length() == 6);
        login.findViewById(R.id.login_button).performClick();
        waitFor("the sign-in", login::isFinishing);
        controller.restart().newIntent(nextStarted()).resume(); // singleTask: back to the running MainActivity
        // Once back and signed in, the badge shows the waiting praise.
        waitFor("the tab badge", () -> badge(main).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theTabNeedsASignIn() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.img_message).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // No sign-in: the tab stays hidden and only LoginActivity is started.
        assertFalse(tab(main).isVisible());
    }

    private static void shadowIdle() {
        // Runs every main-looper task that is due now.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the unread dot of the fans, praise or comment tab (0, 1, 2) shows. */
    private static boolean dot(View tabs, int i) {
        // Each tab is a ViewGroup whose child 1 is its unread dot.
        return ((ViewGroup) ((ViewGroup) tabs).getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void dotsShown(View tabs, boolean... shown) {
        for (int i = 0; i < shown.length; i++) {
            // The message names the dot index, so a failure says which tab was wrong.
            assertEquals("dot " + i, shown[i], dot(tabs, i));
        }
    }
}
