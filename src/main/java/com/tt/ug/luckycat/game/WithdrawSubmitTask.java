/*
 * A Runnable that submits a withdrawal request. It POSTs the task key, amount and withdraw type,
 * and adds the account, account name, biz data and extra only when they are non-empty. On success
 * it hands the new take_cash_record_id to the callback. A null body gives ERROR_UNKNOWN, server
 * failures keep their own code and message, and exceptions while building the body are posted to
 * the main thread.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;

import org.json.JSONObject;

public final class WithdrawSubmitTask implements Runnable {
    IWithdrawCallback callback;
    /**
     * May be null, in which case none of the fields are written.
     */
    private WithdrawParams params;

    public WithdrawSubmitTask(WithdrawParams params, IWithdrawCallback callback) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder buffer = new StringBuilder(LuckyCatUrls.TAKE_CASH_URL);
            JSONObject json = new JSONObject();
            // With a null params no field is set, so an empty JSON object is posted rather than
            // the task failing locally.
            if (params != null) {
                json.put("task_key", params.getKey());
                json.put("cash_amount", params.getAmount());
                json.put("take_cash_type", params.getWithdrawType());
                // Optional fields are sent only when non-empty, so the server sees them as absent
                // rather than as empty strings.
                if (!TextUtils.isEmpty(params.getAccountNumber())) {
                    json.put("account", params.getAccountNumber());
                }
                if (!TextUtils.isEmpty(params.getAccountName())) {
                    json.put("account_name", params.getAccountName());
                }
                if (!TextUtils.isEmpty(params.getBizData())) {
                    json.put("biz_data", params.getBizData());
                }
                if (!TextUtils.isEmpty(params.getExtra())) {
                    json.put("extra", params.getExtra());
                }
            }
            LuckyCatSDK.executePostByUrl(buffer.toString(), json, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    if (jsonObject != null && callback != null) {
                        // A missing id gives an empty string, and the call is still reported as a
                        // success.
                        String takeCashRecordId = jsonObject.optString("take_cash_record_id");
                        callback.onSuccess(takeCashRecordId);
                    } else if (callback != null) {
                        callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                    }
                }

                @Override
                public void onFailed(final int code, final String msg) {
                    if (callback != null) {
                        // The server's code and message are passed through unchanged.
                        callback.onFailed(code, msg);
                    }
                }
            });
        } catch (Throwable throwable) {
            // The failure is posted so that errors raised before the request starts reach the
            // callback on the main thread.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                    }
                }
            };
            handler.post(runnable);
        }
    }
}
