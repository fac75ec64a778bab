package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadCallback;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadManager;

/**
 * Creates the host's app download manager; events come back through the callback.
 */
public interface ILuckyCatAppDownloadConfig {
    /**
     * The callback is passed in at creation, and the returned manager reports its events through
     * it.
     */
    ILuckyCatAppDownloadManager createAppDownloadManager(ILuckyCatAppDownloadCallback callback);
}
