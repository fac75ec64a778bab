/*
 * Performs a GET on a path, optionally prefixed with the manager's base URL, and reports to an
 * IRequestNetworkCallback on the main thread. run adds the aid parameter and fetches the body on
 * its own thread, then branches. An empty body gives 90001, success with a data object gives
 * onSuccess(data), and success without one gives 90002. A server error passes err_no and err_tips,
 * and any Throwable gives 90003 with its string.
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
public final class NetworkGetRequest implements Runnable {
    IRequestNetworkCallback callback;
    private String path;
    /**
     * The false initializer never survives, since both constructors assign the field.
     */
    private boolean prefixBaseUrl = false;

    /**
     * This constructor always prefixes the base URL.
     */
    public NetworkGetRequest(String path, IRequestNetworkCallback callback) {
        this.path = path;
        this.callback = callback;
        this.prefixBaseUrl = true;

    }

    /**
     * With prefixBaseUrl false, path is used as the complete URL before the aid parameter is
     * added.
     */
    public NetworkGetRequest(String path, IRequestNetworkCallback callback, boolean prefixBaseUrl) {
        this.path = path;
        this.callback = callback;
        this.prefixBaseUrl = prefixBaseUrl;
    }

    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            String urlWithoutAid = path;
            if (prefixBaseUrl) {
                // Plain concatenation: no separator is inserted between the base URL and path.
                urlWithoutAid = LuckyCatManager.getInstance().getBaseUrl() + path;
            }
            String url = LuckyCatManager.getInstance().ensureAidParam(urlWithoutAid, true);

            String response = LuckyCatManager.getInstance().httpGet(20480, url);
            // Returns right after posting 90001, so an empty body is never parsed.
            if (TextUtils.isEmpty(response)) {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(90001, "response_empty");
                        }
                    }
                });
                return;
            }

            // A body such as "OK" throws JSONException here and is reported as onFailed(90003,
            // e.toString()).
            final JSONObject json = new JSONObject(response);
            if (ResponseChecker.isSuccess(json)) {
                final JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // A fresh Handler on the main looper behaves the same as reusing handler.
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
                        // Read on the main thread; err_no defaults to 0 and err_tips to "" when
                        // absent.
                        final int errNo = json.optInt("err_no");
                        final String errTips = json.optString("err_tips");
                        if (callback != null) {
                            callback.onFailed(errNo, errTips);
                        }
                    }

                });
            }
        } catch (final Throwable e) {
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
