/*
 * Checks the reward settings held on ProjectActivity, then builds a RewardTask and submits it
 * through LuckyCatToBSDK.getTaskReward. A RewardTaskCallback shows the result. The watchers and
 * switches fill those fields as the user edits; this listener only reads them when clicked.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;

final class TaskRewardClickListener implements View.OnClickListener
{
    /**
     * Package-private so that RewardTaskCallback can reach the activity through this listener.
     */
    final  ProjectActivity activity;

    TaskRewardClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        // The checks run in order and stop at the first failure, each with its own toast. With a
        // key set and rewardAmount 0, the amount message shows and profitDesc is never checked. A
        // negative amount is caught the same way.
        if (TextUtils.isEmpty(this.activity.rewardTaskKey))
        {
            Toast.makeText(this.activity.getApplicationContext(), "任务key为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.activity.rewardAmount <= 0)
        {
            Toast.makeText(this.activity.getApplicationContext(), "请设置奖励数额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(this.activity.profitDesc))
        {
            Toast.makeText(this.activity.getApplicationContext(), "收益流水为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final RewardMoney rewardMoney = new RewardMoney();
        rewardMoney.setAmount(this.activity.rewardAmount);
        // GOLD when rewardIsGold is set, otherwise RMB. The category below follows rewardIsDaily
        // in the same way.
        rewardMoney.setMoneyType(this.activity.rewardIsGold ? MoneyType.GOLD : MoneyType.RMB);
        final RewardTask rewardTask = new RewardTask.Builder().setTaskCategory(this.activity.rewardIsDaily ? "daily" : "newbie").setTaskKey(this.activity.rewardTaskKey).setRewardMoney(rewardMoney).setProfitDesc(this.activity.profitDesc).build();
        LuckyCatToBSDK.getTaskReward(rewardTask, new RewardTaskCallback(this));
    }
}
