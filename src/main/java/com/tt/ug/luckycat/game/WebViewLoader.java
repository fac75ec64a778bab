/*
 * Loads a URL into a WebView through an implementation picked once, when the class loads, by API
 * level: EvaluateJsImpl on API 19 and up, LoadUrlImpl on older devices. Both do nothing for a null
 * WebView and log instead of throwing.
 */
package com.tt.ug.luckycat.game;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

public final class WebViewLoader {
    static LoadUrlImpl impl;
    static {
        if (Build.VERSION.SDK_INT >= 19) {
            impl=new EvaluateJsImpl();
        } else {
            impl = new LoadUrlImpl();
        }
    }

    public static void loadUrl(WebView webView, String url) {
        impl.loadUrl(webView,url);
    }

    static class LoadUrlImpl{
        private LoadUrlImpl() {}

        public void loadUrl(WebView webView, String url){
            if(webView == null){
                return;
            }
            try {
                webView.loadUrl(url);
            }catch (Throwable e){
                // The logged message is the URL, not the exception.
                PolarisLog.errorWithTag("WebViewLoadUtil", url);
            }
        }
    }

    @TargetApi(19)
    static final class EvaluateJsImpl extends LoadUrlImpl{
        private EvaluateJsImpl() {}

        @Override
        public void loadUrl(WebView webView, String url) {
            if(webView == null){
                return;
            }
            // Only strings starting with "javascript:" go to evaluateJavascript, with no result
            // callback. A null URL, any other URL, or a throw from evaluateJavascript falls back
            // to loadUrl.
            boolean fail=url == null || !url.startsWith("javascript:");
            if(!fail){
                try {
                    webView.evaluateJavascript(url,null);
                }catch (Throwable e){
                    fail = true;
                }
            }
            if(fail){
                try {
                    // A failure here is only logged, so the caller gets no sign that loading failed.
                    webView.loadUrl(url);
                }catch (Throwable e){
                    PolarisLog.errorWithTag("WebViewLoadUtil", url);
                }
            }
        }
    }
}
