/*
 * Routes SDK analytics to the config manager: app-log events are forwarded by name with their
 * parameters, while monitor and log-level events are received and dropped here.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatEventConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

public final class EventConfigAdapter implements ILuckyCatEventConfig {
    @Override
    public void onAppLogEvent(String eventName, JSONObject params) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(eventName, params);
    }

    @Override
    public void onMonitorEvent(MonitorEvent event) {

    }

    @Override
    public void onALogEvent(int level, String msg, String tag) {

    }

}
