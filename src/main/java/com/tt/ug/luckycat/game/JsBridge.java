/*
 * Wires one WebView into the JS bridge framework and routes page lifecycle and log URLs for it.
 * register must run before the visibility hooks do anything. It delegates the WebView's JavaScript
 * interface, creates a LuckyCatJsBridge session configured from this object's pageHook, tabMode
 * and viewListener, attaches that session and an AppAdBridge to the WebView, and declares the page
 * events that may be sent. handleLogEventUrl turns a log_event_v3 URL into an app log event and is
 * also called statically by JsBridgeHandler.
 */
package com.tt.ug.luckycat.game;

import android.arch.lifecycle.Lifecycle;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.webview.IWebView;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;

import org.json.JSONObject;

public final class JsBridge {
    public static final String logTag = "LuckyCatBridge3";

    //trigger when webView monitors WebPage visibility event
    public final void onVisible(WebView webview) {
        // bridgeSession stays null until register runs, so visibility changes before that are
        // ignored.
        if (bridgeSession != null) {
            bridgeSession.onPageVisible(webview);//base on webView monitors WebPage visibility event
        }
    }

    public final void onInvisible(WebView webview) {
        if (bridgeSession != null) {
            bridgeSession.onPageInvisible(webview);//base on webView monitors WebPage visibility event
        }
    }

    public final void onDestroy(WebView webview) {
        PolarisLog.debugWithTag(logTag, "onDestroy: " + (webview instanceof IWebView));
        PolarisLog.debugWithTag(logTag, "onDestroy: " + (webview instanceof IWebView));
        // Only WebViews that implement the framework's IWebView are unregistered; any other
        // WebView is left as is.
        if (webview instanceof IWebView){
            JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView((IWebView) webview);
        }
    }

    private LuckyCatJsBridge bridgeSession;
    private AppAdBridge appAdBridge;
    /**
     * pageHook, tabMode and viewListener are read here, so they must be set before this call;
     * later changes do not reach the session.
     */
    public final void register(WebView webview, Lifecycle lifecycle){
        if (PolarisLog.isDebug()) {
            PolarisLog.debugWithTag(logTag, "register bridge3");
        }

        JsBridgeManager.INSTANCE.delegateJavaScriptInterface(webview);
        LuckyCatManager manager = LuckyCatManager.InstanceHolder.getInstance();
        // The optional app-level config gets its own chance to register bridges for this WebView
        // and lifecycle.
        if (manager.jsBridgeConfig != null)
            manager.jsBridgeConfig.registerJsBridge(webview,lifecycle);
        bridgeSession = new LuckyCatJsBridge();
        bridgeSession.setPageHook(pageHook);
        bridgeSession.setFromTab(tabMode);
        bridgeSession.setViewListener(viewListener);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(bridgeSession, webview);
        appAdBridge = new AppAdBridge();
        // The ad bridge gets the WebView before it is registered, so its download callbacks can
        // post events to this page.
        appAdBridge.setWebView(webview);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(appAdBridge, webview);
        // Declares the event names the native side may send to this page, each at the "protected"
        // level.
        JsBridgeManager.INSTANCE.registerJsEvent("luckycatCurrentStepChange", "protected");
        JsBridgeManager.INSTANCE.registerJsEvent("luckycatSubscribeGeckoUpdate", "protected");
        JsBridgeManager.INSTANCE.registerJsEvent("luckycatVisible", "protected");
        JsBridgeManager.INSTANCE.registerJsEvent("luckycatInvisible", "protected");
        JsBridgeManager.INSTANCE.registerJsEvent("visible", "protected");
        JsBridgeManager.INSTANCE.registerJsEvent("invisible", "protected");

    }

    LuckyCatPageHook pageHook;
    boolean tabMode;
    boolean debug;
    IViewListener viewListener;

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
     * 处理Bridge  URL
     */
    public final void handleBridgeUrl(WebView webview, String url) {
        // Only URLs with the bridge scheme prefix are passed on. Exceptions from handling are
        // swallowed, and its return value is ignored.
        if (url != null && url.startsWith("bytedance://")) {
            PolarisLog.debugWithTag(logTag, "reportLocalEvent: " + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                handleLogEventUrl(url);
            } catch(Throwable throwable) {
            }
        }
    }

    /**
     * Returns true whenever the host is log_event_v3 and false for any other host. A log_event_v3
     * URL still returns true when event or params is missing or params is not valid JSON, but then
     * nothing is sent. For example, ?event=click&params=%7B%7D sends event "click" with an empty
     * JSON object.
     */
    public static boolean handleLogEventUrl(final String url) {
        final Uri uri = Uri.parse(url);
        if ("log_event_v3".equals(uri.getHost())) {
            try {
                final String event = uri.getQueryParameter("event");
                final String params = uri.getQueryParameter("params");
                if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(params)) {
                    final JSONObject paramsJSON = new JSONObject(params);
                    LuckyCatManager.InstanceHolder.getInstance().sendAppLogEvent(event, paramsJSON);

                }
            } catch (final Exception e) {
            }
            return true;
        }
        return false;
    }
}
