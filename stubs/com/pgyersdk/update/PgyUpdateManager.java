/*
 * Small replacement for the Pgyer update SDK, which no registry serves, and its server. It asks
 * the update address, the setting pgyer.update.url (a Java system property, by default on this
 * machine), over HTTP off the main thread, and hands the reply body to onUpdateAvailable on the
 * main thread, or calls onNoUpdateAvailable when there is none: no answer, an error status or an
 * empty body.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PgyUpdateManager {
    public static final String URL_SETTING = "pgyer.update.url";

    public static void register(Activity activity, final UpdateManagerListener listener) {
        final String url = System.getProperty(URL_SETTING, "http://localhost:8090/update");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (Exception e) {
                    // no answer: nothing to offer
                }
                final String reply = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == null || reply.isEmpty()) {
                            listener.onNoUpdateAvailable();
                        } else {
                            listener.onUpdateAvailable(reply);
                        }
                    }
                });
            }
        }).start();
    }
}
