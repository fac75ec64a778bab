/*
 * Fetches one page of the user's income records and delivers them to an
 * IGetProfitInfoListCallback. run turns the requested ProfitType into a numeric income_type and
 * GETs LuckyCatUrls.WALLET_RECORD_LIST_URL with income_type, num and offset. Each entry of
 * record_list becomes a ProfitInfo. Parse errors and a missing list are reported as ERROR_UNKNOWN,
 * and network errors keep their own code and message.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取收益记录列表的线程
 */
public final class ProfitListRunnable implements Runnable {

    public ProfitListRunnable(ProfitType profitType, int num, String offset, IGetProfitInfoListCallback callback) {
        this.callback = callback;
        this.num = num;
        this.offset = offset;
        // A null or empty offset becomes "0", which requests the first page.
        if (TextUtils.isEmpty(this.offset)) {
            this.offset = "0";
        }
        this.profitType = profitType;
    }

    IGetProfitInfoListCallback callback;
    private int num;
    private String offset;
    private ProfitType profitType;


    /**
     * 执行收益记录请求的线程
     */
    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder baseUrlBuilder = new StringBuilder(LuckyCatUrls.WALLET_RECORD_LIST_URL);
            baseUrlBuilder.append("?");
            baseUrlBuilder.append("income_type=");
            // Mapping: RMB gives 1, GOLD gives 2, ALL gives 3, and a null or any other type keeps
            // 0. For example, RMB with num 10 and a null offset gives
            // WALLET_RECORD_LIST_URL?income_type=1&num=10&offset=0.
            int incomeType = 0;
            if (profitType != null) {
                switch (profitType) {
                    case GOLD:
                        incomeType = 2;
                        break;
                    case RMB:
                        incomeType = 1;
                        break;
                    case ALL:
                        incomeType = 3;
                        break;
                    default:
                        break;
                }
            }
            baseUrlBuilder.append(incomeType);
            baseUrlBuilder.append("&");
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
                        try {
                            String nextOffset = jsonObject.optString("offset");
                            boolean hasMore = jsonObject.optBoolean("has_more");
                            JSONArray recordList = jsonObject.optJSONArray("record_list");
                            List<ProfitInfo> profitInfoList = new ArrayList<>();
                            // An empty record_list array still succeeds, with an empty list. Only
                            // a missing array counts as a failure.
                            if (recordList != null) {
                                for (int i = 0; i < recordList.length(); i++) {
                                    // getJSONObject throws when an element is not an object. The
                                    // catch below turns that into onFailed, so one bad record
                                    // fails the whole page.
                                    JSONObject jsonObj = recordList.getJSONObject(i);
                                    ProfitInfo profitInfo = new ProfitInfo();
                                    profitInfo.setAmount(jsonObj.optInt("reward_amount"));
                                    profitInfo.setDesc(jsonObj.optString("desc"));
                                    profitInfo.setTime(jsonObj.optLong("time"));
                                    String rewardType = jsonObj.optString("reward_type");
                                    profitInfo.setId(jsonObj.optString("income_record_id"));
                                    profitInfo.setTaskKey(jsonObj.optString("task_key"));
                                    // A reward_type that parseMoneyType cannot resolve to a type
                                    // (it returns null) falls back to GOLD, so every record
                                    // carries a money type.
                                    MoneyType moneyType = MoneyTypeUtils.parseMoneyType(rewardType);
                                    if (moneyType == null) {
                                        moneyType = MoneyType.GOLD;
                                    }
                                    profitInfo.setMoneyType(moneyType);
                                    profitInfoList.add(profitInfo);
                                }
                                callback.onSuccess(profitInfoList, hasMore, nextOffset);
                            } else {
                                callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
                            }
                        } catch (Throwable e) {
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
            // Exceptions while building or sending the request reach the callback on the main
            // thread as ERROR_UNKNOWN.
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
