package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.callback.IQrScanCallback;

/**
 * Scans a QR code through the host.
 */
public interface ILuckyCatQrScanConfig {
    /**
     * Asynchronous: the scan result comes back only through callback.
     */
    void startQrScan(Activity activity, IQrScanCallback callback);
}
