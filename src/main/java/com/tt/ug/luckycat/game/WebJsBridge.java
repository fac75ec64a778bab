/*
 * Runs a URL-based bridge protocol for a WebView: the page signals the native side through
 * bridge-scheme URLs, and the native side answers by loading javascript: URLs. Signals arrive
 * through onTitleChanged or openUri/openUrl. shouldInterceptUri filters them by scheme and an
 * allowed host list, and accepted URIs are posted to the handler so onMessage processes them
 * later. A dispatch_message signal makes the native side call the page's _fetchQueue, and a
 * private/setresult URL carries a Base64 JSON array that handleMessageQueue splits into
 * BridgeMessage objects posted back to the handler. Native events and callbacks reach the page
 * through sendToJs.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebJsBridge implements WeakMessageHandler.MessageListener, PageNavigationListener, JsEventListener {

    private static final String SCHEME = "bytedance://";
    private static final String logTag = "WebJsBridge";

    private static final String CODE_KEY = "code";

    public static final String DISPATCH_MESSAGE_HOST = "dispatch_message";

    public static final String PRIVATE_HOST = "private";

    /**
     * Hosts accepted by shouldInterceptUri. The list is filled once in the static block and
     * compared by exact, case-sensitive match.
     */
    private static final List<String> ALLOWED_HOSTS = new ArrayList<>();

    static {
        ALLOWED_HOSTS.add(DISPATCH_MESSAGE_HOST);
        ALLOWED_HOSTS.add(PRIVATE_HOST);
        ALLOWED_HOSTS.add("domReady");
        ALLOWED_HOSTS.add("log_event_v3");
    }

    /**
     * Message codes for the two kinds of work posted to handler: a URI to open and a parsed
     * BridgeMessage.
     */
    private static final int MSG_HANDLE_URI = 10;
    private static final int MSG_PROCESS_JS = 11;

    private WebView webView;

    private boolean debug;

    protected final WeakReference<Activity> activityRef;

    protected WeakMessageHandler handler = new WeakMessageHandler(this);

    private WebJsBridge(Activity activity, WebView webView) {
        this.webView = webView;
        activityRef = new WeakReference<>(activity);
    }

    private static void onDomReady() {
    }

    private void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void onMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // MSG_HANDLE_URI carries a Uri from postLocalEvent and MSG_PROCESS_JS a BridgeMessage from
        // handleMessageQueue; any other code or payload type is ignored.
        switch (msg.what) {
            case MSG_HANDLE_URI:
                // Exceptions from openUri are swallowed here so one bad URI stops only its own
                // message.
                try {
                    Uri uri = null;
                    if (msg.obj instanceof Uri) {
                        uri = (Uri) msg.obj;
                    }
                    if (uri == null) {
                        return;
                    }
                    openUri(uri);
                } catch (Exception e) {
                }
                break;
            case MSG_PROCESS_JS:
                if (msg.obj instanceof BridgeMessage) {
                    final BridgeMessage bridgeMessage = (BridgeMessage) msg.obj;
                    try {
                        // A message that fails validation or throws is dropped; a throw is logged
                        // with its callback id.
                        if (!isValidMessage(bridgeMessage)) {
                            return;
                        }
                        JSONObject ret = new JSONObject();
                    } catch (Exception e) {
                        PolarisLog.warn(logTag, "failed to process jsbridge msg " + ((BridgeMessage) msg.obj).callbackId);
                        return;
                    }

                }
        }
    }

    /**
     * Only a null message is rejected.
     */
    private static boolean isValidMessage(BridgeMessage msg) throws Exception {
        if (msg == null) {
            return false;
        }
        return true;
    }


    @Override
    public void onJsEvent(String eventName, JSONObject resultData) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("__msg_type", "callback");
            msg.put("__callback_id", eventName);
            if (resultData != null) {
                msg.put("__params", resultData);
            }
            sendToJs(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onJsCall(String eventName, JSONObject params) {
       try {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            JSONObject msg = new JSONObject();
            msg.put("__msg_type", "event");
            msg.put("__event_id", eventName);
            if (params != null) {
                msg.put("__params", params);
            }
            sendToJs(msg);
        }catch (Exception e){
       }
    }

    @Override
    public void openUri(Uri uri) {

        try {
            String host = uri.getHost();
            if ("log_event_v3".equals(host)) {
                try {
                    String event = uri.getQueryParameter("event");
                    String params = uri.getQueryParameter("params");
                    // Both query values must be present and params must parse as a JSON object;
                    // otherwise nothing is sent.
                    if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(params)) {
                        JSONObject paramsJson = new JSONObject(params);
                        LuckyCatManager.InstanceHolder.getInstance().sendAppLogEvent(event, paramsJson);

                    }
                } catch (Exception e) {
                }
                return;
            }
            if (PRIVATE_HOST.equals(host)||DISPATCH_MESSAGE_HOST.equals(host)) {
                String url = uri.toString();
                if (!TextUtils.isEmpty(url) && url.startsWith(SCHEME)) {
                    String fetchQueueUrl = SCHEME + DISPATCH_MESSAGE_HOST + "/";
                    String setResultUrlPrefix = SCHEME + PRIVATE_HOST + "/setresult/";
                    try {
                        // The bare dispatch_message URL is answered by invoking the page's
                        // _fetchQueue, and only while a WebView is set.
                        if (url.equals(fetchQueueUrl)) {
                            if (webView == null) {
                                return;
                            }
                            WebViewLoader.loadUrl(webView, "javascript:ToutiaoJSBridge._fetchQueue()");
                        } else if (url.startsWith(setResultUrlPrefix)) {
                            String scene = "";
                            String msgQueue = "";
                            // The scene runs from the end of the 30-character prefix to the first
                            // '&', and the payload is everything after it. A URL ending in
                            // setresult/SCENE_FETCHQUEUE&XYZ gives scene SCENE_FETCHQUEUE and
                            // payload XYZ. indexOf returns -1 when there is no '&', so the test
                            // only checks that one was found.
                            int prefixIndex = setResultUrlPrefix.length();
                            int queryIndex = url.indexOf('&', prefixIndex);
                            if (queryIndex > 0) {
                                scene = url.substring(prefixIndex, queryIndex);
                                msgQueue = url.substring(queryIndex + 1);
                                // Only the SCENE_FETCHQUEUE scene with a non-empty payload is
                                // processed; other scenes are ignored.
                                if (scene.equals("SCENE_FETCHQUEUE") && msgQueue.length() > 0) {
                                    handleMessageQueue(msgQueue);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
            }
        } catch (Exception e) {
            PolarisLog.warn(logTag, "handleUri exception: " + e);
        }


    }

    @Override
    public void openUrl(String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith(SCHEME)) {
            return;
        }

        String fetchQueueUrl = SCHEME + DISPATCH_MESSAGE_HOST + "/";
        String setResultUrlPrefix = SCHEME + PRIVATE_HOST + "/setresult/";

        try {
            if (url.equals(fetchQueueUrl)) {
                if (webView == null) {
                    return;
                }
                WebViewLoader.loadUrl(webView, "javascript:ToutiaoJSBridge._fetchQueue()");
            } else if (url.startsWith(setResultUrlPrefix)) {
                String scene = "";
                String msgQueue = "";
                int prefixIndex = setResultUrlPrefix.length();
                int queryIndex = url.indexOf('&', prefixIndex);
                if (queryIndex > 0) {
                    scene = url.substring(prefixIndex, queryIndex);
                    msgQueue = url.substring(queryIndex + 1);
                    if (scene.equals("SCENE_FETCHQUEUE") && msgQueue.length() > 0) {
                        handleMessageQueue(msgQueue);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void close() {

    }

    @Override
    public void onTitleChanged(String schemeUrl) {
        // Bridge-scheme URLs delivered as page titles are treated as signals; other titles are
        // ignored.
        if (schemeUrl != null && schemeUrl.startsWith(SCHEME)) {
            postLocalEvent(schemeUrl);
        }
    }

    /**
     * Filters through shouldInterceptUri and posts accepted URIs as MSG_HANDLE_URI, so openUri
     * runs when the handler delivers the message rather than inside this call. Parse errors are
     * swallowed.
     */
    private void postLocalEvent(String url) {
        PolarisLog.debugWithTag(logTag, "reportLocalEvent: " + url);

        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            if (shouldInterceptUri(uri)) {
                Message message = handler.obtainMessage(MSG_HANDLE_URI);
                message.obj = uri;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public void reload() {

    }



    @Override
    public boolean shouldInterceptUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            String scheme = uri.getScheme();
            if (!"bytedance".equals(scheme)) {
                return false;
            }
            String host = uri.getHost();
            if (ALLOWED_HOSTS.contains(host)) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The payload is Base64 (NO_WRAP) text of a JSON array, decoded with the platform default
     * charset. Each object needs "func"; a missing one throws and abandons the remaining entries.
     * An entry with an empty func or no __callback_id is skipped. JSSDK is read as the code,
     * defaulting to 0.
     */
    private void handleMessageQueue(String msgQueue) {
        try {
            byte[] data = Base64.decode(msgQueue, Base64.NO_WRAP);
            String decoded = new String(data);
            if (PolarisLog.isDebug()) {
                PolarisLog.debugWithTag(logTag, decoded);
            }

            JSONArray array = new JSONArray(decoded);
            for (int i = 0, length = array.length(); i < length; ++i) {
                JSONObject jo = array.getJSONObject(i);

                BridgeMessage msg = new BridgeMessage();
                msg.eventName = jo.getString("func");
                msg.callbackId = jo.optString("__callback_id", null);
                msg.params = jo.optJSONObject("params");
                msg.code = jo.optInt("JSSDK");
                if (TextUtils.isEmpty(msg.eventName) || TextUtils.isEmpty(msg.callbackId)) {
                    continue;
                }
                // Each accepted entry is posted as its own MSG_PROCESS_JS message.
                Message message = handler.obtainMessage(MSG_PROCESS_JS);
                message.obj = msg;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // The raw payload appears in the log only when debug logging is on.
            if (PolarisLog.isDebug()) {
                PolarisLog.warn(logTag, "failed to parse jsbridge msg queue " + msgQueue);
            } else {
                PolarisLog.warn(logTag, "failed to parse jsbridge msg queue");
            }
        }
    }


    /**
     * Does nothing without a WebView. Otherwise the serialized JSON becomes the argument of a
     * javascript: URL that calls the page bridge's message handler, and the full URL is logged in
     * debug mode.
     */
    private void sendToJs(JSONObject msg) {
        if (webView == null) {
            return;
        }
        String callback = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + msg.toString() + ")";
        WebViewLoader.loadUrl(webView, callback);
        if (PolarisLog.isDebug()) {
            PolarisLog.verbose(logTag, "js_msg " + callback);
        }
    }

}
