package com.bytedance.ug.sdk.luckycat.api.depend;

/**
 * Activation and time sync requested by the pages.
 */
public interface ILuckyCatExtensionConfig {
    void activate(String key, int type);

    /**
     * Returns nothing, so the host reports no result back.
     */
    void syncTime(String key);
}
