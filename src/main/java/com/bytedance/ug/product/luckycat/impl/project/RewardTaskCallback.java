/*
 * Shows the result of a reward request sent by TaskRewardClickListener as a short toast. It
 * reaches the activity through that listener and uses the application context. Success shows the
 * money type and amount granted; failure shows a fixed message.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

final class RewardTaskCallback implements IGetRewardTaskCallback
{
    final  TaskRewardClickListener owner;

    RewardTaskCallback(final TaskRewardClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String taskKey, final RewardMoney rewardMoney)
    {
        // The text is a prefix, a label for RMB or GOLD only, then the amount. An RMB reward of 50
        // reads "获取奖励:人民币:50", and other types show the bare amount.
        final StringBuilder builder = new StringBuilder();
        builder.append("获取奖励:");
        if (rewardMoney.getMoneyType() == MoneyType.RMB)
        {
            builder.append("人民币:");
        }
        else if (rewardMoney.getMoneyType() == MoneyType.GOLD)
        {
            builder.append("金币:");
        }
        builder.append(rewardMoney.getAmount());
        Toast.makeText(this.owner.activity.getApplicationContext(), builder.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(final int code, final String message)
    {
        // The failure code and message are dropped, so every failure looks the same.
        Toast.makeText(this.owner.activity.getApplicationContext(), "获取奖励失败", Toast.LENGTH_SHORT).show();
    }
}
