package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;

public final class WebChromeEventHandler extends WebChromeClient {

    private static final String LOG_TAG = "LuckyCatWebChromeClient";

    private Activity activity;
    private JsBridgeHandler bridge;
    private IViewListener listener;
    public boolean titleEnabled;
    private WebView webView;

    public WebChromeEventHandler(WebView webView, Activity activity, JsBridgeHandler bridge, IViewListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.bridge = bridge;
        this.listener = listener;
    }

    public final void setTitleEnabled(boolean enable) {
        this.titleEnabled = enable;
    }

    /**
     * The listener gets progress on the 0–100 scale that ErrorProgressCheck compares against 100.
     */
    public final void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.updateProgress(view, newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // This is off until setTitleEnabled(true); empty titles are skipped, so the current
        // activity title stays.
        if (this.titleEnabled && this.activity != null && !TextUtils.isEmpty(title)) {
            this.activity.setTitle(title);
        }
    }

    /**
     * The legacy three-argument overload is the one overridden here; the framework's
     * ConsoleMessage form reaches it through its default implementation.
     */
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (PolarisLog.isDebug()) {
            PolarisLog.debugWithTag(LOG_TAG, message + " -- line " + lineNumber);
        }
        try {
            // No log URLs are forwarded without a bridge and its jsBridge; exceptions in this
            // block are swallowed, so a console message cannot break the page.
            if (bridge == null) return;
            if (bridge.jsBridge == null) return;
            // Console messages carrying a bytedance:// URL are reported as local events
            if (message != null && message.startsWith("bytedance://")) {
                PolarisLog.debugWithTag("LuckyCatBridge3", "reportLocalEvent: " + message);
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                try {
                    // A failure while handling the log URL ends the callback quietly.
                    JsBridge.handleLogEventUrl(message);
                } catch (Throwable e) {
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
