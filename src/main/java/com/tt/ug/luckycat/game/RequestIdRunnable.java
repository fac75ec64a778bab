/*
 * Asks the server for a new task id by POSTing an empty JSON object to LuckyCatUrls.ID_GEN_URL. It
 * delivers the reply's id field, or an error, to an IRequestIdCallback. Exceptions while starting
 * the request are posted to the main looper as ERROR_UNKNOWN.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;

import org.json.JSONObject;

/**
 * 获取taskId的线程
 */
public final class RequestIdRunnable implements Runnable {

    public RequestIdRunnable(IRequestIdCallback callback) {
        this.callback = callback;
    }

    IRequestIdCallback callback;

    /**
     * 执行获取taskId的线程
     */
    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatUrls.ID_GEN_URL;
            LuckyCatSDK.executePostByUrl(url, new JSONObject(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // When there is a callback, a null reply is reported as ERROR_UNKNOWN rather
                    // than dropped. A reply without id still succeeds, with "".
                    if (callback != null) {
                        if (jsonObject != null) {
                            String taskId = jsonObject.optString("id");
                            callback.onSuccess(taskId);
                        } else {
                            callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFailed(errCode, errMsg);
                    }
                }
            });
        } catch (final Throwable e) {
            // The failure is posted so that it reaches the callback on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                    }
                }
            });

        }
    }
}
