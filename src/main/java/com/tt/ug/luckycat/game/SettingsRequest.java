/*
 * Fetches a fixed set of settings keys from the "widget/kvs" endpoint. It passes the "data" object
 * as a JSON string to a RequestCallback on the main thread and stores the same string under
 * "init_settings" in ConfigPrefs. The key names are joined with commas into a single "keys"
 * parameter. An empty body, a ResponseChecker rejection, a missing "data" object or a thrown error
 * lead to onFailure. Thrown errors are also logged under the "polaris" tag.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public final class SettingsRequest implements Runnable {
    /**
     * Package-private and may be null. Posted tasks read it when they run, so a null value drops
     * the result.
     */
    RequestCallback callback;

    public SettingsRequest(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            PolarisLog.debugWithTag("polaris", "InitSettingRequest run");
            // Created inside the try, so the catch block builds its own main-looper handler.
            final Handler handler = new Handler(Looper.getMainLooper());
            String url = LuckyCatManager.InstanceHolder.getInstance().getBaseUrl() + "widget/kvs";
            String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(url, true);
            StringBuilder params = new StringBuilder(requestUrl);
            // Produces
            // "&keys=next_req_interval,req_frequency_control_switch,next_refresh,max_get_inv_code_t,inv_code_patterns".
            // The leading "&" assumes requestUrl already carries a query.
            params.append("&keys=");
            params.append("next_req_interval");
            params.append(",");
            params.append("req_frequency_control_switch");
            params.append(",");
            params.append("next_refresh");
            params.append(",");
            params.append("max_get_inv_code_t");
            params.append(",");
            params.append("inv_code_patterns");
            final String response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, params.toString());
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (SettingsRequest.this.callback != null) {
                            SettingsRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            final JSONObject json = new JSONObject(response);
            if (!ResponseChecker.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        int errNo = json.optInt("err_no");
                        String errTips = json.optString("err_tips");
                        if (SettingsRequest.this.callback != null) {
                            SettingsRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            final JSONObject data = json.optJSONObject("data");
            if (data != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (SettingsRequest.this.callback != null) {
                            SettingsRequest.this.callback.onSuccess(data.toString());
                        }

                    }
                });
                // This runs on the request thread right after the post, so the main-thread
                // callback may run before or after the value is stored. If this write throws, the
                // catch block posts onFailure even though onSuccess was already queued.
                ConfigPrefs.getInstance().putString("init_settings", data.toString());
                return;
            }

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (SettingsRequest.this.callback != null) {
                        SettingsRequest.this.callback.onFailure();
                    }

                }
            });
        } catch (final Throwable exception) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public final void run() {
                    if (SettingsRequest.this.callback != null) {
                        SettingsRequest.this.callback.onFailure();
                    }

                }
            });
            // The failure is posted before this log call, so callers are notified even if logging
            // takes time.
            PolarisLog.debugWithThrowable("polaris", exception.getMessage(), exception);
        }

    }

    public interface RequestCallback {
        void onSuccess(String settingsJson);

        void onFailure();
    }
}
