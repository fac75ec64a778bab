/*
 * Click handler that validates the query values the watchers and switches store on the activity,
 * then builds QueryTaskParams and calls LuckyCatToBSDK.queryTaskReward with a QueryTaskCallback.
 * Checks run in a fixed order: task key, original amount, maximum amount, strategy, then ad rit.
 * The first failing check shows a short toast and stops the click.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

final class QueryTaskRewardClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    QueryTaskRewardClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(!TextUtils.isEmpty(this.activity.taskKey)) {
            // The amounts come from watchers that store 0 for empty or unparsable text. The test
            // <= 0 therefore catches those cases and also negative input such as -5.
            if(this.activity.originalRewardAmount <= 0) {
                Toast.makeText(this.activity.getApplicationContext(), "请设置原始奖励数额", Toast.LENGTH_SHORT).show();
                return;
            }
            if(this.activity.maxRewardAmount <= 0) {
                Toast.makeText(this.activity.getApplicationContext(), "请设置最大奖励数额", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(this.activity.strategy)) {
                Toast.makeText(this.activity.getApplicationContext(), "策略为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if(TextUtils.isEmpty(this.activity.adRit)) {
                Toast.makeText(this.activity.getApplicationContext(), "ad rit 为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: amount 100 with the gold switch on becomes GOLD 100, and with it off
            // becomes RMB 100. The maximum amount is passed as a bare number with no money type.
            RewardMoney originRewardMoney = new RewardMoney();
            originRewardMoney.setAmount(this.activity.originalRewardAmount);
            originRewardMoney.setMoneyType(this.activity.isGoldReward ? MoneyType.GOLD :MoneyType.RMB);

            // The task category is daily when isDailyTask is true and newbie otherwise. The key,
            // strategy and ad rit are passed exactly as the watchers stored them, without
            // trimming.
            QueryTaskParams queryTaskParams = new QueryTaskParams.Builder()
                    .setTaskCategory(this.activity.isDailyTask ? "daily" :"newbie")
                    .setTaskKey(this.activity.taskKey)
                    .setMaxRewardMoneyAmount(this.activity.maxRewardAmount)
                    .setOriginalRewardMoney(originRewardMoney)
                    .setStrategy(this.activity.strategy)
                    .setAdRit(this.activity.adRit)
                    .build();
            LuckyCatToBSDK.queryTaskReward(queryTaskParams, new QueryTaskCallback(this));
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "查询key为空", Toast.LENGTH_SHORT).show();
        }

    }
}
