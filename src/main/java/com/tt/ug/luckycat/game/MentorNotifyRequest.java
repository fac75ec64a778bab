/*
 * Fetches mentor-notify data and passes it to a MentorNotifyCallback on the main thread. run()
 * makes a blocking GET to the base URL plus "popup/mentor_notify" on whatever thread runs it, then
 * checks the result in order. An empty body, a ResponseChecker rejection, a missing "data" object
 * or any thrown error each lead to onFailure. A present "data" object becomes a ProfitRemindInfo
 * passed to onSuccess. Every outcome is posted to a main-looper Handler.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public final class MentorNotifyRequest implements Runnable {
    /**
     * Package-private and may be null. Each posted task reads it only when it runs, so replacing
     * it before then redirects the result, and a null value drops it silently.
     */
    MentorNotifyCallback callback;

    public MentorNotifyRequest(MentorNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Created before the try so the catch block can post through the same handler.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatManager.InstanceHolder.getInstance().getBaseUrl() + "popup/mentor_notify";
            String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(url, true);
            final String response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, requestUrl);
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (MentorNotifyRequest.this.callback != null) {
                            MentorNotifyRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            // A body that is not valid JSON throws here, and the catch block reports it as
            // onFailure.
            final JSONObject json = new JSONObject(response);
            if (!ResponseChecker.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        json.optInt("err_no");
                        json.optString("err_tips");
                        if (MentorNotifyRequest.this.callback != null) {
                            MentorNotifyRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            final JSONObject data = json.optJSONObject("data");
            if (data == null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (MentorNotifyRequest.this.callback != null) {
                            MentorNotifyRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // The parsing happens inside the main-thread task, outside the surrounding
                    // try, so an exception from fromJson is not turned into onFailure.
                    ProfitRemindInfo info = ProfitRemindInfo.fromJson(data);
                    if (MentorNotifyRequest.this.callback != null) {
                        MentorNotifyRequest.this.callback.onSuccess(info);
                    }

                }
            });
        } catch (final Throwable exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (MentorNotifyRequest.this.callback != null) {
                        MentorNotifyRequest.this.callback.onFailure();
                    }

                }
            });
        }

    }

    public interface MentorNotifyCallback {
        void onSuccess(ProfitRemindInfo info);

        void onFailure();
    }
}
