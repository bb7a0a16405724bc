/*
 * Robolectric tests for the profile and settings screens, run as user 10001 with
 * FdImageDecoderShadow installed for image decoding. Each test drives a screen, then checks its
 * texts and toasts and the matching records in backend.store, and sometimes fetches a stored image
 * URL. Picture flows share a pattern. Tap the picture view, let answerAll answer the device
 * requests the screen starts, choose an item in the alert dialog list, then answer again. sms
 * waits for the code the store recorded for a mobile. tap and first find views through the
 * inherited find, and idle runs the main looper.
 */
package com.yy.video.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.yy.video.AppTest;
import com.yy.video.FdImageDecoderShadow;
import com.yy.video.R;
import com.yy.video.login.AgreementActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.login.ProblemFeedbackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Views;

/** Editing the profile, settings, linked accounts, the bound phone, feedback and the black list. */
@Config(shadows = FdImageDecoderShadow.class)
public class ProfileTest extends AppTest {

    @Test
    public void editSavedAndReadBack() throws Exception {
        signIn("10001");
        EditDataActivity screen = start(EditDataActivity.class, new Intent());
        EditText name = screen.findViewById(R.id.edit_name);
        // Editing starts only after the loaded profile is in the fields, so the edits are not made
        // before the loaded values arrive.
        waitFor("the profile", () -> name.getText().toString().equals("小萤"));
        name.setText("萤火");
        ((EditText) screen.findViewById(R.id.edit_signature)).setText("今天也要开心");
        screen.findViewById(R.id.edit_sex).performClick();
        idle();
        // The sex choice is a popup window, not a dialog, so it is reached through the application
        // shadow.
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sex_man).performClick();
        screen.findViewById(R.id.edit_birthday).performClick();
        idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = first(picker, NumberPicker.class);
        // Moving the year wheel by half its height steps back one year, so the birthday read back
        // below is 1997-05-20.
        swipe(year, 0, year.getHeight() / 2); // a year earlier
        tap(picker, "确定");
        screen.findViewById(R.id.edit_location).performClick();
        idle();
        // The location dialog is confirmed with its preset choice, which reads back as "北京市 北京市".
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // the avatar: the gallery's picture, cropped
        screen.findViewById(R.id.header_pic).performClick();
        answerAll(screen);
        // Item 1 of the list is the gallery, as opposed to the camera at item 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The second round answers the gallery and cropper requests that the choice started.
        answerAll(screen);
        screen.findViewById(R.id.btn_save).performClick();
        waitFor("the save", screen::isFinishing);
        assertEquals("资料已提交审核，请耐心等待", ShadowToast.getTextOfLatestToast());
        // A fresh screen loads from the server again, so the texts prove the values were stored,
        // not only kept on screen.
        EditDataActivity again = start(EditDataActivity.class, new Intent());
        waitFor("the saved profile", () -> texts(again.getWindow().getDecorView())
                .containsAll(Arrays.asList("萤火", "男", "1997-05-20", "北京市 北京市", "今天也要开心")));
        // The stored avatar URL must serve at least one byte.
        try (InputStream in = new URL(Views.str(backend.store.find("users", "10001"), "headPic")).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void anUnsetBirthdayStaysUnsetWhenTheSignatureIsSaved() {
        // The store's birthday is blanked before the screen loads it.
        backend.store.need("users", "10001").addProperty("birth", "");
        signIn("10001");
        EditDataActivity screen = start(EditDataActivity.class, new Intent());
        waitFor("the profile", () -> ((TextView) screen.findViewById(R.id.edit_name)).getText().toString().equals("小萤"));
        ((EditText) screen.findViewById(R.id.edit_signature)).setText("今天也要开心");
        screen.findViewById(R.id.btn_save).performClick();
        waitFor("the save", screen::isFinishing);
        assertEquals("今天也要开心", Views.str(backend.store.find("users", "10001"), "sign"));
        // Saving only the signature leaves the empty birthday as "" rather than filling in a date.
        assertEquals("", Views.str(backend.store.find("users", "10001"), "birth"));
    }

    @Test
    public void aPhotoFromTheCameraIsTheNewAvatar() throws Exception {
        signIn("10001");
        EditDataActivity screen = start(EditDataActivity.class, new Intent());
        waitFor("the profile", () -> ((TextView) screen.findViewById(R.id.edit_name)).getText().toString().equals("小萤"));
        String before = Views.str(backend.store.find("users", "10001"), "headPic");
        screen.findViewById(R.id.header_pic).performClick();
        answerAll(screen);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照: the photo goes into the gallery, then to the cropper
        answerAll(screen);
        screen.findViewById(R.id.btn_save).performClick();
        waitFor("the save", screen::isFinishing);
        // The avatar URL after saving differs from the one read before, so the camera photo
        // replaced it.
        assertFalse(Views.str(backend.store.find("users", "10001"), "headPic").equals(before));
    }

    @Test
    public void nameRules() {
        signIn("10001");
        EditDataActivity screen = start(EditDataActivity.class, new Intent());
        EditText name = screen.findViewById(R.id.edit_name);
        waitFor("the profile", () -> name.getText().toString().equals("小萤"));
        // An 11-character name is cut to its first 10 characters, and a toast explains the limit.
        name.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        assertEquals("昵称最多10个字符", ShadowToast.getTextOfLatestToast());
        // A single space counts as empty: saving is refused, the screen stays open and the stored
        // nickname is unchanged.
        name.setText(" ");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("小萤", Views.str(backend.store.find("users", "10001"), "nickName"));
    }

    @Test
    public void cacheCleared() throws Exception {
        signIn("10001");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        // A 3 KiB file in the app cache makes the settings screen show "3.00KB".
        Files.write(cached.toPath(), new byte[3 * 1024]);
        SettingActivity screen = start(SettingActivity.class, new Intent());
        TextView size = screen.findViewById(R.id.setup_clear);
        assertEquals("3.00KB", size.getText().toString());
        size.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定清除缓存？"));
        tap(confirm.getWindow().getDecorView(), "确定");
        // After clearing, the size reads "0K" and the file is gone.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
        // nothing left: no question asked
        size.performClick();
        idle();
        // The latest dialog is the confirm already closed, so not showing means no new question
        // was asked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // about us, and the agreement from there
        screen.findViewById(R.id.setup_our).performClick();
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted());
        about.findViewById(R.id.mine_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accountLinkedAndUnlinked() {
        signIn("10001");
        // The platform apps are made to look installed; linkingNeedsThePlatformApp below runs
        // without this.
        installPlatformApps();
        AccountActivity screen = start(AccountActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.account_recycler);
        waitFor("the accounts", () -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("138****0001", "第三方账号绑定", "微信", "点击绑定", "QQ", "点击绑定", "微博", "点击绑定"),
                texts(screen.getWindow().getDecorView()).subList(2, 10));
        // Row 1 is QQ, whose link is stored with way "1".
        rows.getChildAt(1).performClick();
        waitFor("the link", () -> texts(rows).contains("已绑定"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("QQ", "已绑定"), texts(rows.getChildAt(1)));
        JsonObject link = backend.store.all("thirdParty").get(0);
        assertEquals("10001", Views.str(link, "yipaiId"));
        assertEquals("1", Views.str(link, "way"));
        // Tapping a linked row unlinks it and deletes the record.
        rows.getChildAt(1).performClick();
        waitFor("the unlink", () -> !texts(rows).contains("已绑定"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.all("thirdParty").isEmpty());
    }

    @Test
    public void linkingNeedsThePlatformApp() {
        signIn("10001");
        AccountActivity screen = start(AccountActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.account_recycler);
        waitFor("the accounts", () -> rows.getChildCount() == 3);
        // Without the apps installed, tapping row 0 only shows a toast and stores nothing.
        rows.getChildAt(0).performClick();
        idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.all("thirdParty").isEmpty());
    }

    @Test
    public void phoneChanged() {
        signIn("10001");
        ChangePhoneActivity old = start(ChangePhoneActivity.class, new Intent());
        ((EditText) old.findViewById(R.id.edit_phone)).setText("138 0000 0001");
        old.findViewById(R.id.send_code).performClick();
        ((EditText) old.findViewById(R.id.edit_code)).setText(sms("13800000001"));
        old.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // Polls until the next screen's Intent appears, since it is started after the code is
        // checked.
        waitFor("the new phone's screen", () -> (next[0] = nextStarted()) != null);
        ReplacePhoneActivity replace = start(ReplacePhoneActivity.class, next[0]);
        ((EditText) replace.findViewById(R.id.replace_phone_number)).setText("139 0000 0009");
        replace.findViewById(R.id.replace_get_verification_code).performClick();
        ((EditText) replace.findViewById(R.id.replace_verification_code)).setText(sms("13900000009"));
        replace.findViewById(R.id.replace_button).performClick();
        waitFor("the done screen", () -> (next[0] = nextStarted()) != null);
        MyPhoneActivity done = start(MyPhoneActivity.class, next[0]);
        assertTrue(texts(done.getWindow().getDecorView()).contains("新绑定手机号：13900000009"));
        // The store's mobile now holds the new number.
        assertEquals("13900000009", Views.str(backend.store.find("users", "10001"), "mobile"));
        // the new phone signs the same user in next time
        LoginActivity login = start(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.login_phone_number)).setText("13900000009");
        login.findViewById(R.id.login_get_verification_code).performClick();
        waitFor("the code", () -> ((TextView) login.findViewById(R.id.login_verification_code)).length() == 6);
        login.findViewById(R.id.login_button).performClick();
        waitFor("the sign-in", login::isFinishing);
        // The token saved in Hawk names a session of 10001, so the new number signs in the same
        // user.
        assertEquals("10001", Views.str(backend.store.need("sessions", Hawk.get("token")), "yipaiId"));
    }

    @Test
    public void phoneRefusals() {
        signIn("10001");
        ChangePhoneActivity old = start(ChangePhoneActivity.class, new Intent());
        EditText phone = old.findViewById(R.id.edit_phone);
        // Seven digits are refused locally before any code is requested.
        phone.setText("1380000");
        old.findViewById(R.id.send_code).performClick();
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        // a wrong code keeps the user on the old phone's screen
        phone.setText("13800000001");
        old.findViewById(R.id.send_code).performClick();
        ((EditText) old.findViewById(R.id.edit_code)).setText(sms("13800000001").equals("000000") ? "111111" : "000000");
        old.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code starts no screen.
        assertNull(nextStarted());
        // The replace screen is started directly with the old number as the "phone_number" extra.
        ReplacePhoneActivity replace = start(ReplacePhoneActivity.class, new Intent().putExtra("phone_number", "13800000001"));
        EditText number = replace.findViewById(R.id.replace_phone_number);
        ((EditText) replace.findViewById(R.id.replace_verification_code)).setText("654321");
        // A short number is refused before any request.
        number.setText("1390000");
        replace.findViewById(R.id.replace_button).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // eleven digits that are no mobile number: the server refuses them
        number.setText("12345678901");
        // Clears the earlier identical toast, so the wait only passes on the server's refusal.
        ShadowToast.reset();
        replace.findViewById(R.id.replace_button).performClick();
        waitFor("the refusal", () -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // The stored mobile is unchanged after both refusals.
        assertEquals("13800000001", Views.str(backend.store.find("users", "10001"), "mobile"));
    }

    @Test
    public void feedbackWithScreenshot() throws Exception {
        signIn("10001");
        ProblemFeedbackActivity screen = start(ProblemFeedbackActivity.class, new Intent());
        EditText content = screen.findViewById(R.id.edit_content);
        EditText contact = screen.findViewById(R.id.edit_contact);
        content.setText("播放时没有声音");
        // Ten digits fail the contact check, and with the contact fixed, a missing picture is
        // refused next.
        contact.setText("1380000000");
        screen.findViewById(R.id.fasong).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        contact.setText("13800000001");
        screen.findViewById(R.id.fasong).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView pictures = screen.findViewById(R.id.recycleview_show);
        // Child 0 of the picture list is the add button.
        pictures.getChildAt(0).findViewById(R.id.image_view).performClick();
        answerAll(screen);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerAll(screen);
        assertEquals(2, pictures.getAdapter().getItemCount()); // the screenshot and the add button
        screen.findViewById(R.id.fasong).performClick();
        waitFor("the feedback", screen::isFinishing);
        assertEquals("提交成功，我们将会在24小时内处理", ShadowToast.getTextOfLatestToast());
        JsonObject feedback = backend.store.all("feedback").get(0);
        assertEquals("播放时没有声音", Views.str(feedback, "content"));
        assertEquals("13800000001", Views.str(feedback, "contactWay"));
        assertEquals("10001", Views.str(feedback, "yipaiId"));
        // The first stored picture URL must serve at least one byte.
        String url = feedback.getAsJsonArray("pics").get(0).getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void blackListedUserRemoved() {
        signIn("10001");
        // Both users are blocked by 10001 before the screen loads.
        backend.store.link("black", "10001", "10002", true);
        backend.store.link("black", "10001", "10004", true);
        BlackListActivity screen = start(BlackListActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.recycler_view_blacklist);
        waitFor("the black list", () -> texts(rows).equals(Arrays.asList("大山", "移除", "阿木", "移除")));
        rows.getChildAt(0).findViewById(R.id.btn_relieve_blacklist).performClick();
        // Removing row 0 leaves the link to 10002 in the store, so row 0 showed 10004 and the
        // remaining row is 10002.
        waitFor("the removal", () -> texts(rows).equals(Arrays.asList("阿木", "移除")));
        assertEquals(Arrays.asList("10002"), backend.store.to("black", "10001"));
    }

    /** The code that the SMS brings after "获取验证码". */
    private String sms(String mobile) {
        // The code is recorded after the request, so this waits for the record before reading
        // "code".
        waitFor("the code", () -> backend.store.find("phoneCodes", mobile) != null);
        return Views.str(backend.store.find("phoneCodes", mobile), "code");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers, as the device, the requests the screen has made of it. */
    private static void answerAll(Activity screen) throws Exception {
        idle();
        // Takes each started Intent until none is left. It idles after each answer, because
        // answering can start another request.
        for (Intent request; (request = nextStarted()) != null; idle()) {
            // answer must handle every request; the Intent's text is the failure message when it
            // does not.
            assertTrue(request.toString(), answer(screen, request));
        }
    }

    private static void tap(View root, String text) {
        // Matches the first TextView whose text is exactly the given string, then idles so the
        // click's effects run.
        View view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View root, Class<T> type) {
        // The cast holds because find only matches views for which type::isInstance is true.
        return (T) find(root, type::isInstance);
    }
}
