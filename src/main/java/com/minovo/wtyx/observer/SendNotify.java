/*
 * Hands events to JEventSubject by posting them to the main looper, so they are delivered there
 * later, after SendNotifyActivity has returned.
 */
package com.minovo.wtyx.observer;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程把事件交给 JEventSubject 中该类型的观察者
 */
public class SendNotify {
    private static final SendNotify instance = new SendNotify();

    public static SendNotify getInstance() {
        return instance;
    }

    public void SendNotifyActivity(final String type, final Object data) {
        // Each call makes a new Handler, but all of them feed the one main looper queue, so events
        // keep the order in which they were sent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JEventSubject.getInstance().notifyObservers(type, data);
            }
        });
    }
}
