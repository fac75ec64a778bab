/*
 * Switch listener that forwards each checked-state change to setBoe on the shared
 * LuckyCatToBConfigManager singleton, so the toggle writes global config rather than an activity
 * field.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

final class BoeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    BoeSwitchListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LuckyCatToBConfigManager.getInstance().setBoe(isChecked);
    }
}
