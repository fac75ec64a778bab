/*
 * Groups six small host implementations that the SDK config needs; each is a static nested class
 * with no fields, and the holder itself can't be instantiated. Most answer at once and show no UI:
 * the ad reports success without playing anything, share logs and returns true, auth hands back a
 * code built from the device id, and a permission request is answered from the grants the app
 * already has. AppConfig reads its extra switches from the system property luckycat.extra_config,
 * parsing it again on every call.
 */
package com.example.luckycat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAuthConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBShareConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-ins for the host's smaller parts: the app config (an app id; the SDK's default switches
 * unless the system property luckycat.extra_config holds a JSON object of them), an ad module that
 * plays no video and reports the ad as watched, a share that shares nowhere, a WeChat auth that
 * always grants, permissions as the system has granted them, and red dot updates that are only
 * logged.
 */
final class HostStandIns {
    /**
     * The private constructor keeps anyone from instantiating the holder; only the nested classes
     * are used.
     */
    private HostStandIns() {
    }

    static final class AppConfig implements ILuckyCatToBAppConfig {
        @Override
        public int getAppId() {
            return ExampleApplication.APP_ID;
        }

        @Override
        public String getAccountPlatformId() {
            return "example";
        }

        @Override
        public JSONObject getExtraConfig() {
            // Unset returns null; text that doesn't parse as a JSON object throws
            // IllegalArgumentException with the parse error as its cause.
            String extra = System.getProperty("luckycat.extra_config");
            try {
                return extra == null ? null : new JSONObject(extra);
            } catch (JSONException e) {
                throw new IllegalArgumentException("luckycat.extra_config is not a JSON object", e);
            }
        }

        @Override
        public boolean openSchema(Context context, String schema) {
            // The host has no schemes of its own.
            return false;
        }

        @Override
        public void goToTaskTab(Activity activity, String from) {
            // Starts a new ExampleActivity on top of the calling activity.
            activity.startActivity(new Intent(activity, ExampleActivity.class));
        }
    }

    static final class AdConfig implements ILuckyCatToBADConfig {
        @Override
        public void startExcitingVideoAd(Context context, String scene, String rewardType, String rewardAmount,
                                         int duration, JSONObject extras, IExcitingVideoAdCallback callback) {
            // Success is reported synchronously, before this method returns, and only when a
            // callback was given.
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    static final class ShareConfig implements ILuckyCatToBShareConfig {
        @Override
        public boolean share(Activity activity, ShareInfo shareInfo) {
            // A null ShareInfo is logged as null rather than dereferenced.
            Log.d("ExampleHost", "share " + (shareInfo == null ? null : shareInfo.getRawData()));
            return true;
        }
    }

    static final class AuthConfig implements ILuckyCatToBAuthConfig {
        @Override
        public void authWechat(ILuckyCatToBAuthCallback callback) {
            try {
                // The code is "example-" plus the device id, so with the default device id it is
                // example-1000001; if put throws, failure is reported with code -1 and the
                // exception's text.
                callback.onSuccess(new JSONObject().put("auth_code", "example-" + HostAppLogConfig.deviceId()));
            } catch (JSONException e) {
                callback.onFailed(-1, e.toString());
            }
        }
    }

    static final class PermissionConfig implements ILuckyCatToBPermissionConfig {
        @Override
        public boolean hasPermission(Context context, String permission) {
            // checkSelfPermission answers from the grants the app holds now; no dialog is shown.
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
            // Nothing is asked: the answer is what the system has granted already.
            for (String permission : permissions) {
                // Stops at the first permission that isn't granted and reports only that one;
                // onGranted comes only when every entry passes, and an empty array counts as all
                // granted.
                if (!hasPermission(activity, permission)) {
                    callback.onDenied(permission);
                    return;
                }
            }
            callback.onGranted();
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults,
                                               boolean isHandleByUser) {
        }
    }

    static final class RedDotConfig implements ILuckyCatToBRedDotConfig {
        @Override
        public void updateRedDot(JSONObject data) {
            // Only logged; no badge anywhere is updated.
            Log.d("ExampleHost", "red dot " + data);
        }
    }
}
