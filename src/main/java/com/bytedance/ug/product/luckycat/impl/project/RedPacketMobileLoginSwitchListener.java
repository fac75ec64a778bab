/*
 * Writes the switch state straight into LuckyCatToBConfigManager as the red-packet mobile-login
 * setting on each toggle. Unlike the reward and consume switches, it stores nothing on
 * ProjectActivity.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

final class RedPacketMobileLoginSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final  ProjectActivity activity;

    RedPacketMobileLoginSwitchListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        LuckyCatToBConfigManager.getInstance().setRedPacketUseMobileLogin(isChecked);
    }
}
