package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of fetching the user's own invite code.
 */
public interface IGetInviteCodeCallback {
    /**
     * Success delivers only the code string; failure carries a code and a message.
     */
    void onSuccess(String inviteCode);

    void onFailed(int errCode, String errMsg);
}
