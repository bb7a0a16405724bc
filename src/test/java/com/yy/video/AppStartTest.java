/*
 * Drives the app's start-up screens in Robolectric against the backend from AppTest. The tests
 * cover a first run from the splash through the guide into the main screen and its first-run
 * dialog, a later run straight to the main screen, the bottom tabs with and without a signed-in
 * user, and the double back press that exits. Each test starts activities itself with start and
 * reads the screens the app asked Android to open through nextStarted. It pumps the main looper
 * with waitFor, idleFor or idle while network replies arrive on other threads. The StorageUtil
 * first-open and sign-in values decide which screen or tab comes next.
 */
package com.yy.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.yy.video.login.AgreementActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.ui.GuideActivity;
import com.yy.video.ui.SplashActivity;
import com.yy.video.ui.dialog.FirstDialog;
import com.yy.video.ui.fragment.FindNFragment;
import com.yy.video.ui.fragment.HomeNFragment;
import com.yy.video.ui.fragment.MineNFragment;
import com.yy.video.ui.fragment.message.MsgNFragment;
import com.yy.video.utils.StorageUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;

import backend.Views;

/** The start: launcher, first-run guide and agreement, the four tabs, leaving the app. */
public class AppStartTest extends AppTest {

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreenAndItsAgreementDialog() {
        SplashActivity splash = start(SplashActivity.class, null);
        // waitFor's own idle runs only tasks already due, so each poll also moves the paused
        // looper clock 100 ms until the splash's delayed step finishes it.
        waitFor("the welcome picture's time", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        Intent guideIntent = nextStarted();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // After the splash the first-open flag reads false, so a second start would take the
        // later-run path tested below.
        assertFalse(StorageUtil.isFirstOpen());
        // The report is written to the backend's "reports" store from a network thread, so it is
        // polled rather than asserted at once.
        waitFor("the launch report", () -> backend.store.all("reports").stream()
                .anyMatch(r -> Views.str(r, "data").startsWith("land")));

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        View banner = guide.findViewById(R.id.convenient_banner);
        // The start button is hidden on each of the first three pages. Each swipe drags two thirds
        // of the banner width leftwards, for example -720 px on a 1080 px banner, turning one
        // page.
        for (int page = 0; page < 3; page++) {
            assertTrue(shown(guide, "立即体验").isEmpty());
            swipe(banner, -banner.getWidth() * 2 / 3, 0);
        }
        // get(0) throws when no such view is shown, so this click also checks that the fourth page
        // shows the button.
        shown(guide, "立即体验").get(0).performClick();
        assertTrue(guide.isFinishing());
        Intent mainIntent = nextStarted();
        // getIntExtra falls back to 0, so a missing "first" extra fails here as well as a wrong
        // one.
        assertEquals(1, mainIntent.getIntExtra("first", 0));

        MainActivity main = start(MainActivity.class, mainIntent);
        // getLatestDialog is the dialog created most recently, which must be the first-run dialog
        // opened by MainActivity's start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstDialog && dialog.isShowing());
        // The agreement link starts AgreementActivity but leaves the dialog open; only the confirm
        // button closes it.
        dialog.findViewById(R.id.text_agreement).performClick();
        Intent agreement = nextStarted();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        dialog.findViewById(R.id.text_confirm).performClick();
        assertFalse(dialog.isShowing());
        waitFor("the home tab's videos", () -> texts(main.getWindow().getDecorView()).contains("第一次看到日照金山"));

        // The recorded intent is replayed to start the agreement screen, whose web view must load
        // the backend's "yipai" page.
        WebView page = start(AgreementActivity.class, agreement).findViewById(R.id.web_view);
        assertEquals(backend.url() + "yipai", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        // Clearing the flag before the splash starts selects the later-run path.
        StorageUtil.setFirstOpen(false);
        SplashActivity splash = start(SplashActivity.class, null);
        waitFor("the welcome picture's time", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Without the extra, MainActivity reads the 0 default and takes no first-run path.
        assertFalse(next.hasExtra("first"));
    }

    @Test
    public void tabsSwitchAndMessagesAndMineAskToSignInUntilSignedIn() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals(HomeNFragment.class, shownTab(main).getClass());
        tap(main, R.id.img_find);
        assertEquals(FindNFragment.class, shownTab(main).getClass());
        assertTrue(texts(main.getWindow().getDecorView()).contains("资讯"));
        // The message and mine tabs need a sign-in: each tap starts LoginActivity and leaves the
        // Find tab shown.
        for (int tab : new int[]{R.id.img_message, R.id.img_mine}) {
            tap(main, tab);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(FindNFragment.class, shownTab(main).getClass());
        }
        tap(main, R.id.img_home);
        assertEquals(HomeNFragment.class, shownTab(main).getClass());

        // signIn writes the user, login flag and token straight into storage, and the running
        // MainActivity reads them at the next tab tap.
        signIn("10001");
        tap(main, R.id.img_message);
        assertEquals(MsgNFragment.class, shownTab(main).getClass());
        tap(main, R.id.img_mine);
        assertEquals(MineNFragment.class, shownTab(main).getClass());
        waitFor("the user's name", () -> texts(main.getWindow().getDecorView()).contains("小萤"));
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        // The current manager is kept so that finally can put it back for later tests.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the JVM stays: the exit is refused and seen
            // Every other check is allowed, so the app runs on and System.setSecurityManager(host)
            // in finally is not refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so the catch can check that the app exits with
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            Thread.sleep(2100); // the rule reads the wall clock
            // More than two seconds after the first press, this press counts as a first one again
            // and must not finish the activity.
            main.onBackPressed();
            assertFalse(main.isFinishing());
            // A third press within two seconds of the second should reach System.exit, which
            // throws before fail is reached.
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(host);
        }
    }

    /** Taps a tab icon as a finger would: a while after the last tap. */
    private static void tap(Activity activity, int id) {
        // The clock moves 400 ms before each click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as a tab switch, so that shownTab sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if two fragments are visible at once, and returns null when none is, so the caller's
     * getClass() then throws.
     */
    private static Fragment shownTab(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * Matches by content description. Views that are not shown are dropped, so buttons on
     * off-screen guide pages do not count, and the list is empty when nothing matches.
     */
    private static ArrayList<View> shown(Activity activity, String description) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        views.removeIf(v -> !v.isShown());
        return views;
    }
}
