package com.bytedance.ug.sdk.luckycat.api.depend;

/**
 * Told when the SDK's settings were updated from the server.
 */
public interface ILuckyCatSettingConfig {
    /**
     * settings arrives as a string, not as parsed JSON.
     */
    void onSettingUpdate(String settings);
}
