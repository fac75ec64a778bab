/*
 * Owns the JsBridge for one WebView and decides which URLs the WebView should hand to native code.
 * Callers set pageHook, tabMode, debug and viewListener, then call create, which copies them into
 * a new JsBridge and registers it. Until then every hook does nothing and both URL checks return
 * false. shouldHandleUrl only answers whether a URL would be taken, while interceptUrl applies the
 * same scheme rules and acts on them.
 */
package com.tt.ug.luckycat.game;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;

public final class JsBridgeHandler {

    public JsBridge jsBridge;

    private String url;

    public WebView webView;
    private Lifecycle lifecycle;

    private static final String logTag = "LuckyCatBridgeAdapter";

    public JsBridgeHandler(final WebView webView,
                           final Lifecycle lifecycle,
                           final String url) {
        this.webView = webView;
        this.lifecycle = lifecycle;
        this.url = url;
    }
    public LuckyCatPageHook pageHook;
    public boolean tabMode;
    public boolean debug;
    public IViewListener viewListener;
    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final void setViewListener(IViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public final void setPageHook(LuckyCatPageHook pageHook) {
        this.pageHook = pageHook;
    }

    /**
     * Each call builds and registers a fresh JsBridge; setter calls made afterwards do not reach
     * it.
     */
    public final void create() {
          createBridge();
    }

    public void createBridge(){
        jsBridge = new JsBridge();
        jsBridge.setPageHook(pageHook);
        jsBridge.tabMode = tabMode;
        jsBridge.setDebug(debug);
        jsBridge.setViewListener(viewListener);
        jsBridge.register(webView, lifecycle);
    }

    public final void onVisible() {
        if (this.jsBridge != null) {
            this.jsBridge.onVisible(webView);
        }
    }

    public final void onInvisible() {
        if (this.jsBridge != null) {
            this.jsBridge.onInvisible(webView);
        }
    }

    public final void onDestroy() {
        if (this.jsBridge != null) {
            this.jsBridge.onDestroy(webView);
        }
    }

    /**
     * Checks run in order. Empty or schemeless URLs and about: are refused. log_event_v3 on the
     * bridge scheme and any other non-http(s) scheme are claimed. http(s) URLs are left to
     * JsBridgeManager. Schemes are compared lower-cased, so "TEL:1" counts as "tel" and is
     * claimed.
     */
    public final boolean shouldHandleUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (this.jsBridge != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }

            scheme = scheme.toLowerCase();
            if ("about".equals(scheme)) {
                return false;
            }
            if ("bytedance".equals(scheme) && "log_event_v3".equals(uri.getHost())) {
                return true;
            }
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return true;
            }
            return JsBridgeManager.INSTANCE.canHandleUrl(url);
        }
        return false;
    }

    /**
     * Follows the same checks as shouldHandleUrl but acts on them. A log_event_v3 URL is sent as
     * an app log event. Other non-http(s) schemes, including bridge-scheme URLs with other hosts,
     * are opened through LuckyCatManager.openSchema. http(s) URLs go to
     * JsBridgeManager.delegateMessage.
     */
    public final boolean interceptUrl(final Context context, final WebView webview, final String schemeUrl) {

        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }
        if (this.jsBridge != null) {
            Uri uri = Uri.parse(schemeUrl);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }

            scheme = scheme.toLowerCase();
            if ("about".equals(scheme)) {
                return false;
            }
            if ("bytedance".equals(scheme)) {
                try {
                    if ("log_event_v3".equals(uri.getHost())) {
                        // The host is already log_event_v3 here, so this returns true; an
                        // exception thrown on the way is also treated as handled.
                        return JsBridge.handleLogEventUrl(schemeUrl);
                    }
                } catch (Throwable throwable) {
                    return true;
                }
            }

            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                LuckyCatManager.InstanceHolder.getInstance().openSchema(context, schemeUrl);
                return true;
            }

            return JsBridgeManager.INSTANCE.delegateMessage(webview, schemeUrl);
        }
        return false;
    }

    /**
     * 处理URL
     */
    public final void handleBridgeUrl(WebView webview, String url) {
        // Ignored until create has built the bridge.
        if (jsBridge != null) {
            this.jsBridge.handleBridgeUrl(webview, url);
        }
    }

}
