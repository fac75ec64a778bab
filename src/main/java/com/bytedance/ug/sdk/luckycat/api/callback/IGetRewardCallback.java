package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/**
 * Result of a reward request: the server's data object, or an error code and message.
 */
public interface IGetRewardCallback {
    /**
     * data is the raw JSON object, and callers read its fields themselves.
     */
    void onSuccess(JSONObject data);

    void onFailed(int errCode, String errMsg);
}
