package com.yy.video.bean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front or goes to the back, by counting the started activities
 * through the application's ActivityLifecycleCallbacks.
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mOnAppStatusListener;

    /**
     * Number of activities between onStart and onStop.
     */
    private int mStartedCount = 0;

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
                    mStartedCount++;
                    // The first started activity brings the app to the front.
                    if (mStartedCount == 1 && mOnAppStatusListener != null) {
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
                    if (mStartedCount == 0) {
                        return;
                    }
                    mStartedCount--;
                    if (mStartedCount == 0 && mOnAppStatusListener != null) {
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

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack(Activity activity);
    }
}
