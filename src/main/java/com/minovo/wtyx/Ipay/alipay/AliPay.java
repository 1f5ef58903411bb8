/*
 * Pays through Alipay: setDataMap must come first, holding the order string under "data" and a
 * Handler under "mHandler", and toPay then calls PayTask on a new thread.
 */
package com.minovo.wtyx.Ipay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.minovo.wtyx.Ipay.wxpay.IPay;

import java.util.Map;

/**
 * 支付宝支付：在子线程调用 PayTask，把结果串交给 "mHandler"
 */
public class AliPay implements IPay {
    private final Activity activity;
    private Map<String, Object> dataMap;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public void toPay() {
        final String orderInfo = String.valueOf(dataMap.get("data"));
        final Handler handler = (Handler) dataMap.get("mHandler");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The raw result string travels in msg.obj, in the name={value} form that
                // PayResult reads.
                msg.obj = new PayTask(activity).pay(orderInfo, true);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
