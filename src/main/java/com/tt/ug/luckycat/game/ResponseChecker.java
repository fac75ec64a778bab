/*
 * Treats an API JSON response as successful only when its "err_no" field reads as 0; a missing
 * field reads as -1 and counts as failure.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * API 响应检查工具类
 * API response checker utility
 */
public final class ResponseChecker {

    public static boolean isSuccess(JSONObject json) {
        int errNo = json.optInt("err_no", -1);
        if (errNo == 0) {
            return true;
        }
        return false;
    }
}
