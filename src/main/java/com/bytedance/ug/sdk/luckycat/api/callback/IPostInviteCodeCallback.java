package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Result of submitting an invite code: the reward it granted.
 */
public interface IPostInviteCodeCallback {
    void onSuccess(RewardMoney rewardMoney);

    /**
     * Called instead of onSuccess when the code is not accepted.
     */
    void onFailed(int errCode, String errMsg);
}
