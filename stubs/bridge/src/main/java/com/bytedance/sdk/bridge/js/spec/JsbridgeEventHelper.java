package com.bytedance.sdk.bridge.js.spec;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS bridge library's JsbridgeEventHelper: sends a native event to the page as
 * {__msg_type:"event", __event_id, __params}.
 */
public final class JsbridgeEventHelper {
    public static final JsbridgeEventHelper INSTANCE = new JsbridgeEventHelper();

    private JsbridgeEventHelper() {
    }

    public final void sendEvent(String event, JSONObject params, WebView webView) {
        if (TextUtils.isEmpty(event) || webView == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", "event");
            msg.put("__event_id", event);
            msg.put("__params", params);
        } catch (JSONException e) {
            return;
        }
        JsBridgeManager.INSTANCE.sendToPage(webView, msg);
    }
}
