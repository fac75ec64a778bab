/*
 * Sends an ad-reward completion request and reports the result to an IGetRewardCallback on the
 * main thread. run builds the URL from the manager's task-done URL plus "ad" and adds the aid
 * parameter. It writes task_key into the params object, creating one when params is null, and
 * POSTs it on whatever thread calls run. An empty body, success without a data object, a server
 * error and any thrown exception each lead to one onFailed call with its own code. Success with a
 * data object goes to onSuccess.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;

import org.json.JSONObject;

/**
 * run blocks its own thread until httpPostCommon returns; only the callback calls are moved onto
 * the main looper.
 */
public final class AdRewardRequest implements Runnable {
    /**
     * Read later by the posted runnables; when it is null, every outcome is silently dropped.
     */
    IGetRewardCallback callback;
    private String taskKey;
    private JSONObject params;

    public AdRewardRequest(String taskKey, JSONObject params, IGetRewardCallback callback) {
        this.taskKey = taskKey;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            StringBuilder urlBuilder = new StringBuilder(LuckyCatManager.getInstance().getTaskDoneUrl());
            urlBuilder.append("ad");
            String url = LuckyCatManager.getInstance().ensureAidParam(urlBuilder.toString(), true);

            if (params == null) {
                params = new JSONObject();
            }

            // JSONObject.put changes the caller's object in place and replaces any task_key it
            // already held.
            params.put("task_key", this.taskKey);
            String response = LuckyCatManager.getInstance().httpPostCommon(20480, url, params);
            // A null or empty body is reported as 90001 and returns early, so the JSON parsing
            // below never sees it.
            if (TextUtils.isEmpty(response)) {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(90001, "response empty");
                        }
                    }

                });
                return;
            }

            final JSONObject json = new JSONObject(response);
            // When isSuccess is false, the error branch reads err_no and err_tips, which default
            // to 0 and "" when the server omits them.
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
                                callback.onFailed(90002, "data empty");
                            }

                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final int errNo = json.optInt("err_no");
                        final String errTips = json.optString("err_tips");
                        if (callback != null) {
                            callback.onFailed(errNo, errTips);
                        }

                    }

                });
            }
        } catch (final Throwable e) {
            // Reached for a body that is not valid JSON, for a JSONException from put, and for
            // anything thrown by the manager calls; the message is e.toString().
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
