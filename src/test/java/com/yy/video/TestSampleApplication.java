package com.yy.video;

import android.provider.MediaStore;

import com.orhanobut.hawk.Hawk;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import backend.Backend;

/**
 * The app as the tests and the start command run it: before it starts, its own setting
 * "environment_url" (read by RetrofitClient.BASE_URL) is pointed at the backend stand-in on this machine.
 */
public class TestSampleApplication extends SampleApplication {

    @Override
    public void onCreate() {
        // Android installs the manifest's content providers before the application starts, Robolectric leaves it to the
        // test; the media library's is the test host's (see MediaLibrary)
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.yy.video.chuck.provider");
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        Hawk.init(this).build();
        Hawk.put("environment_url", Backend.get().url());
        // each run on a device is a new process with a new default EventBus: no earlier test's subscriber stays on it
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
