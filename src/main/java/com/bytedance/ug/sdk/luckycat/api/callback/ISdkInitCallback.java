package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Called once the SDK has finished its start-up.
 */
public interface ISdkInitCallback {
    /**
     * Takes no arguments, and there is no failure counterpart to wait for.
     */
    void onSuccess();
}
