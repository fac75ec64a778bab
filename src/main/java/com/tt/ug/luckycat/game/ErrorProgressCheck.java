/*
 * Runs on the WebView's thread once the timeout timer fires; a page below 100% progress is marked
 * timed out and replaced by the error view.
 */
package com.tt.ug.luckycat.game;

final class ErrorProgressCheck implements Runnable {
    final ErrorTimerTask task;

    ErrorProgressCheck(ErrorTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PolarisLog.debugWithTag("ErrorViewHelper", "startTimer progress");
        if (task.webView.getProgress() < 100) {
            PolarisLog.debugWithTag("ErrorViewHelper", "startTimer showErrorView");
            // With timedOut set, onPageReady ignores later ready signals until the next load()
            // clears it.
            task.helper.timedOut = true;
            task.helper.showErrorView(task.webView, 90071);
        }
    }
}
