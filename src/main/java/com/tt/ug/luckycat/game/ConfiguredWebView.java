/*
 * A WebView whose constructors all apply one set of settings: JavaScript on, zoom, built-in zoom
 * controls and multiple windows off, file access off, plus a user-agent addition from StringUtils.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

public final class ConfiguredWebView extends BaseWebView {

    public ConfiguredWebView(Context context) {
        super(context);

        configureSettings();
    }

    /**
     * Private, so code outside this class creates the view only through the Context constructor.
     */
    private ConfiguredWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        configureSettings();
    }

    private ConfiguredWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configureSettings();
    }

    private void configureSettings() {
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setSupportMultipleWindows(false);
        ws.setBuiltInZoomControls(false);
        ws.setAllowFileAccess(false);
        StringUtils.appendUserAgent(this);
    }
}
