/*
 * Stores the switch state in the activity's isGoldReward. QueryTaskRewardClickListener maps it to
 * MoneyType.GOLD when true and MoneyType.RMB otherwise for the original reward.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

final class QueryGoldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    QueryGoldSwitchListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.isGoldReward = isChecked;
    }
}
