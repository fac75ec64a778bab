/*
 * Fetches the progress bar widget config with a GET and hands the callback either the parsed
 * ProgressBarConfig or the failure code and message. It runs on the caller's thread. It has no
 * try/catch or main-thread Handler, so exceptions thrown while starting the request reach the
 * caller.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;

import org.json.JSONObject;

public final class ProgressBarConfigLoader {
    public static void load(final ILuckyCatToBProgressBarConfigCallback callback) {
        // With no callback there is nobody to receive the result, so no request is sent.
        if (callback == null) {
            return;
        }
        LuckyCatSDK.executeGetByUrl(LuckyCatUrls.PROGRESS_BAR_URL, new IRequestNetworkCallback() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                if (callback == null) {
                    return;
                }
                // All parsing is left to ProgressBarConfig.extract; this class reads no fields
                // from the body itself.
                ProgressBarConfig config = ProgressBarConfig.extract(jsonObject);
                callback.onSuccess(config);
            }

            @Override
            public void onFailed(final int code, final String msg) {
                if (callback == null) {
                    return;
                }
                // The server's code and message are passed through unchanged.
                callback.onFailed(code, msg);
            }
        });
    }
}
