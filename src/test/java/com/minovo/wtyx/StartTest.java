/*
 * Checks start-up: the launcher splash hands on to the shop screen, which loads the main URL.
 */
package com.minovo.wtyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.minovo.wtyx.activity.GuideActivity;
import com.minovo.wtyx.activity.MainActivity;
import com.minovo.wtyx.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOnToTheShop() {
        ActivityController<? extends Activity> started = AppStart.launch();
        Activity front = started.get();
        // The splash must be GuideActivity and already finishing, not merely covered by the next
        // screen.
        assertTrue(AppStart.splash instanceof GuideActivity && AppStart.splash.isFinishing());
        assertTrue(front instanceof MainActivity);
        assertEquals(Config.MAIN_URL, AppStart.webView(front).getLastLoadedUrl());
        // Destroys the started activity so that it does not outlive this test.
        started.destroy();
    }
}
