/*
 * Reports a completed reward task to the server and returns the granted reward through an
 * IGetRewardTaskCallback. run builds a JSON body from the task and POSTs it to
 * LuckyCatUrls.ACK_COMMON_TASK_URL through LuckyCatSDK. It then turns the reply's reward_amount,
 * reward_type and id into the success arguments. An exception while building the request, such as
 * a null task or a null reward money, is posted to the main looper as ERROR_UNKNOWN.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;

import org.json.JSONObject;

/**
 * 提交奖励性任务给服务端的线程
 */
public final class RewardTaskRunnable implements Runnable {

    public RewardTaskRunnable(RewardTask task, IGetRewardTaskCallback callback) {
        this.callback = callback;
        this.task = task;
    }

    /**
     * Package-private and may be null. Each callback call checks for null first.
     */
    IGetRewardTaskCallback callback;
    private RewardTask task;

    /**
     * 执行提交奖励性任务的线程
     */
    @Override
    public void run() {
        // The handler is created before the try so that the catch block can post the failure to
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder baseUrlBuilder = new StringBuilder(LuckyCatUrls.ACK_COMMON_TASK_URL);
            JSONObject map = new JSONObject();
            // id, biz_data and extra are included only when non-empty. task_key, task_category and
            // profit_desc are always put, and a null value removes the key under org.json.
            if (!TextUtils.isEmpty(task.getId())) {
                map.put("id", task.getId());
            }
            map.put("task_key", task.getTaskKey());
            map.put("task_category", task.getTaskCategory());
            RewardMoney rewardMoney = task.getRewardMoney();
            map.put("reward_amount", rewardMoney.getAmount());
            map.put("reward_type", MoneyTypeUtils.toTypeString(rewardMoney.getMoneyType()));
            // The description comes from getProfitDesc, which is where this body differs from the
            // consumption-task body.
            map.put("profit_desc", task.getProfitDesc());
            if (!TextUtils.isEmpty(task.getBizData())) {
                map.put("biz_data", task.getBizData());
            }
            if (!TextUtils.isEmpty(task.getExtra())) {
                map.put("extra", task.getExtra());
            }
            LuckyCatSDK.executePostByUrl(baseUrlBuilder.toString(), map, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Both the reply and the callback must be present. Otherwise the result is
                    // dropped without calling onFailed.
                    if (jsonObject != null && callback != null) {
                        // Missing fields default to 0 and "", so a sparse reply is still reported
                        // as success.
                        int rewardAmount = jsonObject.optInt("reward_amount");
                        String rewardType = jsonObject.optString("reward_type");
                        MoneyType moneyType = MoneyTypeUtils.parseMoneyType(rewardType);
                        RewardMoney rewardMoney = new RewardMoney();
                        rewardMoney.setMoneyType(moneyType);
                        rewardMoney.setAmount(rewardAmount);
                        String id = jsonObject.optString("id");
                        callback.onSuccess(id, rewardMoney);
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
            // Failures raised before the request was issued reach the callback on the main thread.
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
