/*
 * A browser fragment in tab mode that loads the task tab URL from LuckyCatManager and maps tab
 * events onto page visibility and reloads. The constructor puts the URL and two optional WebView
 * settings from its query into the fragment arguments. A registered ITaskTabCallback is told when
 * the page becomes shown and when a close is intercepted.
 */
package com.tt.ug.luckycat.game;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public final class TaskTabFragment extends LuckyCatBrowserFragment implements ITaskTabFragment {

    private ITaskTabCallback tabCallback;
    public TaskTabFragment() {
        super();
        Bundle bundle = new Bundle();
        // The URL is read once here. onTabRefresh reads it again, so a later change takes effect
        // on refresh.
        String url = LuckyCatManager.getInstance().getTaskTabUrl();
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("bundle_url", url);
            //解析url中webview的配置参数
            if (!TextUtils.isEmpty(url)){
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // For a query such as "?webview_text_zoom=100", the bundle gets bundle_url
                    // plus that entry. Missing or empty parameters are left out.
                    String webviewBgColor = uri.getQueryParameter("webview_bg_color");
                    if (!TextUtils.isEmpty(webviewBgColor)) {
                        bundle.putString("webview_bg_color", webviewBgColor);
                    }
                    String textZoom = uri.getQueryParameter("webview_text_zoom");
                    if (!TextUtils.isEmpty(textZoom)) {
                        bundle.putString("webview_text_zoom", textZoom);
                    }
                }
            }
        }
        // Arguments are set even when the URL is empty, in which case the bundle is empty.
        setArguments(bundle);
        isTabMode = true;
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        this.tabCallback = callback;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onTabVisible() {
        onPageVisible();
    }

    @Override
    public void onTabInvisible() {
        onPageInvisible();
    }

    @Override
    public void onTabRefresh() {
        String url = LuckyCatManager.getInstance().getTaskTabUrl();
        loadUrl(url, LoadReason.TAB_REFRESH);
    }

    @Override
    public final void updatePageState(boolean show) {
        super.updatePageState(show);
        // The callback hears only about the page being shown, not about it being hidden.
        if (show && tabCallback != null) {
            tabCallback.onWebViewShow();
        }
    }

    @Override
    public final boolean interceptClose() {
        if (tabCallback != null) {
            tabCallback.onClose();
        }
        // Returns true whether or not a callback is set.
        return true;
    }
}
