/*
 * Follows a file-chooser request from the page's WebChromeClient through the sheet that
 * MainActivity shows, into TakePhotoActivity for the camera or the album, and back again. Every
 * answer the page would get lands in answers. The tests check the Uri returned, the null given on
 * cancel, permission prompts and refusals, and recreation while the camera is open.
 */
package com.minovo.wtyx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.minovo.wtyx.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    /**
     * Fixed bytes that serve as the picture, compared byte for byte after the round trip.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each call of the chooser callback adds its array, null included, so the size shows how many
     * times the page was answered.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private android.webkit.WebView page;
    private PopupWindow sheet;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        page = AppStart.find(main.get().getWindow().getDecorView(), android.webkit.WebView.class);
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        // The sheet is the latest popup window, and it must be showing before any test begins.
        sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
    }

    @After
    public void tearDown() {
        main.destroy();
    }

    /** Clicks that choice on the sheet and starts the TakePhotoActivity that it asks for. */
    private TakePhotoActivity choose(String choice, String expectedType) {
        AppStart.findText(sheet.getContentView(), choice).performClick();
        Intent take = shadowOf(app).getNextStartedActivity();
        // The choice reaches TakePhotoActivity as the "type" extra: "4" for the camera, "3" for
        // the album.
        assertEquals(expectedType, take.getStringExtra("type"));
        // The started intent is only recorded, so the test builds the activity from it.
        return Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
    }

    @Test
    public void cameraPictureGoesBackToThePage() throws Exception {
        // With the permission granted first, no permission request comes before the camera intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity photo = choose("拍照上传", "4");
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the camera intent asked for it, as a camera app would.
        Files.write(new File(output.getPath()).toPath(), PICTURE);

        // The activity is recreated while the camera is open: it waits for that camera's result.
        Bundle state = new Bundle();
        photo.onSaveInstanceState(state);
        shadowOf(app).clearNextStartedActivities();
        TakePhotoActivity again = Robolectric.buildActivity(TakePhotoActivity.class, photo.getIntent()).setup(state).get();
        // The recreated activity must not open the camera a second time.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        // Delivers the result to the new instance using the request code of the original camera
        // intent.
        again.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(again.isFinishing());
        // The page gets exactly the camera's output Uri, and the sheet is closed.
        assertArrayEquals(new Uri[]{output}, answers.get(0));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void albumPictureIsReadThroughTheResolverAndGoesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TakePhotoActivity photo = choose("从相册选择", "3");
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves PICTURE for the picked content Uri.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PICTURE));

        shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();

        // The page gets a file Uri rather than the content Uri, and that file holds the same
        // bytes, so the picture was copied out through the resolver.
        Uri answer = answers.get(0)[0];
        assertEquals("file", answer.getScheme());
        assertArrayEquals(PICTURE, Files.readAllBytes(new File(answer.getPath()).toPath()));
    }

    @Test
    public void cancelAndATapOutsideTheSheetGiveThePageNull() {
        // Cancel closes the sheet and answers the page once, with null.
        AppStart.findText(sheet.getContentView(), "取消").performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        // The view tagged "out" is the area around the panel; tapping it also closes the sheet and
        // answers null.
        sheet.getContentView().findViewWithTag("out").performClick();
        assertFalse(sheet.isShowing());
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void cancelledCameraReturnsToTheSheet() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity photo = choose("拍照上传", "4");
        // A cancelled camera finishes the activity without answering the page, so the sheet stays
        // up for another choice.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(photo.isFinishing());
        assertTrue(sheet.isShowing());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void cameraWaitsForItsPermissionAndAnAnswerOfNoEndsThePick() {
        // Without CAMERA granted, the activity first asks for it through the system permission
        // request.
        TakePhotoActivity photo = choose("拍照上传", "4");
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(photo).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same activity goes on to open the camera.
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(photo).getNextStartedActivityForResult().intent.getAction());

        TakePhotoActivity refused = choose("拍照上传", "4");
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A refused camera ends the activity, which ends the pick.
        assertTrue(refused.isFinishing());
    }
}
