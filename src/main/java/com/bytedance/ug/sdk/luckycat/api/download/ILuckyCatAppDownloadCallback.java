package com.bytedance.ug.sdk.luckycat.api.download;

import org.json.JSONObject;

/**
 * The host reports download events here; the SDK passes each on to the page.
 */
public interface ILuckyCatAppDownloadCallback {
    /**
     * Called by the host for each download event the page should see.
     */
    void notifyDownloadEvent(String eventName, JSONObject data);
}
