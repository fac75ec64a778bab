package com.tt.ug.luckycat.game;

import android.net.Uri;

/**
 * 页面路由/URI 跳转能力
 */
public interface PageNavigationListener {
    /**
     * 关闭当前页面
     */
    void close();

    /**
     * 打开 URL
     *
     * @param url 目标 URL
     */
    void openUrl(String url);

    /**
     * 打开指定的 URI
     *
     * @param uri 目标 URI
     */
    void openUri(Uri uri);

    /**
     * 返回上一页
     */
    void goBack();

    /**
     * 重新加载页面
     */
    void reload();

    /**
     * 是否拦截某个 URI
     *
     * @param uri 拦截对象
     * @return true 表示拦截，false 表示放行
     */
    boolean shouldInterceptUri(Uri uri);

    /**
     * Called with the new title of the page.
     */
    void onTitleChanged(String title);
}
