/*
 * A Runnable that loads the withdraw page's task list with a GET and returns one WithdrawPageModel
 * per take_cash_tasks entry. Each model carries a pre-check status, a daily flag and the task key.
 * In the SDK callback, a null body, a missing array or a parse error gives ERROR_UNKNOWN, and
 * server failures keep their own code and message. Exceptions thrown while starting the request
 * are posted to the main thread.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawPageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WithdrawPageRequest implements Runnable {
    /**
     * This field is package-private and read from the inner callbacks. It may be null, which drops
     * every result.
     */
    IGetWithdrawPageListCallback callback;

    public WithdrawPageRequest(IGetWithdrawPageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            LuckyCatSDK.executeGetByUrl(LuckyCatUrls.TAKE_CASH_PAGE_DATA_URL, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    if (jsonObject != null && callback != null) {
                        try {
                            // optJSONArray gives null when the key is missing or is not an array.
                            // That case is handled below as a failure.
                            JSONArray jsonArray = jsonObject.optJSONArray("take_cash_tasks");
                            List<WithdrawPageModel> pageModelList = new ArrayList<>();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject taskJson = jsonArray.getJSONObject(i);
                                    WithdrawPageModel withdrawPageModel = new WithdrawPageModel();
                                    // The server's pre_check_err_no is stored as the status, and a
                                    // missing value becomes 0.
                                    int status = taskJson.optInt("pre_check_err_no");
                                    withdrawPageModel.setStatus(status);
                                    String taskCategory = taskJson.optString("task_category");
                                    // Only the exact text "daily" sets the flag. "Daily", other
                                    // categories and a missing category leave the model's default
                                    // in place.
                                    if ("daily".equals(taskCategory)) {
                                        withdrawPageModel.setIsDaily(true);
                                    }
                                    // The task key is copied as given; a missing key becomes an
                                    // empty string.
                                    withdrawPageModel.setWithdrawKey(taskJson.optString("task_key"));
                                    pageModelList.add(withdrawPageModel);
                                }
                                // An empty array still counts as success and delivers an empty
                                // list.
                                callback.onSuccess(pageModelList);
                            } else {
                                // A missing or non-array take_cash_tasks is a failure, reported
                                // with ERROR_UNKNOWN.
                                callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                            }
                        } catch (final Throwable throwable) {
                            // The throwable is logged under the "polaris" tag before the failure
                            // is reported.
                            PolarisLog.debugWithThrowable("polaris", throwable.getMessage(), throwable);
                            if (callback != null) {
                                callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                    }
                }

                @Override
                public void onFailed(final int code, final String msg) {
                    if (callback != null) {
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
