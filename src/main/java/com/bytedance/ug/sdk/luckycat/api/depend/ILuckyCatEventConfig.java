package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

/**
 * Receives the SDK's analytics events, monitor events and log lines.
 */
public interface ILuckyCatEventConfig {
    void onAppLogEvent(String eventName, JSONObject params);

    void onMonitorEvent(MonitorEvent event);

    /**
     * Mind the argument order: level and message come before tag.
     */
    void onALogEvent(int level, String msg, String tag);
}
