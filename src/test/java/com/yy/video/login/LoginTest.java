/*
 * Drives the sign-in screens against the local backend: each test starts an activity, types into
 * its views and clicks, waits for the asynchronous reply, then checks the app's saved state
 * (StorageUtil, Hawk) and the backend's records of users, sessions, phone codes and third-party
 * bindings. Robolectric only records the screens an activity starts, so a test reads them with
 * nextStarted and starts the next one itself with that intent. A screen picked for a result hands
 * it back only through receiveResult. signInByPhone is the common path for tests that need a
 * signed-in user first.
 */
package com.yy.video.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.orhanobut.hawk.Hawk;
import com.yy.video.AppTest;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.login.countrycode.CountryCodeActivity;
import com.yy.video.login.countrycode.CountrySortModel;
import com.yy.video.login.countrycode.SideBar;
import com.yy.video.ui.mine.SettingActivity;
import com.yy.video.utils.StorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import backend.Views;
import cn.jpush.android.api.JPushInterface;

/** Sign-in by phone and code, by a third-party account bound to a phone, the country code, sign-out. */
public class LoginTest extends AppTest {

    @Test
    public void aNewPhoneSignsInWithItsCodeAndBecomesAUser() {
        // The user count before sign-in, so the assertion below can prove exactly one new user was
        // created for the unknown phone.
        int users = backend.store.all("users").size();
        LoginActivity login = signInByPhone("13912345678");
        // The first intent started after sign-in must be the main screen; a second call to
        // nextStarted would return a later one.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        String id = StorageUtil.getYipaiId();
        JsonObject user = backend.store.need("users", id);
        assertEquals(users + 1, backend.store.all("users").size());
        assertEquals("13912345678", Views.str(user, "mobile"));
        assertTrue(StorageUtil.isLogin());
        assertEquals(Views.str(user, "nickName"), StorageUtil.getUserInfo().getNickName());
        // The token saved in Hawk must key a session on the server that belongs to the same id
        // StorageUtil holds.
        assertEquals(id, Views.str(backend.store.need("sessions", Hawk.get("token")), "yipaiId"));
        assertEquals(JPushInterface.getRegistrationID(login), Views.str(user, "registrationId"));
        assertTrue(user.has("imRegistered"));
        // The IM login name is the literal "null" followed by the id, as asserted here; a change
        // to how the name is built breaks this line.
        assertEquals("null" + id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void aScreenOpenedOfflineSendsTheCodeOnceTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Setting no active network makes the screen open offline and show its no-network toast;
        // the original info is kept so it can be restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((TextView) login.findViewById(R.id.login_phone_number)).setText("13912345678");
        login.findViewById(R.id.login_get_verification_code).performClick();
        TextView code = login.findViewById(R.id.login_verification_code);
        // A six-character code in the field shows the code request went through once the network
        // was back.
        waitFor("the code", () -> code.length() == 6);
    }

    @Test
    public void badNumbersAndWrongCodesAreRefusedAndAKnownPhoneSignsItsUserIn() {
        LoginActivity login = start(LoginActivity.class, null);
        TextView phone = login.findViewById(R.id.login_phone_number);
        TextView code = login.findViewById(R.id.login_verification_code);
        // Three invalid numbers: empty, ten digits ("1380000000"), and eleven digits that start
        // with 2 ("23800000001"). Each must be refused by both buttons with the same toast.
        for (String number : new String[]{"", "1380000000", "23800000001"}) {
            phone.setText(number);
            // The toast is reset before each click, so the assertion sees this click's toast and
            // not one left from the previous number.
            ShadowToast.reset();
            login.findViewById(R.id.login_get_verification_code).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            login.findViewById(R.id.login_button).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        // No refused number may reach the server: the phoneCodes store stays empty.
        assertTrue(backend.store.all("phoneCodes").isEmpty());

        phone.setText("13800000001");
        login.findViewById(R.id.login_get_verification_code).performClick();
        waitFor("the code", () -> code.length() == 6);
        String issued = code.getText().toString();
        // Always types a code that differs from the issued one: "000000" becomes "000001" and any
        // other code becomes "000000", so the wrong-code path never passes by chance.
        code.setText(issued.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_button).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StorageUtil.isLogin());
        // After a wrong code the screen stays open and the user is not signed in, so the correct
        // code can still be tried.
        assertFalse(login.isFinishing());

        code.setText(issued);
        login.findViewById(R.id.login_button).performClick();
        waitFor("the main screen", login::isFinishing);
        assertEquals("10001", StorageUtil.getYipaiId());
        // Four users means the known phone signed in as the existing user 10001 and created no new
        // one.
        assertEquals(4, backend.store.all("users").size());
        // The used code is removed from the server, so the same code cannot sign in a second time.
        assertNull("a code serves once", backend.store.find("phoneCodes", "13800000001"));
    }

    @Test
    public void aNewThirdPartyAccountBindsAPhoneThenSignsInDirectly() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with WeChat's name makes the WeChat button act as if the client
        // were present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_weixin).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled; the loop stops at the
        // first started screen.
        waitFor("the bind-phone screen", () -> (next[0] = nextStarted()) != null);
        assertEquals(BindPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        String openid = next[0].getStringExtra(LoginActivity.OPENID);
        // This openid has no binding yet, which is what sends the user to the bind-phone screen.
        assertNull(backend.store.find("thirdParty", openid));

        BindPhoneActivity bind = start(BindPhoneActivity.class, next[0]);
        TextView phone = bind.findViewById(R.id.bind_phone_number);
        phone.requestFocus(); // the field a user types in has the focus, which Robolectric's activity reports only when told
        shadowOf(bind).setCurrentFocus(phone);
        phone.setText("13700000007");
        bind.findViewById(R.id.bind_get_verification_code).performClick();
        TextView code = bind.findViewById(R.id.bind_verification_code);
        waitFor("the code", () -> code.length() == 6);
        bind.findViewById(R.id.bind_button).performClick();
        waitFor("the main screen", bind::isFinishing);
        String id = StorageUtil.getYipaiId();
        assertEquals("13700000007", Views.str(backend.store.need("users", id), "mobile"));
        JsonObject binding = backend.store.need("thirdParty", openid);
        assertEquals(id, Views.str(binding, "yipaiId"));
        // A phone bound this way is stored with way 0.
        assertEquals(0, binding.get("way").getAsInt());

        StorageUtil.logoutAccount();
        // Drains every intent recorded so far, so the nextStarted below returns only the screen
        // started by the second WeChat tap.
        while (nextStarted() != null) {
            // the screens started so far
        }
        login.findViewById(R.id.login_weixin).performClick();
        waitFor("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With the binding present, the second WeChat tap signs straight into the same user and
        // skips the bind screen.
        assertEquals(id, StorageUtil.getYipaiId());
    }

    @Test
    public void aCountryPickedByTheSideIndexComesBackToTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_country_code).performClick();
        // The country picker is started for a result; its request intent is kept so the result can
        // be delivered back to the login screen.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        CountryCodeActivity countries = start(CountryCodeActivity.class, pick.intent);
        ListView list = countries.findViewById(R.id.country_lv_list);
        int rows = login.getResources().getStringArray(R.array.country_code_list_ch).length;
        // The list holds one row per entry of country_code_list_ch plus its header rows.
        assertEquals(rows + list.getHeaderViewsCount(), list.getCount());

        SideBar index = countries.findViewById(R.id.country_sidebar);
        // 'M' - 'A' is 12; adding 0.5 puts the y at the centre of the thirteenth of LETTERS.length
        // equal bands of the bar's height. For example, a 540 px bar with 27 letters gives 540 ×
        // 12.5 / 27 = 250.
        float at = index.getHeight() * ("M".charAt(0) - 'A' + 0.5f) / SideBar.LETTERS.length; // the finger on "M"
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, at, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, at, 0));
        // Lets the main looper run for 100 ms so the list's jump to the chosen letter can finish
        // before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int first = list.getFirstVisiblePosition();
        CountrySortModel shown = (CountrySortModel) list.getItemAtPosition(first);
        // The row above the first visible one must be of another letter, which proves the list
        // scrolled to the first "M" row and not to one in the middle. This needs first to be above
        // 0.
        CountrySortModel above = (CountrySortModel) list.getItemAtPosition(first - 1);
        assertEquals("M", shown.sortLetters);
        assertFalse("M".equals(above.sortLetters));

        // Clicks the top visible child as the item at position first, the "M" country checked
        // above.
        list.performItemClick(list.getChildAt(0), first, first);
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        Intent result = shadowOf(countries).getResultIntent();
        assertEquals(shown.countryName, result.getStringExtra("countryName"));
        // The picker's result intent is handed to the login screen by hand, which then shows that
        // country's dialling code.
        shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertEquals(shown.countryNumber, ((TextView) login.findViewById(R.id.login_country_code)).getText().toString());
    }

    @Test
    public void signingOutInTheSettingsEndsTheSession() {
        signInByPhone("13800000001");
        String token = Hawk.get("token");
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.setup_exit_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view in the confirm dialog whose text matches the confirm label.
        ok.get(0).performClick();
        waitFor("the sign-out", () -> !StorageUtil.isLogin());
        assertNull(StorageUtil.getUserInfo());
        assertNull(Hawk.get("token"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(backend.store.find("sessions", token));
        JsonObject user = backend.store.need("users", "10001");
        // Sign-out clears the user's push registration id on the server.
        assertFalse(user.has("registrationId"));
        // The last-active time is written later than the sign-out itself, so it is waited for
        // rather than asserted at once.
        waitFor("the last active time", () -> user.has("lastActive"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After sign-out the main screen is asked to open on tab index 0.
        assertEquals(0, main.getIntExtra(MainActivity.KEY_JUMP_TO_SELECTED_TAB_INDEX, -1));
    }

    @Test
    public void anEndedSessionSendsTheUserBackToSignIn() {
        signInByPhone("13800000001");
        // Deleting the server's session while the app still holds the token makes the next
        // authenticated request fail.
        backend.store.remove("sessions", Hawk.get("token")); // expired on the server
        start(MainActivity.class, null);
        // Polls the started intents until the login screen appears; other screens started in
        // between are consumed and skipped.
        waitFor("the sign-in screen", () -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        assertFalse(StorageUtil.isLogin());
        assertNull(Hawk.get("token"));
    }

    /** Signs in on the login screen with the phone and the code the server sends. */
    private LoginActivity signInByPhone(String number) {
        // Used by tests that need a signed-in user. It returns once the login screen is finishing,
        // and leaves the main-screen intent unread for the caller.
        LoginActivity login = start(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.login_phone_number)).setText(number);
        login.findViewById(R.id.login_get_verification_code).performClick();
        TextView code = login.findViewById(R.id.login_verification_code);
        waitFor("the code", () -> code.length() == 6);
        login.findViewById(R.id.login_button).performClick();
        waitFor("the main screen", login::isFinishing);
        return login;
    }
}
