package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Result of a consume task: the record id and the amount consumed.
 */
public interface IConsumeTaskCallback {
    /**
     * id names the consume record; rewardMoney holds the amount and its money type.
     */
    void onSuccess(String id, RewardMoney rewardMoney);

    void onFailed(int errCode, String errMsg);
}
