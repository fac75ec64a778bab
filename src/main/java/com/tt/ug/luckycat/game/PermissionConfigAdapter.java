/*
 * Answers permission checks and runs permission requests by forwarding to the config manager. Both
 * the request and its result are forwarded with their arguments unchanged, including the
 * performCallback flag, and the adapter holds no pending state between them.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatPermissionConfig;

public final class PermissionConfigAdapter implements ILuckyCatPermissionConfig {
    @Override
    public boolean hasPermission(Context context, String permission) {
        return LuckyCatToBConfigManager.getInstance().hasPermission(context, permission);
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        LuckyCatToBConfigManager.getInstance().requestPermissions(activity, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final String permissions[], final int[] grantResults, final boolean performCallback) {
        LuckyCatToBConfigManager.getInstance().onRequestPermissionsResult(activity, permissions, grantResults, performCallback);
    }
}
