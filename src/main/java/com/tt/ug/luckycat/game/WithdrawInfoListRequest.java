/*
 * A Runnable that pages through the user's withdrawal records. It GETs num records starting at an
 * offset and returns them with the server's has_more flag and next offset. The constructor
 * replaces an empty offset with "0", so the first page can be requested without one. In the SDK
 * callback, a null body, a missing record_list or a parse error gives ERROR_UNKNOWN, and server
 * failures keep their own code and message. Exceptions before the request starts are posted to the
 * main thread.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WithdrawInfoListRequest implements Runnable {
    IGetWithdrawInfoListCallback callback;
    /**
     * The page size, sent as given with no range check.
     */
    private int num;
    /**
     * A cursor string, normally the newOffset that the previous page delivered to the callback.
     */
    private String offset;

    public WithdrawInfoListRequest(int num, String offset,
                                   IGetWithdrawInfoListCallback callback) {
        this.callback = callback;
        this.num = num;
        this.offset = offset;
        // Null or empty becomes "0". For example, (20, null, cb) requests num=20&offset=0.
        if (TextUtils.isEmpty(this.offset)) {
            this.offset = "0";
        }
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder buffer = new StringBuilder(LuckyCatUrls.TAKE_CASH_RECORD_LIST_URL);
            // For num 10 and offset "abc" the URL becomes TAKE_CASH_RECORD_LIST_URL +
            // "?num=10&offset=abc". The offset is appended without URL encoding.
            buffer.append("?");
            buffer.append("num=");
            buffer.append(num);
            buffer.append("&");
            buffer.append("offset=");
            buffer.append(offset);
            LuckyCatSDK.executeGetByUrl(buffer.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    if (jsonObject != null && callback != null) {
                        try {
                            // Callers pass this value back as the next offset. When the keys are
                            // missing, the values default to an empty string and false.
                            String newOffset = jsonObject.optString("offset");
                            boolean hasMore = jsonObject.optBoolean("has_more");
                            JSONArray jsonArray = jsonObject.optJSONArray("record_list");
                            List<WithdrawInfo> withdrawInfos = new ArrayList<>();
                            // A present but empty array succeeds with an empty list. A missing or
                            // non-array record_list is treated as a failure.
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject resultJo = jsonArray.getJSONObject(i);
                                    WithdrawInfo withdrawInfo = new WithdrawInfo();
                                    int amount = resultJo.optInt("cash_amount");
                                    String reason = resultJo.optString("reason");
                                    // Times are read as long values, with no unit conversion here.
                                    // Missing numeric fields become 0.
                                    long createTime = resultJo.optLong("create_time");
                                    long modifyTime = resultJo.optLong("modify_time");
                                    int status = resultJo.optInt("status");
                                    int type = resultJo.optInt("take_cash_type");
                                    String id = resultJo.optString("id");
                                    withdrawInfo.setAmount(amount);
                                    withdrawInfo.setReason(reason);
                                    withdrawInfo.setCreateTime(createTime);
                                    withdrawInfo.setModifyTime(modifyTime);
                                    withdrawInfo.setStatus(status);
                                    withdrawInfo.setType(type);
                                    withdrawInfo.setId(id);
                                    withdrawInfos.add(withdrawInfo);
                                }
                                // Results are delivered only after every entry has parsed. A bad
                                // entry throws out of the loop into the catch, so no partial page
                                // is returned.
                                callback.onSuccess(withdrawInfos, hasMore, newOffset);
                            } else {
                                callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                            }
                        } catch (Throwable throwable) {
                            // The throwable is logged before the failure is reported.
                            PolarisLog.debugWithThrowable("GetWithdrawInfoListRequest",
                                    throwable.getMessage(), throwable);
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
            // Because of this post, a failure that happens before the request starts still reaches
            // the callback on the main thread.
            handler.post(runnable);
        }
    }
}
