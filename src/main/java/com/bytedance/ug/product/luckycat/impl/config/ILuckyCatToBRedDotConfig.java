package com.bytedance.ug.product.luckycat.impl.config;

import org.json.JSONObject;

/**
 * Shows or clears the host's red dots.
 */
public interface ILuckyCatToBRedDotConfig {
    /**
     * A single call covers both showing and clearing, depending on data.
     */
    void updateRedDot(JSONObject data);
}
