/*
 * Reports when the app comes to the front and goes to the back to one listener, using lifecycle
 * callbacks registered on the Application to keep the set of activities between onStart and
 * onStop. The listener hears onFront when the set goes from empty to one activity and onBack when
 * the last counted activity stops. register must come first, or no change is seen; unRegister
 * detaches the callbacks and drops the listener.
 */
package com.yy.video.bean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells when the app comes to the front or goes to the back, by counting the started activities
 * through the application's ActivityLifecycleCallbacks.
 */
public class AppFrontBackHelper {

    /**
     * Null before register and after unRegister, which is why each callback checks it before
     * calling.
     */
    private OnAppStatusListener mOnAppStatusListener;

    /**
     * The activities between onStart and onStop.
     */
    private final Set<Activity> mStarted = new HashSet<>();

    /**
     * Replaces any earlier listener; activities already started when this runs are not in the set,
     * so the next start counts as the first.
     */
    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        mOnAppStatusListener = null;
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Being a set, a second start of an activity already counted leaves the size
                    // as it was.
                    mStarted.add(activity);
                    // The first started activity brings the app to the front.
                    if (mStarted.size() == 1 && mOnAppStatusListener != null) {
                        mOnAppStatusListener.onFront(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // An activity started before register() was called is not counted.
                    if (!mStarted.remove(activity)) {
                        return;
                    }
                    // Only the stop that empties the set reports onBack: when A opens B, B starts
                    // before A stops, so the set goes 1, 2, 1 and neither callback fires.
                    if (mStarted.isEmpty() && mOnAppStatusListener != null) {
                        mOnAppStatusListener.onBack(activity);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    /**
     * Both methods run on the main thread, where lifecycle callbacks are delivered.
     */
    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack(Activity activity);
    }
}
