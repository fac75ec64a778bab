/*
 * Performs a POST of a JSON body to a path, optionally prefixed with the manager's base URL, and
 * reports to an IRequestNetworkCallback on the main thread. run adds the aid parameter, replaces
 * null params with an empty object, and calls httpPostCommon on its own thread. The body then goes
 * through the same branches as the GET task: empty, success with or without data, server error,
 * and thrown exception. Each outcome becomes one callback call posted to the main looper.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class NetworkPostRequest implements Runnable {
    IRequestNetworkCallback callback;
    private String path;
    private JSONObject params;
    /**
     * Both constructors overwrite this default.
     */
    private boolean prefixBaseUrl = false;

    /**
     * This constructor always prefixes the base URL.
     */
    public NetworkPostRequest(String path, JSONObject params, IRequestNetworkCallback callback) {
        this.path = path;
        this.params = params;
        this.callback = callback;
        this.prefixBaseUrl = true;
    }

    /**
     * Pass false when path is already a complete URL.
     */
    public NetworkPostRequest(String path, JSONObject params, IRequestNetworkCallback callback, boolean prefixBaseUrl) {
        this.path = path;
        this.params = params;
        this.callback = callback;
        this.prefixBaseUrl = prefixBaseUrl;
    }

    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            String urlWithoutAid = path;
            if (this.prefixBaseUrl) {
                // Plain concatenation; the base URL and path are joined without a separator.
                urlWithoutAid = LuckyCatManager.getInstance().getBaseUrl() + this.path;
            }
            String url = LuckyCatManager.getInstance().ensureAidParam(urlWithoutAid, true);
            if (this.params == null) {
                // The empty object is stored back into the field, so running the same instance
                // again reuses it.
                this.params = new JSONObject();
            }

            // run waits here until the response string comes back; only the callbacks move to the
            // main looper.
            String response = LuckyCatManager.getInstance().httpPostCommon(20480, url, this.params);
            if (TextUtils.isEmpty(response)) {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Code 90001 for an empty response, 90002 success without data; 90003
                            // below covers exceptions and bad JSON.
                            callback.onFailed(90001, "response_empty");
                        }
                    }
                });
                return;
            }

            final JSONObject json = new JSONObject(response);
            // When isSuccess is false, the error branch below forwards the server's own err_no and
            // err_tips.
            if (ResponseChecker.isSuccess(json)) {
                final JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    new Handler(Looper.getMainLooper()).post(     new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });

                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(90002, "data_empty");
                            }
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Missing fields give 0 and "" through optInt and optString.
                        final int errNo = json.optInt("err_no");
                        final String errTips = json.optString("err_tips");
                        if (callback != null) {
                            callback.onFailed(errNo, errTips);
                        }
                    }

                });
            }
        } catch (final Throwable e) {
            // Catches parse failures of a non-JSON body as well as anything thrown while building
            // the URL or posting.
            handler.post(     new   Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onFailed(90003, e.toString());
                    }

                }
            });
        }

    }
}
