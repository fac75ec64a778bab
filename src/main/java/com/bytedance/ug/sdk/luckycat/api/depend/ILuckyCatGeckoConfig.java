package com.bytedance.ug.sdk.luckycat.api.depend;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Serves page resources from the host's offline cache; null loads from the network.
 */
public interface ILuckyCatGeckoConfig {
    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    /**
     * The url-only overload matches the older WebView callback. Both overloads follow the same
     * null rule.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);
}
