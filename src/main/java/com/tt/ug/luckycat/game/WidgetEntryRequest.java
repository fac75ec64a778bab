/*
 * Fetches widget entry data from the "widget/entry" endpoint and passes the "data" object to an
 * IRequestNetworkCallback on the main thread. The blocking GET sends only the base URL with
 * ensureAidParam applied. An empty body gives 90001 "response_empty", and a ResponseChecker
 * rejection passes the server's err_no and err_tips. A missing "data" gives 90002 "data_empty",
 * and any thrown error gives 90003 with the exception text. These underscore spellings differ from
 * TaskListRequest's messages.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;

import org.json.JSONObject;

public final class WidgetEntryRequest implements Runnable {
    /**
     * Package-private and may be null. A posted task reads it when it runs, so a null value drops
     * the result.
     */
    IRequestNetworkCallback callback;

    public WidgetEntryRequest(IRequestNetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Created outside the try so the catch block can reuse it. The success and data-empty
        // paths build new main-looper handlers, which deliver to the same thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatManager.InstanceHolder.getInstance().getBaseUrl() + "widget/entry";
            String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(url, true);
            final String response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, requestUrl);
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (WidgetEntryRequest.this.callback != null) {
                            WidgetEntryRequest.this.callback.onFailed(90001, "response_empty");
                        }

                    }
                });
                return;
            }

            // A body that is not valid JSON throws here and is reported as 90003.
            final JSONObject json = new JSONObject(response);
            if (!ResponseChecker.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // These fields are read on the main thread, when the posted task runs,
                        // from the JSON object captured on the request thread.
                        int errNo = json.optInt("err_no");
                        String errTips = json.optString("err_tips");
                        if (WidgetEntryRequest.this.callback != null) {
                            WidgetEntryRequest.this.callback.onFailed(errNo, errTips);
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
                        if (WidgetEntryRequest.this.callback != null) {
                            WidgetEntryRequest.this.callback.onSuccess(data);
                        }

                    }
                });
                return;
            }

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public final void run() {
                    if (WidgetEntryRequest.this.callback != null) {
                        WidgetEntryRequest.this.callback.onFailed(90002, "data_empty");
                    }

                }
            });
        } catch (final Throwable exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (WidgetEntryRequest.this.callback != null) {
                        WidgetEntryRequest.this.callback.onFailed(90003, exception.toString());
                    }

                }
            });
        }

    }
}
