package com.bytedance.ug.sdk.luckycat.api.download;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The host's app downloads, driven by the pages; each call returns whether it was accepted.
 */
public interface ILuckyCatAppDownloadManager {
    /**
     * Every call takes the page's JSON. Only subscribe and download also need an activity.
     */
    boolean subscribeApp(Activity activity, JSONObject data);

    boolean unSubscribeApp(JSONObject data);

    boolean downloadApp(Activity activity, JSONObject data);

    boolean cancelDownloadApp(JSONObject data);
}
