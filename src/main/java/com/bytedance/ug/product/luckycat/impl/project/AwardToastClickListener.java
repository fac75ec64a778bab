/*
 * Shows a sample reward toast on each click: a new RewardMoney with a fixed label and amount 100
 * is passed with the owning activity to LuckyCatManager. No fields of the activity are read.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.tt.ug.luckycat.game.LuckyCatManager;

final class AwardToastClickListener implements View.OnClickListener
{
    final  ProjectActivity activity;

    AwardToastClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final RewardMoney rewardMoney = new RewardMoney();
        rewardMoney.setContent("观看完成");
        // The money type is left unset here, unlike the task listeners, which always pick GOLD or
        // RMB.
        rewardMoney.setAmount(100);
        LuckyCatManager.getInstance().showRewardToast(this.activity, rewardMoney);
    }
}
