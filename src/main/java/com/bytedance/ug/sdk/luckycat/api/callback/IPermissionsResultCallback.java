package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Result of a permission request made through the host.
 */
public interface IPermissionsResultCallback {
    /**
     * Counterpart of onDenied: no requested permission was refused.
     */
    void onGranted();

    /**
     * @param permission the first permission that was not granted
     */
    void onDenied(String permission);
}
