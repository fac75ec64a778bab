/*
 * Checks how pages reach the SDK's browser screen inside Robolectric. Opening a link only records
 * an intent on the host, so openedPage takes that intent, builds the browser activity from it and
 * reaches the fragment's WebView, whose last loaded URL the tests compare. The class-wide extra
 * config turns the load timeout off and sets the task tab page, and the tests cover plain and SDK
 * schemas, the task tab, back navigation and the retry after a failed load.
 */
package com.tt.ug.luckycat.game;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.example.luckycat.ExampleActivity;
import com.example.luckycat.HostTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowserTest extends HostTest {
    /**
     * The tab's loaded URL is only checked to start with this prefix.
     */
    static final String TASK_PAGE = "https://ib.service.example/luckycat/open_task_fission/page/task/";
    static final String PAGE = "https://ib.service.example/luckycat/page/rules";

    @BeforeClass
    public static void noLoadTimeout() {
        // Robolectric never reports page progress: without this the load times out after 10 s.
        System.setProperty("luckycat.extra_config",
                "{\"enable_webview_time_out\": false, \"task_tab_url\": \"" + TASK_PAGE + "\"}");
    }

    @AfterClass
    public static void clearConfig() {
        System.clearProperty("luckycat.extra_config");
    }

    /** The SDK's own schema for a page: polaris + the app id, host polaris, the page in url. */
    static String schemaOf(String page) throws Exception {
        // The page is URL-encoded so its slashes and colon stay inside the url query parameter.
        return "polaris" + LuckyCatManager.getInstance().getAppId() + "://polaris/page?url=" + URLEncoder.encode(page, "UTF-8");
    }

    /** Opens the browser screen as the SDK asked the system to, and returns its page's WebView. */
    static WebView openedPage(ExampleActivity host) {
        // Robolectric starts no activity by itself: the started intent is read off the host, which
        // also removes it, and the browser is built from that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LuckyCatBrowserActivity.class.getName(), intent.getComponent().getClassName());
        LuckyCatBrowserActivity browser = Robolectric.buildActivity(LuckyCatBrowserActivity.class, intent).setup().get();
        // The fragment is found by the tag the browser screen uses for it; webView is the
        // fragment's own field.
        return ((LuckyCatBrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag("browser_fragment_tag")).webView;
    }

    @Test
    public void pagesAndSdkSchemasOpenInTheBrowserScreen() throws Exception {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        assertTrue(LuckyCatToBSDK.openSchema(host, PAGE));
        assertEquals(PAGE, shadowOf(openedPage(host)).getLastLoadedUrl());

        String schema = schemaOf(PAGE);
        assertTrue(LuckyCatToBSDK.isLuckyCatSchema(schema));
        assertTrue(LuckyCatToBSDK.openSchema(host, schema));
        assertEquals(PAGE, shadowOf(openedPage(host)).getLastLoadedUrl());

        // A schema of another app: not recognised, not opened, and no screen started.
        String other = "market://details?id=com.example.game";
        assertFalse(LuckyCatToBSDK.isLuckyCatSchema(other));
        assertFalse(LuckyCatToBSDK.openSchema(host, other));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void taskTabLoadsTheTaskPage() {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The task tab is expected to be the host's first fragment.
        TaskTabFragment tab = (TaskTabFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shadowOf(tab.webView).getLastLoadedUrl().startsWith(TASK_PAGE));
    }

    @Test
    public void backStepsThroughThePagesHistoryAndAnUnknownStatusBarColourIsIgnored() {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        LuckyCatToBSDK.openSchema(host, PAGE);
        // An unreadable colour is passed in the intent; the screen is expected to set up anyway.
        Intent intent = shadowOf(host).getNextStartedActivity().putExtra("status_bar_bg_color", "sky");
        LuckyCatBrowserActivity browser = Robolectric.buildActivity(LuckyCatBrowserActivity.class, intent).setup().get();
        WebView webView = ((LuckyCatBrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag("browser_fragment_tag")).webView;
        // The user follows a link inside the page.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "/detail");

        // With history to go back through, back steps the WebView once and keeps the screen; once
        // that history is used up, the next back finishes it.
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryReloads() {
        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        LuckyCatToBSDK.openSchema(host, PAGE);
        WebView webView = openedPage(host);
        View page = (View) webView.getParent();
        View retry = page.findViewById(R.id.retry_view);

        // Simulates a failed host lookup reported to the page's WebViewClient; the retry view must
        // then be visible.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // Advances the main looper 200 ms so work posted by the retry has run before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_view).getVisibility());
        // Retry reloads the same page, so the last loaded URL is that page again.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
