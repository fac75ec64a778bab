/*
 * Fetches the task list from the "task/list" endpoint, optionally narrowed by a polaris_page
 * value. It delivers the "data" object to an IRequestNetworkCallback on the main thread. Failures
 * carry codes: 90001 for an empty body and the server's err_no and err_tips when ResponseChecker
 * rejects the response. A missing "data" gives 90002, and any thrown error gives 90003 with the
 * exception text. Each path posts one task to the main looper.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;

import org.json.JSONObject;

public final class TaskListRequest implements Runnable {
    /**
     * Added only when non-empty and without URL encoding, so the value must already be fit for a
     * query string.
     */
    private String polarisPage;
    /**
     * Package-private and may be null. It is read only when the posted task runs on the main
     * thread.
     */
    IRequestNetworkCallback callback;

    public TaskListRequest(String polarisPage, IRequestNetworkCallback callback) {
        this.polarisPage = polarisPage;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(LuckyCatManager.InstanceHolder.getInstance().getBaseUrl() + "task/list", true);
            StringBuilder params = new StringBuilder(requestUrl);
            if (!TextUtils.isEmpty(this.polarisPage)) {
                // With polarisPage "home", the URL gains "&polaris_page=home". The "&" assumes
                // requestUrl already holds a query.
                params.append("&polaris_page=");
                params.append(this.polarisPage);
            }

            final String response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, params.toString());
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (TaskListRequest.this.callback != null) {
                            TaskListRequest.this.callback.onFailed(90001, "response empty");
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
                        // The server's own error number and tips are passed through, so callers
                        // may see codes other than the local 900xx ones.
                        int errNo = json.optInt("err_no");
                        String errTips = json.optString("err_tips");
                        if (TaskListRequest.this.callback != null) {
                            TaskListRequest.this.callback.onFailed(errNo, errTips);
                        }

                    }
                });
                return;
            }

            final JSONObject data = json.optJSONObject("data");
            if (data != null) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public final void run() {
                        if (TaskListRequest.this.callback != null) {
                            // The parsed JSONObject is handed over directly rather than as a
                            // string.
                            TaskListRequest.this.callback.onSuccess(data);
                        }

                    }
                });
                return;
            }

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public final void run() {
                    if (TaskListRequest.this.callback != null) {
                        TaskListRequest.this.callback.onFailed(90002, "data empty");
                    }

                }
            });
        } catch (final Throwable exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (TaskListRequest.this.callback != null) {
                        TaskListRequest.this.callback.onFailed(90003, exception.toString());
                    }

                }
            });
        }

    }
}
