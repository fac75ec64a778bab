package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/**
 * Result of a request to the rewards server: the unwrapped "data" object, or an error code and
 * message.
 */
public interface IRequestNetworkCallback {
    /**
     * data is the response's inner object, not the whole envelope.
     */
    void onSuccess(JSONObject data);

    void onFailed(int errCode, String errMsg);
}
