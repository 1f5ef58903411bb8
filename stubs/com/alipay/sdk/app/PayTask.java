/*
 * Stand-in for the Alipay SDK's PayTask, a payment service that no registry serves and that is
 * not rebuilt here. It answers unpaid; only a test's own call of answerWith may set another
 * result string.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};result={};memo={未支付：支付服务不可用}";
    private static String answer;

    public PayTask(Activity activity) {
    }

    /** A test's own answer; null gives back the unpaid one. */
    public static void answerWith(String result) {
        answer = result;
    }

    /**
     * orderInfo and isShowPayLoading are ignored.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer != null ? answer : UNPAID;
    }
}
