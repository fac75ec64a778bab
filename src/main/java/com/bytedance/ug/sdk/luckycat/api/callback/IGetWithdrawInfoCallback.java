package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;

/**
 * Result of a query for one withdrawal record.
 */
public interface IGetWithdrawInfoCallback {
    void onSuccess(WithdrawInfo withdrawInfo);

    /**
     * Failure gives an error code and a message instead of a record.
     */
    void onFailed(int errCode, String errMsg);
}
