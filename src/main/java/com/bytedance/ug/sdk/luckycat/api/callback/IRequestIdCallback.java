package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of asking the server for a new request id.
 */
public interface IRequestIdCallback {
    /**
     * The id can be passed to RewardTask or ConsumeTask through setId.
     */
    void onSuccess(String id);

    void onFailed(int errCode, String errMsg);
}
