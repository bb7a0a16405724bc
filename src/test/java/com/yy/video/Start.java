package com.yy.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushDelivery;

/**
 * The start command (tools/start): runs the app in Robolectric, its Android host here, against the
 * backend stand-in. It starts the launcher activity of the manifest, or the activity and extras given
 * in the system property start.args ("ActivityClass key=value ..."), prints the visible texts of each
 * screen it shows and saves a PNG of it under target/screens/. Then it reads a user's input from
 * standard input: "tap TEXT" or "tap #id", "longpress TEXT|#id", "doubletap TEXT|#id", "type #id TEXT", "enter #id" (the keyboard's action key),
 * "swipe left|right|up|down [TEXT|#id]", "back", "start ActivityClass key=value ..." (an explicit Intent from outside the app),
 * "push [message] KEY=VALUE ..." (a push notification the user opens, or a custom message), "quit". It prints each SMS the backend sends.
 */
public class Start extends AppTest {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request code of each activity started for a result. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private int shots;

    @Test
    public void run() throws Exception {
        java.util.logging.LogManager.getLogManager().reset(); // the app's HTTP log goes to the device log, not the screen
        System.out.println("backend stand-in at " + backend.url());
        backend.sms = (phone, text) -> System.out.println("== SMS to " + phone + ": " + text); // the phone's inbox
        // the device's media player takes any audio it is given: a second of it, ready at once
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        installPlatformApps();
        deviceOfANewUser();
        open(intent(System.getProperty("start.args", "")));
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            String[] command = line.trim().split("\\s+", 3);
            View root = current().getWindow().getDecorView();
            shadowOf(current()).setCurrentFocus(root.findFocus()); // Robolectric's activity reports the focus only when told
            if (command[0].equals("tap") && command.length > 1) {
                View view = find(line.trim().substring(4).trim());
                if (view == null) {
                    System.out.println("no such view on screen");
                    continue;
                }
                View found = view;
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
                    touch(found);
                } else if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (!view.hasOnClickListeners()) {
                    touch(view); // a clickable view that reads the touch itself (a gesture detector)
                } else {
                    view.performClick();
                }
            } else if ((command[0].equals("longpress") || command[0].equals("doubletap")) && command.length > 1) {
                View view = find(line.trim().substring(command[0].length()).trim());
                if (view == null) {
                    System.out.println("no such view on screen");
                    continue;
                }
                if (command[0].equals("longpress")) {
                    press(view, 1, ViewConfiguration.getLongPressTimeout() + 100);
                } else {
                    press(view, 2, 50);
                }
            } else if (command[0].equals("type") && command.length > 2) {
                View view = find(command[1]);
                if (!(view instanceof EditText)) {
                    System.out.println("no such text field on screen");
                    continue;
                }
                view.requestFocus();
                shadowOf(current()).setCurrentFocus(view);
                ((EditText) view).setText(command[2]);
            } else if (command[0].equals("swipe") && command.length > 1) {
                View view = command.length > 2 ? find(command[2]) : root;
                if (view == null) {
                    System.out.println("no such view on screen");
                    continue;
                }
                boolean across = command[1].equals("left") || command[1].equals("right");
                int size = (view == root ? Math.min(root.getWidth(), root.getHeight()) : across ? view.getWidth() : view.getHeight()) * 2 / 3;
                int dx = command[1].equals("left") ? -size : command[1].equals("right") ? size : 0;
                int dy = command[1].equals("up") ? -size : command[1].equals("down") ? size : 0;
                swipe(view, dx, dy);
            } else if (command[0].equals("back")) {
                Dialog dialog = topDialog(); // back goes to the top window first
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    current().onBackPressed();
                }
            } else if (command[0].equals("start") && command.length > 1) {
                // as "am start" does: an explicit Intent from outside the app
                RuntimeEnvironment.getApplication().startActivity(intent(line.trim().substring(5)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (command[0].equals("push") && command.length > 1) {
                // the push server sends a notification with those extras and the user opens it, or sends a custom message
                String[] words = line.trim().split("\\s+");
                boolean message = words[1].equals("message");
                JsonObject extras = new JsonObject();
                for (int i = message ? 2 : 1; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    extras.addProperty(pair[0], pair.length > 1 ? pair[1] : "");
                }
                Application app = RuntimeEnvironment.getApplication();
                for (String action : message ? new String[]{JPushInterface.ACTION_MESSAGE_RECEIVED}
                        : new String[]{JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
                    PushDelivery.deliver(app, action, null, null, extras.toString());
                }
            } else if (command[0].equals("enter") && command.length > 1) {
                // the keyboard's action key on that field
                View view = find(command[1]);
                if (view instanceof TextView) {
                    ((TextView) view).onEditorAction(((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                }
            }
            settle();
            show();
        }
    }

    /** The launcher's Intent, or one for "ActivityClass key=value ..." (".x.Y" is com.yy.video.x.Y). */
    private static Intent intent(String command) {
        String[] args = command.trim().split("\\s+");
        if (args[0].isEmpty()) {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        String name = args[0].startsWith(".") ? "com.yy.video" + args[0] : args[0];
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return intent;
    }

    /** The dialog last shown over the current activity that is still on screen, or null. */
    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == current()) top = dialog;
        }
        return top;
    }

    /** The user allows what the app asks for, and has a video from the camera in the gallery. */
    private void deviceOfANewUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        allowPermissions();
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VID_0001.mp4");
        video.getParentFile().mkdirs();
        Files.copy(getClass().getResourceAsStream("/backend/media/video.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, video.getAbsolutePath());
        row.put(MediaStore.Video.Media.DURATION, 10000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** A finger's tap on a view that takes touches rather than clicks. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** A finger put down on the middle of the view and held there for that long, as many times as given (a long press, a double tap). */
    private static void press(View view, int times, long millis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        for (int i = 0; i < times; i++) {
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // the manifest's screen orientation, which Robolectric's activity doesn't take from it
        controller.get().setRequestedOrientation(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        stack.push(controller.setup());
    }

    /** Lets the app's work and the network answers come in, then follows the activities it starts and finishes. */
    private void settle() throws Exception {
        while (true) {
            for (int i = 0; i < 30; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
            Intent next = nextStarted();
            ShadowActivity.IntentForResult asked = next == null ? null : shadowOf(current()).getNextStartedActivityForResult();
            boolean topResumed = true;
            boolean returned = false;
            // as Android does: a screen that leaves is paused, and stopped (and destroyed) once the next one has resumed
            List<ActivityController<? extends Activity>> paused = new ArrayList<>();
            List<ActivityController<? extends Activity>> gone = new ArrayList<>();
            while (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> top = stack.pop();
                if (topResumed) {
                    paused.add(top.pause());
                }
                gone.add(top);
                topResumed = false;
                Activity done = top.get();
                boolean back = !stack.isEmpty() && next == null;
                if (back) {
                    stack.peek().restart(); // restart() starts it too
                }
                Integer requestCode = requestCodes.remove(done);
                if (requestCode != null && !stack.isEmpty()) {
                    // a screen started for a result hands it back before its caller resumes
                    shadowOf(current()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (back) {
                    stack.peek().resume();
                    topResumed = true;
                    returned = true;
                }
            }
            if (next != null && next.getComponent() == null && answer(current(), next)) {
                leave(paused, gone);
                continue; // the device's permission dialog, camera, gallery or cropper answered
            }
            if (next == null || next.getComponent() == null) {
                leave(paused, gone);
                if (returned) {
                    continue; // what the screen gone back to does on resuming comes in too
                }
                break;
            }
            ActivityController<? extends Activity> task = singleTask(next);
            if (task != null) {
                // as Android does: the activities above it go, and it gets the intent
                while (stack.peek() != task) {
                    ActivityController<? extends Activity> top = stack.pop();
                    if (topResumed) {
                        paused.add(top.pause());
                    }
                    gone.add(top);
                    topResumed = false;
                }
                (topResumed ? task.pause() : task.restart()).newIntent(next).resume();
                leave(paused, gone);
                continue;
            }
            if (topResumed && !stack.isEmpty()) {
                paused.add(stack.peek().pause());
            }
            open(next);
            leave(paused, gone);
            if (asked != null && asked.requestCode >= 0) {
                requestCodes.put(current(), asked.requestCode);
            }
        }
        if (stack.isEmpty()) {
            System.out.println("the app has closed");
            System.exit(0);
        }
    }

    /** Stops the screens paused on the way and destroys those that have gone, once the next one has resumed. */
    private static void leave(List<ActivityController<? extends Activity>> paused, List<ActivityController<? extends Activity>> gone) {
        paused.forEach(ActivityController::stop);
        gone.forEach(ActivityController::destroy);
    }

    /** The running instance of a singleTask activity that the intent starts, or null. */
    private ActivityController<? extends Activity> singleTask(Intent intent) throws Exception {
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return null;
        }
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                return controller;
            }
        }
        return null;
    }

    private void show() throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("== dialog");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            save(dialog.getWindow().getDecorView(), "dialog");
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== popup");
            for (String text : texts(popup.getContentView())) {
                System.out.println("  " + text);
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void save(View root, String name) throws Exception {
        // only Robolectric's native graphics draws (tools/start sets it)
        if (root.getWidth() == 0 || root.getHeight() == 0 || !"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [" + file + "]");
    }

    /** The view on the shown popup or dialog, else on the screen, with that text, or "#name" for the view with that id. */
    private View find(String what) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup != null && popup.isShowing() ? find(popup.getContentView(), what) : null;
        Dialog dialog = topDialog();
        view = view == null && dialog != null ? find(dialog.getWindow().getDecorView(), what) : view;
        return view != null ? view : find(current().getWindow().getDecorView(), what);
    }

    /** The shown view with that text, or "#name" for the view with that id. */
    private static View find(View view, String what) {
        if (!view.isShown()) {
            return null;
        }
        if (what.startsWith("#")) {
            if (view.getId() != View.NO_ID && view.getId() > 0) {
                try {
                    if (view.getResources().getResourceEntryName(view.getId()).equals(what.substring(1))) {
                        return view;
                    }
                } catch (RuntimeException ignored) {
                    // an id made in code has no name
                }
            }
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(what)
                || what.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
