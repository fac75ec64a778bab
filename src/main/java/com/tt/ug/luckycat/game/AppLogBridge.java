/*
 * Forwards pendant events to the config manager's app-log channel; close notices are accepted with
 * no effect.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONObject;

public final class AppLogBridge implements PendantEventListener {

    @Override
    public void onEvent(String eventName, JSONObject jsonObject) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(eventName, jsonObject);
    }

    @Override
    public void onClose() {

    }
}
