/*
 * Declares the analytics hooks the host supplies: id getters, two ways of adding common request
 * parameters, and event and log reporting.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import java.util.Map;

import org.json.JSONObject;

/**
 * The host's analytics: device ids, common request parameters and events.
 */
public interface ILuckyCatToBAppLogConfig {
    String getDeviceId();

    String getInstallId();

    void setAbSDKVersion(String abSDKVersion);

    String getSsId();

    /**
     * Returns a String built from url, unlike putCommonParams, which works on a map.
     */
    String addCommonParams(String url, boolean firstSlash);

    /**
     * Returns nothing, so any parameters it adds must go into the passed map.
     */
    void putCommonParams(Map<String, String> params, boolean putSignature);

    void onAppLogEvent(String eventName, JSONObject params);

    void setAppLogInfo(String tag, String content);
}
