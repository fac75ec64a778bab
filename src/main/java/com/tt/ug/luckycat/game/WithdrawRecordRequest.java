/*
 * A Runnable that fetches a single withdrawal record by id with a GET and returns it as a
 * WithdrawInfo. The id goes in the take_cash_record_id query parameter, and the reply's top-level
 * fields are copied into the model. A null body or a parse error gives ERROR_UNKNOWN, and server
 * failures keep their own code and message. Exceptions thrown before the request starts are posted
 * to the main thread.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;

import org.json.JSONObject;

public final class WithdrawRecordRequest implements Runnable {
    IGetWithdrawInfoCallback callback;
    /**
     * Sent as take_cash_record_id, which is the same key WithdrawSubmitTask reads from its own
     * response.
     */
    private String takeCashRecordId;

    public WithdrawRecordRequest(String takeCashRecordId, IGetWithdrawInfoCallback callback) {
        this.callback = callback;
        this.takeCashRecordId = takeCashRecordId;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder buffer = new StringBuilder(LuckyCatUrls.TAKE_CASH_RECORD_URL);
            buffer.append("?");
            buffer.append("take_cash_record_id=");
            // The id is appended without URL encoding, and a null id appends the text "null".
            buffer.append(takeCashRecordId);
            LuckyCatSDK.executeGetByUrl(buffer.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    if (jsonObject != null && callback != null) {
                        try {
                            WithdrawInfo withdrawInfo = new WithdrawInfo();
                            // Fields are read from the top level of the body; the list request
                            // reads them from each record_list entry instead. Missing values
                            // become 0, 0L or an empty string.
                            int amount = jsonObject.optInt("cash_amount");
                            String reason = jsonObject.optString("reason");
                            long createTime = jsonObject.optLong("create_time");
                            long modifyTime = jsonObject.optLong("modify_time");
                            int status = jsonObject.optInt("status");
                            int type = jsonObject.optInt("take_cash_type");
                            String id = jsonObject.optString("id");
                            withdrawInfo.setAmount(amount);
                            withdrawInfo.setReason(reason);
                            withdrawInfo.setCreateTime(createTime);
                            withdrawInfo.setModifyTime(modifyTime);
                            withdrawInfo.setStatus(status);
                            withdrawInfo.setType(type);
                            withdrawInfo.setId(id);
                            callback.onSuccess(withdrawInfo);
                        } catch (Exception e) {
                            // The exception is logged under the "polaris" tag before ERROR_UNKNOWN
                            // is reported.
                            PolarisLog.debugWithThrowable("polaris", e.getMessage(), e);
                            if (callback != null) {
                                callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                        }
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
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                    }
                }
            };
            // The failure is posted so that exceptions raised before the request starts reach the
            // callback on the main thread.
            handler.post(runnable);
        }
    }
}
