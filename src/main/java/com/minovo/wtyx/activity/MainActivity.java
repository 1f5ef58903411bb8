/*
 * Hosts the app's web frontend in a com.tencent.smtt WebView placed under a HeaderView, and links
 * page features to native code. Pages call orderPayWithApp through the "android" JavaScript
 * object, and its JSON chooses Alipay or WeChat Pay. A successful payment on either path is
 * reported back by running orderPayWithAppCallback in the page. A file-upload request from the
 * page is parked in uploadMessage or uploadMessageAboveL until a TAKE_PHOTO event delivers a photo
 * or the picker is cancelled. In-app navigation is limited to URLs sharing Config.MAIN_URL's
 * scheme and host. At startup the activity also registers with PgyUpdateManager and offers a
 * download-and-install dialog when a newer versionCode is published.
 */
package com.minovo.wtyx.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.minovo.wtyx.Ipay.alipay.AliPay;
import com.minovo.wtyx.Ipay.alipay.PayResult;
import com.minovo.wtyx.Ipay.wxpay.IPay;
import com.minovo.wtyx.Ipay.wxpay.WXPay;
import com.minovo.wtyx.R;
import com.minovo.wtyx.alert.PGYUpDateAlert;
import com.minovo.wtyx.alert.SelectPicPopuWindow;
import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.config.Config;
import com.minovo.wtyx.model.NowPayModel;
import com.minovo.wtyx.model.WXPayModel;
import com.minovo.wtyx.model.WxPayCallBackMessage;
import com.minovo.wtyx.net.ProgressResponseBody;
import com.minovo.wtyx.utils.DownLoadForUpDate;
import com.minovo.wtyx.utils.JsonHelp;
import com.minovo.wtyx.utils.LogUtils;
import com.minovo.wtyx.view.HeaderView;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Base {
    /**
     * The flag is static, so it is shared by every instance. The first Back press on a first view
     * sets it, a timer clears it, and a second press while it is still set closes the activity.
     */
    private static Boolean isExit = false;
    private WebView webView;
    private RelativeLayout view;
    private HeaderView mHeaderView;
    /**
     * This field holds the single-Uri callback from the openFileChooser overloads, while
     * uploadMessageAboveL holds the array callback from onShowFileChooser. Each callback is
     * answered once, with a file or with null, and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The value is set in onPageFinished. onKeyDown reads it to choose between the double-press
     * exit and going back in history.
     */
    private String currentUrl = "";
    private SelectPicPopuWindow selectpic;
    /**
     * This tag is passed to SelectPicPopuWindow and compared against each TAKE_PHOTO event, so
     * only photos requested here are handed to the page.
     */
    private String PHOTO_TO = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View v = getView();
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        setContentView(v);
        registerWeChatPay();
        showUpdate();
        // 隐藏内核显示的"QQ浏览器"提示
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                final ArrayList<View> outView = new ArrayList<>();
                // FIND_VIEWS_WITH_TEXT matches views whose text contains the string. Running on
                // every layout change catches the view even when it appears after onCreate. Only
                // the first match is hidden.
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if ((outView != null) && (outView.size() > 0)) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
    }

    //微信支付
    private void registerWeChatPay() {
        // The same id string is given to createWXAPI and to registerApp, so WXPay can later hand
        // payments to the WeChat client.
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private View getView() {
        view = new RelativeLayout(context);
        view.setBackgroundColor(Color.WHITE);
        // A generated id is required because the WebView is positioned with a BELOW rule that
        // refers to this view's id.
        mHeaderView = new HeaderView(context, "", 1, 1, "icon_back.png", "");
        mHeaderView.setId(View.generateViewId());
        view.addView(mHeaderView);

        webView = new WebView(context);
        RelativeLayout.LayoutParams webView_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView_params.addRule(RelativeLayout.BELOW, mHeaderView.getId());
        view.addView(webView, webView_params);
        WebSettings webSetting = webView.getSettings();

        webSetting.setJavaScriptEnabled(true);
        setWebViewLocation(webSetting);
        webView.setSaveEnabled(false);
        // Page scripts reach PayJavaScriptInterface as the global object "android". Only its
        // @JavascriptInterface methods are callable from the page.
        webView.addJavascriptInterface(new PayJavaScriptInterface(), "android");
        webView.setWebChromeClient(client);
        webView.loadUrl(Config.MAIN_URL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               LogUtils.e("york-=-=-=-", url);

                // tel: and sms: links, plus any URL whose scheme or host differs from
                // Config.MAIN_URL, go to the system through ACTION_VIEW. Same-origin URLs load in
                // place. Both branches return true, so the WebView never navigates by itself. For
                // example, a link differing from the main URL only by http versus https leaves the
                // app.
                if (url.startsWith("tel:") || url.startsWith("sms:") || !isMainOrigin(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load. The back arrow is hidden on pages that
                // Config.isFirstView reports as first views, and the header title is taken from
                // the loaded page's title.
                currentUrl = url;
                LogUtils.e("url=======", "" + url);
                if (Config.isFirstView(currentUrl)) {
                    mHeaderView.setbackVisable(false);
                }else {
                    mHeaderView.setbackVisable(true);
                }
                mHeaderView.setTitle(view.getTitle());
            }
        });
        mHeaderView.setOnBackClickListener(new HeaderView.OnBackClickListener() {

            @Override
            public void OnBackClick(View v) {
                // Only a view tagged "MenueIcon" is handled. The activity closes when there is no
                // history or the current page is a first view; otherwise it steps back one page.
                if (v.getTag().equals("MenueIcon")) {
                    if (webView.canGoBack()) {
                        if (Config.isFirstView(webView.getUrl())) {
                            finish();
                        } else {
                            webView.goBack();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
        return view;
    }

    private IWXAPI wxapi;

    private WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The result is cancelled immediately instead of from the OK button, so the script
            // continues while the dialog is still showing.
            new AlertDialog.Builder(MainActivity.this).setTitle("提示消息").setMessage(message).setPositiveButton("确定", null).show();
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogUtils.e("onJsConfirm=======url===url=====", "" + url);
            // The dialog cannot be dismissed without a button, so the JsResult always receives
            // exactly one confirm or cancel.
            new AlertDialog.Builder(MainActivity.this).setTitle("提示消息").setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            LogUtils.e("york", "-=-=-=-=-onGeolocationPermissionsShowPrompt=-=-=-=-  " + origin);
            // The main origin is granted without a prompt, and the third argument true asks for
            // the grant to be retained. Any other origin gets a dialog every time, and its answer
            // is not retained.
            if (isMainOrigin(origin)) {
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            }
            new AlertDialog.Builder(MainActivity.this).setTitle("提示消息")
                    .setMessage(origin + " 请求使用您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        // The three openFileChooser overloads and onShowFileChooser differ only in which callback
        // field they fill. All four open the same picker popup.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            LogUtils.e("york", "-=-=-=-=For Android < 3.0");
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            LogUtils.e("york", "-=-=-=-=For Android  >= 3.0");
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            LogUtils.e("york", "-=-=-=-=For Android  >= 4.1");
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            LogUtils.e("york", "-=-=-=-=For Android >= 5.0");
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true tells the WebView that filePathCallback will be answered later,
            // either from onChange or from the picker's cancel callback.
            return true;
        }

    };

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown so it releases its resources
        // while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Compares host case-insensitively and scheme exactly with Config.MAIN_URL, ignoring port and
     * path. A null origin gives false, and so does every origin if MAIN_URL has no host. For
     * example, a host differing only in letter case counts as the main origin, while a differing
     * scheme does not.
     */
    private boolean isMainOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri main = Uri.parse(Config.MAIN_URL);
        Uri target = Uri.parse(origin);
        return main.getHost() != null && main.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(main.getScheme(), target.getScheme());
    }

    private void openImageChooserActivity() {
        // The popup is built on first use and reused afterwards. Its cancel callback answers
        // whichever upload callback is pending with null, which frees the page's file input for
        // another try.
        if (selectpic == null)
            selectpic = new SelectPicPopuWindow(context, 400, 400, PHOTO_TO, false, new SelectPicPopuWindow.CancelCallback() {
                @Override
                public void cancel() {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    } else if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
            });
        selectpic.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed because result stays true on that branch. On a first view it
        // goes to the double-press exit, on any other page to WebView history. Other keys fall
        // through to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.e("webView.getUrl()===============", "" + webView.getUrl());
            if (Config.isFirstView(currentUrl)) {
                exitBy2Click(); // 调用双击退出函数
            } else {
                webView.goBack();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onChange(String eventType, Object data) {
        // WeChat Pay results arrive here as an event, not from towxpay. Code 0 notifies the page
        // with 1, code -1 shows a toast with the code, and -2 and others are silent.
        // WXPay.DestroyWx runs for every code.
        if (eventType.equals("WX_PAY_SUCESS")) {
            WxPayCallBackMessage wxPayCallBackMessage = (WxPayCallBackMessage) data;
            switch (wxPayCallBackMessage.getCode()) {
                case 0:
                    // 支付成功
                    sendInfoToJs(1);
                    break;
                case -1:
                    // 错误此处可能是因为用户没有安装微信或者缺少一些系统服务
                    Toast.makeText(context, "错误:" + wxPayCallBackMessage.getCode(), Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    // 用户取消
                    break;
                default:
                    break;
            }
            WXPay.DestroyWx();
        }
        if (eventType.equals("TAKE_PHOTO")) {
            String PATH = ((TakePhotoActivity.TakePhotoModel) data).getPATH();
            // The photo is delivered only when the event carries this activity's PHOTO_TO tag. The
            // path becomes a file Uri, the array callback is preferred over the single one, and
            // the popup is closed afterwards.
            if (((TakePhotoActivity.TakePhotoModel) data).getPhotoTo().equals(PHOTO_TO)) {
                File file = new File(PATH);


                Uri uri = Uri.fromFile(file);
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
                selectpic.dismiss();
            }
        }
    }

    @Override
    protected String[] getObserverEventType() {
        // These two names match the two eventType checks in onChange, so a new event needs an
        // entry here as well as a branch there.
        return new String[]{"WX_PAY_SUCESS", "TAKE_PHOTO"};
    }

    NowPayModel mNowPayModel;

    /**
     * orderPayWithApp parses the JSON into a NowPayModel. Type 4 starts Alipay, type 10 starts
     * WeChat Pay, and any other type does nothing.
     */
    class PayJavaScriptInterface {
        @JavascriptInterface
        public void orderPayWithApp(String json) {
            // 支付
            LogUtils.e("嘉兴菜支付=====", "" + json);
            mNowPayModel = JsonHelp.json2Bean(json, NowPayModel.class);
            if (mNowPayModel.getType() == 4) {
                toalipay(mNowPayModel);
            } else if (mNowPayModel.getType() == 10) {
                towxpay(mNowPayModel);
            }
        }
    }

    WXPayModel mWXPayModel;

    @SuppressLint({"HandlerLeak", "SimpleDateFormat"})
    private void toalipay(final NowPayModel mPayModel) {
        // AliPay posts its raw result string to this handler as msg.obj. Status "9000" shows
        // success and calls sendInfoToJs(1), and "8000" shows a pending message without notifying
        // the page. Any other status shows the memo from PayResult.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    sendInfoToJs(1);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(context, "支付结果确认中,", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        IPay apay = new AliPay(this);
        Map<String, Object> maps = new HashMap<String, Object>();
        // AliPay receives the handler and the order data through the map under the keys "mHandler"
        // and "data", and the map must be set before toPay.
        maps.put("mHandler", mHandler);
        maps.put("data", mPayModel.getData());
        apay.setDataMap(maps);
        apay.toPay();
    }

    private void towxpay(final NowPayModel mPayModel) {
        WXPay apay = new WXPay(this);
        Map<String, Object> maps = new HashMap<String, Object>();
        // No handler is passed on this path, and the data goes in as a string. The outcome comes
        // back later as the WX_PAY_SUCESS event in onChange.
        maps.put("data", mPayModel.getData().toString());
        apay.setDataMap(maps);
        apay.toPay();
    }

    public void sendInfoToJs(final int type) {
        // The javascript: URL is loaded through post so it runs on the WebView's own thread,
        // because callers such as the Alipay handler and onChange may run elsewhere. For example,
        // type 1 runs orderPayWithAppCallback('1') with the number quoted as a string.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:orderPayWithAppCallback('" + type + "')");
            }
        });
    }

    private void sendGDLocation(final double Lng, final double lat, String desc, String error) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("lng", Lng);
        params.put("lat", lat);
        params.put("desc", desc);
        params.put("error", error);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:getUserLocationCallback(" + JsonHelp.toJson(params) + ")");
            }
        });
    }

    PGYUpDateAlert alert;

    private void showUpdate() {
        LogUtils.e("showUpdate......................");
        // The update info is JSON. Only code 0 goes on, and the dialog appears only when the
        // installed versionCode is lower than data.versionCode. For example, installed 12 and
        // published 13 shows it, while published 12 returns silently, as does a failed package
        // lookup.
        PgyUpdateManager.register(this,
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(String updateInfo) {
                        LogUtils
                                .e("showUpdate......................arg0" + updateInfo);
                        try {
                            JSONObject obj = new JSONObject(updateInfo);
                            if (obj.getInt("code") == 0) {
                                JSONObject data = obj.getJSONObject("data");
                                int versionCode = data.getInt("versionCode");

                                PackageManager manager = getPackageManager();
                                PackageInfo info = null;
                                try {
                                    info = manager.getPackageInfo(
                                            getPackageName(), 0);

                                    if (info.versionCode >= versionCode) {
                                        return;
                                    }

                                } catch (PackageManager.NameNotFoundException e) {
                                    return;
                                }
                                final String downloadURL = data.getString("downloadURL");
                                alert = new PGYUpDateAlert(Base.getInstance(),
                                        data.getString("releaseNote"), false,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // A tap first tries to install an already complete
                                                // file. Only if none exists does it start the
                                                // download.
                                                if (!checkFileAndOpen()) {
                                                    download.downLoadFile(downloadURL, new ProgressResponseBody.ProgressResponseListener() {
                                                        @Override
                                                        public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                                                            // The first non-zero total is stored for
                                                            // checkFileAndOpen, and progress is the downloaded
                                                            // fraction. For example, 5 MB read of 20 MB gives
                                                            // 0.25.
                                                            if (fileContentLength == 0) {
                                                                fileContentLength = contentLength;
                                                            }
                                                            alert.setProgress((bytesRead * 1f) / (contentLength * 1f));
                                                            LogUtils.d("onResponseProgress", "bytesRead=" + bytesRead + ",contentLength=" + contentLength + ",done=" + done);
                                                        }
                                                    }, new DownLoadForUpDate.DownLoadCallBack() {
                                                        @Override
                                                        public void onsuccess(File file) {
                                                            downfile = file;
                                                            // Once the file is stored, the dialog switches to
                                                            // type 4 if checkFileAndOpen launched the installer
                                                            // and to 5 if the size check failed. A download
                                                            // error switches it to 3.
                                                            alert.changeType(checkFileAndOpen() ? 4 : 5);
                                                        }

                                                        @Override
                                                        public void onfaile(String errMsg) {
                                                            alert.changeType(3);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                alert.show();
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                    }
                });
    }


    /**
     * The download helper and the two fields below are shared by the update dialog's callbacks and
     * checkFileAndOpen.
     */
    DownLoadForUpDate download = new DownLoadForUpDate();
    File downfile;
    long fileContentLength;

    /**
     * Opens the system installer only when a downloaded file exists and its length equals the
     * recorded content length. For example, 1048576 bytes on disk for a 1048576-byte download
     * launches it, while a partial file returns false. NEW_TASK is set on the install intent.
     */
    private boolean checkFileAndOpen() {
        boolean isOpen = false;
        if (downfile != null && fileContentLength != 0 && downfile.length() == fileContentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(downfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            isOpen = true;
        }
        return isOpen;
    }

    @SuppressWarnings("unused")
    private void setWebViewStorage(WebSettings webSetting) {
        webSetting.setDomStorageEnabled(true);
        String cacheDirPath;

        cacheDirPath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSetting.setAppCacheMaxSize(5 * 1024 * 1024);
        webSetting.setAppCachePath(cacheDirPath);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);

        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Turns on the database, geolocation and DOM storage. The geolocation database is kept in the
     * app's private "database" directory.
     */
    private void setWebViewLocation(WebSettings settings) {
        settings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);

        settings.setDomStorageEnabled(true);

    }

    /**
     * The first press creates a Timer whose thread writes the static flag back to false after 2000
     * ms. A press while the flag is still true finishes the activity.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后恢复为未准备退出状态

        } else {
            finish();
        }
    }

    @SuppressWarnings("unused")
    private void getPermission() {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                .setPermissions()
                .setDeniedMessage(getResources().getString(R.string.app_name)
                        + "需要以下权限以便正常使用").setDeniedCloseBtn("关闭")
                .setDeniedSettingBtn("去设置")
                .setRationalMessage(getResources().getString(R.string.app_name)
                        + "需要以下权限以便正常使用")
                .setRationalBtn("好的").build(), new AcpListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });
    }

}
