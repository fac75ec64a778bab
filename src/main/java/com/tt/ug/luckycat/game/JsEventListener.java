package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * Receives events and JSB calls that come from the H5 page, each with its name and JSON
 * parameters.
 */
public interface JsEventListener {
    /**
     * H5 侧上报事件
     *
     * @param eventName 事件名称
     * @param params    事件参数
     */
    void onJsEvent(String eventName, JSONObject params);

    /**
     * H5 JSB 调用
     *
     * @param eventName 事件名称
     * @param params    事件参数
     */
    void onJsCall(String eventName, JSONObject params);
}
