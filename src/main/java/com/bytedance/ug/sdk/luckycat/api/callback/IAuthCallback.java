package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/**
 * Result of a third-party authorization (WeChat, Alipay): the auth data, or an error.
 */
public interface IAuthCallback {
    void onSuccess(JSONObject data);

    /**
     * The failure path carries an error code and a message.
     */
    void onFailed(int errCode, String errMsg);
}
