package com.bytedance.ug.sdk.luckycat.api.depend;

import org.json.JSONObject;

/**
 * Shows or clears the host's red dots.
 */
public interface ILuckyCatRedDotConfig {
    /**
     * key picks the red dot and data carries its new state.
     */
    void updateRedDot(String key, JSONObject data);
}
