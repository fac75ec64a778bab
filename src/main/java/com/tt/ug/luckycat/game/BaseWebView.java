package com.tt.ug.luckycat.game;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.webview.IWebView;

/**
 * The SDK's WebView base. Being an IWebView lets JsBridge.onDestroy unregister the page's bridge
 * modules.
 */
public class BaseWebView extends WebView implements IWebView {

    /**
     * The constructors only pass through to WebView; the class adds the IWebView type and nothing
     * else.
     */
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
