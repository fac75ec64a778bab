/*
 * Switch listener that writes each checked-state change to the LuckyCatToBConfigManager singleton
 * through setMock, so the flag lives in shared config rather than on the activity.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

final class MockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    MockSwitchListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LuckyCatToBConfigManager.getInstance().setMock(isChecked);
    }
}
