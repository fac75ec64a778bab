package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Lets the host react to the task tab page: its web page has shown, or the page asked to close.
 */
public interface ITaskTabCallback {
    /**
     * Called once the tab's web page is visible.
     */
    void onWebViewShow();

    void onClose();
}
