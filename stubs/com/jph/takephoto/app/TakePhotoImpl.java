/*
 * Small replacement for the TakePhoto library, which no registry serves. The camera writes to
 * the given uri (MediaStore.ACTION_IMAGE_CAPTURE); the gallery pick (ACTION_PICK of images) is
 * copied through the content resolver into a readable file; the ...WithCrop forms then start the
 * system crop (com.android.camera.action.CROP) into the given uri. It has the system crop only.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_CAPTURE = 1001;
    private static final int PICK_FROM_GALLERY = 1002;
    private static final int CROP = 1003;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private Uri captureUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            captureUri = savedInstanceState.getParcelable("captureUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putParcelable("captureUri", captureUri);
        outState.putSerializable("cropOptions", cropOptions);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        File source = new File(activity.getExternalCacheDir(), "capture_" + new File(outPutUri.getPath()).getName());
        capture(Uri.fromFile(source), outPutUri, options);
    }

    private void capture(Uri cameraUri, Uri outPutUri, CropOptions options) {
        this.captureUri = cameraUri;
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    private void pick(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    /**
     * This stub always starts the system crop, whatever withOwnCrop says; the TakePhoto library
     * uses its own crop screen when withOwnCrop is true.
     */
    private void crop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", cropOptions.getAspectX()).putExtra("aspectY", cropOptions.getAspectY())
                .putExtra("outputX", cropOptions.getOutputX()).putExtra("outputY", cropOptions.getOutputY())
                .putExtra("scale", true).putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, outPutUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY && requestCode != CROP) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        Uri picture = requestCode == PICK_FROM_CAPTURE ? captureUri
                : requestCode == CROP ? outPutUri : data == null ? null : data.getData();
        if (resultCode == Activity.RESULT_OK && picture != null && requestCode != CROP && cropOptions != null) {
            crop(picture);
            return;
        }
        String path = resultCode == Activity.RESULT_OK && picture != null ? readable(picture) : null;
        TResult result = TResult.of(TImage.of(path));
        if (path == null) {
            listener.takeFail(result, "no picture came back (result " + resultCode + ")");
        } else {
            listener.takeSuccess(result);
        }
    }

    /** The path of a file that holds the picture, or null. */
    private String readable(Uri picture) {
        File file;
        if ("file".equals(picture.getScheme())) {
            file = new File(picture.getPath());
        } else {
            file = new File(activity.getExternalCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(picture);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return file.length() > 0 ? file.getPath() : null;
    }
}
