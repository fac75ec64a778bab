/*
 * Sends a finished consumption task to the server and reports the outcome to an
 * IConsumeTaskCallback. run builds a JSON body from the task and POSTs it to
 * LuckyCatUrls.ACK_CONSUME_TASK_URL through LuckyCatSDK. It then parses the reply into an id and a
 * RewardMoney. Network failures are passed on with their own code and message. An exception while
 * building the request, such as a null task or a null reward money, is instead reported on the
 * main looper as LuckyCatUrls.ERROR_UNKNOWN with an empty message.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

import org.json.JSONObject;

/**
 * 提交消耗性任务给服务端的线程
 */
public final class ConsumeTaskRunnable implements Runnable {

    public ConsumeTaskRunnable(ConsumeTask task, IConsumeTaskCallback callback) {
        this.callback = callback;
        this.task = task;
    }

    /**
     * Package-private and may be null. Every callback call is guarded, so a null callback just
     * drops the result.
     */
    IConsumeTaskCallback callback;
    private ConsumeTask task;

    /**
     * 执行提交消耗性任务
     */
    @Override
    public void run() {
        // The handler is created before the try so that the catch block can post the failure to
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder baseUrlBuilder = new StringBuilder(LuckyCatUrls.ACK_CONSUME_TASK_URL);
            JSONObject map = new JSONObject();
            // id, biz_data and extra are sent only when non-empty. The other fields are always
            // put, and with org.json a null value removes the key instead of storing it.
            if (!TextUtils.isEmpty(task.getId())) {
                map.put("id", task.getId());
            }
            map.put("task_key", task.getTaskKey());
            map.put("task_category", task.getTaskCategory());
            RewardMoney rewardMoney = task.getRewardMoney();
            map.put("reward_amount", rewardMoney.getAmount());
            // The money type is turned into the server's string form by MoneyTypeUtils. Its
            // reverse, parseMoneyType, is applied to the reply below.
            map.put("reward_type", MoneyTypeUtils.toTypeString(rewardMoney.getMoneyType()));
            map.put("profit_desc", task.getConsumeDesc());
            if (!TextUtils.isEmpty(task.getBizData())) {
                map.put("biz_data", task.getBizData());
            }
            if (!TextUtils.isEmpty(task.getExtra())) {
                map.put("extra", task.getExtra());
            }
            LuckyCatSDK.executePostByUrl(baseUrlBuilder.toString(), map, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A null reply produces no callback at all, neither success nor failure.
                    if (jsonObject != null) {
                        // Missing fields fall back to optInt's 0 and optString's "". So a reply
                        // without reward_amount still reports success, with an amount of 0.
                        int rewardAmount = jsonObject.optInt("reward_amount");
                        String rewardType = jsonObject.optString("reward_type");
                        MoneyType moneyType = MoneyTypeUtils.parseMoneyType(rewardType);
                        RewardMoney rewardMoney = new RewardMoney();
                        rewardMoney.setMoneyType(moneyType);
                        rewardMoney.setAmount(rewardAmount);
                        String id = jsonObject.optString("id");
                        if (callback != null) {
                            callback.onSuccess(id, rewardMoney);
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
            // Posted rather than called directly, so this failure always reaches the callback on
            // the main thread.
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
