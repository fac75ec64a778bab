/*
 * Helpers for deciding how a URL should be handled and for preparing a WebView. They cover flag
 * and http checks, recognising app scheme links whose host is polaris, reading and replacing the
 * url parameter, tagging the user agent, and loading pages. Page loading goes from loadPage to
 * loadPageWithReferer, which picks a Referer header, and then to loadPageWithHeaders, which
 * chooses the loader.
 */
package com.tt.ug.luckycat.game;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public final class StringUtils {
    public StringUtils() {
    }

    public static boolean isTrueFlag(String value) {
        // Only the exact string 1 is true, while null, empty, true or 01 are false.
        if(!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        if(url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    private static boolean isAppScheme(String scheme) {
        if(TextUtils.isEmpty(scheme)) {
            return false;
        }
        if("sslocal".equals(scheme)) {
            return true;
        }
        // The accepted schemes are sslocal, or snssdk or polaris joined with the app id; with app
        // id 123 that is snssdk123 or polaris123.
        String currentAppScheme = "snssdk" + LuckyCatManager.getInstance().getAppId();
        if(scheme.equals(currentAppScheme)) {
            return true;
        }
        String currentPolarisScheme = "polaris" + LuckyCatManager.getInstance().getAppId();
        if(scheme.equals(currentPolarisScheme)) {
            return true;
        }
        return false;
    }

    static void appendUserAgent(android.webkit.WebView webView) {
        if(webView == null) {
            return;
        }
        String userAgent = webView.getSettings().getUserAgentString();
        if(TextUtils.isEmpty(userAgent)) {
            userAgent = "";
        }

        LuckyCatManager.getInstance();
        // A user agent of Mozilla/5.0 becomes Mozilla/5.0 LuckyCatVersionName/3.0.0
        // LuckyCatVersionCode/30020, and a missing one leaves a leading space.
        String finalUa = userAgent + " " + "LuckyCatVersionName" + "/"
                + "3.0.0";
        LuckyCatManager.getInstance();
        finalUa = finalUa + " " + "LuckyCatVersionCode" + "/"
                + 30020;
        webView.getSettings().setUserAgentString(finalUa);
    }

    public static boolean isPolarisScheme(String openUrl) {
        try {
            if(TextUtils.isEmpty(openUrl)) {
                return false;
            }
            Uri uri = Uri.parse(openUrl);
            String scheme = uri.getScheme();
            boolean isAppScheme = false;
            if(!TextUtils.isEmpty(scheme)) {
                if("sslocal".equals(scheme)) {
                    isAppScheme = true;
                }
                else {
                    String currentAppScheme = "snssdk" + LuckyCatManager.getInstance().getAppId();
                    if(scheme.equals(currentAppScheme)) {
                        isAppScheme = true;
                    }
                    else {
                        String currentPolarisScheme = "polaris" + LuckyCatManager.getInstance().getAppId();
                        if(scheme.equals(currentPolarisScheme)) {
                            isAppScheme = true;
                        }
                    }
                }
            }
            String host = uri.getHost();
            if(isAppScheme && "polaris".equals(host)) {
                return true;
            }
            return false;
        }
        catch(Throwable t) {
            return false;
        }
    }

    public static String getUrlQueryParam(Uri uri) {
        if(uri == null) {
            return null;
        }
        try {
            String url = uri.getQueryParameter("url");
            // If reading or decoding the url parameter throws, the whole URI string is returned
            // instead.
            return URLDecoder.decode(url);
        }
        catch(Exception e) {
            e.printStackTrace();
            return uri.toString();
        }
    }

    /**
     * Rebuilds the query. The url and fallback parameters get the encoded fallbackUrl, or are
     * dropped when it is empty, and other names keep their first value. For a?url=x&id=5 with
     * fallback b the result is a?url=b&id=5, and a name repeated in the query appears once.
     */
    public static String setFallbackUrl(String url, String fallbackUrl) {
        if(TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Set<String> parameterSet = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for(String attr : parameterSet) {
            if(attr.equals("url") || attr.equals("fallback")) {
                if(TextUtils.isEmpty(fallbackUrl)) {
                    continue;
                }
                builder.appendQueryParameter(attr, URLEncoder.encode(fallbackUrl));
            }
            else {
                builder.appendQueryParameter(attr, uri.getQueryParameter(attr));
            }
        }
        return builder.build().toString();
    }

    private static void loadPage(String url, android.webkit.WebView webView) {
        // Passes a null referer, so whether a Referer is sent depends only on the URL type.
        loadPageWithReferer(url, webView, null, false);
    }

    private static void loadPageWithReferer(String url, android.webkit.WebView webView, String referer, boolean hideViewForAd) {
        if(webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        boolean isHttpUrl = isHttpUrl(url);
        // Http urls always get the default referer, whatever was passed in
        if(isHttpUrl && TextUtils.isEmpty(null)) {
            referer = UrlConstants.DEFAULT_REFERER;
        }
        // Non-http URLs never carry a Referer, which leaves the header map empty.
        if(!isHttpUrl) {
            referer = null;
        }
        HashMap<String, String> headersMap = new HashMap<String, String>();
        if(!TextUtils.isEmpty(referer)) {
            headersMap.put("Referer", referer);
        }
        loadPageWithHeaders(url, webView, headersMap);
    }

    private static void loadPageWithHeaders(String url, android.webkit.WebView webView, HashMap<String, String> headersMap) {
        if(webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // An empty header map goes through WebViewLoader.loadUrl instead of the headers overload.
        if(!headersMap.isEmpty()) {
            webView.loadUrl(url, headersMap);
        }
        else {
            WebViewLoader.loadUrl(webView, url);
        }
    }
}
