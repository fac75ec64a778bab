package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of a withdrawal: the id of the take-cash record it created.
 */
public interface IWithdrawCallback {
    void onSuccess(String takeCashRecordId);

    /**
     * Called instead of onSuccess when the withdrawal does not go through.
     */
    void onFailed(int errCode, String errMsg);
}
