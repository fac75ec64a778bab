/*
 * A Runnable that asks the strategy task endpoint what reward a task should give, and returns the
 * server's answer as a RewardMoney. It posts the task key, category, original reward amount and
 * type, maximum amount and strategy taken from QueryTaskParams. The body is built inside a try,
 * and any throw there is reported as ERROR_UNKNOWN on the main thread. On the SDK callback, a null
 * body also gives ERROR_UNKNOWN, while server failures keep their own code and message.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

import org.json.JSONObject;

public final class StrategyTaskRequest implements Runnable {
    /**
     * This field is package-private and read from the inner callbacks. It may be null, in which
     * case every result is dropped.
     */
    IQueyTaskCallback callback;
    private QueryTaskParams params;

    public StrategyTaskRequest(QueryTaskParams params, IQueyTaskCallback callback) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder buffer = new StringBuilder(LuckyCatUrls.STRATEGY_TASK_INFO_URL);
            JSONObject json = new JSONObject();
            json.put("task_key", params.getTaskKey());
            json.put("task_category", params.getTaskCategory());
            // Both params and its original reward money must be non-null. A null in either throws
            // NullPointerException, which the catch below turns into ERROR_UNKNOWN on the main
            // thread.
            RewardMoney rewardMoney = params.getOriginalRewardMoney();
            json.put("reward_amount", rewardMoney.getAmount());
            json.put("reward_amount_max", params.getMaxRewardAmount());
            // A null money type is sent as an empty string. A type other than RMB or GOLD becomes
            // null, and JSONObject.put with a null value removes the key instead of adding it.
            json.put("reward_type", MoneyTypeUtils.toTypeString(rewardMoney.getMoneyType()));
            json.put("strategy", params.getStrategy());
            // Optional fields are sent only when non-empty, so the server sees them as absent
            // rather than as empty strings.
            if (!TextUtils.isEmpty(params.getAdRit())) {
                json.put("ad_rit", params.getAdRit());
            }
            if (!TextUtils.isEmpty(params.getBizData())) {
                json.put("biz_data", params.getBizData());
            }
            if (!TextUtils.isEmpty(params.getExtra())) {
                json.put("extra", params.getExtra());
            }
            LuckyCatSDK.executePostByUrl(
                    buffer.toString(), json, new IRequestNetworkCallback() {
                        @Override
                        public void onSuccess(final JSONObject jsonObject) {
                            if (jsonObject != null && callback != null) {
                                // Missing fields default to 0 and an empty string. For example,
                                // {"reward_amount":50,"reward_type":"gold"} gives a GOLD reward of
                                // 50.
                                int amount = jsonObject.optInt("reward_amount");
                                String rewardType = jsonObject.optString("reward_type");
                                MoneyType moneyType = MoneyTypeUtils.parseMoneyType(
                                        rewardType);
                                RewardMoney rewardMoney = new RewardMoney();
                                rewardMoney.setMoneyType(moneyType);
                                rewardMoney.setAmount(amount);
                                String rewardId = jsonObject.optString("id");
                                if (callback != null) {
                                    callback.onSuccess(rewardMoney);
                                }
                            } else {
                                // The else branch is reached for a null body, and also when there
                                // is no callback. It reports only when a callback exists.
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
            // The failure is posted so that errors raised before the request starts reach the
            // callback on the main thread, not on the thread that ran this task.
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
