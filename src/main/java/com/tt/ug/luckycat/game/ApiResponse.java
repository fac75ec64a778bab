/*
 * Holds the parts of a JSON request response: the raw result and meta objects, an integer code, a
 * message string, and data and extra objects. Each value sits behind its own getter and setter
 * pair. Every accessor is private, so the values can be read or set only inside this class.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * 请求返回数据结构
 *
 */
public final class ApiResponse {
    private JSONObject result;

    private JSONObject meta;

    private int code;
    private String message;
    private JSONObject data;
    private JSONObject extra;

    private JSONObject getMeta() {
        return meta;
    }

    private void setMeta(JSONObject meta) {
        this.meta = meta;
    }

    private JSONObject getResult() {
        return result;
    }

    private void setResult(JSONObject result) {
        this.result = result;
    }

    private String getMessage() {
        return message;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private JSONObject getData() {
        return data;
    }

    private void setData(JSONObject data) {
        this.data = data;
    }

    private JSONObject getExtra() {
        return extra;
    }

    private void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    private int getCode() {
        return code;
    }

    private void setCode(int code) {
        this.code = code;
    }
}
