/*
 * Fetches one page of the friend (apprentice) list and hands the totals and entries to an
 * IGetFriendListCallback. run GETs LuckyCatUrls.FRIEND_PAGE_URL with num and offset query
 * parameters. It returns the server's next offset and has_more flag so the caller can request the
 * following page. Exceptions while issuing the request are posted to the main looper as
 * ERROR_UNKNOWN.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.FriendInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取徒弟列表的线程
 */
public final class FriendListRunnable implements Runnable {

    public FriendListRunnable(int num, String offset, IGetFriendListCallback callback) {
        this.callback = callback;
        this.num = num;
        this.offset = offset;
        // A null or empty offset becomes "0", which requests the first page.
        if (TextUtils.isEmpty(this.offset)) {
            this.offset = "0";
        }
    }

    IGetFriendListCallback callback;
    private int num;
    private String offset;

    /**
     * 执行获取徒弟列表的线程
     */
    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder baseUrlBuilder = new StringBuilder(LuckyCatUrls.FRIEND_PAGE_URL);
            // For example, num 20 and offset "0" give FRIEND_PAGE_URL?num=20&offset=0. Both values
            // are appended as they are.
            baseUrlBuilder.append("?");
            baseUrlBuilder.append("num=");
            baseUrlBuilder.append(num);
            baseUrlBuilder.append("&");
            baseUrlBuilder.append("offset=");
            baseUrlBuilder.append(offset);

            LuckyCatSDK.executeGetByUrl(baseUrlBuilder.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Nothing is reported when the reply or the callback is null.
                    if (jsonObject != null && callback != null) {
                        String nextOffset = jsonObject.optString("offset");
                        boolean hasMore = jsonObject.optBoolean("has_more");
                        JSONArray jsonArray = jsonObject.optJSONArray("apprentice_list");
                        // apprentice_num and total_profit default to 0 when absent, and the next
                        // offset defaults to "".
                        int apprenticeNum = jsonObject.optInt("apprentice_num");
                        int totalProfit = jsonObject.optInt("total_profit");
                        // A reply without an apprentice_list array is treated as a failure, even
                        // if the totals are present.
                        if (jsonArray == null) {
                            callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                            return;
                        }
                        List<FriendInfo> friendInfos = FriendInfo.extract(jsonArray);
                        callback.onSuccess(apprenticeNum, totalProfit, friendInfos, hasMore, nextOffset);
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
            // Failures raised while building or sending the request reach the callback on the main
            // thread.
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
