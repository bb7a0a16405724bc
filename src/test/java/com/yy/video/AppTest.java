package com.yy.video;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Sso;
import backend.Views;

/** Runs the app against the backend stand-in, which starts again from its seed data for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Backend backend = Backend.get();

    @Before
    public void resetBackend() {
        backend.store.reset();
    }

    /** As in a new process: no activity of an earlier test is open, and ButterKnife takes clicks. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        for (Activity open; (open = AppManager.getInstance().currentActivity()) != null; ) {
            AppManager.getInstance().finishActivity(open);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the replies still on their way arrive while this test's app runs, not the next test's. */
    @After
    public void awaitReplies() {
        long end = System.nanoTime() + 5_000_000_000L;
        long quietSince = System.nanoTime();
        while (System.nanoTime() < end && System.nanoTime() - quietSince < 300_000_000L) {
            shadowOf(Looper.getMainLooper()).idle();
            if (backend.busy.get() > 0) {
                quietSince = System.nanoTime();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A device whose user has allowed every permission the app asks for in its manifest. */
    protected static void allowPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a user of the backend in, leaving the session as LoginActivity leaves it after a sign-in. */
    protected void signIn(String yipaiId) {
        StorageUtil.setUserInfo(new Gson().fromJson(Views.user(backend.store, backend.store.need("users", yipaiId)), BaseMessageBean.class));
        StorageUtil.setIsLogin(true);
        Hawk.put("token", Sso.session(backend.store, yipaiId, null));
    }

    /** Runs the main looper until the condition holds, while the network calls come back on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger dragged across the middle of the view by (dx, dy) pixels, as the touch screen reports it. */
    protected static void swipe(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f - dx / 2f;
        float y = at[1] + view.getHeight() / 2f - dy / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The next Activity the app asked Android to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the views shown under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view under root, in layout order, that matches. */
    protected static View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device has the WeChat, QQ and Weibo apps that sharing and third-party sign-in go through. */
    protected static void installPlatformApps() {
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    /**
     * Plays the device's part in a request the app made of it, as a user who agrees: a permission
     * request is granted, the camera and the cropper write a picture where they are told, the
     * gallery hands one over. False for any other request.
     */
    protected static boolean answer(Activity activity, Intent request) throws IOException {
        Intent result = new Intent();
        String action = String.valueOf(request.getAction());
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(activity.getApplication()).grantPermissions(names);
            result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("com.android.camera.action.CROP")) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            String path = output.getPath();
            if ("content".equals(output.getScheme())) {
                try (Cursor row = activity.getContentResolver().query(output, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    path = row != null && row.moveToFirst() ? row.getString(0) : null;
                }
            }
            picture(new File(path));
            result.setData(output);
        } else if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
            File file = new File(activity.getExternalCacheDir(), "picked" + SystemClock.uptimeMillis() + ".jpg");
            picture(file);
            result.setData(Uri.fromFile(file));
        } else {
            return false;
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    private static void picture(File file) throws IOException {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(255, 160, 40));
        g.fillRect(0, 0, 300, 300);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }
}
