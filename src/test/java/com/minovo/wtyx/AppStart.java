package com.minovo.wtyx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The README's start command: Android's part and no more. It starts the launcher activity that
 * the manifest names, idles the main looper past the splash, starts what the splash handed on to
 * and prints the screen then in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** The launcher activity that the last launch() started. */
    public static Activity splash;

    @Test
    public void start() {
        Activity front = launch().get();
        System.out.println("screen in front: " + front.getClass().getName());
        System.out.println("its WebView loaded: " + webView(front).getLastLoadedUrl());
        // The header title view carries the tag "title".
        System.out.println("header title: '" + ((TextView) front.getWindow().getDecorView().findViewWithTag("title")).getText() + "'");
    }

    /** Runs the launcher activity, passes its splash and returns the activity it started, set up. */
    public static ActivityController<? extends Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // The splash must hand on within 3 seconds, or no next intent exists and activityClass
        // fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // An intent without a component throws here.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shadow of the system WebView that the X5 WebView of this activity runs on. */
    public static ShadowWebView webView(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), android.webkit.WebView.class));
    }

    /** The first view of that class under root, depth first. */
    public static <T extends View> T find(View root, Class<T> cls) {
        // Returns null when nothing matches.
        return cls.cast(find(root, cls::isInstance));
    }

    /** The first TextView under root showing that text. */
    public static TextView findText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Checks root first, then its children in order, depth first.
     */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, while other threads do their part. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after about 500 rounds of 10 ms, so callers assert afterwards. The
        // sleep lets other threads work, and idle runs what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
