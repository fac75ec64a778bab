/*
 * Callback interface through which web-page code reports navigation, loading progress, errors and
 * page start or finish to the view hosting a WebView, and asks whether closing should be
 * intercepted.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import android.webkit.WebView;

import com.tt.ug.luckycat.game.LoadReason;

public interface IViewListener {
    void updatePageState(boolean pageCanBack);

    void loadUrl(String url, LoadReason reason);

    void updateProgress(WebView view, int newProgress);

    void showErrorView(WebView view, int errorCode);

    void onWebViewPageFinished(WebView view, String url);

    void onWebViewPageStarted(WebView view, String url);

    void dismissLoading(String url);

    boolean interceptClose();

    void resetWebView();
}
