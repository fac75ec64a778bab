/*
 * Lets a host query page readiness and signal visibility changes.
 */
package com.tt.ug.luckycat.game;

public interface PageStateListener {
    /**
     * 页面是否 ready
     */
    boolean isReady();

    /**
     * 页面可见时调用
     */
    void onPageShown();

    /**
     * 页面不可见时调用
     */
    void onPageHidden();
}
