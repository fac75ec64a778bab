/*
 * A timer task scheduled by ErrorViewHelper.startTimer. On the Timer thread it checks that the
 * activity is still alive and the WebView exists, then hands the progress check to the WebView's
 * UI thread.
 */
package com.tt.ug.luckycat.game;

import android.webkit.WebView;

import java.util.TimerTask;

public final class ErrorTimerTask extends TimerTask {
    final WebView webView;
    final ErrorViewHelper helper;

    public ErrorTimerTask(ErrorViewHelper helper, WebView webView) {
        this.helper = helper;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (helper.activity != null && !helper.activity.isFinishing()) {
            if (webView == null) {
                return;
            }
            PolarisLog.debugWithTag("ErrorViewHelper", "startTimer task run");
            PolarisLog.debugWithTag("ErrorViewHelper", "startTimer task run");
            // WebView state must be read on the UI thread, so the check is posted instead of run
            // here.
            webView.post(new ErrorProgressCheck(this));
        }
    }
}
