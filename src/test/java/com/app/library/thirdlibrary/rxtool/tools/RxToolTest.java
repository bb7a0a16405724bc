package com.app.library.thirdlibrary.rxtool.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RxToolTest {

    @Test
    public void fastClickWindowStartsAtTheLastClickLetThrough() {
        RxTool.init(RuntimeEnvironment.getApplication());
        assertFalse("the first click passes", RxTool.isFastClick(300));
        assertTrue(RxTool.isFastClick(300));

        ShadowSystemClock.advanceBy(Duration.ofMillis(299));
        assertTrue("299 ms after the first click", RxTool.isFastClick(300));

        // an ignored click does not move the window
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse("300 ms after the first click", RxTool.isFastClick(300));
        assertTrue(RxTool.isFastClick(300));

        // init (the app starting) forgets the last click
        RxTool.init(RuntimeEnvironment.getApplication());
        assertFalse(RxTool.isFastClick(300));
    }
}
