package com.yy.video;

import com.orhanobut.hawk.Hawk;

import backend.Backend;

/**
 * The app as the tests and the start command run it: before it starts, its own setting
 * "environment_url" (read by RetrofitClient.BASE_URL) is pointed at the backend stand-in on this machine.
 */
public class TestSampleApplication extends SampleApplication {

    @Override
    public void onCreate() {
        Hawk.init(this).build();
        Hawk.put("environment_url", Backend.get().url());
        super.onCreate();
    }
}
