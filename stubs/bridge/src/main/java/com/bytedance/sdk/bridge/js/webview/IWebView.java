package com.bytedance.sdk.bridge.js.webview;

/**
 * Stand-in for the JS bridge library's IWebView: marks a WebView whose bridge modules can be
 * unregistered through JsBridgeManager.unregisterJsBridgeWithWebView.
 */
public interface IWebView {
}
