/*
 * Opens URLs that StringUtils classifies as polaris-scheme or HTTP in LuckyCatBrowserActivity, and
 * converts reward data. openPolarisUrl asks isTrustedUrl whether the target host matches a
 * built-in or configured host list. openUrl then sends URLs that matched through signUrl before
 * building the intent. Scheme URLs go through BrowserIntentBuilder.buildBrowserIntent, while HTTP
 * URLs get an intent built here plus applyUriParams. parseRewardMoney, parseMoneyType and
 * formatMoney turn reward JSON and integer amounts in hundredths into values for display.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Scheme URL 打开器
 * Scheme URL opener utility
 */
public final class SchemaOpener {

    /**
     * Empty or null input maps to GOLD, but an unrecognised non-empty string returns null, so
     * callers must handle a null MoneyType. For example, "rmb" gives RMB and "coin" gives null.
     */
    public static MoneyType parseMoneyType(String rewardType) {
        if (android.text.TextUtils.isEmpty(rewardType)) {
            return MoneyType.GOLD;
        }
        switch (rewardType) {
            case "score":
            case "gold":
                return MoneyType.GOLD;
            case "cash":
            case "rmb":
                return MoneyType.RMB;
            default:
                return null;
        }
    }

    public static RewardMoney parseRewardMoney(JSONObject rewardJson) {
        if (rewardJson == null) {
            return null;
        }
        // "reward_amount" is preferred, and "amount" is read only when it is missing or not
        // positive. "amount_type" is read only when "reward_type" is empty. For example,
        // {"amount":50,"amount_type":"cash"} yields 50 of type RMB.
        int amount = rewardJson.optInt("reward_amount", 0);
        String rawRewardType = rewardJson.optString("reward_type");
        if (amount <= 0) {
            amount = rewardJson.optInt("amount");
        }
        if (android.text.TextUtils.isEmpty(rawRewardType)) {
            rawRewardType = rewardJson.optString("amount_type");
        }
        MoneyType moneyType = parseMoneyType(rawRewardType);
        String content = rewardJson.optString("content");
        RewardMoney moneyData = new RewardMoney();
        moneyData.setMoneyType(moneyType);
        moneyData.setAmount(amount);
        moneyData.setContent(content);
        moneyData.setRawData(rewardJson.toString());
        return moneyData;
    }

    /**
     * Shows as few decimals as needed: 300 gives "3", 250 gives "2.5", 123 gives "1.23". A
     * DecimalFormat built from a pattern uses the default locale's symbols, so the separator may
     * be a comma.
     */
    public static String formatMoney(int amount) {
        if (amount % 100 == 0) {
            return String.valueOf(amount / 100);
        } else if (amount % 10 == 0) {
            DecimalFormat format = new DecimalFormat("0.0");
            return format.format(amount / 100.0f);
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(amount / 100.0f);
        }
    }

    /**
     * Double-brace initialisation fills an anonymous ArrayList subclass once, at class load; hosts
     * listed here match without any configuration.
     */
    private static List<String> DEFAULT_SAFE_HOSTS = new ArrayList<String>() {
        {
            add("snssdk.com");
        }
    };

    public static boolean isTrustedUrl(String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isHttpUrl = StringUtils.isHttpUrl(url);
        if (!isHttpUrl && !StringUtils.isPolarisScheme(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        // For scheme URLs, the host checked is the one in the inner address from
        // StringUtils.getUrlQueryParam, not the scheme URL's own host.
        String realUrl = isHttpUrl ? url : StringUtils.getUrlQueryParam(uri);
        Uri realUri = Uri.parse(realUrl);
        String host = realUri.getHost();
        if (host == null) {
            return false;
        }

        for (String defaultHost : DEFAULT_SAFE_HOSTS) {
            if (hostMatches(host, defaultHost)) {
                return true;
            }
        }

        // Configured hosts come from LuckyCatManager's networkConfig; without one, only the
        // built-in list applies.
        List<String> safeHosts = null;
        LuckyCatManager manager = LuckyCatManager.getInstance();
        if (manager.networkConfig != null) {
            safeHosts = manager.networkConfig.getSafeHostList();
        }
        if (safeHosts != null) {
            for (String safeHost : safeHosts) {
                if (hostMatches(host, safeHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hostMatches(String host, String safeHost) {
        if (android.text.TextUtils.isEmpty(host)) {
            return false;
        }
        // Matches the exact host or any subdomain. The leading dot means "m.snssdk.com" matches
        // "snssdk.com" while "xsnssdk.com" does not.
        return android.text.TextUtils.equals(host, safeHost) || host.endsWith("." + safeHost);
    }

    public static boolean openPolarisUrl(Context context, String url) {
        return openUrl(context, url, isTrustedUrl(url));
    }

    /**
     * trusted only decides whether signUrl rewrites the URL; the URL is opened either way. Returns
     * true for any scheme or HTTP URL, even when buildBrowserIntent yields null and nothing
     * starts. Returns false only for empty input, a null context, or other URLs.
     */
    public static boolean openUrl(Context context, String url, boolean trusted) {
        if (android.text.TextUtils.isEmpty(url) || context == null) {
            return false;
        }

        PolarisLog.debug("===========start polaris===========");

        if (StringUtils.isPolarisScheme(url)) {
            PolarisLog.debug("handle polaris url : " + url);
            String finalUrl = trusted ? signUrl(url) : url;
            Uri uri = Uri.parse(finalUrl);
            PolarisLog.debugWithTag("polaris", "handle url : " + uri.toString());
            Intent intent = BrowserIntentBuilder.buildBrowserIntent(context, uri);
            if (intent != null) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } else if (StringUtils.isHttpUrl(url)) {
            String finalUrl = trusted ? signUrl(url) : url;
            Uri data = Uri.parse(finalUrl);
            PolarisLog.debugWithTag("polaris", "handle h5 url : " + data.toString());
            Intent intent = new Intent(context, LuckyCatBrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(data);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // data is parsed from finalUrl, so display options are read from the possibly
            // rewritten URL.
            BrowserIntentBuilder.applyUriParams(intent, data);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * For HTTP URLs, returns the address with LuckyCatManager.ensureAidParam applied. For scheme
     * URLs, applies it to the inner address and puts the result back through
     * StringUtils.setFallbackUrl. Empty input and other URLs are returned unchanged.
     */
    private static String signUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        boolean isHttpUrl = StringUtils.isHttpUrl(url);
        if (!isHttpUrl && !StringUtils.isPolarisScheme(url)) {
            return url;
        }

        String realUrl = isHttpUrl ? url : StringUtils.getUrlQueryParam(uri);
        String newUrl = LuckyCatManager.getInstance().ensureAidParam(realUrl, true);
        if (isHttpUrl) {
            return newUrl;
        }
        return StringUtils.setFallbackUrl(url, newUrl);
    }

}
