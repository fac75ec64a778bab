package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of a rewarded video ad shown by the host.
 */
public interface IExcitingVideoAdCallback {
    /**
     * @param rewardGiven whether the user watched enough to earn the reward
     */
    void onSuccess(boolean rewardGiven);

    /**
     * Failure carries a sub code as well as the main code, unlike the other callbacks.
     */
    void onFailed(int errCode, int subErrCode, String errMsg);
}
