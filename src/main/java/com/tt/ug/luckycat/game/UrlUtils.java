/*
 * String helpers for building and rewriting URLs. replaceQueryParam swaps parameter values by
 * regex. appendLuckyCatParams adds fixed SDK parameters and the status bar height, using
 * buildQueryString and urlEncode to form a UTF-8 encoded query. toBoeUrl moves a URL onto a test
 * host when the manager's boeEnabled flag is set and otherwise returns it unchanged.
 */
package com.tt.ug.luckycat.game;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class UrlUtils {

    //用于替换query的a=b形式的，替换为key=value形式
    public static String replaceQueryParam(String url, String key, String value) {
        // The key goes into the regex unescaped, so characters like '.' or '[' in it act as regex
        // syntax. Every "key=..." parameter is replaced up to the next '&', but not a longer key
        // such as "userid=" for "id".
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Group 1 keeps the separator and "key=", so only the value changes. A null value is
            // written as the text "null" through String.valueOf.
            String regex = "([?&]" + key + "=)[^&]*";
            // The value is taken literally. It is not URL-encoded.
            url = url.replaceAll(regex, "$1" + Matcher.quoteReplacement(String.valueOf(value)));
        }
        // An empty url or key returns the url unchanged.
        return url;
    }

    public static String appendLuckyCatParams(String url) {
        // url must not be null, because StringBuilder(null) throws.
        StringBuilder appendUrl = new StringBuilder(url);
        String originUrl = appendUrl.toString();
        // For example, "h/p" becomes "h/p?luckycat_version_name=3.0.0&..." and "h/p?x=1" becomes
        // "h/p?x=1&luckycat_version_name=...". A url already ending in '?' gets "?&".
        if (originUrl.indexOf('?') < 0) {
            appendUrl.append('?');
        } else {
            appendUrl.append('&');
        }
        // 按顺序拼装url参数
        Map<String, String> baseParams = new LinkedHashMap<String, String>();
        baseParams.put("luckycat_version_name", "3.0.0");
        baseParams.put("luckycat_version_code", "300020");
        baseParams.put("status_bar_height", String.valueOf(LuckyCatManager.getInstance().getStatusBarHeight()));
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

        Iterator<Map.Entry<String, String>> it = baseParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String,String> e = it.next();
            params.add(new Pair<String, String>(e.getKey(), e.getValue()));
        }

        appendUrl.append(buildQueryString(params, "UTF-8"));
        return appendUrl.toString();
    }

    private static final String DEFAULT_CHARSET = "ISO-8859-1";
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    /**
     * Joins the pairs with '&' and puts no separator before the first one. A null value yields
     * "name=", and an empty list yields "".
     */
    private static String buildQueryString(List<Pair<String, String>> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.iterator();

        while(iterator.hasNext()) {
            Pair<String, String> param = (Pair)iterator.next();
            String encodedName = urlEncode(param.first, encoding);
            String value = param.second;
            String encodedValue = value != null ? urlEncode(value, encoding) : "";
            if (sb.length() > 0) {
                sb.append(PARAM_SEPARATOR);
            }

            sb.append(encodedName);
            sb.append(KEY_VALUE_SEPARATOR);
            sb.append(encodedValue);
        }

        return sb.toString();
    }

    private static String urlEncode(String content, String charset) {
        // A null charset falls back to ISO-8859-1. appendLuckyCatParams always passes UTF-8.
        // URLEncoder turns a space into '+'.
        String charsetName = charset != null? charset : DEFAULT_CHARSET;

        try {
            return URLEncoder.encode(content, charsetName);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean matchesDomain(String url, String domain) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // True for an exact match or a subdomain. For domain "b.com", "a.b.com" gives true and
            // "ab.com" gives false.
            return !TextUtils.equals(url, domain) && !url.endsWith("." + domain) ? false : true;
        }
    }

    public static String toBoeUrl(String url){
        if(!LuckyCatManager.getInstance().boeEnabled){
            return url;
        }
        try {
            // Once the flag is on, an empty input gives null rather than the input.
            if(TextUtils.isEmpty(url)) return null;
            Uri uri = Uri.parse(url.trim());
            Uri.Builder newUri = new Uri.Builder();
            // The scheme is forced to http and only the encoded path and query are kept. The
            // original host, port, user info and fragment are dropped.
            newUri.scheme("http").encodedPath(uri.getEncodedPath());
            newUri.encodedAuthority("test.api.example");
            newUri.encodedQuery(uri.getEncodedQuery());
            return newUri.build().toString();
        } catch (Throwable e) {
            // Any parse or build failure falls back to the input URL.
            return url;
        }
    }
}
