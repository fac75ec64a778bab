/*
 * Posts an empty JSON body to a URL given in full, where only the aid parameter is added, and
 * reports to a RewardMoneyCallback on the main thread. On success with a data object,
 * SchemaOpener.parseRewardMoney converts the data inside the posted runnable, so the conversion
 * runs on the main thread. Every onFailed call carries a third argument, which is the error
 * response's data as a string in the server-error branch and null otherwise.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

import org.json.JSONObject;

/**
 * @Package com.tt.ug.le.game
 */
public final class RewardMoneyTask implements Runnable {
    /**
     * May be null, in which case results are dropped.
     */
    RewardMoneyCallback callback;
    /**
     * Used as the complete URL; no base URL is prefixed.
     */
    private String path;

    public RewardMoneyTask(String path, RewardMoneyCallback callback) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            String url = LuckyCatManager.getInstance().ensureAidParam(path, true);
            // The request body is always an empty JSON object.
            JSONObject postData = new JSONObject();
            String response = LuckyCatManager.getInstance().httpPostCommon(20480, url, postData);
            if (TextUtils.isEmpty(response)) {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The raw-data argument is null for every failure except a server
                            // error that carries data.
                            callback.onFailed(90001, "response_empty", null);
                        }
                    }
                });
                return;
            }

            final JSONObject json = new JSONObject(response);
            if (ResponseChecker.isSuccess(json)) {
                final JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    handler.post(     new Runnable() {
                        @Override
                        public void run() {
                            if (data == null) {
                                if (callback != null) {
                                    callback.onFailed(-1, "", null);
                                }
                            }

                            // This runs on the main looper after run has returned, so an exception
                            // from parseRewardMoney is not caught by the catch below and no
                            // onFailed follows it.
                            RewardMoney myTabBonusInfo = SchemaOpener.parseRewardMoney(data);
                            if (callback != null) {
                                callback.onSuccess(myTabBonusInfo);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(90002, "data_empty", null);
                            }
                        }
                    });
                }
            } else {
                handler.post(     new Runnable() {
                    @Override
                    public void run() {
                        final int errNo = json.optInt("err_no");
                        final String errTips = json.optString("err_tips");
                        // The error response's data object, if present, is passed to the callback
                        // as its JSON text.
                        final JSONObject data = json.optJSONObject("data");
                        if (callback != null) {
                            String dataStr = data == null ? null : data.toString();
                            callback.onFailed(errNo, errTips, dataStr);
                        }
                    }
                });
            }
        } catch (final Throwable e) {
            // Covers non-JSON bodies and exceptions from the manager calls; the raw-data argument
            // is null here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(90003, e.toString(), null);
                    }
                }
            });
        }
    }

    /**
     * Both methods are called from runnables posted to the main looper.
     */
    public interface RewardMoneyCallback {
        void onSuccess(RewardMoney rewardMoney);
        void onFailed(int errNo, String message, String rawRespData);
    }
}
