/*
 * Prepares request URLs for the SDK. toBoeUrl moves URLs onto the staging host when the config
 * manager is in boe mode. appendCommonParams adds the SDK version name and code, the host app
 * version from AppInfo and, when set, the ssid, all URL-encoded in a fixed order. In debug mode it
 * then appends a device id read from ConfigPrefs.
 */
package com.tt.ug.luckycat.game;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class ToBUrlUtils {
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    /**
     * Used only when urlEncode is given a null charset.
     */
    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    /**
     * 转换boe地址
     *
     * @param url 原始地址
     */
    public static String toBoeUrl(String url) {
        // Outside boe mode every URL is returned unchanged.
        if (!LuckyCatToBConfigManager.getInstance().isBoe()) {
            return url;
        }

        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }

            // URLs already on the testing host are returned unchanged, like empty URLs.
            if (url.startsWith("http://testing.service.example")) {
                return url;
            }

            Uri uri = Uri.parse(url.trim());
            Uri.Builder builder = new Uri.Builder();

            // Only the encoded path and query are kept. The scheme becomes http and the host
            // becomes the staging host, so any port, user info or fragment of the original is
            // dropped.
            builder.scheme("http");
            builder.encodedPath(uri.getEncodedPath());
            builder.encodedAuthority("staging.service.example");
            builder.encodedQuery(uri.getEncodedQuery());

            return builder.build().toString();

        } catch (Throwable e) {
            // Any parsing or building failure falls back to the URL as given.
            return url;
        }

    }

    /**
     * Replace the value of every occurrence of param in url with value
     */
    private static String replaceParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // The key is used as a regular expression, so characters such as '.' in it take effect.
            // A longer key such as "userid=" for "id" is left alone, and the value is taken
            // literally.
            url = url.replaceAll("([?&]" + key + "=)[^&]*", "$1" + Matcher.quoteReplacement(String.valueOf(value)));
        }
        return url;
    }

    /**
     * 追加公参数到url末尾
     */
    public static String appendCommonParams(String oriUrl) {
        StringBuilder sb = new StringBuilder(oriUrl);

        String original = sb.toString();
        // Uses '?' when the URL has no query yet and '&' otherwise. A URL ending in '?' therefore
        // gets "?&".
        if (original.indexOf('?') < 0) {
            sb.append("?");
        } else {
            sb.append(PARAM_SEPARATOR);
        }

        // A LinkedHashMap keeps the insertion order, so the parameters always appear in this
        // order.
        Map<String, String> commonParams2Append = new LinkedHashMap<>();

        commonParams2Append.put(LuckyCatKeys.TOB_VERSION_NAME, "3.0.2-empower");
        commonParams2Append.put(LuckyCatKeys.TOB_VERSION_CODE, "302001");
        commonParams2Append.put(LuckyCatKeys.HOST_VERSION_NAME, AppInfo.getVersionName());
        commonParams2Append.put(LuckyCatKeys.HOST_VERSION_CODE, String.valueOf(AppInfo.getVersionCode()));

        String ssId = LuckyCatToBConfigManager.getInstance().getSsId();

        // The ssid parameter is left out entirely, not sent empty, when none is configured.
        if (!TextUtils.isEmpty(ssId)) {
            commonParams2Append.put(LuckyCatKeys.TOB_SSID, ssId);
        }

        List<Pair<String, String>> pairList = new ArrayList<>();

        for (Map.Entry<String, String> entry : commonParams2Append.entrySet()) {
            pairList.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
        }

        sb.append(buildQuery(pairList, "UTF-8"));
        // The device id is appended last, after the query already exists, so appendDeviceId can
        // always join it with '&'.
        return appendDeviceId(sb.toString());
    }

    private static String buildQuery(List<Pair<String, String>> paraNameValues, String charset) {
        StringBuilder builder = new StringBuilder();

        // Pairs are joined with '&' only between entries, so an empty list yields "". A null value
        // is written as an empty value, giving "name=".
        for (Pair<String, String> pair : paraNameValues) {
            String name = urlEncode(pair.first, charset);
            String value = pair.second != null ? urlEncode(pair.second, charset) : "";

            if (builder.length() > 0) {
                builder.append(PARAM_SEPARATOR);
            }

            builder.append(name).append(KEY_VALUE_SEPARATOR).append(value);
        }

        return builder.toString();
    }

    private static String urlEncode(final String content, final String charset) {
        try {
            // URLEncoder turns spaces into '+' and escapes reserved characters in the given
            // charset.
            return URLEncoder.encode(content, (charset == null) ? DEFAULT_CHARSET : charset);
        } catch (UnsupportedEncodingException ex) {
            // Only a charset the platform does not support reaches this line, and it is rethrown
            // unchecked.
            throw new IllegalArgumentException(ex);
        }
    }


    private static String appendDeviceId(String url) {
        PolarisLog.debugWithTag("polaris", "addDidToUrl");
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        //开发者模式未开启， device_id不拼接url
        if (!LuckyCatToBConfigManager.getInstance().isDebug()) {
            return url;
        }
        String deviceId = ConfigPrefs.getInstance().getString(LuckyCatKeys.PROJECT_MODE_SET_DID, "");
        if (TextUtils.isEmpty(deviceId)) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);
        builder.append(PARAM_SEPARATOR);
        builder.append("device_id");
        builder.append(KEY_VALUE_SEPARATOR);
        // The stored id is appended without URL encoding.
        builder.append(deviceId);
        return builder.toString();
    }
}
