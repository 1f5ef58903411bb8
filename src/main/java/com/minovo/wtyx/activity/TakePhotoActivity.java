/*
 * Runs one photo pick, from gallery or camera and with or without a system crop, through the
 * TakePhoto library, inside an activity whose content is only an empty RelativeLayout. onCreate
 * reads string extras, builds crop options and starts the chosen pick. Success, failure and cancel
 * each finish the activity, and only success first broadcasts the image path with the caller's
 * photoTo value as a "TAKE_PHOTO" notification. Saved state, activity results and permission
 * results are all passed to the one lazily created TakePhoto instance, and invoke() keeps a
 * pending call while a permission request is open.
 */
package com.minovo.wtyx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.observer.SendNotify;
import com.minovo.wtyx.utils.LogUtils;

import java.io.File;

public class TakePhotoActivity extends Base implements TakePhoto.TakeResultListener, InvokeListener {
    private TakePhoto takePhoto;

    private RelativeLayout view;

    private int type = 1;//1.相册+裁剪 2.相机+裁剪 3.相册 4.相机

    private File picFile;
    private int width = 400;
    private int height = 400;
    private String photoTo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the bundle before super.onCreate so that, after a restart, it gets back
        // the state it wrote in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From here on context is Base.getInstance(), and both the empty layout and the cache
        // directory for the output file come from it.
        context = Base.getInstance();
        getIntentData();

        View v = getView();
        // A view that already has a parent cannot be set as content, so it is detached first.
        ViewGroup p = (ViewGroup) v.getParent();
        if (p != null) {
            p.removeView(v);
        }
        setContentView(v);
        // A recreated activity waits for the result of the pick it already started.
        if (savedInstanceState != null) {
            return;
        }

        // The output file is named "<current millis>.jpg" in the external cache directory, so each
        // pick gets a new name.
        picFile = getNewFile();
        CropOptions.Builder builder = new CropOptions.Builder();
        // The crop ratio and output size both come from width and height, so width 400 and height
        // 300 give a 4:3 crop saved at 400x300.
        builder.setAspectX(width).setAspectY(height);
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(false);//通过权限之后直接调用系统裁剪

        // A type outside 1–4 starts no pick and leaves the activity open with its empty layout.
        if (type == 1) {
            getFormAlbum(Uri.fromFile(picFile), builder.create());
        } else if (type == 2) {
            getFromCamera(Uri.fromFile(picFile), builder.create());
        } else if (type == 3) {
            getFormAlbumWithout(Uri.fromFile(picFile), builder.create());
        } else if (type == 4) {
            getFromCameraWithout(Uri.fromFile(picFile), builder.create());
        }
    }

    /**
     * Every extra is read as a String and numbers go through Integer.parseInt, so a non-numeric
     * value throws NumberFormatException, and a missing key keeps the default (type 1, photoTo "",
     * 400 by 400).
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type") != null) {
                type = Integer.parseInt(getIntent().getExtras().getString("type"));
            }
            if (getIntent().getExtras().getString("photoTo") != null) {
                photoTo = getIntent().getExtras().getString("photoTo");
            }
            if (getIntent().getExtras().getString("width") != null) {
                width = Integer.parseInt(getIntent().getExtras().getString("width"));
            }
            if (getIntent().getExtras().getString("height") != null) {
                height = Integer.parseInt(getIntent().getExtras().getString("height"));
            }
        }
    }

    private View getView() {
        view = new RelativeLayout(context);
        return view;
    }

    private void getFormAlbum(Uri uri, CropOptions cropOptions) {
        getTakePhoto().onPickFromGalleryWithCrop(uri, cropOptions);
    }

    private void getFromCamera(Uri uri, CropOptions cropOptions) {
        getTakePhoto().onPickFromCaptureWithCrop(uri, cropOptions);
    }

    private void getFormAlbumWithout(Uri uri, CropOptions cropOptions) {
        getTakePhoto().onPickFromGallery();
    }

    private void getFromCameraWithout(Uri uri, CropOptions cropOptions) {
        getTakePhoto().onPickFromCapture(uri);
    }
	
	
    private File getNewFile() {
        return new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
    }

    /**
     * The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, so its calls pass through this
     * activity's invoke() permission check before they run.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtils.e("takePhoto", "success " + result.getImage().getOriginalPath());
        TakePhotoModel data = new TakePhotoModel();
        data.setPATH(result.getImage().getOriginalPath());
        data.setPhotoTo(photoTo);
        SendNotify.getInstance().SendNotifyActivity("TAKE_PHOTO", data);
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.e("takePhoto", "fail");
        finish();
    }

    @Override
    public void takeCancel() {
        LogUtils.e("takePhoto", "cancel");
        finish();
    }

    /**
     * Holds the call that invoke() paused while waiting for a permission, so
     * onRequestPermissionsResult can resume or drop it.
     */
    private InvokeParam invokeParam;

    /**
     * Data sent with the "TAKE_PHOTO" notification, as a non-static inner class of the activity.
     */
    public class TakePhotoModel {
        //图片路径
        private String PATH;
        //图片存放位置
        private String PhotoTo;

        public TakePhotoModel() {
            super();
        }

        public String getPATH() {
            return PATH;
        }

        public void setPATH(String PATH) {
            this.PATH = PATH;
        }

        public String getPhotoTo() {
            return PhotoTo;
        }

        public void setPhotoTo(String photoTo) {
            PhotoTo = photoTo;
        }

        @Override
        public String toString() {
            return "TakePhotoModel{" +
                    "PATH='" + PATH + '\'' +
                    ", PhotoTo='" + PhotoTo + '\'' +
                    '}';
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result keeps invokeParam; any other result is returned unchanged for the
        // library to act on.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant results are turned into a permission type by the library and, together
        // with the stored invokeParam, decide whether the paused pick goes on.
        PermissionManager.handlePermissionsResult(PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The library saves its own state first so onCreate can give it back after the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The library receives every activity result first and turns it into takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
