package com.bytedance.sdk.bridge.js;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.webview.IWebView;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS bridge library's JsBridgeManager. It keeps, per WebView, the @BridgeMethod
 * methods of the modules registered on it, and talks with the page through a JavaScript interface:
 * <ul>
 * <li>delegateJavaScriptInterface adds the object JS_INTERFACE to the WebView; the page calls
 * JS_INTERFACE.postMessage(JSON of {func, params, __callback_id}) and the call runs its method on the
 * main thread, with its @BridgeParam values and @BridgeContext;</li>
 * <li>answers go back through evaluateJavascript as JS_RECEIVER({__msg_type:"callback", __callback_id,
 * __params:{code, data, message}}), events through the same function (see JsbridgeEventHelper).</li>
 * </ul>
 * Page calls come only through that interface, so no URL is a bridge URL here.
 */
public final class JsBridgeManager {
    public static final JsBridgeManager INSTANCE = new JsBridgeManager();

    /** The name of the page's native object, and the page function that takes each message. */
    public static final String JS_INTERFACE = "LuckyCatNative";
    private static final String JS_RECEIVER = "LuckyCatPageBridge.onMessage";

    /** WebView -> page call name -> method; a destroyed WebView's entry goes with it. */
    private final Map<WebView, Map<String, ModuleMethod>> bridges = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private JsBridgeManager() {
    }

    /**
     * Makes the WebView a bridge WebView: its page calls arrive through the JS_INTERFACE object.
     */
    public final void delegateJavaScriptInterface(WebView webView) {
        if (webView != null) {
            methodsOf(webView);
            webView.addJavascriptInterface(new PageInterface(webView), JS_INTERFACE);
        }
    }

    public final void registerJsBridgeWithWebView(Object module, WebView webView) {
        if (module == null || webView == null) {
            return;
        }
        Map<String, ModuleMethod> methods = methodsOf(webView);
        for (Method method : module.getClass().getDeclaredMethods()) {
            BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
            if (bridgeMethod != null) {
                method.setAccessible(true);
                synchronized (bridges) {
                    methods.put(bridgeMethod.value(), new ModuleMethod(module, method));
                }
            }
        }
    }

    public final void unregisterJsBridgeWithWebView(IWebView webView) {
        synchronized (bridges) {
            bridges.remove(webView);
        }
    }

    /**
     * Native events need no declaration here: JsbridgeEventHelper sends any event to the page.
     */
    public final void registerJsEvent(String event, String privilege) {
    }

    public final boolean canHandleUrl(String url) {
        return false;
    }

    public final boolean delegateMessage(WebView webView, String url) {
        return false;
    }

    /**
     * Hands a message to the page's bridge object; used by JsbridgeEventHelper too.
     */
    public final void sendToPage(WebView webView, JSONObject msg) {
        if (webView != null) {
            evaluate(webView, JS_RECEIVER + "(" + msg + ")");
        }
    }

    private Map<String, ModuleMethod> methodsOf(WebView webView) {
        synchronized (bridges) {
            Map<String, ModuleMethod> methods = bridges.get(webView);
            if (methods == null) {
                methods = new HashMap<>();
                bridges.put(webView, methods);
            }
            return methods;
        }
    }

    private void dispatch(WebView webView, final String func, final JSONObject params, String callbackId) {
        final ModuleMethod target;
        synchronized (bridges) {
            Map<String, ModuleMethod> methods = bridges.get(webView);
            target = methods != null ? methods.get(func) : null;
        }
        final CallContext context = new CallContext(webView, callbackId);
        if (target == null) {
            context.callback(BridgeResult.Companion.createErrorResult("no bridge method: " + func, null));
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    target.method.invoke(target.module, arguments(target.method, params, context));
                } catch (InvocationTargetException e) {
                    context.callback(BridgeResult.Companion.createErrorResult(func + " failed: " + e.getCause(), null));
                } catch (Exception e) {
                    context.callback(BridgeResult.Companion.createErrorResult(func + " failed: " + e, null));
                }
            }
        });
    }

    private static Object[] arguments(Method method, JSONObject params, IBridgeContext context) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = 0;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BridgeContext) {
                    args[i] = context;
                } else if (annotation instanceof BridgeParam) {
                    args[i] = param(params, ((BridgeParam) annotation).value(), types[i]);
                }
            }
        }
        return args;
    }

    /**
     * A missing key gives null, 0 or false.
     */
    private static Object param(JSONObject params, String key, Class<?> type) {
        Object value = params.opt(key);
        if (type == int.class) {
            return params.optInt(key);
        }
        if (type == boolean.class) {
            return value instanceof Number ? ((Number) value).intValue() != 0 : params.optBoolean(key);
        }
        if (type == String.class) {
            return value == null || value == JSONObject.NULL ? null : value.toString();
        }
        if (type == JSONObject.class) {
            return params.optJSONObject(key);
        }
        if (type == JSONArray.class) {
            return params.optJSONArray(key);
        }
        return type.isInstance(value) ? value : null;
    }

    private void evaluate(final WebView webView, final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The page's native object on one WebView. The page calls it on a thread of the WebView's own.
     */
    public final class PageInterface {
        private final WebView webView;

        PageInterface(WebView webView) {
            this.webView = webView;
        }

        /** One call: {func, params, __callback_id}; a message that is not such a call is dropped. */
        @JavascriptInterface
        public void postMessage(String message) {
            JSONObject call;
            try {
                call = new JSONObject(message);
            } catch (JSONException | NullPointerException e) {
                return;
            }
            JSONObject params = call.optJSONObject("params");
            dispatch(webView, call.optString("func"), params != null ? params : new JSONObject(),
                    call.optString("__callback_id", null));
        }
    }

    private static final class ModuleMethod {
        final Object module;
        final Method method;

        ModuleMethod(Object module, Method method) {
            this.module = module;
            this.method = method;
        }
    }

    /**
     * One page call. The WebView is held weakly, so a late answer to a closed page is dropped.
     */
    private final class CallContext implements IBridgeContext {
        private final WeakReference<WebView> webViewRef;
        private final String callbackId;

        CallContext(WebView webView, String callbackId) {
            this.webViewRef = new WeakReference<>(webView);
            this.callbackId = callbackId;
        }

        @Override
        public Activity getActivity() {
            WebView webView = webViewRef.get();
            Context context = webView != null ? webView.getContext() : null;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        @Override
        public WebView getWebView() {
            return webViewRef.get();
        }

        /**
         * A call without a callback id asked for no answer.
         */
        @Override
        public void callback(BridgeResult result) {
            if (TextUtils.isEmpty(callbackId) || result == null) {
                return;
            }
            JSONObject msg = new JSONObject();
            try {
                msg.put("__msg_type", "callback");
                msg.put("__callback_id", callbackId);
                msg.put("__params", result.toJSON());
            } catch (JSONException e) {
                return;
            }
            sendToPage(webViewRef.get(), msg);
        }
    }
}
