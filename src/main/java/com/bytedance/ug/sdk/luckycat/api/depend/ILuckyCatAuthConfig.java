package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;

/**
 * Third-party authorization done by the host.
 */
public interface ILuckyCatAuthConfig {
    void authWechat(IAuthCallback callback);

    /**
     * Unlike authWechat, this call needs authInfo from the caller.
     */
    void authAlipay(String authInfo, IAuthCallback callback);
}
