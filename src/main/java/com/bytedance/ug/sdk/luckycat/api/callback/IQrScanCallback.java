package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of a QR code scan made through the host.
 */
public interface IQrScanCallback {
    /**
     * @param jumpUrl the url to open for the scanned code
     * @param rawData the scanned text
     */
    void onSuccess(boolean flag, String jumpUrl, String rawData);

    /**
     * Called instead of onSuccess when the scan fails.
     */
    void onFailed(int errorCode, String errorMessage);
}
