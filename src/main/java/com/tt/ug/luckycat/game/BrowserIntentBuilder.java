/*
 * Turns a scheme Uri into an Intent for LuckyCatBrowserActivity and copies page display options
 * from query parameters into intent extras or a Bundle. buildBrowserIntent takes the page address
 * from the "url" parameter, decodes it into the intent data, then calls applyUriParams on the
 * outer Uri. The options therefore come from the outer link, not from the inner page address.
 * applyWebViewParams copies just the two WebView options into a Bundle when given a plain string
 * URL.
 */
package com.tt.ug.luckycat.game;

import static com.tt.ug.luckycat.game.LuckyCatConstants.*;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;

import java.net.URLDecoder;

/**
 * 浏览器Intent构建工具类
 * Browser Intent builder utility
 */
public final class BrowserIntentBuilder {

    public static Intent buildBrowserIntent(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        try {
            Intent intent = new Intent(context, LuckyCatBrowserActivity.class);
            String rawUrl = uri.getQueryParameter(URL_KEY);
            if (android.text.TextUtils.isEmpty(rawUrl)) {
                return null;
            }
            intent.setData(Uri.parse(URLDecoder.decode(rawUrl, "UTF-8")));
            applyUriParams(intent, uri);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each option is copied only when its parameter is present and non-empty; absent ones leave
     * the intent untouched. Numeric flags go through Integer.parseInt, and a non-integer is logged
     * and read as 0. So "abc" and "0" give false, while "2" gives true.
     */
    public static void applyUriParams(Intent intent, Uri uri) {
        if (uri == null) {
            return;
        }

        String hideBar = uri.getQueryParameter(HIDE_BAR_KEY);
        if (!android.text.TextUtils.isEmpty(hideBar)) {
            int hideValue = 0;
            try {
                hideValue = Integer.parseInt(hideBar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_bar", hideValue > 0);
        }

        // This parameter writes the same "hide_bar" extra after the "hide_bar" parameter, so it
        // wins when both are present. For example, hide_bar=1&hide_nav_bar=0 ends as false.
        String legacyHideBar = uri.getQueryParameter("hide_nav_bar");
        if (!android.text.TextUtils.isEmpty(legacyHideBar)) {
            int hideValue = 0;
            try {
                hideValue = Integer.parseInt(legacyHideBar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_bar", hideValue > 0);
        }

        String hideStatusBar = uri.getQueryParameter(HIDE_STATUS_BAR_KEY);
        if (!android.text.TextUtils.isEmpty(hideStatusBar)) {
            int hideValue = 0;
            try {
                hideValue = Integer.parseInt(hideStatusBar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Unlike the other flags, this extra is only ever set to true; a zero or unparsable
            // value leaves it absent rather than false.
            if (hideValue > 0) {
                intent.putExtra(HIDE_STATUS_BAR_KEY, true);
            }
        }

        String hideBackButton = uri.getQueryParameter(HIDE_BACK_BUTTON_KEY);
        if (!android.text.TextUtils.isEmpty(hideBackButton)) {
            int hideValue = 0;
            try {
                hideValue = Integer.parseInt(hideBackButton);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra(HIDE_BACK_BUTTON_KEY, hideValue > 0);
        }

        // Writes the same extra as hide_back_button above, so this parameter takes precedence when
        // both are given.
        String hideBackBtn = uri.getQueryParameter(HIDE_BACK_BTN_KEY);
        if (!android.text.TextUtils.isEmpty(hideBackBtn)) {
            int hideValue = 0;
            try {
                hideValue = Integer.parseInt(hideBackBtn);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra(HIDE_BACK_BUTTON_KEY, hideValue > 0);
        }

        // Color, icon and position values are passed through as the raw query strings.
        String backColor = uri.getQueryParameter(BACK_BUTTON_COLOR_KEY);
        if (!android.text.TextUtils.isEmpty(backColor)) {
            intent.putExtra(BACK_BUTTON_COLOR_KEY, backColor);
        }

        String backIcon = uri.getQueryParameter(BACK_BUTTON_ICON_KEY);
        if (!android.text.TextUtils.isEmpty(backIcon)) {
            intent.putExtra(BACK_BUTTON_ICON_KEY, backIcon);
        }

        String backPos = uri.getQueryParameter(BACK_BUTTON_POSITION_KEY);
        if (!android.text.TextUtils.isEmpty(backPos)) {
            intent.putExtra(BACK_BUTTON_POSITION_KEY, backPos);
        }

        String statusBarColor = uri.getQueryParameter(STATUS_BAR_COLOR_KEY);
        if (!android.text.TextUtils.isEmpty(statusBarColor)) {
            intent.putExtra(STATUS_BAR_TEXT_COLOR_KEY, statusBarColor);
        }

        // Writes the same extra as the status_bar_color parameter above, so this one takes
        // precedence when both are given.
        String statusBarTextColor = uri.getQueryParameter(STATUS_BAR_TEXT_COLOR_KEY);
        if (!android.text.TextUtils.isEmpty(statusBarTextColor)) {
            intent.putExtra(STATUS_BAR_TEXT_COLOR_KEY, statusBarTextColor);
        }

        String statusBarBg = uri.getQueryParameter(STATUS_BAR_BACKGROUND_KEY);
        if (!android.text.TextUtils.isEmpty(statusBarBg)) {
            intent.putExtra(STATUS_BAR_BG_COLOR_KEY, statusBarBg);
        }

        // Likewise overrides the status_bar_background parameter, which writes the same extra just
        // above.
        String statusBarBgColor = uri.getQueryParameter(STATUS_BAR_BG_COLOR_KEY);
        if (!android.text.TextUtils.isEmpty(statusBarBgColor)) {
            intent.putExtra(STATUS_BAR_BG_COLOR_KEY, statusBarBgColor);
        }

        String webviewBgColor = uri.getQueryParameter(WEBVIEW_BG_COLOR_KEY);
        if (!android.text.TextUtils.isEmpty(webviewBgColor)) {
            intent.putExtra(WEBVIEW_BG_COLOR_KEY, webviewBgColor);
        }

        String textZoom = uri.getQueryParameter(WEBVIEW_TEXT_ZOOM_KEY);
        if (!android.text.TextUtils.isEmpty(textZoom)) {
            intent.putExtra(WEBVIEW_TEXT_ZOOM_KEY, textZoom);
        }

        // Query parameter names match case-sensitively, so only the exact camelCase name
        // "disableHistory" is recognised.
        String disableHistory = uri.getQueryParameter(DISABLE_HISTORY_KEY);
        if (!android.text.TextUtils.isEmpty(disableHistory)) {
            int value = 0;
            try {
                value = Integer.parseInt(disableHistory);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra(DISABLE_HISTORY_KEY, value > 0);
        }

        String title = uri.getQueryParameter(TITLE_KEY);
        if (!android.text.TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE_KEY, title);
        }

        // These two flags go through StringUtils.isTrueFlag and are put only when it returns true,
        // so a false result never adds the extra.
        boolean bundleUserWebviewTitle = StringUtils.isTrueFlag(uri.getQueryParameter(BUNDLE_USER_WEBVIEW_TITLE_KEY));
        if (bundleUserWebviewTitle) {
            intent.putExtra(BUNDLE_USER_WEBVIEW_TITLE_KEY, bundleUserWebviewTitle);
        }

        boolean hideMore = StringUtils.isTrueFlag(uri.getQueryParameter(HIDE_MORE_KEY));
        if (hideMore) {
            intent.putExtra(HIDE_MORE_KEY, hideMore);
        }
    }

    /**
     * Fills bundle with only the WebView background color and text zoom from the URL's query. An
     * empty url returns early without touching bundle.
     */
    public static void applyWebViewParams(Bundle bundle, String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }

        String webviewBgColor = uri.getQueryParameter(WEBVIEW_BG_COLOR_KEY);
        if (!android.text.TextUtils.isEmpty(webviewBgColor)) {
            bundle.putString(WEBVIEW_BG_COLOR_KEY, webviewBgColor);
        }

        String textZoom = uri.getQueryParameter(WEBVIEW_TEXT_ZOOM_KEY);
        if (!android.text.TextUtils.isEmpty(textZoom)) {
            bundle.putString(WEBVIEW_TEXT_ZOOM_KEY, textZoom);
        }
    }

}
