package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;

/**
 * Result of the progress bar config query; the config is null when the server sent no data.
 */
public interface ILuckyCatToBProgressBarConfigCallback {
    /**
     * Check config for null before use; a successful call can still carry no data.
     */
    void onSuccess(ProgressBarConfig config);

    void onFailed(int errCode, String errMsg);
}
