/*
 * Declares the host's permission hooks; a check returns at once, while a request answers later
 * through IPermissionsResultCallback.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

/**
 * Runtime permissions handled by the host.
 */
public interface ILuckyCatToBPermissionConfig {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback);

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult, plus the isHandleByUser
     * flag.
     */
    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isHandleByUser);
}
