/*
 * Copies the switch state into ProjectActivity.rewardIsDaily. TaskRewardClickListener turns true
 * into the "daily" category and false into "newbie".
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

final class RewardDailySwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final ProjectActivity activity;

    RewardDailySwitchListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        this.activity.rewardIsDaily = isChecked;
    }
}
