/*
 * Tests the Base activity and the event classes it uses. It covers four things: only one loading
 * dialog at a time, events delivered on the main looper to their type's observers, an exit event
 * that finishes live Base activities, and the transitions setActivity picks. The event subject is
 * a singleton shared across tests, so the observer added here is removed again.
 */
package com.minovo.wtyx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.minovo.wtyx.R;
import com.minovo.wtyx.activity.MainActivity;
import com.minovo.wtyx.alert.LoadingAlert;
import com.minovo.wtyx.observer.JEventAbstractObserver;
import com.minovo.wtyx.observer.JEventSubject;
import com.minovo.wtyx.observer.SendNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void showLoadShowsOneSpinnerAndHideLoadHidesIt() {
        Base base = Robolectric.buildActivity(Base.class).setup().get();
        // Called twice, but only one dialog may be shown, and it must be a LoadingAlert.
        base.showLoad();
        base.showLoad();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingAlert && loading.isShowing());

        base.hideLoad();
        assertFalse(loading.isShowing());
    }

    @Test
    public void eventsReachTheirTypesObserversOnTheMainThread() throws InterruptedException {
        List<String> seen = new ArrayList<>();
        JEventAbstractObserver observer = new JEventAbstractObserver() {
            @Override
            public void onChange(String type, Object args) {
                // Records the type, the argument and whether it ran on the main looper, e.g.
                // ORDER=7true.
                seen.add(type + "=" + args + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        JEventSubject.getInstance().registerObserver("ORDER", observer);
        Thread worker = new Thread(() -> SendNotify.getInstance().SendNotifyActivity("ORDER", 7));
        worker.start();
        // join makes sure the worker's send has returned before the checks.
        worker.join();
        SendNotify.getInstance().SendNotifyActivity("OTHER", 8);
        // Nothing has arrived yet, because delivery is posted to the main looper. OTHER has no
        // observer here, so it never shows up at all.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ORDER=7true"), seen);

        // Removing the observer keeps it from outliving this test in the singleton; the send after
        // it must add nothing.
        JEventSubject.getInstance().removeObserver("ORDER", observer);
        SendNotify.getInstance().SendNotifyActivity("ORDER", 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    @Test
    public void exitFinishesLiveBaseActivitiesOnly() {
        ActivityController<Base> gone = Robolectric.buildActivity(Base.class).setup();
        Base live = Robolectric.buildActivity(Base.class).setup().get();
        // This one is destroyed before the exit event and must not be finished by it.
        gone.pause().stop().destroy();

        SendNotify.getInstance().SendNotifyActivity("com.syj.exit", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());
        assertFalse(gone.get().isFinishing());
    }

    @Test
    public void setActivityStartsItWithTheTransitionThatCloseChooses() {
        Base base = Robolectric.buildActivity(Base.class).setup().get();
        ShadowActivity shadow = shadowOf(base);
        // false gives zoomin on enter and fade on exit; true gives no enter animation (0) and
        // zoomout; neither call finishes Base. The shadow reports the latest pending transition.
        base.setActivity(MainActivity.class, false);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.zoomin, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade, shadow.getPendingTransitionExitAnimationResourceId());

        base.setActivity(MainActivity.class, true);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.zoomout, shadow.getPendingTransitionExitAnimationResourceId());
        assertFalse(base.isFinishing());
    }
}
