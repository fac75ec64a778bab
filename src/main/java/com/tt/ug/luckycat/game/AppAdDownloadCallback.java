/*
 * Forwards download-manager events as bridge events to the page attached to the owning
 * AppAdBridge, unwrapping the "data" envelope that AppAdBridge adds.
 */
package com.tt.ug.luckycat.game;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadCallback;

import org.json.JSONObject;

/** 下载回调，将下载各事件回调封装成JSB事件 */
final class AppAdDownloadCallback implements ILuckyCatAppDownloadCallback{
    final AppAdBridge bridge;

    AppAdDownloadCallback(AppAdBridge appAdBridge) {
        bridge = appAdBridge;
    }

    @Override
    public final void notifyDownloadEvent(String eventName, JSONObject jsonObject) {
        // Events are dropped while no web view is set or after it has been collected.
        if (bridge.webViewRef != null) {
            WebView webView = bridge.webViewRef.get();
            if (webView != null) {
                // If the payload has a "data" key, its value is sent, so {"data":{"p":50}} goes
                // out as {"p":50}. A non-object "data" value is sent as null.
                JsbridgeEventHelper.INSTANCE.sendEvent(eventName, jsonObject!=null&&jsonObject.has("data") ?jsonObject.optJSONObject("data"):jsonObject, webView);
            }
        }
    }
}
