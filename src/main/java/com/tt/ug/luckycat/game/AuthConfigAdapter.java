/*
 * Adapts the SDK's authorization interface to the config manager by translating the SDK's callback
 * type into the manager's. Only authWechat reaches the manager.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;

import org.json.JSONObject;

public final class AuthConfigAdapter implements ILuckyCatAuthConfig {
    @Override
    public void authWechat(final IAuthCallback callback) {
        // Each result is relayed to the caller's callback unchanged. With a null callback the
        // request is still made, but its outcome is dropped.
        LuckyCatToBConfigManager.getInstance().authWechat(new ILuckyCatToBAuthCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailed(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void authAlipay(String authSource, final IAuthCallback callback) {
    }
}
