/*
 * Host-supplied networking contract: four address getters, a GET and three POST variants that
 * return the response body as a String and may throw, a mapping from a thrown failure to an error
 * code, and a URL filter meant for the UI thread.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络接口配置相关，复用主程序网络请求能力
 */
public interface ILuckyCatToBNetworkConfig {
    String getHost();

    String getUrlPrefix();

    String getPageUrlPrefix();

    String getAccountHost();

    String executeGet(final int maxSize, final String url) throws Exception;

    /**
     * headers may be null, because the manager's three-argument JSON post forwards null here.
     */
    String executePost(int maxSize, final String url, final JSONObject jsonParam, Map<String, String> headers) throws Exception;

    String executePost(int maxSize, String url, Map<String, String> params) throws Exception;

    String executePost(int maxSize, final String url, final List<Pair<String, String>> params) throws Exception;

    /**
     * 用于处理特定的异常，返回对应的错误码
     */
    int checkResponseException(Throwable t);

    String filterUrlOnUIThread(Context context, String url);
}
