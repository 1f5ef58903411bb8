/*
 * Downloads a URL with OkHttp, off the main thread, into a file in SDPATH.SD_PATH named after the
 * last path segment, with progress reported through ProgressResponseBody while it is copied. The
 * outcome reaches the callback on the main thread through deliver: onsuccess with the file, or
 * onfaile with the error text.
 */
package com.minovo.wtyx.utils;

import android.os.Handler;
import android.os.Looper;

import com.minovo.wtyx.net.ProgressResponseBody;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 下载更新包到存储根目录，下载中报告进度，结束后在主线程回调
 */
public class DownLoadForUpDate {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public void downLoadFile(String url, final ProgressResponseBody.ProgressResponseListener listener, final DownLoadCallBack callBack) {
        // The name is whatever follows the last '/'. A URL ending in '/' gives an empty name and
        // falls back to update.apk, while .../app-1.apk saves app-1.apk.
        final String name = url.substring(url.lastIndexOf('/') + 1);
        final File file = new File(SDPATH.SD_PATH, name.isEmpty() ? "update.apk" : name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 2xx is turned into an IOException so that it reaches
                    // onfaile the same way a write error does.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        // The progress listener fires on the OkHttp thread during writeAll, not on
                        // the main thread.
                        sink.writeAll(new ProgressResponseBody(response.body(), listener).source());
                    }
                    deliver(callBack, file, null);
                } catch (IOException e) {
                    deliver(callBack, null, e.toString());
                } finally {
                    // The response is closed on every path, including after a failed status or a
                    // failed write.
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, e.toString());
            }
        });
    }

    private void deliver(final DownLoadCallBack callBack, final File file, final String errMsg) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    callBack.onsuccess(file);
                } else {
                    callBack.onfaile(errMsg);
                }
            }
        });
    }

    public interface DownLoadCallBack {
        void onsuccess(File file);

        void onfaile(String errMsg);
    }
}
