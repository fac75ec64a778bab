/*
 * Reports the outcome of a request sent by ConsumeTaskClickListener as a short toast: the money
 * type and amount on success, or a fixed message on failure. It reaches the activity through that
 * listener and shows the toast on the application context.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

final class ConsumeTaskCallback implements IConsumeTaskCallback
{
    final  ConsumeTaskClickListener owner;

    ConsumeTaskCallback(final ConsumeTaskClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String taskKey, final RewardMoney rewardMoney)
    {
        // The text is a prefix, then a label for RMB or GOLD only, then the amount. A GOLD amount
        // of 100 reads "消耗:金币:100", and any other type shows the bare amount.
        final StringBuilder builder = new StringBuilder();
        builder.append("消耗:");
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
        // The failure code and message are dropped, so every failure shows the same text.
        Toast.makeText(this.owner.activity.getApplicationContext(), "消耗失败", Toast.LENGTH_SHORT).show();
    }
}
