package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the JS bridge library's IBridgeContext: one page call, with the page's WebView and
 * Activity, and the way back to the page.
 */
public interface IBridgeContext {
    Activity getActivity();

    WebView getWebView();

    /**
     * Answers the call; may be used from any thread.
     */
    void callback(BridgeResult result);
}
