package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * JS 与 Bridge 之间交换的消息
 */
public final class BridgeMessage {
    /**
     * 事件名称
     */
    public String eventName;

    /**
     * 事件参数
     */
    public JSONObject params;

    /**
     * 错误码
     */
    public int code;

    /**
     * 错误信息
     */
    public String message;

    /**
     * 回调标识
     */
    public String callbackId;
}
