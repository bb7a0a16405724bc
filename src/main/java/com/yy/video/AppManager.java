package com.yy.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the stack of open activities (BaseActivity adds itself in onCreate and leaves in
 * onDestroy) and starts activities on behalf of its callers.
 */
public class AppManager {

    private static volatile AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes the activity added last.
     */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing or
     * destroyed (BaseActivity calls this from onDestroy).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity whose class is in the list.
     */
    public void finishActivity(List<Class<?>> classes) {
        if (classes == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (classes.contains(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    public void jumpActivity(Activity activity, Class<?> cls) {
        jumpActivity(activity, cls, null);
    }

    /**
     * Starts cls from activity; the bundle, if any, becomes the Intent's extras.
     */
    public void jumpActivity(Activity activity, Class<?> cls, Bundle bundle) {
        if (activity == null) {
            return;
        }
        activity.startActivity(intentFor(activity, cls, bundle));
    }

    public void jumpActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(intentFor(activity, cls, bundle), requestCode);
    }

    /**
     * Opens the login screen from the current activity, or from the application context when
     * no activity is open. Nothing happens when the login screen is already on top, so several
     * failed requests open it only once.
     */
    public void jumpToLoginActivity(Class<?> loginClass) {
        Activity current = currentActivity();
        if (current != null && current.getClass() == loginClass && !current.isFinishing()) {
            return;
        }
        if (current != null && !current.isFinishing()) {
            current.startActivity(new Intent(current, loginClass));
            return;
        }
        Context context = SampleApplicationLike.getContext();
        if (context != null) {
            Intent intent = new Intent(context, loginClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent intentFor(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
