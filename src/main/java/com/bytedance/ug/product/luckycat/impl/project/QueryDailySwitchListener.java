/*
 * Stores the switch state in the activity's isDailyTask. QueryTaskRewardClickListener maps it to
 * task category daily when true and newbie when false.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

final class QueryDailySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    QueryDailySwitchListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.isDailyTask = isChecked;
    }
}
