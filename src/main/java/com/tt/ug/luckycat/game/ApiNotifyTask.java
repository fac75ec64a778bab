/*
 * Sends a POST to the task-done URL with a caller-supplied path appended, adding the aid parameter
 * and substituting an empty JSON object for null params. The response takes the same branches as
 * the other request tasks in this package: empty body, success with or without a data object,
 * server error and thrown exception. Each branch posts a runnable to the main looper. The nested
 * RequestListener declares success and failure methods that take no arguments.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class ApiNotifyTask implements Runnable {
    RequestListener listener;
    private String path;
    private JSONObject params;

    /**
     * The constructor is private, so only code inside this class can create a task.
     */
    private ApiNotifyTask(String path, JSONObject params, RequestListener listener) {
        this.path = path;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            StringBuilder urlBuilder = new StringBuilder(LuckyCatManager.getInstance().getTaskDoneUrl());
            // The path is appended as is, with no separator added between it and the task-done
            // URL.
            urlBuilder.append(path);
            String url = LuckyCatManager.getInstance().ensureAidParam(urlBuilder.toString(), true);

            // Replacing null with an empty object means httpPostCommon never receives a null body.
            if(params == null)
            {
                params = new JSONObject();
            }

            // The listener is never notified of the outcome
            String response = LuckyCatManager.getInstance().httpPostCommon(20480, url, params);
            if (TextUtils.isEmpty(response)) {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Returning here keeps an empty body away from the JSON constructor below.
                return;
            }

            // A body that is not valid JSON throws JSONException here, which the catch below
            // handles.
            final JSONObject json = new JSONObject(response);
            if (ResponseChecker.isSuccess(json)) {
                final JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                JSONObject result = data;
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        json.optInt("err_no");
                        json.optString("err_tips");
                    }
                });
            }
        } catch (final Throwable e) {
            // The catch covers parse failures and anything thrown while building the URL or
            // sending; run then returns without rethrowing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        Throwable error = e;
                    }
                }
            });
            return;
        }
    }

    /**
     * Neither method carries a payload, so no data, error code or exception can reach a listener
     * through this interface.
     */
    public interface RequestListener{
        void onSuccess();

        void onFailed();
    }
}
