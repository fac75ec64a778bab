/*
 * Passes the switch state to LuckyCatToBConfigManager's debug flag and sets the PolarisLog level.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.tt.ug.luckycat.game.PolarisLog;

final class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final  ProjectActivity activity;

    DebugSwitchListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        LuckyCatToBConfigManager.getInstance().setDebug(isChecked);
        // The same level is set for both switch states; only the debug flag follows isChecked.
        PolarisLog.setLogLevel(3);
    }
}
