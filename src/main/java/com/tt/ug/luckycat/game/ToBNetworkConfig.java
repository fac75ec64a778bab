/*
 * Supplies a fixed network setup for the ToB config interface: a constant main host, an account
 * host and two path prefixes. Its request methods answer with an empty string, the exception check
 * returns 0, and the URL filter hands the URL back. None of these answers depends on the
 * arguments.
 */
package com.tt.ug.luckycat.game;

import android.content.Context;
import android.util.Pair;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现ILuckyCatToBNetworkConfig{@link com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig}
 * 接口
 */
public final class ToBNetworkConfig implements ILuckyCatToBNetworkConfig {
    @Override
    public String getHost() {
        // 返回主域名
        return "https://i.service.example";
    }

    @Override
    public String getUrlPrefix() {
        // should return luckycat/open
        return "luckycat/open";
    }

    @Override
    public String getPageUrlPrefix() {
        // should return luckycat/open_fission
        return "luckycat/open_fission";
    }

    @Override
    public String getAccountHost() {
        // Unlike getHost, this value carries no scheme.
        return "security.service.example";
    }

    @Override
    public String executeGet(int maxSize, String url) throws Exception {
        return "";
    }

    @Override
    public String executePost(int maxSize, String url, Map<String, String> params) throws Exception {
        return "";
    }

    @Override
    public String executePost(int maxSize, String url, JSONObject json, Map<String, String> header) throws Exception {
        return "";
    }

    @Override
    public String executePost(int maxSize, String url, List<Pair<String, String>> params) throws Exception {
        return "";
    }

    @Override
    public int checkResponseException(Throwable e) {
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        // The URL is returned as given, with no check or rewrite.
        return url;
    }

}
