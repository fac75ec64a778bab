/*
 * On click, packs the consume settings that the watchers and switches left on ProjectActivity into
 * a ConsumeTask. It submits the task through LuckyCatToBSDK.consumeTask with a ConsumeTaskCallback
 * that shows the result. Values are read only at click time.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

final class ConsumeTaskClickListener implements View.OnClickListener
{
    /**
     * Package-private so that ConsumeTaskCallback can reach the activity through this listener.
     */
    final  ProjectActivity activity;

    ConsumeTaskClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final RewardMoney consumeMoney = new RewardMoney();
        consumeMoney.setAmount(this.activity.consumeAmount);
        consumeMoney.setMoneyType(this.activity.consumeIsGold ? MoneyType.GOLD : MoneyType.RMB);
        // The category is "daily" when consumeIsDaily is set and "newbie" otherwise. The key,
        // amount and description go in exactly as last stored, so text that failed to parse
        // arrives as 0.
        final ConsumeTask consumeTask = new ConsumeTask.Builder().setTaskCategory(this.activity.consumeIsDaily ? "daily" : "newbie").setTaskKey(this.activity.consumeTaskKey).setRewardMoney(consumeMoney).setConsumeDesc(this.activity.consumeDesc).build();
        LuckyCatToBSDK.consumeTask(consumeTask, new ConsumeTaskCallback(this));
    }
}
