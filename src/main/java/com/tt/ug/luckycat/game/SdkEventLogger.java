/*
 * Builds small JSON payloads and sends them as named app-log events through the config manager,
 * covering SDK start, init errors, main-view clicks and login results. Each method creates a fresh
 * object. In the init and click methods, a failure while filling the object is printed and the
 * event still goes out. In the login methods the send sits inside the try, so a failure skips it.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志记录
 */
public final class SdkEventLogger {
    // 用户打开领现金大厅界面的行为
    private static void logMainViewClick() {
        JSONObject extra = new JSONObject();
        try {
            // Both flags are written as 1 or 0 rather than as booleans.
            extra.put("is_login", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);
            extra.put("is_show_big_redpacket", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_host_main_view_click", extra);
    }

    // 开启领现金SDK
    public static void logSdkInit(String fromWhere) {
        JSONObject extra = new JSONObject();
        try {
            // With Android's org.json, a null fromWhere removes the key, so the event goes out
            // without a type.
            extra.put("type", fromWhere);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init", extra);
    }

    private static void logSdkInitError(String error) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error", extra);
    }

    public static void logSdkInitErrorCall(String type) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error_call_event", extra);
    }

    // 登录日志
    private static void logLoginSuccess() {
        try {
            JSONObject params = new JSONObject();
            params.put("is_succ", "succ");
            // A failed put here means no login event is sent at all.
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void logLoginFailed(String error, String description) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_succ", "failed");
            params.put("api_error", error);
            params.put("auth_error", description);
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
