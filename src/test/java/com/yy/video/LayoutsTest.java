/*
 * Inflates each XML file in the app's layout directory through a themed activity and collects
 * every failure, so one run reports all broken layouts together.
 */
package com.yy.video;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yy.video.ui.WebActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app's own (src/main/res/layout) inflates in the app's theme. */
public class LayoutsTest extends AppTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The web screen on about:blank gives a themed activity to inflate in without loading any
        // feed from the network.
        Activity activity = start(WebActivity.class, new Intent().putExtra("web_url", "about:blank"));
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the working directory; listFiles gives null when the directory
        // is not found there.
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failures = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            try {
                // attached to a parent, so that <merge> roots inflate too
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (Throwable e) {
                // Failures are gathered instead of thrown, so the rest of the layouts are still
                // tried.
                failures.add(name + ": " + e);
            }
        }
        // Guards against a wrong or nearly empty directory letting the test pass with little
        // inflated.
        assertTrue(files.length > 100);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
