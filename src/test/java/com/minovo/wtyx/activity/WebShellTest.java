/*
 * Checks MainActivity's web shell: the page it loads, the header above it, link handling, the back
 * icon and back key, and the dialogs for JavaScript alert, confirm and geolocation. setUp finds
 * the WebView in the decor view and takes the WebViewClient and WebChromeClient the activity
 * installed. Tests then call those callbacks directly, as the WebView would, and push history onto
 * the shadow by hand. After dialog clicks, the main looper is idled so that posted click work runs
 * before the asserts.
 */
package com.minovo.wtyx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.minovo.wtyx.AppStart;
import com.minovo.wtyx.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View decor;
    private android.webkit.WebView page;
    private ShadowWebView web;
    /**
     * Taken once in setUp; tests drive page events through these instead of loading real pages.
     */
    private WebViewClient client;
    private WebChromeClient chrome;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        decor = activity.getWindow().getDecorView();
        page = AppStart.find(decor, android.webkit.WebView.class);
        web = shadowOf(page);
        client = web.getWebViewClient();
        chrome = web.getWebChromeClient();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void loadsTheShopWithJavaScriptAndTheAndroidInterface() {
        assertEquals(Config.MAIN_URL, web.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertNotNull(web.getJavascriptInterface("android"));
    }

    @Test
    public void headerShowsThePageTitleAndTheBackIconOffFirstViews() {
        // The back icon is looked up by the tag MenueIcon and the title by the tag title.
        View back = decor.findViewWithTag("MenueIcon");
        TextView title = decor.findViewWithTag("title");
        assertTrue(back.getParent() != null && title.isShown());

        // On Config.Home the title must copy the page title and the back icon must hide; on a
        // goods page the icon shows again.
        client.onPageFinished(page, Config.Home);
        assertEquals(page.getTitle(), title.getText().toString());
        assertEquals(View.INVISIBLE, back.getVisibility());

        client.onPageFinished(page, Config.MAIN_URL + "goods/1");
        assertEquals(View.VISIBLE, back.getVisibility());
    }

    @Test
    public void backIconGoesBackThenClosesWhenNothingIsLeft() {
        // open leaves two history entries, so the first click has somewhere to go back to. After
        // that one goBack the shadow's history cannot go back further, so the next click must
        // finish the activity.
        open(Config.MAIN_URL + "goods/1");
        View back = decor.findViewWithTag("MenueIcon");

        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void telSmsAndOtherSitesOpenOutsideShopLinksLoadInside() {
        // A tel: link must be claimed (true) and handed out as ACTION_VIEW with the same Uri; an
        // sms: link is handled the same way.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:10086"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(Uri.parse("tel:10086"), call.getData());

        client.shouldOverrideUrlLoading(page, "sms:10086");
        assertEquals(Uri.parse("sms:10086"), shadowOf(activity).getNextStartedActivity().getData());

        assertTrue(client.shouldOverrideUrlLoading(page, "http://other.example/pay"));
        assertEquals(Uri.parse("http://other.example/pay"), shadowOf(activity).getNextStartedActivity().getData());
        // The page's last loaded URL is still the first one, so the outside site was opened
        // elsewhere and not in this WebView.
        assertEquals(Config.MAIN_URL, web.getLastLoadedUrl());

        String goods = Config.MAIN_URL + "goods/2";
        // A shop link is claimed too, but it is loaded into this WebView and no activity is
        // started.
        assertTrue(client.shouldOverrideUrlLoading(page, goods));
        assertEquals(goods, web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyGoesBackAndAFirstViewNeedsTwoPressesWithinTwoSeconds() throws Exception {
        open(Config.MAIN_URL + "goods/1");
        pressBack();
        assertEquals(1, web.getGoBackInvocations());

        // Going back leaves the page on Config.Main, a first view, where the first press of the
        // back key only shows a toast.
        client.onPageFinished(page, Config.Main);
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting past two seconds makes the next press count as a first press again: a second
        // toast and still no finish. Only a press within two seconds of it finishes the activity.
        Thread.sleep(2200);
        pressBack();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        pressBack();
        assertTrue(activity.isFinishing());
    }

    /** The page follows a link to url: history holds the shop, then url. */
    private void open(String url) {
        // Pushing the shop URL first and the link after gives the history its two entries;
        // onPageFinished then tells the activity that the link is showing.
        web.pushEntryToHistory(Config.MAIN_URL);
        client.shouldOverrideUrlLoading(page, url);
        web.pushEntryToHistory(url);
        client.onPageFinished(page, url);
    }

    private void pressBack() {
        // Calls onKeyDown directly rather than dispatching the event, so only the activity's own
        // back handling is exercised.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void alertShowsTheMessageAndConfirmAsksTheUser() {
        // The JsResult receivers do nothing; only the shadow's state is asserted.
        chrome.onJsAlert(page, Config.MAIN_URL, "库存不足", new JsResult(r -> { }));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示消息", shadowOf(alert).getTitle().toString());
        assertEquals("库存不足", shadowOf(alert).getMessage().toString());

        JsResult no = new JsResult(r -> { });
        JsResult yes = new JsResult(r -> { });
        confirm(no, DialogInterface.BUTTON_NEGATIVE);
        confirm(yes, DialogInterface.BUTTON_POSITIVE);
        // The negative button cancels the result; the positive button confirms it, so getResult is
        // true and it was not cancelled.
        assertTrue(shadowOf(no).wasCancelled());
        assertTrue(yes.getResult() && !shadowOf(yes).wasCancelled());
    }

    /** The page asks confirm("删除?") and the user answers with that button. */
    private void confirm(JsResult result, int button) {
        // true means the activity shows its own dialog instead of the WebView's default one.
        assertTrue(chrome.onJsConfirm(page, Config.MAIN_URL, "删除?", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // AlertDialog buttons post their click work to the main looper, so idling runs it before
        // the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void geolocationIsGrantedToTheShopAndAskedForOthers() {
        List<String> answers = new ArrayList<>();
        // The shop's origin is answered at once, allowed and remembered (true/true), with no
        // dialog.
        chrome.onGeolocationPermissionsShowPrompt("http://shop.example:6083", (origin, allow, retain) -> answers.add(allow + "/" + retain));
        assertEquals("true/true", answers.get(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        answers.clear();
        String other = "http://other.example";
        // Any other origin gets a dialog naming it, and no answer is given until a button is
        // clicked.
        chrome.onGeolocationPermissionsShowPrompt(other, (origin, allow, retain) -> answers.add(origin + " " + allow + "/" + retain));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(other + " 请求使用您的位置信息", shadowOf(ask).getMessage().toString());
        assertTrue(answers.isEmpty());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        chrome.onGeolocationPermissionsShowPrompt(other, (origin, allow, retain) -> answers.add(origin + " " + allow + "/" + retain));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button allows without remembering (true/false) and the negative button
        // denies (false/false); both times the origin is passed back unchanged.
        assertEquals(List.of(other + " true/false", other + " false/false"), answers);
    }
}
