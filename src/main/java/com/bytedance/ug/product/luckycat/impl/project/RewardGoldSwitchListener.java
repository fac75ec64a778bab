/*
 * Copies the switch state into ProjectActivity.rewardIsGold. TaskRewardClickListener maps true to
 * MoneyType.GOLD and false to MoneyType.RMB.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

final class RewardGoldSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final  ProjectActivity activity;

    RewardGoldSwitchListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        this.activity.rewardIsGold = isChecked;
    }
}
