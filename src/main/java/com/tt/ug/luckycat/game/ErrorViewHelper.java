/*
 * Drives the loading and retry overlay for one WebView load. load() records the URL, shows
 * loading, may start a Timer whose ErrorTimerTask and ErrorProgressCheck turn an unfinished page
 * into an error, and schedules main-thread handler messages. onPageReady, showErrorView and the
 * retry click then move the overlay between loading, retry and hidden, and the LuckyCatPageHook is
 * told of each real change. The flags timedOut and keepAliveTriggered are cleared in load() and
 * set by the timeout check and the handler; destroy() stops the timer and the pending messages.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;

import java.util.Timer;

public final class ErrorViewHelper {

    private static final String TAG = "ErrorViewHelper";

    /**
     * 86,400,000 ms, the repeat period of the timeout task, so after its first run it recurs at
     * most once a day until cancelled.
     */
    private static final long DAY_MILLIS = 1000 * 60 * 60 * 24;
    private static final int MSG_KEEP_ALIVE = 90010;
    private static final int MSG_MONITOR = 90011;

    /**
     * The constructor calls this overlay directly, so it must be non-null at construction even
     * though later methods null-check it.
     */
    public ErrorPage errorView;
    IViewListener listener;
    Activity activity;
    public String url;
    public LuckyCatPageHook pageHook;
    public Handler handler;
    public boolean shouldMonitor;
    public WebView webView;
    public static final String UNKNOWN_REASON = "unknown_reason";
    public boolean keepAliveEnabled;
    public boolean pageReady;
    /**
     * Set when the keep-alive message fires while no retry prompt shows; keepAlive() reads it on
     * resume.
     */
    public boolean keepAliveTriggered = false;
    /**
     * The code of the most recent error shown, reported with retry clicks; it keeps that value
     * after a later successful load.
     */
    int errorCode = 0;
    public String hookParams;

    public ErrorViewHelper(Activity ctx, ErrorPage view, IViewListener listener) {
        // The handler runs on the main looper, so delayed messages arrive on the UI thread, where
        // errorView may be queried.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The load ran the full timeout without an error prompt, so keepAlive()
                    // reloads on the next resume unless the page became ready.
                    case MSG_KEEP_ALIVE:
                        if (ErrorViewHelper.this.errorView != null && !ErrorViewHelper.this.errorView.isRetryShown()) {
                            ErrorViewHelper.this.keepAliveTriggered = true;
                        }
                    default:
                        break;
                }
            }
        };
        this.activity = ctx;
        this.listener = listener;
        this.errorView = view;
        // A retry reloads the stored url through the listener after 200 ms and reports the click
        // with the last error code and the hook's common params.
        this.errorView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is posted on a fresh main-looper handler, so destroy() clearing
                // this.handler does not cancel it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorViewHelper.this.listener != null) {
                            ErrorViewHelper.this.listener.loadUrl(ErrorViewHelper.this.url, LoadReason.MANUAL_RETRY);
                        }
                    }
                }, 200L);
                if (ErrorViewHelper.this.pageHook != null) {
                    int code = ErrorViewHelper.this.errorCode;
                    PolarisLog.debugWithTag("UG_SDK_LUCKYCAT_PAGE_HOOK_TAG", "ug_sdk_luckycat_page_error_page_click_;common_params:" + LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
                    LuckyCatEventTracker.reportErrorPageClick(code, LuckyCatPageHook.buildCommonParams(pageHook.pageInfo));
                }
            }
        });
        boolean notBrowserActivity = !(ctx instanceof LuckyCatBrowserActivity);
        if (notBrowserActivity) {
            LuckyCatManager.InstanceHolder.getInstance().getAppId();
        }
        // Close clicks become interceptClose; whether they arrive depends on the ErrorPage
        // implementation.
        this.errorView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ErrorViewHelper.this.listener != null) {
                    ErrorViewHelper.this.listener.interceptClose();
                }
            }
        });
    }

    public final void setPageHook(LuckyCatPageHook pageHook) {
        this.pageHook = pageHook;
    }

    public final void setShouldMonitor(boolean shouldMonitor) {
        this.shouldMonitor = shouldMonitor;
    }

    public final void setKeepAliveEnabled(boolean keepAliveEnabled) {
        this.keepAliveEnabled = keepAliveEnabled;
    }

    /**
     * After a timeout the error prompt stays: ready reports are dropped until load() clears
     * timedOut. A ready page hides the retry prompt and the loading indicator with reason
     * page_ready, and a not-ready report only records the flag.
     */
    public final void onPageReady(boolean pageReady) {
        if (this.timedOut) {
            return;
        }
        this.pageReady = pageReady;
        if (pageReady) {
            hideRetryView();
            hideLoadingView("page_ready");
        }
    }

    public final void resume() {
        keepAlive();
    }

    /**
     * Reloads with KEEP_LIVE_RETRY only when keep-alive is enabled, the keep-alive message fired
     * during this load and the page never reported ready. Example: with a 10 s timeout, a user who
     * leaves at 12 s with no ready signal and no prompt gets a reload on resume().
     */
    public void keepAlive() {
        if (this.keepAliveEnabled) {
            if (this.keepAliveTriggered) {
                if (this.listener != null && !this.pageReady) {
                    this.listener.loadUrl(url, LoadReason.KEEP_LIVE_RETRY);
                }
            }
        }
    }

    /**
     * Starts a load. timedOut is reset first so that a timeout from the previous load cannot
     * suppress this load's ready signal.
     */
    public final void load(WebView webView, String url, String hookParams) {
        this.url = url;
        this.webView = webView;
        this.timedOut = false;
        if (LuckyCatManager.InstanceHolder.getInstance().isWebviewTimeoutEnabled()) {
            // startTimer cancels any earlier timer, so only the latest load can time out.
            startTimer(webView);
        }
        hideRetryView();
        if (this.keepAliveEnabled) {
            this.keepAliveTriggered = false;
            // Removing first keeps a single keep-alive message pending; the delay is the timeout
            // duration in seconds times 1000, so 8 becomes 8000 ms.
            this.handler.removeMessages(MSG_KEEP_ALIVE);
            this.handler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE, LuckyCatManager.InstanceHolder.getInstance().getWebviewTimeoutDuration() * 1000L);
        }
        if (this.shouldMonitor) {
            if (this.handler.hasMessages(MSG_MONITOR)) {
                this.handler.removeMessages(MSG_MONITOR);
            }
            // Reposted 5 s after each monitored load, replacing any pending one.
            this.handler.sendEmptyMessageDelayed(MSG_MONITOR, 5000L);
        }
        this.hookParams = hookParams;
        // Loading is shown last, after the retry prompt is hidden, so the overlay ends in the
        // loading state.
        showLoadingView();
    }

    /**
     * Show and hide both check isLoading first, so the hook gets onLoadingShow and
     * onLoadingDismiss once per actual change, not once per call.
     */
    private void showLoadingView() {
        if (errorView != null && !errorView.isLoading()) {
            errorView.showLoading();
            if (pageHook != null) {
                pageHook.onLoadingShow();
            }
        }
    }

    /**
     * The reason is passed to the hook, such as page_ready or show_error_view.
     */
    public final void hideLoadingView(String reason) {
        if (errorView != null && errorView.isLoading()) {
            errorView.hideLoading();
            if (pageHook != null) {
                pageHook.onLoadingDismiss(reason);
            }
        }
    }

    public volatile boolean paused = false;

    public final void pause() {
        this.paused = true;
    }

    /**
     * Acts only after pause(); when timeouts are enabled it cancels the running timer, so the
     * schedule begun before the pause no longer fires.
     */
    public final void unpause() {
        if (this.paused) {
            if (LuckyCatManager.InstanceHolder.getInstance().isWebviewTimeoutEnabled()) {
                cancelTimer();
            }
            this.paused = false;
        }
    }

    /**
     * Set by ErrorProgressCheck when the timeout fires and read by onPageReady.
     */
    public volatile boolean timedOut;
    /**
     * Each started load gets a new Timer and thread; cancelTimer() nulls the reference, so
     * repeated cancels do nothing.
     */
    public volatile Timer timer;

    private void startTimer(final WebView webView) {
        PolarisLog.debugWithTag(TAG, "startTimer");
        PolarisLog.debugWithTag(TAG, "startTimer");
        if (webView == null) {
            return;
        }
        cancelTimer();
        PolarisLog.debugWithTag(TAG, "startTimer timer");
        this.timer = new Timer();
        final ErrorTimerTask task = new ErrorTimerTask(this, webView);
        // The first run comes after the timeout duration in seconds, so 10 gives 10,000 ms; later
        // runs repeat every DAY_MILLIS until cancelTimer().
        this.timer.schedule(task, LuckyCatManager.InstanceHolder.getInstance().getWebviewTimeoutDuration() * 1000, DAY_MILLIS);
        PolarisLog.debugWithTag(TAG, "startTimer start task");
        PolarisLog.debugWithTag(TAG, "startTimer start task");
    }

    /**
     * cancel() discards scheduled tasks and ends the timer thread, and purge() drops cancelled
     * tasks from the queue before the reference is cleared.
     */
    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * The shared end state for timeouts and reported load errors: the timer stops, loading hides
     * with reason show_error_view, the code is kept for retry reports, the retry prompt appears,
     * and the WebView is stopped and pointed at about:blank so the failed page no longer shows.
     */
    public final void showErrorView(WebView webView, int errorCode) {
        if (LuckyCatManager.InstanceHolder.getInstance().isWebviewTimeoutEnabled()) {
            cancelTimer();
        }
        if (errorView != null) {
            hideLoadingView("show_error_view");
            this.errorCode = errorCode;
            showRetryView(errorCode);
            // WebView failures here, including a null webView, are logged and swallowed, so the
            // prompt stays shown.
            try {
                webView.stopLoading();
                webView.loadUrl("about:blank");
            } catch (Throwable e) {
                PolarisLog.debugWithThrowable(TAG, e.getMessage(), e);
                PolarisLog.errorWithTag(TAG, e.getMessage());
            }
        }
    }

    /**
     * The isRetryShown guard makes onPageErrorShow fire once each time the prompt appears,
     * carrying the code that caused it.
     */
    private void showRetryView(int errorCode) {
        if (errorView != null && !errorView.isRetryShown()) {
            errorView.showRetry();
            if (pageHook != null) {
                pageHook.onPageErrorShow(errorCode);
            }
        }
    }

    /**
     * Hiding the prompt also asks a LuckyCatBrowserActivity host to hide its back_btn element; if
     * the prompt is already hidden, nothing happens.
     */
    public void hideRetryView() {
        if (errorView != null && errorView.isRetryShown()) {
            errorView.hideRetry();
            if (activity != null && (activity instanceof LuckyCatBrowserActivity)) {
                (((LuckyCatBrowserActivity) activity)).hideElement("back_btn");
            }
        }
    }

    /**
     * Call when the page is torn down: it stops the timer thread and drops every pending message
     * and callback on handler.
     */
    public final void destroy() {
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
