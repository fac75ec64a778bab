package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;

/**
 * WeChat authorization done by the host.
 */
public interface ILuckyCatToBAuthConfig {
    /**
     * The outcome comes back through callback, not a return value.
     */
    void authWechat(ILuckyCatToBAuthCallback callback);
}
