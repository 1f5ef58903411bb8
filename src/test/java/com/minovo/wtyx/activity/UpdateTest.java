/*
 * Drives MainActivity's update check against a LocalServer. Each test queues an update reply, and
 * sometimes an APK body, then starts the activity and waits until the server has seen the check
 * before working the update dialog. Labels shown on the dialog's action button are recorded
 * through a TextWatcher, so a test can check their order. The installer intent is read from the
 * application's shadow. setUp points the update URL at the server before any activity starts;
 * tearDown clears it, destroys every started activity and closes the server.
 */
package com.minovo.wtyx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.minovo.wtyx.AppStart;
import com.minovo.wtyx.LocalServer;
import com.pgyersdk.update.PgyUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Only its length is checked: the file handed to the installer must hold exactly 200000 bytes.
     */
    private static final byte[] APK = new byte[200_000];
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity that startWithReply builds, kept so tearDown can destroy them all.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty(PgyUpdateManager.URL_SETTING, server.url("/update"));
    }

    @After
    public void tearDown() {
        System.clearProperty(PgyUpdateManager.URL_SETTING);
        started.forEach(ActivityController::destroy);
        server.close();
    }

    /** Starts MainActivity with that update reply and waits until its check has been answered. */
    private void startWithReply(String reply) throws InterruptedException {
        server.answer("/update", 200, reply);
        // Counted before the activity starts, so the wait below ends only on this activity's own
        // check and not on an earlier one.
        int asked = server.requests.size();
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        AppStart.await(() -> server.requests.size() > asked);
        // The server logging the request does not mean the reply has been read. The short sleep
        // leaves time for that, and idling the main looper then runs whatever the answer posted
        // there, such as showing the dialog.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Example: reply(2, "/wtyx.apk") gives code 0 with versionCode 2, the server's URL for that
     * path as downloadURL, and the release note the dialog must show; the last test expects no
     * dialog for versionCode 1.
     */
    private String reply(int versionCode, String apkPath) {
        return "{\"code\":0,\"data\":{\"versionCode\":" + versionCode + ",\"downloadURL\":\"" + server.url(apkPath)
                + "\",\"releaseNote\":\"修复了若干问题\"}}";
    }

    /** The update dialog's action button, with every label it shows from now on kept in labels. */
    private TextView updateButton(List<String> labels) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppStart.findText(dialog.getWindow().getDecorView(), "修复了若干问题"));
        TextView button = AppStart.findText(dialog.getWindow().getDecorView(), "立即更新");
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                // Called after each change with the button's whole new text, so labels holds every
                // label in the order it was shown.
                labels.add(s.toString());
            }
        });
        return button;
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        server.answer("/wtyx.apk", 200, APK);
        startWithReply(reply(2, "/wtyx.apk"));
        List<String> labels = new ArrayList<>();
        updateButton(labels).performClick();

        AppStart.await(() -> labels.contains("文件下载成功，点击安装！"));
        // The label just before the success text must be 100%, so the progress labels ran to the
        // end before it.
        assertEquals("100%", labels.get(labels.size() - 2));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(APK.length, new File(installer.getData().getPath()).length());
    }

    @Test
    public void failedDownloadAsksForARetryThatTriesAgain() throws Exception {
        // Two answers are queued for one path: the test expects the first download to get the 500
        // and the retry to get the APK.
        server.answer("/flaky.apk", 500, "busy");
        server.answer("/flaky.apk", 200, APK);
        startWithReply(reply(2, "/flaky.apk"));
        List<String> labels = new ArrayList<>();
        TextView button = updateButton(labels);
        button.performClick();

        AppStart.await(() -> labels.contains("更新失败，点击重试！"));
        assertTrue(button.isEnabled());
        button.performClick();
        AppStart.await(() -> labels.contains("文件下载成功，点击安装！"));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noDialogForTheInstalledVersionOrAnErrorCode() throws Exception {
        startWithReply(reply(1, "/wtyx.apk"));
        startWithReply("{\"code\":1,\"message\":\"no app\"}");
        // Neither reply, a versionCode of 1 or an error code of 1, may leave any dialog behind.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
