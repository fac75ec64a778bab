package com.tt.ug.luckycat.game;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

public final class WebViewLoader {
    static LegacyWebViewLoader loader;

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            loader = new KitKatWebViewLoader();
        } else {
            loader = new LegacyWebViewLoader();
        }
    }

    static class LegacyWebViewLoader {
        private LegacyWebViewLoader() {
        }

        public void loadUrl(WebView webView, String url) {
            if (webView == null) {
                return;
            }
            try {
                webView.loadUrl(url);
            } catch (Throwable e) {
                PolarisLog.errorWithTag("WebViewLoadUtil", url);
            }
        }
    }

    @TargetApi(19)
    static final class KitKatWebViewLoader extends LegacyWebViewLoader {
        private KitKatWebViewLoader() {
            super();
        }

        @Override
        public final void loadUrl(WebView webView, String url) {
            if (webView == null) {
                return;
            }
            boolean loadSuccess = false;
            if (url != null && url.startsWith("javascript:")) {
                try {
                    webView.evaluateJavascript(url, null);
                    loadSuccess = true;
                } catch (Throwable e) {
                    if (e instanceof IllegalStateException) {
                        loadSuccess = false;
                    }
                }
            }
            if (!loadSuccess) {
                try {
                    webView.loadUrl(url);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static void loadUrl(WebView webView, String url) {
        loader.loadUrl(webView, url);
    }
}
