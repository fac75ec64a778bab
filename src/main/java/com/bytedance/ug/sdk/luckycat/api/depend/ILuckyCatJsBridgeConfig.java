/*
 * Hook that registers a JS bridge on a WebView, bound to a Lifecycle.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.arch.lifecycle.Lifecycle;
import android.webkit.WebView;

public interface ILuckyCatJsBridgeConfig {
    void registerJsBridge(WebView webView, Lifecycle lifecycle);
}
