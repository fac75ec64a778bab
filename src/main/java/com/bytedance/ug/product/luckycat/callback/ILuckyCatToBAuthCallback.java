package com.bytedance.ug.product.luckycat.callback;

import org.json.JSONObject;

/**
 * Result of an authorization done by the host: the auth data, or an error.
 */
public interface ILuckyCatToBAuthCallback {
    void onSuccess(JSONObject result);

    /**
     * errCode and errMsg describe why the host's authorization did not finish.
     */
    void onFailed(int errCode, String errMsg);
}
