package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Result of a reward task: the record id and the reward granted.
 */
public interface IGetRewardTaskCallback {
    /**
     * rewardMoney carries the granted amount together with its money type.
     */
    void onSuccess(String id, RewardMoney rewardMoney);

    void onFailed(int errCode, String errMsg);
}
