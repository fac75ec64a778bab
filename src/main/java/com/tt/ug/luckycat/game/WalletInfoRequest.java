/*
 * A Runnable that fetches the user's balance for one or both money types with a GET and returns it
 * as a list of MoneyInfo. The constructor turns the requested type into the reward_type_list query
 * value. run appends that value to the wallet info URL, and the SDK callback builds one MoneyInfo
 * per reward_data_list entry. Exceptions while starting the request become ERROR_UNKNOWN on the
 * main thread. Parse errors become ERROR_UNKNOWN from inside the callback.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WalletInfoRequest implements Runnable {
    IGetWalletInfoCallback callback;
    /**
     * Holds the comma-separated type list sent to the server, fixed at construction.
     */
    private String rewardTypes;

    public WalletInfoRequest(MoneyType moneyType, IGetWalletInfoCallback callback) {
        this.callback = callback;
        // A null type, or any value other than RMB or GOLD, asks for both types as "rmb,gold". For
        // example, GOLD gives just "gold".
        if (moneyType == MoneyType.RMB) {
            this.rewardTypes = "rmb";
        } else if (moneyType == MoneyType.GOLD) {
            this.rewardTypes = "gold";
        } else {
            this.rewardTypes = "rmb,gold";
        }
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder buffer = new StringBuilder(LuckyCatUrls.WALLET_INFO_URL);
            // For a null type the final URL is WALLET_INFO_URL + "?reward_type_list=rmb,gold",
            // with the comma appended as is.
            buffer.append("?");
            buffer.append("reward_type_list=");
            buffer.append(rewardTypes);
            LuckyCatSDK.executeGetByUrl(buffer.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    if (jsonObject != null && callback != null) {
                        try {
                            // optJSONArray returns null when the key is missing or is not an
                            // array. In that case the length() call throws, and the catch below
                            // reports ERROR_UNKNOWN rather than an empty list.
                            JSONArray jsonArray = jsonObject.optJSONArray("reward_data_list");
                            List<MoneyInfo> moneyInfos = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MoneyInfo moneyInfo = new MoneyInfo();
                                JSONObject moneyJson = jsonArray.getJSONObject(i);
                                String rewardType = moneyJson.optString("reward_type");
                                int rewardAmount = moneyJson.optInt("reward_amount");
                                // An entry with an unknown reward_type stays in the list with a
                                // null money type. A missing amount becomes 0.
                                moneyInfo.setMoneyType(MoneyTypeUtils.parseMoneyType(rewardType));
                                moneyInfo.setCurrentMoney(rewardAmount);
                                moneyInfos.add(moneyInfo);
                            }
                            callback.onSuccess(moneyInfos);
                        } catch (Throwable throwable) {
                            // One malformed entry fails the whole call, and no partial list is
                            // delivered.
                            callback.onFailed(LuckyCatUrls.ERROR_UNKNOWN, "");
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
            handler.post(runnable);
        }
    }
}
