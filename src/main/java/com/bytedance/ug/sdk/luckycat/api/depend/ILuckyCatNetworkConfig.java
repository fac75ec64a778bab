package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network settings and request execution supplied by the host; schema and page URLs are built from
 * the host and prefix values.
 */
public interface ILuckyCatNetworkConfig {

    /**
     * @return host
     */
    String getHost();

    /**
     * @return the path between host and api name
     */
    String getUrlPrefix();

    /**
     * @return page path
     */
    String getPageUrlPrefix();


    /**
     * 执行GET请求
     *
     * @param type 请求的类型
     * @param url  请求的url
     * @return response
     */
    String executeGet(int type, String url) throws Exception;

    /**
     * 执行POST请求
     *
     * @param type      请求的类型
     * @param url       请求的url
     * @param jsonParam json 编码的body
     * @param params    post 表单
     * @return response
     */
    String executePost(int type, String url, JSONObject jsonParam, Map<String, String> params) throws Exception;

    /**
     * 为{@code url}添加公共参数
     *
     * @param url        请求的url
     * @param isOnlyHost 是否只为host添加通用参数
     * @return 返回添加了公共参数的url
     */
    String addCommonParams(String url, boolean isOnlyHost);

    /**
     * 为请求的{@code params}添加公共参数
     *
     * @param params     参数列表
     * @param isOnlyHost 是否只为host添加通用参数
     */
    void putCommonParams(Map<String, String> params, boolean isOnlyHost);

    /**
     * 检查请求异常
     *
     * @param exception 请求抛出的异常
     * @return 处理方式
     */
    int checkResponseException(Throwable exception);

    /**
     * 在UI线程过滤url
     *
     * @return 这里返回url
     */
    String filterUrlOnUIThread(Context context, String url);

    /**
     * 返回安全有效的host名单
     *
     * @return host 列表
     */
    @Nullable
    List<String> getSafeHostList();
}
