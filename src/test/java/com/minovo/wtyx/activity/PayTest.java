/*
 * Drives payments the way the page does, through the JavaScript interface named "android" on
 * MainActivity's WebView. The answers are set through PayTask.answerWith and
 * WXAPIFactory.answerPayWith. A successful payment sends the page to CALLBACK; other answers show
 * a toast or nothing, and the page keeps its URL.
 */
package com.minovo.wtyx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.minovo.wtyx.AppStart;
import com.minovo.wtyx.Ipay.alipay.PayResult;
import com.minovo.wtyx.config.Config;
import com.minovo.wtyx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String CALLBACK = "javascript:orderPayWithAppCallback('1')";
    /**
     * A type 10 order whose data object holds every field WXPayModel reads, under their JSON key
     * names, including "package".
     */
    private static final String WX_ORDER = "{\"type\":10,\"data\":{\"appid\":\"wx0001\",\"partnerid\":\"1900000109\","
            + "\"prepayid\":\"wx201410272009395522657a690389285100\",\"package\":\"Sign=WXPay\","
            + "\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ShadowWebView web;
    private MainActivity.PayJavaScriptInterface android;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        web = AppStart.webView(main.get());
        android = (MainActivity.PayJavaScriptInterface) web.getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        // Puts back the answers each test starts from: no Alipay result, and WeChat code -2.
        PayTask.answerWith(null);
        WXAPIFactory.answerPayWith(-2);
        main.destroy();
    }

    /** The page pays with Alipay; returns the toast that answers it. */
    private String alipay() throws InterruptedException {
        // The count is taken first so that await waits for a new toast, not one left over from an
        // earlier payment.
        int shown = ShadowToast.shownToastCount();
        android.orderPayWithApp("{\"type\":4,\"data\":\"partner=2088&out_trade_no=0819145412&total_fee=0.01&sign=abc\"}");
        AppStart.await(() -> ShadowToast.shownToastCount() > shown);
        // A last idle runs whatever the result posted after the toast, so the URL check that
        // follows sees it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void alipayAnswersReachTheToastAndOnlyAPaymentReachesThePage() throws Exception {
        // With no answer set, the payment ends in the service-unavailable toast and the page stays
        // on the main URL.
        assertEquals("未支付：支付服务不可用", alipay());
        assertEquals(Config.MAIN_URL, web.getLastLoadedUrl());

        // Status 8000 is toasted as still being confirmed and does not reach the page.
        PayTask.answerWith("resultStatus={8000};result={};memo={处理中}");
        assertEquals("支付结果确认中,", alipay());
        assertEquals(Config.MAIN_URL, web.getLastLoadedUrl());

        // Status 9000 both toasts success and sends the page to CALLBACK.
        PayTask.answerWith("resultStatus={9000};result={partner=\"2088\"&success=\"true\"};memo={}");
        assertEquals("支付成功", alipay());
        assertEquals(CALLBACK, web.getLastLoadedUrl());
    }

    @Test
    public void payResultReadsStatusAndMemo() {
        // The '}' inside sign="a}b" is not followed by ';', so the result field runs on to its
        // real end and memo is still found.
        PayResult paid = new PayResult("resultStatus={9000};result={partner=\"2088\";sign=\"a}b\"};memo={处理成功}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("处理成功", paid.getMemo());

        // A string cut off after its first field still yields that field, and the missing memo is
        // null.
        PayResult cut = new PayResult("resultStatus={4000}");
        assertEquals("4000", cut.getResultStatus());
        assertNull(cut.getMemo());
    }

    /** The page pays with WeChat, whose answer comes back through the app's WXPayEntryActivity. */
    private void wxpay() {
        android.orderPayWithApp(WX_ORDER);
        // The WeChat answer comes back as a started WXPayEntryActivity, which the test has to
        // create itself.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatUnpaidChangesNothing() {
        wxpay();
        assertEquals(Config.MAIN_URL, web.getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void wechatPaymentReachesThePageAndAnErrorIsToasted() {
        WXAPIFactory.answerPayWith(0);
        wxpay();
        assertEquals(CALLBACK, web.getLastLoadedUrl());

        // Moves the page to Config.Home first, so the failed payment below can be shown to leave
        // the URL alone.
        web.getWebViewClient().shouldOverrideUrlLoading(null, Config.Home);
        WXAPIFactory.answerPayWith(-1);
        wxpay();
        // Code -1 is toasted with its number and leaves the page where it was.
        assertEquals("错误:-1", ShadowToast.getTextOfLatestToast());
        assertEquals(Config.Home, web.getLastLoadedUrl());
    }
}
