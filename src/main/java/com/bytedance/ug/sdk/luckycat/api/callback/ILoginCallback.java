package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of a login the SDK asks the host for.
 */
public interface ILoginCallback {
    void loginSuccess();

    /**
     * Failure carries the host's error code and message.
     */
    void loginFailed(int errCode, String errMsg);
}
