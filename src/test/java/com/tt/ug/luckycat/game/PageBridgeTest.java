/*
 * Sends bridge calls to the SDK's pages the way a page script would, by posting a JSON message to
 * the WebView's JavaScript interface, and reads the answer the SDK evaluates back into the page.
 * call() numbers each call, waits on the main looper until the last evaluated script carries that
 * call's callback id, then unwraps the JSON argument and returns its params. Tests use the task
 * tab of the example activity or a browser page opened from it, and check login, app parameters,
 * network requests, toasts, clipboard, schemas, closing and reward videos through the codes and
 * data in the answers.
 */
package com.tt.ug.luckycat.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.example.luckycat.ExampleActivity;
import com.example.luckycat.HostTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Page calls as a page's bridge script sends them through the WebView, and the answers it gets. */
public class PageBridgeTest extends HostTest {
    /**
     * Counts calls for the whole class, so every call gets a callback id that no earlier answer in
     * the same WebView can carry.
     */
    private static int calls;

    @BeforeClass
    public static void noLoadTimeout() {
        // The same config as the browser tests: no load timeout and the task tab page.
        BrowserTest.noLoadTimeout();
    }

    @AfterClass
    public static void clearConfig() {
        BrowserTest.clearConfig();
    }

    static WebView taskTab(ExampleActivity host) {
        return ((TaskTabFragment) host.getSupportFragmentManager().getFragments().get(0)).webView;
    }

    /** Sends one call through the page's native object and returns the answer's {code, data, message}. */
    static JSONObject call(WebView webView, String func, JSONObject params) throws Exception {
        String id = "call" + (++calls);
        ((JsBridgeManager.PageInterface) shadowOf(webView).getJavascriptInterface(JsBridgeManager.JS_INTERFACE))
                .postMessage(new JSONObject().put("func", func).put("params", params).put("__callback_id", id).toString());
        // An answer given at once is read before the looper runs, which may send events after it.
        long end = System.currentTimeMillis() + 10_000;
        String js;
        // Polls the last evaluated script, not a history, until it names this call's id; the loop
        // fails after 10 seconds.
        while (!(js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript())).contains("\"__callback_id\":\"" + id + "\"")) {
            assertTrue("no answer to " + func, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The answer is a function call whose single argument is the JSON message, taken from the
        // first opening to the last closing parenthesis.
        JSONObject msg = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals("callback", msg.getString("__msg_type"));
        return msg.getJSONObject("__params");
    }

    @Test
    public void pageSignsInThroughTheHost() throws Exception {
        WebView page = taskTab(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        // Before luckycatLogin the page is expected to see is_login 0, and 1 after it.
        assertEquals(0, call(page, "luckycatIsLogin", new JSONObject()).getJSONObject("data").getInt("is_login"));

        JSONObject login = call(page, "luckycatLogin", new JSONObject().put("platform", "weixin"));
        assertEquals(1, login.getInt("code"));
        assertEquals(1, login.getJSONObject("data").getInt("status"));
        assertEquals(1, call(page, "luckycatIsLogin", new JSONObject()).getJSONObject("data").getInt("is_login"));
    }

    @Test
    public void aLoginWithoutTheHostsAccountConfigFails() throws Exception {
        WebView page = taskTab(Robolectric.buildActivity(ExampleActivity.class).setup().get());
        // The host's account config is removed for this call and put back in finally, so later
        // tests keep a working login.
        IAccountConfig account = LuckyCatToBManager.getInstance().accountConfig;
        LuckyCatToBManager.getInstance().accountConfig = null;
        try {
            JSONObject login = call(page, "luckycatLogin", new JSONObject().put("platform", "weixin"));
            assertEquals(0, login.getJSONObject("data").getInt("status"));
        } finally {
            LuckyCatToBManager.getInstance().accountConfig = account;
        }
    }

    @Test
    public void pageGetsTheAppParamsAndRequestsThroughTheSdk() throws Exception {
        WebView page = taskTab(login());
        JSONObject params = call(page, "luckycatAppCommonParams", new JSONObject());
        assertEquals(1, params.getInt("code"));
        // The page is expected to receive the host's device id among the common params.
        assertEquals("1000001", params.getJSONObject("data").getString("device_id"));

        // A GET on the SDK's own base URL is forwarded, and the server's answer comes back nested
        // under res_data.
        JSONObject request = new JSONObject().put("method", "GET")
                .put("url", LuckyCatManager.getInstance().getBaseUrl() + "wallet/info");
        JSONObject answer = call(page, "luckycatRequestNetwork", new JSONObject().put("data", request));
        assertEquals(1, answer.getInt("code"));
        assertEquals(2, answer.getJSONObject("data").getJSONObject("res_data").getJSONObject("data")
                .getJSONArray("reward_data_list").length());

        // A URL with an ftp scheme is refused with code 0 and a specific error code instead of
        // being sent.
        request.put("url", "ftp://ib.service.example/wallet");
        answer = call(page, "luckycatRequestNetwork", new JSONObject().put("data", request));
        assertEquals(0, answer.getInt("code"));
        assertEquals(90004, answer.getJSONObject("data").getInt("error_code"));
    }

    @Test
    public void pageShowsToastsAndCopiesText() throws Exception {
        WebView page = taskTab(login());
        assertEquals(1, call(page, "luckycatToast", new JSONObject().put("text", "签到成功")).getInt("code"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        assertEquals(1, call(page, "luckycatCopyToClipboard", new JSONObject().put("text", "LC123456")).getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LC123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With the clipboard emptied, appending to the end leaves just the new text.
        clipboard.clearPrimaryClip();
        assertEquals(1, call(page, "luckycatCopyToClipboard", new JSONObject().put("text", "LC654321")
                .put("is_append_end", true)).getInt("code"));
        assertEquals("LC654321", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pageOpensSchemasAndClosesItsScreen() throws Exception {
        ExampleActivity host = login();
        WebView tab = taskTab(host);
        JSONObject schema = new JSONObject().put("schema", BrowserTest.schemaOf(BrowserTest.PAGE));
        assertEquals(1, call(tab, "luckycatOpenSchema", schema).getInt("code"));
        WebView page = BrowserTest.openedPage(host);
        // From the browser page, a schema of another app answers 0 and starts no screen.
        assertEquals(0, call(page, "luckycatOpenSchema", new JSONObject().put("schema", "market://details?id=x"))
                .getInt("code"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // The task tab keeps its screen: the close goes to the host's tab callback.
        assertEquals(1, call(tab, "luckycatClose", new JSONObject()).getInt("code"));
        assertFalse(host.isFinishing());
        LuckyCatBrowserActivity browser = (LuckyCatBrowserActivity) page.getContext();
        // The browser page's close finishes its own screen, the activity that holds the WebView.
        assertEquals(1, call(page, "luckycatClose", new JSONObject()).getInt("code"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void watchedRewardVideoEarnsTheAdTask() throws Exception {
        WebView page = taskTab(login());
        JSONObject ad = new JSONObject().put("task_key", "ad").put("ad_rit", "example_rit")
                .put("ad_alias_position", "task_page").put("amount", 300);
        assertEquals(1, call(page, "luckycatShowRewardVideoAd", new JSONObject().put("data", ad)).getInt("code"));

        // Without ad_rit the same request is refused with code 3 and its own error code.
        ad.remove("ad_rit");
        JSONObject refused = call(page, "luckycatShowRewardVideoAd", new JSONObject().put("data", ad));
        assertEquals(3, refused.getInt("code"));
        assertEquals(90012, refused.getJSONObject("data").getInt("error_code"));
    }
}
