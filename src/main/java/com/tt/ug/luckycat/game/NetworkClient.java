package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/*
 * 网络请求接口定义
 */
public interface NetworkClient {

    /*
     * 获取请求URL前缀
     *
     * @return URL前缀
     */
    String getUrlPrefix();

    /*
     * 执行HTTP GET请求
     *
     * @param uri 请求URI
     * @return 返回http请求结果
     */
    String executeGet(int maxSize, String uri) throws Exception;

    /*
     * 执行HTTP POST请求
     *
     * @param uri 请求URI
     * @return 返回http请求结果
     */
    String executePost(int maxSize, String uri, JSONObject jsonObject) throws Exception;
}
