package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Result of a task reward query: the reward the task would grant.
 */
public interface IQueyTaskCallback {
    void onSuccess(RewardMoney rewardMoney);

    /**
     * Called instead of onSuccess; no reward amount is known then.
     */
    void onFailed(int errCode, String errMsg);
}
