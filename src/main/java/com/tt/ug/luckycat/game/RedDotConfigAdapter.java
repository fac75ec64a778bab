/*
 * Forwards red-dot updates to the config manager with only the data object; the type argument is
 * dropped and null data is ignored.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatRedDotConfig;

import org.json.JSONObject;

public final class RedDotConfigAdapter implements ILuckyCatRedDotConfig {
    @Override
    public void updateRedDot(String type, JSONObject data) {
        if (data == null) {
            return;
        }

        LuckyCatToBConfigManager.getInstance().updateRedDot(data);
    }
}
